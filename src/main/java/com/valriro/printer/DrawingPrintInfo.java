package com.valriro.printer;

import com.valriro.graphic.DrawingInfo;
import com.valriro.graphic.DrawingPanel;

import java.io.Serializable;

public class DrawingPrintInfo extends PObjInfo implements Serializable{
	String imgURL;
	DrawingInfo dInfo;
	/**
	 * Not serialized; getPrintObject rebuilds it from dInfo.
	 */
	transient DrawingPanel dp;
	public DrawingPrintInfo(DrawingInfo dInfo,String url){
		this.dInfo = dInfo;
		imgURL = url;
		flexible = true;
	}
	public DrawingPrintInfo(DrawingPanel dp) {
		this.dp = dp;
		this.dInfo = dp.getInfo();
		this.imgURL = dp.getBackgroundURL();
		flexible = true;
	}
	/**
	 * Builds the panel once, then reuses it. The background is set only for a non-empty imgURL;
	 * the location is set on every call.
	 */
	public PrintObject getPrintObject() {
		if(dp==null){
			dp = dInfo.getDrawingPanel();
			if(!"".equals(imgURL))
				dp.setBackgroundImage(imgURL);
		}
		dp.setLocation(getLocation());
		return dp;
	}
}
