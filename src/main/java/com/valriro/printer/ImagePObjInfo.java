/*
 * Keeps an image as a URL string and turns it into an ImagePObj that shares this object's
 * location. Returns null when the URL is malformed or loading fails.
 */
package com.valriro.printer;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.io.Serializable;
import java.net.URL;

public class ImagePObjInfo extends PObjInfo implements Serializable{
	/**
	 * Not serialized, so after deserialization it is null and is reloaded from imgName.
	 */
	private transient
		Image img = null;
	String imgName = "";

	public ImagePObjInfo(String path){
		imgName = path;
		flexible = true;
	}

	public PrintObject getPrintObject() {
		try{
			URL url = new URL(imgName);
			if(img==null){
				img = Toolkit.getDefaultToolkit().getImage(url);
			}
			// Polls every 100 ms until both dimensions are known; an ERROR or ABORT flag ends the
			// wait and clears img, so that the next call loads again.
			while(img.getWidth(null)==-1 || img.getHeight(null)==-1){
				if((Toolkit.getDefaultToolkit().checkImage(img, -1, -1, null)
						& (ImageObserver.ERROR | ImageObserver.ABORT)) != 0){
					img = null;
					return null;
				}
				try{
					Thread.currentThread().sleep(100);
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			ImagePObj imgObj = new ImagePObj(img);
			imgObj.location = location;
			imgObj.size = new Dimension(img.getWidth(null),img.getHeight(null));
			return imgObj;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return null;
	}

	
}
