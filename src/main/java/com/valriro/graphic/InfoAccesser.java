package com.valriro.graphic;

import java.util.Vector;

/**
 * Where the parts library (GraphicInfo by classify and name) and the saved drawings
 * (DrawingInfo by key) are kept. infoType 0 is the local library, 1 the shared one.
 */
public interface InfoAccesser {
	public void saveInfo(GraphicInfo info) throws Exception;

	public Vector removeInfo(String name) throws Exception;

	public Vector removeClassify(String name) throws Exception;

	public Vector readInfo() throws Exception;

	public Vector readClassify() throws Exception;

	public void savePanel(DrawingInfo pInfo, Object key) throws Exception;

	public boolean containsPanel(Object key) throws Exception;

	public DrawingInfo readPanelInfo(Object key) throws Exception;

	public void removePanel(String name) throws Exception;

	public String getClassify();

	public void setClassify(String classify);

	public int getInfoType();

	public void setInfoType(int infoType);
}
