/*
 * A Swing tree view that addresses nodes by arrays of label strings read from the root down, and
 * keeps a side table that maps each node to an attached value. stringToPath is the central lookup:
 * insert, remove and update turn their string path into a TreePath through it, matching each level
 * by node text. After a structural change the DefaultTreeModel is reloaded at the changed parent,
 * and the affected paths can be expanded. setTreeNode bulk-loads with loadStatus raised so each
 * insertion skips its own reload, then reloads once. A listener logs drag, drop, expansion, model
 * and selection events to standard output.
 */
package com.valriro.ui;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import publics.Comm_System;

import pv.jfcx.JPVTreeView;
import pv.jfcx.PVNode;
import pv.jfcx.PVTreeEvent;
import pv.jfcx.PVTreeListener;

public class TiTreeView extends JPVTreeView {
	private DefaultTreeModel defTreeModel;
	/**
	 * True only while setTreeNode is bulk-loading; insertTreeNode then skips its per-node model
	 * reload.
	 */
	private boolean loadStatus=false;
    private PVNode root;
    // values attached to nodes, keyed by node
    private Hashtable valueSet=new Hashtable ();
    public TiTreeView(String rootStr)
    {
       super(new PVNode(rootStr));
       setFont(Comm_System.Font_Style);
       // The model and root are cached so that lookups and reloads can use them directly; root is
       // the node passed to super.
       defTreeModel = (DefaultTreeModel) getTree().getModel();
       root=(PVNode)defTreeModel.getRoot();
       root.setFont(Comm_System.Font_Style);
       PVTreeListener ls=buildListener();
       addAllListeners(ls);
    }
    public TiTreeView()
    {
       // With no label given, the root shows a single backslash.
       super(new PVNode("\\"));
       setFont(Comm_System.Font_Style);
       defTreeModel = (DefaultTreeModel) getTree().getModel();
       root=(PVNode)defTreeModel.getRoot();
       root.setFont(Comm_System.Font_Style);
       addAllListeners(buildListener());
    }
    
    /**
     * The overrides call super, so PVTreeListener is extended here rather than implemented; the
     * log lines cast user objects to String and expect text labels.
     */
    private PVTreeListener buildListener()
    {
       return new PVTreeListener()
       {
          public void afterDrop(PVTreeEvent e)
          {
          }
          public int beforeDeleteKey(PVTreeEvent e)
          {
             return super.beforeDeleteKey(e);
          }
          public int beforeDrop(PVTreeEvent e)
          {               
             // modifier bit 2 set means copy, otherwise move
             String style=(e.modifiers & 2) == 0 ? "MOVE \"" : "COPY \"";          
             System.out.println(style+(String)e.nodeSource.getUserObject()+"\", TO \""
                                      +(String)e.nodeTarget.getUserObject()+"\"");
             return super.beforeDrop(e);
          }
          public int beforeInsertKey(PVTreeEvent e)
          {
             return super.beforeInsertKey(e);
          }
          public int dragOver(PVTreeEvent e)
          {
             String style=(e.modifiers & 2) == 0 ? " (move)" : " (copy)";
             System.out.println("\""+(String)e.nodeSource.getUserObject()+"\", OVER \""
                                     +(String)e.nodeTarget.getUserObject()+"\""+style);
             return super.dragOver(e);
          }
          public int startDrag(PVTreeEvent e)
          {
             System.out.println((String)e.nodeSource.getUserObject());
             System.out.println(""); 
             System.out.println(""); 
             return super.startDrag(e);
          }
          public void treeCollapsed(TreeExpansionEvent e)
          {
             System.out.println("collapsed: "+e.getPath().getLastPathComponent());
          }
          public void treeExpanded(TreeExpansionEvent e)
          {
             System.out.println("expanded: "+e.getPath().getLastPathComponent());             
          }
          
          public void treeNodesChanged(TreeModelEvent e)
          {
             System.out.println("Nodes Changed");
          }
          public void treeNodesInserted(TreeModelEvent e)
          {
             System.out.println("Nodes Inserted");
          }
          public void treeNodesRemoved(TreeModelEvent e)
          {
             System.out.println("Nodes Removed");
          }
          public void treeStructureChanged(TreeModelEvent e)
          {

          }
          // The selected path's last component is cast to PVNode, so only PVNode nodes may be
          // selected.
          public void valueChanged(TreeSelectionEvent e)
          {
        	  PVNode n=(PVNode)e.getPath().getLastPathComponent();
        	 
        	  String s=n.toString();
        	 
             System.out.println(s+" valueChanged");
          }
       };
    }
    /**
     * Reload is needed after removeAllChildren because changing nodes directly does not notify the
     * view; the node values are dropped together with the nodes.
     */
    public void clear() {
    	   	
        DefaultMutableTreeNode t = (DefaultMutableTreeNode) this.getTree().getModel().getRoot();
        t.removeAllChildren();
        valueSet.clear();
		( (DefaultTreeModel) this.getTree().getModel()).reload();
	}
    public void expandRoot() {  
    	// Row 0 is the root's row when the root is shown.
    	this.getTree().expandRow(0);
    }
    /**
     * Expands every ancestor prefix from the root down to n, including n. For C under B under root
     * A, pathArr is [C,B,A] and levels is 2, so the paths expanded are [A], then [A,B], then
     * [A,B,C].
     */
    public void expendNode(TreeNode n){
    	int levels = 0;
    	ArrayList pathArr = new ArrayList();
    	ArrayList nArray = new ArrayList();
    	pathArr.add(n);
		while ( (n = n.getParent()) != null) {
			pathArr.add(n);			
			levels++;
		}
		nArray.ensureCapacity(levels+1);	
		TreePath[] nPath=new TreePath[levels+1];
		for (int i = 0; i <= levels; i++) {						
			nArray.add((TreeNode)pathArr.get(levels-i));		
			// toArray takes a fresh snapshot each pass, so each TreePath keeps its own prefix.
			nPath[i]=new TreePath(nArray.toArray());		
		}
		for (int i = 0; i < nPath.length; i++) {
			this.getTree().expandPath(nPath[i]);		
		}    	
    }
    /**
     * Returns the depth of the selected node, with 0 for the root, or -1 when nothing is selected.
     */
    public int getLevel() {  
    	PVNode dftn = (PVNode) this.getTree().getLastSelectedPathComponent();
	    if (dftn != null) {
	    	return dftn.getLevel();	      
				
	    }
	    else{
	    	return -1;
	    }
    }
    /**
     * This overrides Component.getName, so any caller asking this component for its name gets the
     * selected node's text. It also expands the path to that node, and it returns "" when nothing
     * is selected.
     */
    public String getName() {
    	
    	PVNode dftn = (PVNode) this.getTree().getLastSelectedPathComponent();
	    this.getTree().getSelectionPath();	     
	    if (dftn != null) {
	    	expendNode(dftn);
	    	getLevel();
	    	return dftn.toString();
	    }
	    else{
	    	return "";
	    }	  
    }  
    /**
     * Builds the same root-to-n TreePath that expendNode builds last.
     */
    public TreePath getNodePath(TreeNode n){
    	int levels = 0;
    	ArrayList pathArr = new ArrayList();		
    	pathArr.add(n);
		while ( (n = n.getParent()) != null) {
			levels++;
			pathArr.add(n);			
		}
		TreeNode [] nArray=new TreeNode[levels+1];	
		
		for (int i = 0; i <= levels; i++) {						
			nArray[i]=(TreeNode)pathArr.get(levels-i);			
		}
		TreePath nPath=new TreePath(nArray);
		return nPath;
    }
    
    /**
     * Walks n's subtree breadth-first, starting with n, and trims each node's root path so that it
     * starts at n. With n = B at level 1, descendant C has path [A,B,C], newLength is 2, and the
     * copy is [B,C]. The first element is always [B].
     */
    public Vector getNodeSet(PVNode n){
        Vector result=new Vector();    
        Enumeration e = n.breadthFirstEnumeration();
        while(e.hasMoreElements()){
     	  PVNode pn=(PVNode)e.nextElement();
     	 TreeNode[]tnArrGet=pn.getPath();
     	  int newLength=tnArrGet.length-n.getLevel();
     	  TreeNode[]tnArrSet=new TreeNode[newLength];
     	  System.arraycopy(tnArrGet, n.getLevel(), tnArrSet, 0, newLength);
     	  String[] sArr=pathToString(new TreePath(tnArrSet));  
    	  result.add(sArr);
        }
        return result;
    }
    
    
    /**
     * The labels run root-first. When containsRoot is false the root label, which is collected
     * last, is dropped. For the root itself this leaves levels at -1 and returns an empty array.
     */
    public String[] getStringNodePath(TreeNode n, boolean containsRoot){
    	 
    	ArrayList tempPath = new ArrayList();
    	int   levels = 0;    	 	
    	tempPath.add(n.toString());
		while ( (n = n.getParent()) != null) {
			levels++;
			tempPath.add(n.toString());
		}
		if(!containsRoot){
			tempPath.remove(tempPath.size()-1);
			levels--;
		}
		String [] pathArr=new String[tempPath.size()];	
		
		for (int i = 0; i <= levels; i++) {						
			pathArr[i]=(String)tempPath.get(levels-i);			
		}
		
		return pathArr;
    }
    public String[] getStringNodePath(TreeNode n){
    	ArrayList tempPath = new ArrayList();		
    	tempPath.add(n.toString());
    	int   levels = 0;
		while ( (n = n.getParent()) != null) {
			levels++;
			tempPath.add(n.toString());
		}
		
		String [] pathArr=new String[tempPath.size()];	
		
		for (int i = 0; i <= levels; i++) {						
			pathArr[i]=(String)tempPath.get(levels-i);			
		}
		
		return pathArr;
    }
    /**
     * Returns "" both when no node is selected and when the selected node has no stored value.
     */
    public Object getValue(){
    	PVNode dftn = (PVNode) this.getTree().getLastSelectedPathComponent();
	    this.getTree().getSelectionPath();	    
	    if (dftn != null) {
	    	if(valueSet.containsKey(dftn)){
	    		return valueSet.get(dftn);
	    	}
	    	else{
	    		return "";
	    	}
	    }
	    else{
	    	return "";
	    }	    	
    }
    /**
     * Only the first pathLength entries are copied, so non-null segments must come before any
     * nulls. When byName is set, name becomes the last segment; otherwise the path itself names
     * the node and name is ignored. Missing levels are created on the way down, and existing ones
     * are reused, matched by their text.
     */
    public void insertTreeNode(String[] path, String name,Object value,boolean byName,boolean expend){    		    	
    	ArrayList pathArr = new ArrayList();
    	TreePath[] nPath=new TreePath[path.length+1];
    	pathArr.add(root);
    	PVNode parent=root;  
    	PVNode addNode=null;
    	int  pathLength=0;
    	for (int j = 0; j < path.length; j++) {
			if(path[j]!=null){
				pathLength++;				
			}
		}
		String[] tempPath;
		if(byName){
			tempPath=new String[pathLength+1];
			System.arraycopy(path, 0, tempPath, 0, pathLength);
			tempPath[pathLength]=name;
			path=tempPath;
		}
		else{
			tempPath=new String[pathLength];
			System.arraycopy(path, 0, tempPath, 0, pathLength);
			path=tempPath;
		}
		for (int i = 0; i <path.length; i++) {						
			if(path[i]!=null){
				pathArr.add(path[i]);
				// This holds the segments so far without the root, since stringToPath always
				// starts from root; pathArr always holds the root plus at least one segment, so
				// the array is never empty.
				String[] stringPathArr=new String[pathArr.size()-1];
				
				for (int j = 1; j < pathArr.toArray().length; j++) {
					stringPathArr[j-1]=pathArr.toArray()[j].toString();
				}
				nPath[i]=stringToPath(stringPathArr);
				if(nPath[i]==null){
					addNode=new PVNode(path[i]);
					addNode.setFont(Comm_System.Font_Style);
					parent.add(addNode);
					// A second lookup is needed to get a TreePath that now includes the newly
					// added child.
					nPath[i]=stringToPath(stringPathArr);					
				}
				else addNode=(PVNode) nPath[i].getLastPathComponent();				
				parent=addNode;				
			}		
		}    	
		if(addNode!=null){			
			if(value==null){
				// A value stored for an existing node is overwritten; a null value is kept as ""
				// so getValue can tell it from a missing entry only by lookup.
				valueSet.put(addNode,"");				
			}
			else{
				valueSet.put(addNode,value);
			}
			 
			DefaultTreeModel m = modl((PVNode) addNode.getParent());		
			if(!loadStatus){
				m.reload((PVNode) addNode.getParent());
			}
			if(expend)
			{   
				// pathArr.size()-1 equals the number of segments, so every prefix path down to the
				// inserted node is expanded.
				for (int i = 0; i <pathArr.size()-1; i++) {						
					this.getTree().expandPath(nPath[i]);
				}
			}
		}		
    }
    public void insertTreeNode(String[] path, String name,boolean byName,boolean expend){   
    		insertTreeNode(path, name,null,byName,expend);
    }
    public void insertTreeNode(String[] path, String name,Object value){ 
		insertTreeNode(path, name,value,true,true);
    }
    public void insertTreeNode(String[] path, String name){  
    	insertTreeNode(path, name,null,true,true);
    }
    
    /**
     * Returns the view's model only when the node reports this view's tree and the model is a
     * DefaultTreeModel; it returns null otherwise, including for a null node.
     */
    DefaultTreeModel modl(PVNode n) {
        if(n==null)return null;
    	if (n.getTree() == this.getTree() && this.getTree().getModel() instanceof DefaultTreeModel) {
            return(DefaultTreeModel) (this.getTree().getModel());
        }
        return null;
    }
    public String[] pathToString(TreePath p) {  
    	String[] nodeArr=new String[p.getPathCount()];
    	for(int i=0;i<p.getPathCount();i++)
    	{
    		nodeArr[i]=p.getPathComponent(i).toString();
    	}  
    	return nodeArr;
    }
    public void removeTreeNode(TreePath path){
    }
    public void removeTreeNode(String[] path, String name){
    	removeTreeNode( path,  name,true);
    }
    /**
     * The node is found by the path plus its own label name. Since temp holds at least name, the
     * node found is never the root, so it has a parent. When nothing matches, nothing changes.
     */
    public void removeTreeNode(String[] path, String name,boolean expend){
    	int  pathLength=0;
    	for (int j = 0; j < path.length; j++) {
			if(path[j]!=null){
				pathLength++;				
			}
		}
    	String[] temp=new String[pathLength+1];
    	System.arraycopy(path, 0, temp, 0, pathLength);
    	temp[pathLength]=name;
    	TreePath nPath=stringToPath( temp);
    	if(nPath!=null)
    	{
    		PVNode delNode=(PVNode) nPath.getLastPathComponent();    		
    		PVNode parentNode= (PVNode)delNode.getParent();
    		// The removed node's entry and the entries for its descendants leave valueSet.
    		Enumeration delEnum = delNode.breadthFirstEnumeration();
    		while(delEnum.hasMoreElements()){
    			valueSet.remove(delEnum.nextElement());
    		}
    		parentNode.remove(delNode);
    		DefaultTreeModel m = modl(parentNode);
    		m.reload(parentNode);    		
    		if(expend){
    			expendNode(parentNode);
    		}    		       		    		
    	}    
    }
    /**
     * Each row of s is a node's full path, because byName is false. Values are paired by index; a
     * null or short vector makes v.get throw, and that row gets "". For {{"A","B"},{"A","C"}}, A
     * is created once, with children B and C.
     */
    public void setTreeNode(String[][] s,Vector v){  
    	clear();
    	loadStatus=true;
    	for (int i = 0; i <s.length; i++) {	
    		Object tmp;
    		try {
				tmp=v.get(i);
			} catch (Exception e) {
				tmp="";
			}
    		insertTreeNode( s[i], "",tmp,false,false);   		
    	}
    	loadStatus=false;
    	( (DefaultTreeModel) this.getTree().getModel()).reload();
    	expandRoot();    	
    }
    public void setTreeNode(String[][] s){  
    	setTreeNode(s,null);   	   	
    }
    /**
     * At each level the first child whose text equals the segment is taken, so duplicate sibling
     * labels resolve to the earliest one. It returns null if any segment is missing, and also for
     * an empty array, because isFound then stays false.
     */
    public TreePath stringToPath(String[] s) {
    	Vector result = new Vector();
    	PVNode tmpNode = root;
    	boolean isFound = false;    	
    	result.add(root);
    	for (int i = 0; i < s.length; i++) {
    		PVNode cmpNode = new PVNode (s[i]);
    		Enumeration eum = tmpNode.children();
    		PVNode pathNode = null;
    		isFound = false;
    		while (eum.hasMoreElements()) {
    			pathNode = (PVNode) eum.nextElement();    			
    			if (cmpNode.toString().equals(pathNode.toString())) {
    				//equal path node  found
    				result.add(pathNode);
    				tmpNode = pathNode;
    				isFound = true;
    				break;
    			}
    		}if (!isFound) break;
    	}    	
    	if (isFound) {
    		return new TreePath(result.toArray());
    	}
    	return null;
    }
    public void updateTreeNode(String[] path, String srcName,String changrTo){
    	updateTreeNode( path,  srcName, changrTo,true);
    }
    /**
     * Renames the node in place by replacing its user object. Renaming it to a sibling's label
     * makes later lookups reach whichever of the two comes first.
     */
    public void updateTreeNode(String[] path, String srcName, String changrTo,boolean expend){
    	int  pathLength=0;
    	for (int j = 0; j < path.length; j++) {
			if(path[j]!=null){
				pathLength++;				
			}
		}
    	String[] temp=new String[pathLength+1];
    	System.arraycopy(path, 0, temp, 0, pathLength);
    	temp[pathLength]=srcName;
    	TreePath nPath=stringToPath( temp);
    	if(nPath!=null){
    		PVNode chNode=(PVNode) nPath.getLastPathComponent();
    		chNode.setUserObject(changrTo);
    		PVNode parentNode= (PVNode)chNode.getParent();
    		DefaultTreeModel m = modl(parentNode);
    		m.reload(parentNode);
    		if(expend){
    			expendNode(parentNode);
    		} 
    	}    	
    }
}
