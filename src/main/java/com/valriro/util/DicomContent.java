/*
 * Holds the elements of one parsed image file as two parallel lists, tag strings and display
 * strings, filled by add in the order the elements arrive. Pixel-data byte arrays go to a separate
 * list, and getImage turns one of them into a greyscale AWT image. The header values give its size
 * and bit layout, the raw samples are kept in pxs, and contrast maps them through the window width
 * and centre into px, which backs the MemoryImageSource. getConstrastImage reuses pxs, width and
 * height, so it works only after getImage has run.
 */
package com.valriro.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.io.Serializable;
import java.util.Vector;

public class DicomContent implements Serializable{

	/**
	 * Parallel to value: entry i of each list belongs to the same element, because add appends to
	 * both on every call that returns normally.
	 */
	private Vector tag = new Vector();

	private Vector value = new Vector();

	private Vector pictData = new Vector();

	private TagContainer tc;

	/**
	 * Pixel-data arrays in arrival order; getImage(index) indexes this list.
	 */
	private Vector imageData;

	private int width;

	private int height;

	/**
	 * pxs keeps the raw samples, px is overwritten with ARGB output by every contrast call, and
	 * tmpPixel is a copy of the first contrast output only, which getConstrastImage does not
	 * refresh.
	 */
	private int pxs[];

	private int px[];

	private int tmpPixel[];

	private int ww;

	private int wl;

	private int defaultWW;

	private int defaultWL;

	private MemoryImageSource source;

	private Image image;

	public DicomContent(TagContainer tc) {
		this.tc = tc;
		imageData = new Vector();
	}

	public void add(String rtag, byte[] rvalue){
		tag.add(rtag);
		String vr = tc.getVR(rtag);

		String rtnValue = new String();

		// Pixel data is kept raw, and a placeholder label goes into value so the two lists stay
		// aligned.
		if(rtag.equals("(7fe0,0010)")){
			rtnValue = "Image Data";
			imageData.add(rvalue);
		}else if(vr.equals("US") || vr.equals("UL")){
			// little-endian 16-bit or 32-bit value
			long res = rvalue[0]&0xFF |
					rvalue[1]<<8&0xFF00;
			if(vr.equals("UL"))
				res |= (rvalue[2]&0xFFL)<<16 | (rvalue[3]&0xFFL)<<24;

			rtnValue = Long.toString(res);
		}else {
			// Each byte becomes one char directly, with no charset decoding.
			StringBuffer sb = new StringBuffer();
			for(int i = 0 ; i < rvalue.length ; i ++)
				sb.append( (char)rvalue[i]);

				rtnValue = sb.toString();

				// YYYYMMDD -> YYYY/MM/DD
				if( vr.equals("DA") && rtnValue.length() >= 8){
					rtnValue = String.valueOf(
						new StringBuffer(
							String.valueOf(rtnValue.substring(0,4))
						).append("/").append(
							rtnValue.substring(4,6)
						).append("/").append(
							rtnValue.substring(6,rtnValue.length())
						)
					);
				}
		}
		value.add(rtnValue);
	}

	public void addPictData(byte[] pict){
		pictData.add(pict);
	}

	public String getValue(String tag){
		// indexOf returns the first match, and for a missing tag it returns -1, so Vector.get
		// throws; check isExit first for optional tags.
		return(String)value.get(this.tag.indexOf(tag));
	}

	public Vector getTag(){
		return tag;
	}

	public void clear(){
		// imageData and pictData are not cleared here.
		tag.clear();
		value.clear();
	}

	public Image getImage(int index){

		return transToImage((byte[]) imageData.get(index));

	}

	public boolean isExit(String tag) {
		return this.tag.indexOf(tag) > -1;
	}

	public int[] getPixels(){
		return tmpPixel;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	private Image transToImage(byte[] pixels){


		// These tags must already have been added, or getValue throws; (0028,0011) is read as the
		// width and (0028,0010) as the height.
		int width =	Integer.parseInt(getValue("(0028,0011)")),
			height = Integer.parseInt(getValue("(0028,0010)")),
			allocate = Integer.parseInt(getValue("(0028,0100)")),
			store = Integer.parseInt(getValue("(0028,0101)")),
			high_bit = Integer.parseInt(getValue("(0028,0102)"));

		px = new int[width*height];

		// unpack little-endian 16-bit samples into 12-bit values
		if(allocate==16){
			short s = 0;
			for(int i=0;i<width*height;i++){
				// Only the low nibble of the second byte is used, so bytes 0x34,0x12 give 0x234 =
				// 564.
				s = (short)(((0x0F&pixels[2*i+1])<<8) | (0x00FF&pixels[2*i]));
				px[i] = s;
				// When high_bit is below store, the 12-bit value is kept as is; otherwise the
				// masked value is shifted right four bits.
				if(high_bit<store)
					px[i] &=0x0FFF;
				else
					px[i] = (px[i]&0x0FFF0)>>4;
			}
		}

		// Both start at 0, so pixelMin is never above 0 and pixelMax never below 0.
		int pixelMin = 0;
		int pixelMax = 0;

		for( int i = 0 ; i < px.length ; i ++) {
			if ( pixelMin > px[i]) pixelMin = px[i];
			if ( pixelMax < px[i]) pixelMax = px[i];
		}
		// window width from the header, else the pixel range
		if (isExit("(0028,1051)")) {
			try{
				ww = Integer.parseInt(getValue("(0028,1051)").replace('+', ' ').trim());
			}catch(Exception e){
				ww = pixelMax - pixelMin;
			}
		}else ww = pixelMax - pixelMin;

		// window center from the header, else the middle of the range
		if (isExit("(0028,1050)")) {
			try{
				wl = Integer.parseInt(getValue("(0028,1050)").replace('+', ' ').trim());
			}catch(Exception e){
				wl = (ww >> 1) + pixelMin;
			}
		}else wl = (ww >> 1) + pixelMin;

	        defaultWL = wl;
	        defaultWW = ww;

		// pxs must be copied before contrast runs, because contrast reads pxs and writes its
		// result over px.
		pxs = px.clone();
		contrast();
		tmpPixel = px.clone();

		this.width = width;
		this.height = height;

		// The image reads px directly, so px must already hold ARGB values at this point.
		source = new MemoryImageSource(width, height, px, 0, width);
        	source.setAnimated(true);

        	Toolkit toolkit = Toolkit.getDefaultToolkit();
        	image = toolkit.createImage(source);

        	return image;

	}

	// maps the raw pixels through the current window to opaque grey ARGB
	public void contrast() {
	       	// For example, ww=400 and wl=40 give min=-160 and max=240, and a raw 40 maps to
	       	// (40+160)*255/400 = 127.
	       	int tmp = ww >> 1;
	        int min = wl - tmp;
	        int max = wl + tmp;

	        int p = 0;
	        double inv = 255.0 / ww;

	        for (int i = 0; i < px.length; i++) {
			p = pxs[i];
	                if (p <= min) p = 0;
	                else if (p >= max) p = 255;
	                else p = (int)( ((p) - min) * inv);
	                px[i] = 0xFF000000 | (p << 16) | (p << 8) | p;
            	}
   	}

	public int getWW() {
		return ww;
	}

	public int getWL() {
		return wl;
	}

	/**
	 * Uses pxs, width and height, which are set by getImage, and builds a new image from the
	 * rewritten px.
	 */
	public Image getConstrastImage(int argWW, int argWL) {
		ww = argWW;
		wl = argWL;
		contrast();

		source = new MemoryImageSource(width, height, px, 0, width);
        	source.setAnimated(true);

        	Toolkit toolkit = Toolkit.getDefaultToolkit();
        	image = toolkit.createImage(source);

        	return image;
	}
}
