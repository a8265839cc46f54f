/*
 * Wraps a JTree of TiTreeNode objects in a scroll pane and addresses nodes by arrays of display
 * names, matched child by child from the root. Insert, update and remove turn names into a
 * TreePath through stringToPath, change the nodes directly, then notify the model so the view
 * redraws, and can re-expand the touched branch. The component listens to the inner tree's model,
 * selection and expansion, and passes each such event on to the TiTreeListener objects added
 * through addAllListeners. root is captured once in the constructor, and every lookup starts from
 * it.
 */
package com.valriro.ui;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TiJTree extends JComponent implements javax.swing.event.TreeModelListener,
		javax.swing.event.TreeSelectionListener,
		javax.swing.event.TreeExpansionListener {
	private javax.swing.JScrollPane treePane = new javax.swing.JScrollPane();

	private java.awt.BorderLayout paneLayout = new java.awt.BorderLayout();

	private javax.swing.JTree innerTree = new javax.swing.JTree();

	private TiTreeNode root;

	private javax.swing.tree.DefaultTreeModel defTreeModel;

	private boolean loadStatus = false;

	/**
	 * Receivers of forwarded events, called in the order they were added; entries must be
	 * TiTreeListener, or the casts in the forwarding methods fail.
	 */
	private Vector treeListeners = new Vector();

	// cached class reference used to load the icon resource
	static Class tiJTreeClass;

	/**
	 * Loaded once when the class is initialised; the image is read as a resource relative to this
	 * class's package.
	 */
	public static final ImageIcon RED_ICON = new ImageIcon(java.awt.Toolkit.getDefaultToolkit()
			.getImage((tiJTreeClass == null ? (tiJTreeClass = loadClass("com.valriro.ui.TiJTree")) : tiJTreeClass)
					.getResource("images/red_doc.gif")));

	public TiJTree() {
		this("TreeRoot");
	}

	public TiJTree(String rootStr) {
		try {

			// A JTree built from a TreeNode gets a DefaultTreeModel, which the cast on the next
			// line relies on.
			innerTree = new JTree(new TiTreeNode(rootStr));
			defTreeModel = (javax.swing.tree.DefaultTreeModel) this.getTree().getModel();
			root = (TiTreeNode) defTreeModel.getRoot();

			TiTreeCellRenderer ttc = new TiTreeCellRenderer();
			this.getTree().setCellRenderer(ttc);

			this.getTree().getModel().addTreeModelListener(this);
			this.getTree().addTreeSelectionListener(this);
			this.getTree().addTreeExpansionListener(this);
			this.setLayout(paneLayout);
			treePane.setBorder(BorderFactory.createEtchedBorder());
			this.add(treePane, java.awt.BorderLayout.CENTER);
			treePane.getViewport().add(innerTree, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public JTree getTree() {
		return innerTree;
	}

	public void expandRoot() {
		this.getTree().expandRow(0);
	}

	public void clear() {
		TiTreeNode t = (TiTreeNode) this.getTree().getModel().getRoot();
		// Removing children on the node itself fires no model events, so reload is what makes the
		// view drop the old rows.
		t.removeAllChildren();
		((javax.swing.tree.DefaultTreeModel) this.getTree().getModel()).reload();
	}

	public void setTreeNode(String[][] s) {
		this.setTreeNode(s, null);
	}

	/**
	 * Rebuilds the tree: each row of s is inserted as a name path without a leaf name and without
	 * expansion, and entry i of v becomes the value of row i's last node. When v is null or
	 * shorter than s, the lookup throws and the value falls back to an empty string. Example:
	 * {{"A","B"},{"A","C"}} gives A once, with children B and C.
	 */
	public void setTreeNode(String[][] s, Vector v) {
		Object tmp;

		this.clear();
		loadStatus = true;
		for (int i = 0; i < s.length; i++) {
			try {
				tmp = v.get(i);
			} catch (Exception e) {
				tmp = "";
			}
			this.insertTreeNode(s[i], "", tmp, false, false);
		}
		// Row 0 is the root, so this shows only its direct children.
		this.expandRoot();
	}

	public void setNodeIcon(java.util.Vector path, Icon icon) throws Exception {
		this.getNode(path).setFixIcon(icon);
	}

	/**
	 * At each level takes the first child whose string form equals the next name, so duplicate
	 * names resolve to the earliest child. A missing name throws. An empty path also throws,
	 * because isFound stays false.
	 */
	public TiTreeNode getNode(java.util.Vector path) throws Exception {
		TiTreeNode tmpNode = root;
		boolean isFound = false;

		for (int i = 0; i < path.size(); i++) {
			TiTreeNode cmpNode = new TiTreeNode((String) path.get(i));
			Enumeration eum = tmpNode.children();
			TiTreeNode pathNode = null;

			isFound = false;
			while (eum.hasMoreElements()) {
				pathNode = (TiTreeNode) eum.nextElement();
				if (cmpNode.toString().equals(pathNode.toString())) {
					tmpNode = pathNode;
					isFound = true;
					break;
				}
			}
			if (isFound == false)
				break;
		}
		if (isFound == false)
			throw new Exception("TreeNode not found");
		return tmpNode;
	}

	public void insertTreeNode(String path[], String name) {
		this.insertTreeNode(path, name, null, true, true);
	}

	public void insertTreeNode(String path[], String name, Object value) {
		this.insertTreeNode(path, name, value, true, true);
	}

	/**
	 * 
	 * @param path
	 * @param name
	 * @param byName
	 *            true 表示path与name合并成一条新的全路径
	 */
	public void insertTreeNode(String path[], String name, boolean byName, boolean expend) {
		this.insertTreeNode(path, name, null, byName, expend);
	}

	/**
	 * Reuses nodes that already exist along the path, creates the missing ones in order, then sets
	 * the value on the last node (an empty string when value is null). Example: path {"A",null},
	 * name "B", byName true, with A present: pathLength is 1 and the path becomes {"A","B"}. A is
	 * reused, and only B is created and recorded as first.
	 */
	public void insertTreeNode(String path[], String name, Object value, boolean byName, boolean expend) {
		ArrayList pathArr = new ArrayList();
		TreePath nPath[] = new TreePath[path.length + 1];

		pathArr.add(root);
		TiTreeNode parent = root;
		TiTreeNode addNode = null;
		TiTreeNode first = null;
		int pathLength = 0;

		// Counts the non-null entries; the copies below take that many from the front of the
		// array.
		for (int j = 0; j < path.length; j++) {
			if (path[j] != null)
				pathLength++;
		}

		if (byName == true) {
			String temp[] = new String[pathLength + 1];
			System.arraycopy(path, 0, temp, 0, pathLength);
			temp[pathLength] = name;
			path = temp;
		} else {
			String temp[] = new String[pathLength];
			System.arraycopy(path, 0, temp, 0, pathLength);
			path = temp;
		}

		for (int i = 0; i < path.length; i++) {
			if (path[i] != null) {
				pathArr.add(path[i]);
				String[] stringPathArr = new String[pathArr.size() - 1];
				for (int j = 1; j < pathArr.toArray().length; j++) {
					stringPathArr[j - 1] = (pathArr.toArray()[j]).toString();
				}
				nPath[i] = this.stringToPath(stringPathArr);
				// A null path means this level is new; after attaching the node, the path is
				// looked up again so nPath[i] can be expanded later.
				if (nPath[i] == null) {
					addNode = new TiTreeNode(path[i]);
					// first is the topmost created node; nodes created deeper in this loop are
					// already under it when the insertion is announced.
					if (first == null)
						first = addNode;
					parent.add(addNode);
					nPath[i] = stringToPath(stringPathArr);
				} else {
					addNode = (TiTreeNode) nPath[i].getLastPathComponent();
				}

				parent = addNode;
			}
		}

		if (addNode != null) {
			if (value == null) {
				addNode.setValue("");
			} else {
				addNode.setValue(value);
			}

			// New nodes are announced from the node they hang under. Reloading redraws the parent's
			// subtree and collapses it, which is why expansion comes afterwards.
			DefaultTreeModel m = modl((TiTreeNode) addNode.getParent());
			// Only the topmost new node is reported, because its new descendants come with it.
			// When nothing was created, only the value changed, so the last node's parent is
			// reloaded.
			if (first != null)
				m.nodesWereInserted(first.getParent(), new int[] { first.getParent().getIndex(first) });
			else
				m.reload((TiTreeNode) addNode.getParent());
			if (expend == true) {
				// pathArr holds the root plus one entry per name, so this expands one path per
				// level, down to the last node.
				for (int i = 0; i < pathArr.size() - 1; i++) {
					this.getTree().expandPath(nPath[i]);
				}
			}
		}
	}

	public void updateTreeNode(String path[], String srcName, String changrTo) {
		this.updateTreeNode(path, srcName, changrTo, true);
	}

	/**
	 * Renames the node at path plus srcName by replacing its user object; nothing happens when
	 * that node is missing. The parent is reloaded so the new label shows.
	 */
	public void updateTreeNode(String path[], String srcName, String changrTo, boolean expend) {
		int pathLength = 0;

		for (int j = 0; j < path.length; j++) {
			if (path[j] != null)
				pathLength++;
		}

		String temp[] = new String[pathLength + 1];
		System.arraycopy(path, 0, temp, 0, pathLength);
		temp[pathLength] = srcName;
		TreePath nPath = this.stringToPath(temp);

		if (nPath != null) {//存在源节点
			TiTreeNode chNode = (TiTreeNode) nPath.getLastPathComponent();
			chNode.setUserObject(changrTo);
			TiTreeNode parentNode = (TiTreeNode) chNode.getParent();
			DefaultTreeModel m = modl(parentNode);
			m.reload(parentNode);
			if (expend == true)
				expendNode(parentNode);
		}
	}

	public void removeTreeNode(String path[], String name) {
		this.removeTreeNode(path, name, true);
	}

	/**
	 * 
	 * @param path
	 *            String[],删除节点的前一节点的Path
	 * @param name
	 *            String,需要删除的节点名
	 */
	public void removeTreeNode(String path[], String name, boolean expend) {
		// Path trimming matches insertTreeNode; name is appended as the node to detach, and a
		// missing node is ignored.
		int pathLength = 0;

		for (int j = 0; j < path.length; j++) {
			if (path[j] != null)
				pathLength++;
		}

		String temp[] = new String[pathLength + 1];
		System.arraycopy(path, 0, temp, 0, pathLength);
		temp[pathLength] = name;
		TreePath nPath = this.stringToPath(temp);

		if (nPath != null) {
			TiTreeNode delNode = (TiTreeNode) nPath.getLastPathComponent();
			TiTreeNode parentNode = (TiTreeNode) delNode.getParent();
			parentNode.remove(delNode);
			DefaultTreeModel m = modl(parentNode);
			m.reload(parentNode);
			if (expend == true)
				expendNode(parentNode);
		}
	}

	/**
	 * 
	 * @param n
	 *            TreeNode,树节点
	 * @return TreePath,根节点到该树节点的路径
	 */
	public TreePath getNodePath(TreeNode n) {
		// Collects n and its ancestors bottom-up, then reverses them. Example: C under B under
		// root A gives [C, B, A] and levels 2, so the result is [A, B, C].
		int levels = 0;
		ArrayList pathArr = new ArrayList();

		TreeNode ancestor = n;
		pathArr.add(ancestor);
		while ((ancestor = ancestor.getParent()) != null) {
			levels++;
			pathArr.add(ancestor);
		}
		TreeNode nArray[] = new TreeNode[levels + 1];
		for (int i = 0; i <= levels; i++) {
			nArray[i] = (TreeNode) pathArr.get(levels - i);
		}
		TreePath nPath = new TreePath(nArray);
		return nPath;
	}

	public String[] getStringNodePath(TreeNode n) {
		return getStringNodePath(n, false);
	}

	/**
	 * With containsRoot false, the last collected name (the root's) is dropped and levels lowered
	 * by one. Example: C under B under root A gives {"B","C"}. For the root itself the result is
	 * an empty array.
	 */
	public String[] getStringNodePath(TreeNode n, boolean containsRoot) {
		ArrayList tempPath = new ArrayList();
		int levels = 0;

		TreeNode ancestor = n;
		tempPath.add(ancestor.toString());
		while ((ancestor = ancestor.getParent()) != null) {
			levels++;
			tempPath.add(ancestor.toString());
		}
		if (containsRoot == false) {
			tempPath.remove(tempPath.size() - 1);
			levels--;
		}
		String pathArr[] = new String[tempPath.size()];
		for (int i = 0; i <= levels; i++) {
			pathArr[i] = (String) tempPath.get(levels - i);
		}
		return pathArr;
	}

	/**
	 * Depth of the selected node, with the root at 0; -1 when nothing is selected.
	 */
	public int getLevel() {
		TiTreeNode dftn = (TiTreeNode) this.getTree().getLastSelectedPathComponent();
		if (dftn != null) {
			return dftn.getLevel();
		}
		return -1;
	}

	/**
	 * Overrides Component.getName with the selected node's name, or an empty string when nothing
	 * is selected. As a side effect it expands the selected node and its ancestors.
	 */
	public String getName() {
		TiTreeNode dftn = (TiTreeNode) this.getTree().getLastSelectedPathComponent();
		this.getTree().getSelectionPath();
		if (dftn != null) {
			expendNode(dftn);
			this.getLevel();
			return dftn.toString();
		}
		return "";
	}

	public Object getValue() {
		TiTreeNode dftn = (TiTreeNode) this.getTree().getLastSelectedPathComponent();
		this.getTree().getSelectionPath();
		if (dftn != null)
			return dftn.getValue();
		else
			return "";
	}

	/**
	 * 
	 * @param n
	 *            TreeNode,树节点
	 */
	public void expendNode(TreeNode n) {
		// Builds one TreePath per prefix of the root-to-n path and expands them top-down. Example:
		// for C under B under root A it expands [A], then [A,B], then [A,B,C].
		int levels = 0;
		ArrayList pathArr = new ArrayList();
		ArrayList nArray = new ArrayList();
		TreeNode ancestor = n;
		pathArr.add(ancestor);
		while ((ancestor = ancestor.getParent()) != null) {
			pathArr.add(ancestor);
			levels++;
		}
		nArray.ensureCapacity(levels + 1);
		TreePath nPath[] = new TreePath[levels + 1];
		for (int i = 0; i <= levels; i++) {
			nArray.add(pathArr.get(levels - i));
			nPath[i] = new TreePath(nArray.toArray());
		}
		for (int i = 0; i < nPath.length; i++) {
			this.getTree().expandPath(nPath[i]);
		}
	}

	/**
	 * 
	 * @param p
	 *            TreePath,树节点路径
	 * @return String[],树节点路径字符串数组
	 */
	public String[] pathToString(TreePath p) {
		String nodeArr[] = new String[p.getPathCount()];
		for (int i = 0; i < p.getPathCount(); i++) {
			nodeArr[i] = p.getPathComponent(i).toString();
		}
		return nodeArr;
	}

	/**
	 * Returns a root-first TreePath, or null as soon as a name has no matching child. An empty
	 * array also returns null rather than the root's path, because lastIsFound starts false.
	 */
	public TreePath stringToPath(String[] s) {
		java.util.Vector result = new java.util.Vector();
		TiTreeNode tmpNode = root;
		boolean lastIsFound = false;

		result.add(root);
		for (int i = 0; i < s.length; i++) {
			TiTreeNode cmpNode = new TiTreeNode(s[i]);
			Enumeration eum = tmpNode.children();
			TiTreeNode pathNode = null;

			lastIsFound = false;
			while (eum.hasMoreElements()) {
				pathNode = (TiTreeNode) eum.nextElement();
				if (cmpNode.toString().equals(pathNode.toString())) {
					result.add(pathNode);
					tmpNode = pathNode;
					lastIsFound = true;
					break;
				}
			}
			if (lastIsFound == false)
				break;
		}
		if (lastIsFound == true)
			return new TreePath(result.toArray());
		else
			return null;
	}

	/**
	 * Lists n's subtree breadth-first, each node as its names from n down; the first entry is n
	 * alone. getPath starts at the root, so the first n.getLevel() entries are cut. Example: n at
	 * level 1 and a grandchild at level 3 give a 4-entry path, newLength 3, copied from index 1.
	 */
	public Vector getNodeSet(TiTreeNode n) {
		Vector result = new Vector();
		int newLength;
		TreeNode[] tnArrGet;
		String[] sArr;
		TreeNode[] tnArrSet;

		Enumeration e = n.breadthFirstEnumeration();
		while (e.hasMoreElements()) {
			TiTreeNode pn = (TiTreeNode) e.nextElement();
			tnArrGet = pn.getPath();
			newLength = tnArrGet.length - n.getLevel();
			tnArrSet = new TreeNode[newLength];
			System.arraycopy(tnArrGet, n.getLevel(), tnArrSet, 0, newLength);
			sArr = this.pathToString(new TreePath(tnArrSet));
			result.add(sArr);
		}
		return result;
	}

	/**
	 * Returns null when n is null or the model isn't a DefaultTreeModel; n is only checked, never
	 * used to choose the model.
	 */
	DefaultTreeModel modl(TiTreeNode n) {
		if (n == null)
			return null;
		if (!(this.getTree().getModel() instanceof javax.swing.tree.DefaultTreeModel))
			return null;
		return (javax.swing.tree.DefaultTreeModel) this.getTree().getModel();
	}

	public void addAllListeners(TiTreeListener tl) {
		treeListeners.add(tl);
	}

	/**
	 * Each forwarding method hands the event on unchanged to every registered listener.
	 */
	public void valueChanged(javax.swing.event.TreeSelectionEvent e) {
		for (int i = 0; i < treeListeners.size(); i++) {
			((TiTreeListener) treeListeners.get(i)).valueChanged(e);
		}
	}

	public void treeExpanded(javax.swing.event.TreeExpansionEvent e) {
		for (int i = 0; i < treeListeners.size(); i++) {
			((TiTreeListener) treeListeners.get(i)).treeExpanded(e);
		}
	}

	public void treeCollapsed(javax.swing.event.TreeExpansionEvent e) {
		for (int i = 0; i < treeListeners.size(); i++) {
			((TiTreeListener) treeListeners.get(i)).treeCollapsed(e);
		}
	}

	/**
	 * TreeModelListener inplements & override
	 */
	public void treeNodesChanged(javax.swing.event.TreeModelEvent e) {
		for (int i = 0; i < treeListeners.size(); i++) {
			((TiTreeListener) treeListeners.get(i)).treeNodesChanged(e);
		}
	}

	public void treeNodesInserted(javax.swing.event.TreeModelEvent e) {
		for (int i = 0; i < treeListeners.size(); i++) {
			((TiTreeListener) treeListeners.get(i)).treeNodesInserted(e);
		}
	}

	public void treeNodesRemoved(javax.swing.event.TreeModelEvent e) {
		for (int i = 0; i < treeListeners.size(); i++) {
			((TiTreeListener) treeListeners.get(i)).treeNodesRemoved(e);
		}
	}

	public void treeStructureChanged(javax.swing.event.TreeModelEvent e) {
		for (int i = 0; i < treeListeners.size(); i++) {
			((TiTreeListener) treeListeners.get(i)).treeStructureChanged(e);
		}
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked error, since the static
	 * initialiser of RED_ICON can't declare checked exceptions.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
