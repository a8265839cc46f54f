/*
 * Holds a multi-page text document as nested Vectors (pages, then lines, then blocks, where each
 * block is an Object[] of text, type, gap and bold flag) and outputs it two ways. printObj paints
 * the page chosen by pageIndex onto a Graphics2D. getPrintString and getPrintData build one stream
 * of control strings and text covering every page. While painting, printObj and drawBlock share
 * the fields ix, iy, maxHeight, fHeight and gap: drawBlock advances ix per character and leaves
 * fHeight and gap from the block it drew last, and printObj reads them to move iy to the next row.
 */
package com.valriro.printer;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.Vector;

public class DocPObjInfo extends PObjInfo
		implements PrintObject, Serializable {
	/**
	 * Both appear in the stamp line "From userid To printName"; printName is also the first
	 * element returned by getPrintData.
	 */
	String userid = "", printName = "";
	boolean printStamp = true;
	
	int speed = 0;
	/**
	 * getPrintString maps speed to a control string: NORMAL, SLOW and FAST each have their own,
	 * and any other value, MAX_SPEED included, gets deHalfSpeed.
	 */
	public static final int MAX_SPEED = 0, FAST = 1,
		NORMAL = 10, SLOW = 11;
	/**
	 * Block type codes, read from index 1 of each block; any value other than F_1_5, DOUBLE,
	 * DOUBLE_HIGHT or DOUBLE_WIDTH takes the default branch in drawBlock and getBlockString.
	 */
	public static final int DEFAULT = 0, DOUBLE = 1,
		DOUBLE_HIGHT = 2, DOUBLE_WIDTH = 3
		, F_1_5 = -1;
	/**
	 * Written as one byte into clos in getPrintString, so only its low eight bits survive the
	 * (byte) cast.
	 */
	int rowCount = 66;
	//两层，外面是线，内部是字块
	//字块放内容，类型和行间距和字体颜色
	Vector pages = new Vector();
	StringBuffer sb ;
	/**
	 * The t fonts serve default blocks, the o fonts serve F_1_5 blocks and the d fonts serve the
	 * double types; the b variants are chosen when a block's bold flag is set.
	 */
	public static Font	tFont = new Font("细明体",Font.PLAIN,10);
	public static Font dFont = new Font("细明体",Font.PLAIN,20);
	public static Font dFontb = new Font("细明体",Font.BOLD,20);
	public static Font oFont = new Font("细明体",Font.PLAIN,15);
	public static Font oFontb = new Font("细明体",Font.BOLD,15);
	public static Font tFontb = new Font("细明体",Font.BOLD,10);
	/**
	 * Control strings built from raw bytes and written around the text by getPrintString and
	 * getBlockString; for example, cEnter ends every line and cNewPage ends every page.
	 */
	static String cNewPage = new String(new byte[]{(byte)0x0c});//换页

	static String cEnter = new String(new byte[]{(byte)0x0d,(byte)0x0a});//换行
	static String reset = new String(new byte[]{(byte)0x1b,(byte)0x40});
	static String chinseMode = new String(new byte[]{(byte)0x1c,(byte)0x26});
	static String englishMode = new String(new byte[]{(byte)0x1c,(byte)0x2e});
	static String defWordGap = new String(new byte[]{0x1c,0x53,0x0,0x3});
	static String adjHalfWord = new String(new byte[]{0x1c,0x55});
	static String reset12 = new String(new byte[]{0x1b,0x21,0x01});
	static String reset10 = new String(new byte[]{0x1b,0x21,0x0});
	
	static String hightSpeed = new String(new byte[]{0x1c,0x78,0x01});
	static String deHightSpeed = new String(new byte[]{0x1c,0x78,0x0});
	static String halfSpeed = new String(new byte[]{0x1b,0x73,0x01});
	static String deHalfSpeed = new String(new byte[]{0x1b,0x73,0x0});
	
	static String font_1_5 = new String(new byte[]{0x1c,0x65,0x24,0x24});
	static String font_1_0 = new String(new byte[]{0x1c,0x65,0x18,0x18});
	static String doubleFont = new String(new byte[]{0x1c,0x57,0x01});//倍高
	static String defFont = new String(new byte[]{0x1c,0x57,0x00});
	static String helfWidth = new String(new byte[]{0x1c,0x0f});//半宽
	static String deHelfWidth = new String(new byte[]{0x1c,0x12});
	static String doubleWidth = new String(new byte[]{0x1c,0x0e});//倍宽
	static String deDoubleWidth = new String(new byte[]{0x1c,0x14});
	
	static String mjnFont = new String(new byte[]{0x1c,0x6b,0x01});
	static String blackFont = new String(new byte[]{0x1c,0x6b,0x04});
	static String kaiFont = new String(new byte[]{0x1c,0x6b,0x08});
	
	static String setBlack = new String(new byte[]{0x1b,0x45});
	static String defBlack = new String(new byte[]{0x1b,0x46});
	
	/**
	 * Selects the page printObj paints, from 0 to getMaxIndex(); only page 0 gets the stamp.
	 */
	int pageIndex = 0;
	/** Chinese characters, simplified and traditional, are two bytes in GBK. */
	static final Charset GBK = Charset.forName("GBK");
	/**
	 * ix and iy are pen offsets from location; fSize, fHeight and gap are overwritten by each
	 * drawBlock call, and maxHeight is the current row height.
	 */
	float ix = 0f, iy = 0f,fSize = 11,
		fHeight = 12, maxHeight = 12,gap = 10;
	
	/**
	 * v must hold at least six elements in this order and of these types, or get and the casts
	 * throw; font is set to tFont in place of the PObjInfo default.
	 */
	public DocPObjInfo(Vector v){
		font = tFont;
		printStamp = ((Boolean)v.get(0)).booleanValue();
		speed = ((Integer)v.get(1)).intValue();
		rowCount = ((Integer)v.get(2)).intValue();
		userid = (String)v.get(3);
		printName = (String)v.get(4);
		pages = (Vector)v.get(5);
	}
	public PrintObject getPrintObject() {
		return this;
	}
	public PObjInfo getPObjInfo(){
		return this;
	}
	/**
	 * width and height are ignored; the page is always painted at the fixed sizes used in
	 * drawBlock.
	 */
	public void printFlexible(Graphics2D g2d, double width, double height) {
		printObj(g2d);
	}
	
	public void printObj(Graphics2D g2d) {
		
		g2d.setFont(tFont);
		ix = 0f;
		iy = 0f;
		maxHeight = 12f;
		// The stamp is drawn as a DEFAULT block with gap 10 at location, and iy then moves down 12
		// so that the page rows start below it.
		if(printStamp && pageIndex==0){
			String stamp = String.valueOf(new StringBuffer("From ")
			.append(userid).append(" To ").append(printName)
			.append("       ").append(cEnter));
			Object[] oa = {stamp,new Integer(DEFAULT),new Integer(10),new Boolean(false)};
			drawBlock(oa,g2d,(float)(location.x+ix),(float)location.y);
			ix = 0f;
			iy += 12f;
		}
		
		Vector lines = (Vector)pages.get(pageIndex);
		if(pageIndex!=0)iy = 0f;
		
		Vector line;
		for(int j = 0;j<lines.size();j++){
			line = (Vector)lines.get(j);
			
			// This first pass fixes the row height before any block is drawn. DEFAULT and
			// DOUBLE_WIDTH blocks move down 9.7 when maxHeight is 24, so they line up with taller
			// blocks. 24 wins over 16.2 whatever the block order.
			maxHeight = 12f;
			ix = 0f;//假定宽和高是12
			Object[] set;
			int type;
			for(int k = 0;k<line.size();k++){
				set = (Object[])line.get(k);
				type = ((Integer)set[1]).intValue();
				if(type == DOUBLE || type == DOUBLE_HIGHT)
					maxHeight = 24f;
				else if(type == F_1_5 && maxHeight!=24){
					maxHeight = 16.2f;
				}
			}
			//字块有几种情况，字块外面的宽和高由ix和iy控制
			/*
			 * 倍高，最大高24,正常是(DOUBLE/DOUBLE_HIGHT,DOUBLE_WIDTH[可能半宽],DEFAULT)
			 * 倍宽，最大宽24,正常(DEFAULT),
			 * 半宽，最大宽12,不可能存在
			 * 1.5,最大高16.2,正常(F_1_5)
			 * -------------------------------------
			 * 依次绘制字块，字块的坐标应该为(location.x+ix(当前字块左上的X),location.y+iy(随行),maxHeight)
			 */
			for(int k = 0;k<line.size();k++){
				set = (Object[])line.get(k);
				// Blocks sit side by side because each drawBlock call adds its characters' widths
				// to ix, which the next call receives in x.
				drawBlock(set,g2d,(float)(location.x+ix),(float)(location.y+iy));
			}
			// fHeight comes from the last block drawn, or from an earlier row if this row is
			// empty. A row holding 24 advances 21.55, a row holding 16.2 advances 17, and any
			// other row advances 12.
			if(fHeight==24 || maxHeight==24)
				iy += 21.55f;
			else if(fHeight==16.2f || maxHeight==16.2f){
				iy += 17;
			}
			else
				iy += 12;
			// Uses gap from the last block: gap 10 adds nothing, gap 20 adds 10 × 1.2 = 12, and a
			// gap below 10 pulls the next row up.
			float f = gap - 10;
			iy += f*1.2f;
		}
	}
	
	/**
	 * Draws one block at (x, y) and advances ix by its width. A character counts as full width
	 * when GBK encodes it in two bytes; otherwise it counts as half width.
	 */
	public void drawBlock(Object[] oa,Graphics2D g2d,float x,float y){
		// Saved so that it can be restored at the end, keeping the scaling used by DOUBLE_HIGHT
		// and DOUBLE_WIDTH out of later blocks.
		AffineTransform oaft = g2d.getTransform();
		
		String s = (String)oa[0];
		int type = ((Integer)oa[1]).intValue();
		// Stored in the field so that printObj can add the extra spacing after the row.
		gap = ((Integer)oa[2]).floatValue();
		boolean isblack = ((Boolean)oa[3]).booleanValue();
		float index = 0f;
		// Reset for each block so that the previous block's sizes do not carry over; the default
		// branch keeps 11, 12 and tFont or tFontb.
		fSize = 11f;
		fHeight = 12f;
		font = isblack?tFontb:tFont;
		switch(type){
		
		// index places characters within this block, while ix carries the total width on to the
		// next block; the advance is 15.5 for a two-byte character and 7.75 for any other.
		case F_1_5:
			fSize = 15.5f;
			fHeight = 16.2f;
			font = isblack?oFontb:oFont;
			g2d.setFont(font);
			for(int i = 0;i<s.length();i++){
				String charString = String.valueOf(s.charAt(i));
				g2d.drawString(charString, x+index,y+4.2f);
				
				if(charString.getBytes(GBK).length==2){
					index += fSize;
					ix += fSize;
				}else{
					index += fSize/2;
					ix += fSize/2;
					
				}
			}
		break;
		
		// Advances 21.6 for a two-byte character and 10.8 for any other, and forces maxHeight to
		// 24 for the rest of the row.
		case DOUBLE:
			fSize = 22f;
			fHeight = 24f;
			maxHeight = 24f;
			font = isblack?dFontb:dFont;
			g2d.setFont(font);
			for(int i = 0;i<s.length();i++){
				String charString = String.valueOf(s.charAt(i));
				g2d.drawString(charString, x+index,y+7.6f);
				
				if(charString.getBytes(GBK).length==2){
					index += 21.6f;
					ix += 21.6f;
				}else{
					index += 10.8f;
					ix += 10.8f;
				}
				
			}
		break;
		
		case DOUBLE_HIGHT:
			fSize = 22f;
			fHeight = 24f;
			maxHeight = 24f;
			font = isblack?dFontb:dFont;
			g2d.setFont(font);
			// Characters two bytes in GBK are drawn in a half-width space at x*2+index, so they land at
			// x+index/2. Other characters are drawn unscaled at that same point. Every character
			// takes 10.8 units, so the third one starts at x+21.6.
			AffineTransform caft = (AffineTransform)g2d.getTransform().clone();
			caft.scale(0.5,1);
			for(int i = 0;i<s.length();i++){
				String charString = String.valueOf(s.charAt(i));
				
				if(charString.getBytes(GBK).length==2){
					g2d.setTransform(caft);
					g2d.drawString(charString, x*2+index,y+7.6f);
				}else{
					g2d.setTransform(oaft);
					g2d.drawString(charString, (x*2+index)/2,y+7.6f);
					
				}
				index += 21.6f;
				ix += 10.8f;
			}
		break;
		
		case DOUBLE_WIDTH:
			fSize = 22f;
			fHeight = 12f;
			font = isblack?dFontb:dFont;
			g2d.setFont(font);
			// The vertical halving is offset by drawing at y*2: with y = 100, text is drawn at 200
			// in scaled space and lands at 100. fHeight stays at 12, so this type alone never
			// makes a row 24 high.
			g2d.scale(1,0.5);
			if(maxHeight==24)
				y += 9.7f;
			for(int i = 0;i<s.length();i++){
				String charString = String.valueOf(s.charAt(i));
				g2d.drawString(charString, x+index,y*2);
				
				if(charString.getBytes(GBK).length==2){
					index += 21.6f;
					ix += 21.6f;
				}else{
					index += 10.8f;
					ix += 10.8f;
				}
				
			}
		break;
		
		default:
			g2d.setFont(font);
			// Lowers default text by 9.7 in a 24-high row, so that it sits on the same baseline as
			// the taller blocks.
			if(maxHeight==24)
				y += 9.7f;
			for(int i = 0;i<s.length();i++){
				String charString = String.valueOf(s.charAt(i));
				g2d.drawString(charString, x+index,y);
				
				if(charString.getBytes(GBK).length==2){
					index += 10.8f;
					ix += 10.8f;
				}else{
					index += 5.4f;
					ix += 5.4f;
				}
			}
		break;
		}
		// Restores the transform saved at entry, undoing scale or setTransform calls made by the
		// branch.
		g2d.setTransform(oaft);
	}
	

	
	/**
	 * Width of s in the graphics context's current font, truncated to an int.
	 */
	int getStringLength(String s,Graphics2D g2d){
		return (int)g2d.getFont().getStringBounds(s,g2d.getFontRenderContext()).getWidth();
	}

	/**
	 * Uses a fixed advance of 11 for characters two bytes in GBK and 5.5 for others, whatever the font.
	 */
	void drawString(String s,Graphics2D g2d,int x,int y){
		float index = 0f;
		font.getSize();
		// This local shadows the field gap, so drawString leaves the row spacing used by printObj
		// unchanged.
		float gap = 11f;
		for(int i = 0;i<s.length();i++){
			String charString = String.valueOf(s.charAt(i));
			g2d.drawString(charString, x+index,y);
			
			if(charString.getBytes(GBK).length==2){
				index += gap;
			}else{
				index += gap/2;
			}
		}
	}
	/**
	 * Returns [printName, [StringBuffer]], where the buffer holds the whole document from
	 * getPrintString.
	 */
	public Vector getPrintData() {
		Vector vSend = new Vector();
		Vector vData = new Vector();
		vData.add(getPrintString());
		vSend.add(printName);
		vSend.add(vData);
		return vSend;
	}
	public StringBuffer getPrintString(){
		// Built by inserting at index 0, so the final order is reset, clos, chinseMode, defWordGap
		// and adjHalfWord, then the speed string, then the stamp, then the pages.
		StringBuffer sb = new StringBuffer();
		if(printStamp){
			String stamp = String.valueOf(new StringBuffer("From ")
			.append(userid).append(" To ").append(printName)
			.append("       ").append(cEnter));
			sb.insert(0,stamp);
		}

		switch(speed){
		case NORMAL:sb.insert(0,hightSpeed);break;
		case SLOW:sb.insert(0,deHightSpeed);break;
		case FAST:sb.insert(0,halfSpeed);break;
		default:sb.insert(0,deHalfSpeed);
		}
		String clos = new String(new byte[]{0x1b,0x43,(byte)rowCount});
		sb.insert(0,String.valueOf(new StringBuffer(String.valueOf(reset))
			.append(clos).append(chinseMode).append(defWordGap)
			.append(adjHalfWord)));
		
		// Covers every page, not just pageIndex; each line ends with cEnter and each page, the
		// last included, ends with cNewPage.
		for(int i = 0;i<pages.size();i++){
			Vector lines = (Vector)pages.get(i);
			
			for(int j = 0;j<lines.size();j++){
				Vector line = (Vector)lines.get(j);
				for(int k = 0;k<line.size();k++){
					Object[] set = (Object[])line.get(k);
					sb.append(getBlockString(set));
				}
				sb.append(cEnter);
			}

			sb.append(cNewPage);
		}
		
		return sb;
	}
	/**
	 * Wraps the text in the on and off strings for its type, with the bold pair outside them. When
	 * gap is not 10, a three-byte string ending in the gap value follows the block; for example,
	 * gap 20 gives a final byte of 20.
	 */
	public static String getBlockString(Object[] oa){
		StringBuffer data = new StringBuffer();
		String s = (String)oa[0];
		int type = ((Integer)oa[1]).intValue();
		int gap = ((Integer)oa[2]).intValue();
		boolean isblack = ((Boolean)oa[3]).booleanValue();
		
		if(isblack)
			data.append(setBlack);
		switch(type){
		case F_1_5:
			data.append(font_1_5);
			data.append(s);
			data.append(font_1_0);
			break;
		case DOUBLE:
			data.append(doubleFont);
			data.append(s);
			data.append(defFont);
			break;
		case DOUBLE_HIGHT:
			data.append(doubleFont);
			data.append(helfWidth);
			data.append(s);
			data.append(deHelfWidth);
			data.append(defFont);
			break;
		case DOUBLE_WIDTH:
			data.append(doubleWidth);
			data.append(s);
			data.append(deDoubleWidth);
			break;
		default:
			data.append(s);
		}
		if(isblack)
			data.append(defBlack);
		if(gap!=10)
			data.append(new String(new byte[]{0x1b,0x41,(byte)gap}));
		return data.toString();
	}
	public int getPageIndex() {
		return pageIndex;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	/**
	 * Returns -1 when there are no pages.
	 */
	public int getMaxIndex() {
		return pages.size()-1;
	}
	public String getPrintName() {
		return printName;
	}
	public void setPrintName(String printName) {
		this.printName = printName;
	}
}
