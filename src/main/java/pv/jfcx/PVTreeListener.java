/*
 * Gives default answers for a tree's key, drag and drop hooks and empty bodies for every standard
 * Swing tree selection, model, expansion and will-expand method, so a subclass overrides only the
 * events it needs. The delete and drag or drop hooks that return a value give -1.
 */
package pv.jfcx;

import java.util.EventListener;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;

/**
 * Adapter with default implementations of the tree listener methods.
 */
public class PVTreeListener implements EventListener, TreeSelectionListener,TreeModelListener,TreeExpansionListener,TreeWillExpandListener 
{
   public PVTreeListener() 
   {
   }
   public int beforeDeleteKey(PVTreeEvent vNode) { return -1; }

   public void afterDeleteKey(PVTreeEvent vNode) 
   {
   }
   /**
    * Passes the event's modifiers back unchanged, and afterInsertKey returns true, so by default
    * neither hook alters an insertion.
    */
   public int beforeInsertKey(PVTreeEvent vNode) { return vNode.modifiers; }
   public boolean afterInsertKey(PVTreeEvent vNode) { return true; }
   public int startDrag(PVTreeEvent vNode) { return -1; }
   public int dragOver(PVTreeEvent vNode) { return -1; }
   public int beforeDrop(PVTreeEvent vNode) { return -1; }
   public void afterDrop(PVTreeEvent vNode) {}

   /**
    * The Swing listener methods below do nothing, so a vetoing TreeWillExpandListener must be
    * written in a subclass.
    */
   public void treeExpanded(TreeExpansionEvent event)
   {
   }

   public void treeCollapsed(TreeExpansionEvent event)
   {
   }
   public void valueChanged(TreeSelectionEvent event)
   {
   }
   public void treeNodesChanged(TreeModelEvent event)
   {
   }
   public void treeNodesInserted(TreeModelEvent event)
   {
   }
   public void treeNodesRemoved(TreeModelEvent event)
   {
   }
   public void treeStructureChanged(TreeModelEvent event)
   {
   }

   public void treeWillExpand(
         TreeExpansionEvent event)
      {
      }
      public void treeWillCollapse(
         TreeExpansionEvent event)
      {
      }
}
