// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server;

import java.io.InputStream;
import java.util.Vector;

/**
 * One request to the server stand-in: the service's name and input, the operator's fields the
 * client sends with every call, its address, the upload that follows (read it to -1) and the file
 * to send back after the reply (download).
 */
public class Call {
	public final String service;
	public final Vector in;
	public final String hospArea, userId, idCode, userName, posCode, roleId, orgCode, agentDrCode, userIP, otherHosp, hospHost;
	/** The client's address as the server sees it. */
	public final String remoteIP;
	public final InputStream upload;
	public final Data data;
	public byte[] download;

	Call(Object[] h, InputStream upload, String remoteIP, Data data) {
		service = (String) h[0];
		in = h[1] == null ? new Vector() : (Vector) h[1];
		hospArea = (String) h[2];
		userId = (String) h[3];
		idCode = (String) h[4];
		userName = (String) h[5];
		posCode = (String) h[6];
		roleId = (String) h[7];
		orgCode = (String) h[8];
		agentDrCode = (String) h[9];
		userIP = (String) h[10];
		otherHosp = (String) h[11];
		hospHost = (String) h[12];
		this.upload = upload;
		this.remoteIP = remoteIP;
		this.data = data;
	}
}
