package com.valriro.graphic;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The saved form of a GraphicObject (GraphicObject.getInfo): its class, text, flags, colours and
 * logical rectangle. A group keeps its members as sub-infos, each with its rectangle as fractions
 * of the group (fArr), and its lines with their fractions.
 */
public class GraphicInfo implements Serializable {
	String className;
	String text = "";
	String name = "";
	boolean onSnap, xMirror, yMirror, opaque, editable, drawable = true;
	Rectangle rectangle = new Rectangle();
	Color background, foreground, border;
	int boderSize = 1;
	float[] fArr;
	Hashtable lines = new Hashtable();
	Vector subInfos = new Vector();

	/**
	 * Builds a new object of the saved class (it needs a no-argument constructor) and gives it
	 * the saved values; a group gets new members and copies of its lines.
	 */
	public GraphicObject getGraphicObject() {
		GraphicObject gObj;
		try {
			gObj = (GraphicObject) Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (Exception ex) {
			throw new IllegalStateException("cannot build " + className, ex);
		}
		gObj.setBoderSize(boderSize);
		gObj.setOnSnap(onSnap);
		gObj.xMirror = gObj.xTmpMirror = xMirror;
		gObj.yMirror = gObj.yTmpMirror = yMirror;
		gObj.setText(text);
		gObj.setBackground(background);
		gObj.setForeground(foreground);
		gObj.setBoderColor(border);
		gObj.setOpaque(opaque);
		gObj.setEditable(editable);
		gObj.setDrawable(drawable);
		if (gObj instanceof GraphicGroup) {
			GraphicGroup gg = (GraphicGroup) gObj;
			for (int i = 0; i < subInfos.size(); i++) {
				GraphicInfo sub = (GraphicInfo) subInfos.get(i);
				GraphicObject member = sub.getGraphicObject();
				member.grouped = true;
				gg.add(member);
				gg.gObjects.put(member, sub.fArr);
			}
			for (Enumeration em = lines.keys(); em.hasMoreElements();) {
				Line l = (Line) em.nextElement();
				gg.lines.put(l.copy(1), lines.get(l));
			}
		}
		gObj.setBounds(rectangle);
		if (gObj instanceof GraphicGroup) {
			// Places the members and lines from their fractions now rather than on the resize
			// event, which comes later on the event queue.
			((GraphicGroup) gObj).this_componentResized(null);
		}
		return gObj;
	}

	public void addSubInfo(GraphicInfo info) {
		subInfos.add(info);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setOnSnap(boolean onSnap) {
		this.onSnap = onSnap;
	}

	public void setXMirror(boolean xMirror) {
		this.xMirror = xMirror;
	}

	public void setYMirror(boolean yMirror) {
		this.yMirror = yMirror;
	}

	public void setOpaque(boolean opaque) {
		this.opaque = opaque;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setDrawable(boolean drawable) {
		this.drawable = drawable;
	}

	public void setRectangle(Rectangle rectangle) {
		this.rectangle = rectangle;
	}

	public void setBackground(Color background) {
		this.background = background;
	}

	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}

	public void setBorder(Color border) {
		this.border = border;
	}

	public void setBoderSize(int boderSize) {
		this.boderSize = boderSize;
	}

	public void setFArr(float[] fArr) {
		this.fArr = fArr;
	}

	public void setLines(Hashtable lines) {
		this.lines = lines;
	}

	/**
	 * The name is what the parts list shows.
	 */
	public String toString() {
		return name;
	}
}
