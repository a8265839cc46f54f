package com.valriro.graphic;

/**
 * The shared parts library and the saved drawings: FileInfoAccesser's shared store (type 1,
 * ServerComponent.tic).
 */
public class ServerInfoAccesser extends FileInfoAccesser {
	public ServerInfoAccesser() {
		infoType = 1;
	}
}
