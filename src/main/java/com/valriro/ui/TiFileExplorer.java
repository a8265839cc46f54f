/*
 * Shows a file-picker dialog whose tree lists local drive roots under 我的电脑 and/or server entries
 * under 伺服器, depending on the show condition. The server entries come from a ServiceCaller request
 * to the "comm.GetFileDesc" service. Clicking a tree node fills the tree's children lazily and
 * loads that folder's files into the grid. Choosing a file, by button, F2 or a grid double-click,
 * builds a three-slot result vector and disposes the dialog. Cancelling or closing the window
 * leaves getFilePath returning null instead.
 */
package com.valriro.ui;

import com.valriro.tiservice.ServiceCaller;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class TiFileExplorer extends TiDialog
{
	JPanel jPanel1 = new JPanel();
	TiImageButton Return_File = new TiImageButton();
	TiImageButton Cancle_Choice = new TiImageButton();
	TiGrid  tiGrid1 = new TiGrid();
	JScrollPane jScrollPane1 = new JScrollPane();
	JTree jTree1 = new JTree();
	DefaultTreeModel treeM;	//my tree model
	/**
	 * Raw service reply; element 0 is the Hashtable of server entries.
	 */
	private Vector datas = new Vector();
	private ServiceCaller call = new ServiceCaller();
	/**
	 * Result read by getFilePath: slot 0 is "0" (local) or "1" (server), slot 1 is the file path,
	 * slot 2 is the server entry key; set to null on cancel or close.
	 */
	private Vector fullFilePath = new Vector();
	
	//显示档案的条件
	public static final int SHOW_CLIENT = 0;	//只显示本地档案
	public static final int SHOW_SERVER = 1;	//只显示伺服器上档案
	public static final int SHOW_ALL = 2;	//显示本地及伺服器档案
	
	private int showCond = SHOW_ALL;
	/**
	 * Sent as the single parameter of the initial service request.
	 */
	private String pathSet = "";
	/**
	 * Server entries keyed by the names shown under 伺服器.
	 */
	private Hashtable ht = new Hashtable();
	
	public TiFileExplorer()
	{
		this(SHOW_ALL, "FilePath");
	}
	
	public TiFileExplorer(int showCondition)
	{
		this(showCondition, "FilePath");
	}
	
	public TiFileExplorer(int showCondition, String pathSet)
	{
		try{
			this.pathSet = pathSet;
			showCond = showCondition;			
		    jbInit();
	    }catch(Exception e){
		    e.printStackTrace();
	    }
	}
	
	private void jbInit() throws Exception
	{
		jPanel1.setLayout(null);
		this.setToolBarVisiable(true);
		this.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				this_windowClosing(e);
			}
		});
		this.setTitle("档案总管");
		tiGrid1.setBounds(new Rectangle(176, 5, 292, 278));
		tiGrid1.setHeader(new String[]{"档案名称,150","档案大小,130"});
		tiGrid1.setColumnType(new String[]{"String","Integer"});
		tiGrid1.getTable().addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e){
				tiGrid1_mouseClicked(e);
			}
		});
		tiGrid1.setEditable(false);
		jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
		jScrollPane1.setBounds(new Rectangle(8, 5, 165, 278));
		jTree1.addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent e){
				jTree1_mouseClicked(e);
			}
		});
		getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(tiGrid1, null);
		jPanel1.add(jScrollPane1, null);
		jScrollPane1.getViewport().add(jTree1, null);
		jTree1.addTreeExpansionListener(new TreeExpansionListener() {
			public void treeExpanded(TreeExpansionEvent e) {
				jTree1_treeExpanded(e);
			}
			public void treeCollapsed(TreeExpansionEvent e) {
				jTree1_treeCollapsed(e); 
			}
		});
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("档案路径");
		DefaultMutableTreeNode n1 = new DefaultMutableTreeNode("我的电脑");
		DefaultMutableTreeNode n2 = new DefaultMutableTreeNode("伺服器");
		treeM = new DefaultTreeModel(root);
		// Each drive root gets a blank placeholder child so the tree shows it as expandable before
		// its contents are read.
		if(showCond == SHOW_ALL || showCond == SHOW_CLIENT)
		{
			treeM.insertNodeInto(n1, root, root.getChildCount());
			File[] froot = File.listRoots();
			DefaultMutableTreeNode[] fr = new DefaultMutableTreeNode[froot.length];
			for(int i = 0; i < froot.length; i++)
	        {
		        fr[i] = new DefaultMutableTreeNode(froot[i].getPath());
		      	treeM.insertNodeInto(fr[i], n1, n1.getChildCount());
		        
		      	DefaultMutableTreeNode subfr = new DefaultMutableTreeNode("");
		        treeM.insertNodeInto(subfr, fr[i], fr[i].getChildCount());
			}			
		}
		if(showCond == SHOW_ALL || showCond == SHOW_SERVER)
		{
			treeM.insertNodeInto(n2, root, root.getChildCount());
			
			Vector para = new Vector();
			para.add(pathSet);	//设定档案路径
			
			// The service name stays set, so the later node-click requests in jTree1_mouseClicked
			// go to this same service.
			call.setServiceName("comm.GetFileDesc");
			datas = call.doService(para);
			ht = (Hashtable) datas.get(0);
			Enumeration cont = ht.keys();
			while(cont.hasMoreElements())
			{
				String conf = String.valueOf(cont.nextElement());
				DefaultMutableTreeNode confnode = new DefaultMutableTreeNode(conf);
				treeM.insertNodeInto(confnode, n2, n2.getChildCount());
				
				DefaultMutableTreeNode sersubfr = new DefaultMutableTreeNode("");
		        treeM.insertNodeInto(sersubfr, confnode, confnode.getChildCount());
			}
		}
		jTree1.setModel(treeM);
		jTree1.putClientProperty("JTree.lineStyle", "Angled");
		Return_File.setPreferredSize(new java.awt.Dimension(70, 30));
		Return_File.addGlobalKey(KeyEvent.VK_F2);
		Return_File.setText("档案选择");
		Return_File.setThreeButtonStates(true);
		Return_File.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				Return_File_actionPerformed();
			}
		});
		this.addButton(Return_File);
		Cancle_Choice.setPreferredSize(new java.awt.Dimension(70, 30));
		Cancle_Choice.addGlobalKey(KeyEvent.VK_F3);		
		Cancle_Choice.setText("取消选择");
		Cancle_Choice.setThreeButtonStates(true);
		Cancle_Choice.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				Cancle_Choice_actionPerformed();
			}
		});
		this.addButton(Cancle_Choice);
		this.setSize(new java.awt.Dimension(481, 383));
		this.setResizable(false);
		this.setVisible(true);
	}
	
	void jTree1_treeExpanded(TreeExpansionEvent e) 
	{	// user expanded tree in some way - change selection accordingly
		// Selecting the expanded path means a grid selection or later click is relative to the
		// node the user opened.
		jTree1.setSelectionPath(e.getPath());
	}
	
	void jTree1_treeCollapsed(TreeExpansionEvent e) 
	{		
	}
	
	/**
	 * Validates that a tree node below the root and a grid row are both selected, then joins the
	 * node labels and the grid file name into a path. For example, the tree path 档案路径 > 我的电脑 > C:\
	 * > Users with file a.txt gives "C:/Users/a.txt".
	 */
	void Return_File_actionPerformed()
	{
		TreePath tp = jTree1.getAnchorSelectionPath();	//取得选择的路径
		Object path[] = null;
		String msg = "";
		if(tp == null)
		{
			msg += "请选择路径!!\n";
		}
		else
		{
			path = tp.getPath();
			// Length 1 means only the root node is selected.
			if(path.length < 2)
	        {
				msg += "请选择路径!!\n";
			}			
		}		
		if(tiGrid1.getRow()<0)
		{			
			msg += "请选择档案!!";
		}
		if(msg.length() > 0)
		{
			JOptionPane.showConfirmDialog(this, msg, "讯息通知", -1, 0);
		}
		else
		{
			// Slot 2 stays null for local files because only the 伺服器 branch sets it.
			fullFilePath.setSize(3);
			String fullPath = new String();
			String tmp = new String();
			for(int i = 1;i < path.length; i++)
		    {
				if(String.valueOf(path[i]).equals("我的电脑"))
				{
					fullFilePath.set(0, "0");
				}
				else if(String.valueOf(path[i]).equals("伺服器"))
				{
					// The label after 伺服器 is the server entry key; i++ keeps it out of the joined
					// path.
					fullFilePath.set(0, "1");
					fullFilePath.set(2, String.valueOf(path[i+1]));
					i++;
				}
				else
				{
					// Drive roots such as "C:\" or "/" end in a separator; it is cut off so the
					// appended "/" is not doubled, which turns "/" into "".
					if(String.valueOf(path[i]).indexOf("\\")>-1 || String.valueOf(path[i]).indexOf("/")>-1)
					{
						tmp = String.valueOf(path[i]).substring(0, String.valueOf(path[i]).length()-1);
					}
					else
					{
						tmp = String.valueOf(path[i]);
					}
					fullPath += String.valueOf(tmp) + "/";
				}
			}
			fullPath += String.valueOf(tiGrid1.getCellValueAt(tiGrid1.getRow(), 0));
			fullFilePath.set(1, fullPath);
			this.dispose();
		}
	}
	
	/**
	 * Both cancel and window closing null the result, which is how a caller of getFilePath detects
	 * no choice.
	 */
	void Cancle_Choice_actionPerformed()
	{
		fullFilePath = null;
		this.dispose();
	}
	
	/**
	 * Runs on mouse press and uses the tree's current selection. Local nodes are listed with
	 * File.listFiles, while server nodes are sent to the service as a path vector. A node whose
	 * only child is the blank placeholder (fewer than 2 children) gets its subfolders added once,
	 * and the grid is always refilled with the files.
	 */
	void jTree1_mouseClicked(MouseEvent e)
	{
		// Clearing first leaves the grid empty for the root, group and placeholder nodes that are
		// skipped below.
		tiGrid1.removeAllRow();
		if(((JTree)e.getSource()).getSelectionPath() == null)
		{
			return;
		}
		DefaultMutableTreeNode src = (DefaultMutableTreeNode) ((JTree)e.getSource()).getSelectionPath().getLastPathComponent();
		String nodeLabel = ((JTree)e.getSource()).getSelectionPath().getLastPathComponent().toString();
		TreePath tp = ((JTree)e.getSource()).getSelectionPath();
		String path = new String();
		Vector fname = new Vector();
		Vector fsize = new Vector();
		Vector setting = new Vector();
		// Clicks on the root, 我的电脑, 伺服器 or a blank placeholder only clear the grid.
		if(tp.getPath().length > 1 && !nodeLabel.trim().equals("我的电脑") && !nodeLabel.trim().equals("伺服器") && nodeLabel.trim().length() > 0)
		{
			if(tp.getPath()[1].toString().trim().equals("我的电脑"))
			{
				Object[] p = tp.getPath();
				String temp = new String();
				for(int i = 2; i < p.length; i++)
				{		
					temp = p[i].toString(); 
					// Labels already holding the separator (drive roots) are appended as is;
					// others get one added, so C:\ then Users gives "C:\Users\".
					if(temp.indexOf(System.getProperty("file.separator"))>-1)
					{
						path += String.valueOf(temp);
					}
					else
					{
						path += String.valueOf(temp) + String.valueOf(System.getProperty("file.separator"));
					}
				}				
				File rt = new File(path);
				File[] sub = rt.listFiles();
				int dcnt = 0, fcnt = 0;
				// listFiles returns null for unreadable or missing folders; the grid then stays
				// empty.
				if(sub!=null)
				{
					tiGrid1.removeAllRow();
					// On later clicks the subfolders are already in the tree, so only files are
					// collected to avoid duplicate nodes.
					if(src.getChildCount()<2)
					{
						DefaultMutableTreeNode[] subfr = new DefaultMutableTreeNode[sub.length];
						for(int j=0; j<sub.length; j++)
						{
							if(sub[j].isDirectory())
							{
								subfr[j] = new DefaultMutableTreeNode(sub[j].getName());
								treeM.insertNodeInto(subfr[j], src, src.getChildCount());
								
								DefaultMutableTreeNode tmp = new DefaultMutableTreeNode("");
								treeM.insertNodeInto(tmp, subfr[j], subfr[j].getChildCount());
								dcnt++;
							}
							else
							{
								fname.add(sub[j].getName());
								fsize.add(String.valueOf(sub[j].length()));
								fcnt++;
							}
						}
					}
					else
					{
						for(int j=0; j<sub.length; j++)
						{
							if(sub[j].isFile())
							{
								fname.add(sub[j].getName());
								fsize.add(String.valueOf(sub[j].length()));
								fcnt++;
							}							
						}
					}
					if(fname != null)
					{
						setting.add(fname);
						setting.add(fsize);
						tiGrid1.setValue(setting);	//将档案写上grid
					}
				}
			}
			else if(tp.getPath()[1].toString().trim().equals("伺服器"))
			{
				// Labels from index 2 on: the server entry key, then the subfolder names.
				Vector v = new Vector();
				for(int i=2;i<tp.getPath().length;i++)
		        {
					v.add(tp.getPath()[i].toString().trim());
				}				
				 				
				v = call.doService(v);
				Hashtable tmpht = (Hashtable)v.get(0);				
				// The reply's Hashtable is keyed by the entry name; its Vector holds folder names,
				// file names and file sizes at indexes 0, 1 and 2.
				v = (Vector)tmpht.get(tp.getPath()[2].toString().trim());
				Vector folder = (Vector) v.get(0);
				if(src.getChildCount()<2 && folder!=null)
		        {
					DefaultMutableTreeNode[] serverfr = new DefaultMutableTreeNode[folder.size()];
					for(int i=0; i<folder.size(); i++)
			        {
						serverfr[i] = new DefaultMutableTreeNode(String.valueOf(folder.get(i)));
						treeM.insertNodeInto(serverfr[i], src, src.getChildCount());
						
						DefaultMutableTreeNode sersubfr = new DefaultMutableTreeNode("");
						treeM.insertNodeInto(sersubfr, serverfr[i], serverfr[i].getChildCount());
					}
				}
				fname = (Vector)v.get(1);
				fsize = (Vector)v.get(2);
				setting.add(fname);
				setting.add(fsize);
				tiGrid1.setValue(setting);	//将档案写上grid				
			}		
		}
	}
	
	public Vector getFilePath()
	{
		return fullFilePath;
	}
	
	/**
	 * A double-click on a grid row acts like the 档案选择 button.
	 */
	void tiGrid1_mouseClicked(MouseEvent e)
	{
		int cnt = e.getClickCount();
		if(cnt == 2)
		{
			this.Return_File_actionPerformed();
		}
	}
	
	void this_windowClosing(WindowEvent e)
	{
		fullFilePath = null;
	}
}
