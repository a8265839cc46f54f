/*
 * Keeps graphic component libraries and drawings on disk as serialized TreeMaps. A library maps
 * each category to a map from name to GraphicInfo. It lives in a shared file when infoType is 1
 * and otherwise in a folder per user. setTempData finds or creates that file and loads it into
 * tempData, and each public library method goes through it before reading or writing. Drawings are
 * kept in a separate PanelInfos.tic map. Every write replaces the whole file with a fresh
 * serialization of tempData.
 */
package com.valriro.graphic;

import java.awt.Dimension;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JOptionPane;

import publics.Comm_Operator;

public class FileInfoAccesser implements InfoAccesser
{
    /**
     * The library file that setTempData last picked, based on infoType and userID.
     */
    File tic;
    BufferedWriter writer;
    ObjectOutputStream objOut;
    ObjectInputStream objIn;
    FileOutputStream fOut;
    FileInputStream fIn;
    /**
     * A library path is dataRoot() + rootDir, followed either by commonFile or by
     * userID/graphicsFile.
     */
    String rootDir="TIIS_DATA";
    String graphicsFile = "GraphicsComponent.tic";
    String commonFile = "ServerComponent.tic";
    /**
     * The map last read from disk. The library methods and the drawing methods all assign it, so
     * each read replaces whatever the previous call loaded.
     */
    TreeMap tempData;
    /**
     * Category key used by saveInfo, removeInfo, readInfo, containsName and savePanel; saveInfo
     * overwrites it with the category the user picks.
     */
    String classify="";
    /**
     * A value of 1 selects the shared commonFile; any other value selects the user's graphicsFile.
     */
    int infoType=0;
    /**
     * Read once when the object is built, so an existing instance does not see a later change to
     * Comm_Operator.user_Id.
     */
    String userID=Comm_Operator.user_Id;
    public FileInfoAccesser()
    {

    }

    /**
     * The folder that holds the stores: the filesystem root, or the folder the system property
     * tiis.root names.
     */
    static String dataRoot()
    {
        String root = System.getProperty("tiis.root");
        // With tiis.root=/data the result is "/data/" on Unix; when the property is unset, it is
        // the separator alone.
        return root == null ? File.separator : root + File.separator;
    }

    /** Writes tempData to fOut; fOut is closed even when the write fails. */
    void writeTempData() throws Exception
    {
        try {
            objOut = new ObjectOutputStream(fOut);
            objOut.writeObject(tempData);
            objOut.close();
        } finally {
            fOut.close();
        }
    }

    /**
     * A drawing's key as savePanel stores it (the classify callers set): a Vector's elements
     * joined with no separator, e.g. [H1, A, 9] gives "H1A9"; any other key as its text.
     */
    static String panelKey(Object key)
    {
        if (!(key instanceof Vector))
        {
            return key.toString();
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < ((Vector) key).size(); i++)
        {
            sb.append(((Vector) key).get(i));
        }
        return sb.toString();
    }

    public void saveInfo(GraphicInfo info) throws Exception
    {
        if (info == null)
        {
            return;
        }
        String msg="请输入元件名称(空白无效)";
        String name="";
        // Loops until the name is non-blank and not yet used in the chosen category. Cancelling
        // the dialog returns without saving. The choices come from readClassify, so they reflect
        // the file as it is now.
        while("".equals(name.trim())){
            Vector data = ClassifyInput.getClassify("存入本端元件库",this.readClassify());
            if(data==null)return;
            // classify is set before containsName runs, so the duplicate check looks in the
            // category just chosen.
            classify=data.get(1).toString();
            name=data.get(0).toString();
            if(containsName(name)){
                JOptionPane.showMessageDialog(null,"元件名称已存在,请重新输入","",JOptionPane.PLAIN_MESSAGE);
                name="";
            }
        }
        info.setName(name);
        try
        {
            synchronized (this)
            {
                // setTempData picks tic and creates any missing folder or file before the file is
                // read here inside the lock.
                setTempData();
                fIn = new FileInputStream(tic);
                objIn = new ObjectInputStream(fIn);
                tempData = (TreeMap) objIn.readObject();
                objIn.close();
                // A new category starts with an empty inner map. put replaces an entry of the same
                // name, but the loop above has already refused names the category contains.
                if (!tempData.containsKey(classify))
                {
                    tempData.put(classify,new TreeMap());
                }
                ( (TreeMap) tempData.get(classify)).put(info.getName(), info);
                // The output path is the same one setTempData built for tic. Opening with append
                // false overwrites the file with the whole map.
                if (infoType == 1)
                {
                    fOut = new FileOutputStream(new StringBuffer(dataRoot()).
                                                append(rootDir).append(File.
                            separator).
                                                append(commonFile).toString(),
                                                false);
                }else{
                    fOut = new FileOutputStream(new StringBuffer(dataRoot()).
                                                append(rootDir).append(File.
                            separator).append(userID).append(File.separator).
                                                append(graphicsFile).toString(),
                                                false);
                }
                writeTempData();
            }
            // The success message appears only after the write returns; any failure is printed and
            // rethrown to the caller.
            JOptionPane.showMessageDialog(null,"元件存入成功","",JOptionPane.PLAIN_MESSAGE);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Deletes a component from the current category and returns the components left, in name
     * order. If the category is missing, the Vector is empty. If only the name is missing, nothing
     * is written, but the current list is still returned.
     */
    public Vector removeInfo(String name) throws Exception
    {
        Vector vc = new Vector();
        try
        {
            synchronized (this)
            {
                setTempData();
                if (tempData.containsKey(classify))
                {
                    if ( ( (TreeMap) tempData.get(classify)).containsKey(name))
                    {
                        ( (TreeMap) tempData.get(classify)).remove(name);
                        if (infoType == 1)
                        {
                            fOut = new FileOutputStream(new StringBuffer(dataRoot()).
                                    append(rootDir).append(File.separator).
                                    append(commonFile).toString(), false);
                        }
                        else
                        {
                            fOut = new FileOutputStream(new StringBuffer(dataRoot()).
                                    append(rootDir).append(File.separator).
                                    append(userID).
                                    append(File.separator).append(graphicsFile).
                                    toString(), false);
                        }
                        writeTempData();
                    }
                    Iterator iter = ((TreeMap) tempData.get(classify)).values().
                            iterator();
                    while (iter.hasNext())
                    {
                        vc.add(iter.next());
                    }
                }
            }
            return vc;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw ex;
        }
    }
    /**
     * Deletes a whole category and returns the remaining category names in sorted order. When the
     * name is absent, nothing is written and the returned Vector is empty rather than the current
     * list.
     */
    public Vector removeClassify(String name) throws Exception{
        Vector vc = new Vector();
        try
        {
            synchronized (this)
            {
                setTempData();
                if (tempData.containsKey(name))
                {
                    tempData.remove(name);
                    if (infoType == 1)
                    {
                        fOut = new FileOutputStream(new StringBuffer(dataRoot()).
                                append(rootDir).append(File.separator).
                                append(commonFile).toString(), false);
                    }
                    else
                    {
                        fOut = new FileOutputStream(new StringBuffer(dataRoot()).
                                append(rootDir).append(File.separator).
                                append(userID).
                                append(File.separator).append(graphicsFile).
                                toString(), false);
                    }
                    writeTempData();
                    Iterator iter = tempData.keySet().
                            iterator();
                    while (iter.hasNext())
                    {
                        vc.add(iter.next());
                    }
                }
            }
            return vc;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw ex;
        }
    }
    /**
     * Returns the components of the current classify in name order, or an empty Vector when that
     * category does not exist.
     */
    public Vector readInfo() throws Exception
    {
        Vector vc = new Vector();
        try
        {
            setTempData();
            if (tempData.containsKey(classify))
            {
                Iterator iter = ( (TreeMap) tempData.get(classify)).values().
                                iterator();
                while (iter.hasNext())
                {
                    vc.add(iter.next());
                }
            }
            return vc;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Returns every category name in the library, in sorted order.
     */
    public Vector readClassify() throws Exception
    {
        Vector vc = new Vector();
        try
        {
            setTempData();
            Iterator iter = tempData.keySet().iterator();
            while (iter.hasNext())
            {
                vc.add(iter.next());
            }
            return vc;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw ex;
        }
    }
    public boolean containsName(String name) throws Exception{
        boolean result=false;
        try{
            setTempData();
            // True only when the current category exists and already holds this name; the file is
            // read again on every call.
            result= tempData.containsKey(classify)&&((TreeMap)tempData.get(classify)).containsKey(name);
        }catch(Exception ex){
            ex.printStackTrace();
            throw ex;
        }
        return result;
    }

    /**
     * Chooses the library file from infoType and userID, creating rootDir and the user folder when
     * they are absent, and then loads the map from the file.
     */
    void setTempData() throws Exception
    {
        synchronized (this)
        {
            try
            {
                File root=new File(dataRoot()+rootDir);
                if(!root.exists()){
                    // mkdir creates a single level, so dataRoot itself must already exist.
                    root.mkdir();
                }
                String outString;
                if(infoType==1){
                    tic=new File(root,commonFile);
                    outString = new StringBuffer(dataRoot()).
                                                append(rootDir).append(File.
                            separator).
                                                append(commonFile).toString();
                }else{
                    File path=new File(root,userID);
                    tic=new File(path,graphicsFile);
                    if(!path.exists()){
                        path.mkdir();
                    }
                    outString = new StringBuffer(dataRoot()).
                                                append(rootDir).append(File.
                            separator).append(userID).append(File.separator).
                                                append(graphicsFile).toString();
                }
                if (!tic.exists())
                {
                    // A new empty file gets an empty map written to it at once, so that later
                    // reads have something to deserialize. Because the file was just created
                    // empty, append mode leaves exactly one map in it.
                    tic.createNewFile();
                    tempData=new TreeMap();
                    fOut = new FileOutputStream(outString, true);
                    writeTempData();
                }
                else
                {
                    fIn = new FileInputStream(tic);
                    objIn = new ObjectInputStream(fIn);
                    tempData = (TreeMap) objIn.readObject();
                    objIn.close();
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    public String getGraphicsFile()
    {
        return graphicsFile;
    }

    public void setGraphicsFile(String graphicsFile)
    {
        this.graphicsFile = graphicsFile;
    }
    /**
     * key is not used when storing: the drawing goes under classify and replaces any entry already
     * there. containsPanel and readPanelInfo look it up by panelKey(key), so the two match only
     * when classify equals that text.
     */
    public void savePanel(DrawingInfo pInfo, Object key) throws Exception{
        File pFile = new File(dataRoot()+"PanelInfos.tic");
        try
        {
            // A missing file is created and the map starts empty; in both cases the whole map is
            // then written over the file.
            if (!pFile.exists())
            {
                pFile.createNewFile();
                tempData=new TreeMap();
            }
            else
            {
                fIn = new FileInputStream(pFile);
                try {
                    objIn = new ObjectInputStream(fIn);
                    tempData = (TreeMap) objIn.readObject();
                } finally {
                    fIn.close();
                }
            }
            tempData.put(classify,pInfo);
            fOut = new FileOutputStream(dataRoot()+"PanelInfos.tic", false);
            writeTempData();
        }
        catch (Exception ex)
        {
           throw ex;
        }

    }
    public void removePanel(String name) throws Exception{

    }
    /**
     * A missing file means no drawing has been stored. Otherwise the whole map is read and
     * searched by the key's panelKey text.
     */
    public boolean containsPanel(Object key) throws Exception{
        File pFile = new File(dataRoot()+"PanelInfos.tic");
        if(!pFile.exists()){
            return false;
        }
        objIn = new ObjectInputStream(new FileInputStream(pFile));
        tempData = (TreeMap) objIn.readObject();
        objIn.close();
        return tempData.containsKey(panelKey(key));
    }
    /**
     * Returns the stored drawing for the key. When the file or the entry is missing, it returns a
     * new blank drawing with an 800x600 size instead of null.
     */
    public DrawingInfo readPanelInfo(Object key) throws Exception{
        String name=panelKey(key);
        File pFile = new File(dataRoot()+"PanelInfos.tic");
        DrawingInfo result=new DrawingInfo();
        result.setSize(new Dimension(800,600));
        try
        {
            if(pFile.exists()){
                fIn = new FileInputStream(pFile);
                try {
            objIn = new ObjectInputStream(fIn);
            tempData = (TreeMap) objIn.readObject();
                } finally {
                    fIn.close();
                }
                if(tempData.containsKey(name)){
                    result=(DrawingInfo)tempData.get(name);
                }
            }
            return result;
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }
    public String getClassify()
    {
        return classify;
    }

    public void setClassify(String classify)
    {
        this.classify = classify;
    }

    public int getInfoType()
    {
        return infoType;
    }

    /**
     * Takes effect at the next setTempData call, which every library method makes first.
     */
    public void setInfoType(int infoType)
    {
        this.infoType = infoType;
    }
}
