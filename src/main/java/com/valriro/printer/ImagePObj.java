/*
 * Paints an AWT Image through the PrintObject interface, stretched to a requested box.
 * printFlexible translates and scales the transform to location and the given width and height,
 * calls printObj, then restores the transform.
 */
package com.valriro.printer;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.image.ImageObserver;

import javax.swing.ImageIcon;

public class ImagePObj implements PrintObject{
	protected Image img;
	protected Point location = new Point(0, 0);
	protected Dimension size = new Dimension(0, 0);
	boolean isLoad = false;
	ImageObserver imob = null;
	public ImagePObj(Image img){
		this.img = img;
		isLoad = false;
	}
	
	public ImagePObj(Image img,ImageObserver imob){
		this.img = img;
		this.imob = imob;
		isLoad = false;
	}
	
	public PObjInfo getPObjInfo() {
		return null;
	}
	public void printFlexible(Graphics2D g2d, double width, double height) {
		// Constructing an ImageIcon waits for the image to load; if the size is still not
		// positive, nothing is drawn, which also avoids dividing by zero.
		if(img.getWidth(null)<=0 || img.getHeight(null)<=0){
			new ImageIcon(img);
			if(img.getWidth(null)<=0 || img.getHeight(null)<=0)return;
		}
		// For example, width 200 on a 400-pixel-wide image gives a horizontal scale of 0.5.
		double px = width/img.getWidth(null);
		double py = height/img.getHeight(null);
		AffineTransform transform=(AffineTransform)g2d.getTransform().clone();
		AffineTransform transform2=g2d.getTransform();
		transform.translate(location.getX(),location.getY());
		transform.scale(px,py);
		g2d.setTransform(transform);

		printObj(g2d);
		g2d.setTransform(transform2);
	}

	public void printObj(Graphics2D g2d) {
		int count = 0;
		// drawImage returns false while the image is incomplete; the loop makes at most 31 calls
		// with 30 sleeps of 100 ms, then stops silently.
		while(!g2d.drawImage(img, 0,0,imob)){
			count ++;
			if(count>30)break;
			try{
				Thread.currentThread().sleep(100);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}

	}

	public ImageObserver getImob() {
		return imob;
	}

	public void setImob(ImageObserver imob) {
		this.imob = imob;
	}


	
	
}
