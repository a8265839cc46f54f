/*
 * Wraps a JPVTree in a PVPanel and exposes the tree's settings as the panel's own properties, so
 * the panel can be set up as one bean. Almost every accessor reaches the tree through getTree,
 * which rebuilds a missing tree and puts it in the viewport, then forwards the call.
 * Renderer-related accessors go one step further through getRenderer, which may swap in a fresh
 * renderer. m_tree is the shared state: the constructors and setTree set it, and listeners, search
 * and node operations act on whatever tree it holds at call time. When the panel is not opaque,
 * paintComponent draws m_image beneath the normal painting.
 */
package pv.jfcx;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.JViewport;

public class JPVTreeView extends PVPanel
{
  protected JPVTree m_tree;
  /**
   * Background image, either an Icon or an Image; paintComponent ignores any other type and draws
   * it only while the panel is non-opaque.
   */
  public Object m_image = null;

  public JPVTreeView()
  {
    this( new JPVTree() );
  }

  public JPVTreeView( PVNode root )
  {
    this( new JPVTree( root ) );
  }

  public JPVTreeView( JPVTree tree )
  {
    // A constructor argument must be settled before the super call, so a null tree is replaced
    // with a new JPVTree inside the call; the same instance then goes both to PVPanel and into
    // m_tree.
    super( ( tree = ( ( tree == null ) ? new JPVTree() : tree ) ) );
    m_tree  = tree;
    m_flags |= 0x400c200;
  }

  public void setTree( JPVTree tree )
  {
    // A null tree is ignored and the current one kept. Listeners added through addAllListeners
    // stay on the old tree, so they must be moved before swapping.
    if( tree != null )
    {
      JViewport vp = getViewport();
      m_tree = tree;
      vp.setView( m_tree );
    }
  }

  public JPVTree getTree()
  {
    // m_tree is null only if a subclass clears it, since the constructors and setTree never store
    // null; a new empty tree is then created and installed in the viewport.
    if( m_tree == null )
    {
      getViewport().setView( m_tree = new JPVTree() );
    }
    return m_tree;
  }

  public JTree getJTree()
  {
    return( getTree() );
  }

  protected void paintComponent( Graphics g )
  {
    try
    {
      // The image is drawn only for a non-opaque panel and before super.paintComponent, so the
      // panel's own painting lands on top of it.
      if( !isOpaque() && m_image != null )
      {
        Rectangle r = new Rectangle( getSize() );

        adjustRect( r, false );
        // An Icon is painted at its own size at the adjusted rectangle's corner, while an Image is
        // scaled to fill the whole adjusted rectangle.
        if( m_image instanceof Icon )
        {
          ( (Icon)m_image ).paintIcon( this, g, r.x, r.y );
        }
        else if( m_image instanceof Image )
        {
          g.drawImage( (Image)m_image, r.x, r.y, r.width, r.height, null );
        }
      }
      super.paintComponent( g );
    }
    catch( Exception e )
    {
      // Any exception from painting is printed to stderr instead of thrown, so it does not
      // propagate out of the paint call.
      System.err.println( e.toString() );
    }
  }

  public void setOpaque( boolean opaque )
  {
    super.setOpaque( opaque );
    // m_tree is still null if PVPanel's constructor calls setOpaque, so the tree and viewport are
    // only synced once the tree has been stored.
    if( m_tree != null )
    {
      m_tree.setOpaque( opaque );
      getViewport().setOpaque( opaque );
    }
  }

  public boolean isRootVisible()
  {
    return( getTree().isRootVisible() );
  }

  public void setRootVisible( boolean showRoot )
  {
    getTree().setRootVisible( showRoot );
  }

  public void setEditable( boolean enabled )
  {
    getTree().setEditable( enabled );
  }

  public boolean isEditable()
  {
    return( getTree().isEditable() );
  }

  public void setShowsRootHandles( boolean showsRootHandles )
  {
    getTree().setShowsRootHandles( showsRootHandles );
  }

  public boolean getShowsRootHandles()
  {
    return( getTree().getShowsRootHandles() );
  }

  public void setRowHeight( int rowHeight )
  {
    getTree().setRowHeight( rowHeight );
  }

  public int getRowHeight()
  {
    // The value read back comes from the tree's getNodeHeight rather than from the row-height
    // property that setRowHeight writes.
    return( getTree().getNodeHeight() );
  }

  public JPVTree.Renderer getRenderer()
  {
    // If another renderer is installed, it is cleared by passing null; the cast then relies on the
    // tree supplying a JPVTree.Renderer for null, and returns null if none is set. Every
    // renderer-backed accessor below goes through this, so calling one can discard a custom
    // renderer.
    if( !( getTree().getCellRenderer() instanceof JPVTree.Renderer ) )
    {
      getTree().setCellRenderer( null );
    }
    return( (JPVTree.Renderer)getTree().getCellRenderer() );
  }

  public void setDemoNodes( boolean value )
  {
    // Bit 0x2000 of the tree's m_flags is what isDemoNodes reads; work is done only when the
    // requested value differs from it, so repeating a setting leaves the tree untouched. True
    // fills demo nodes, false resets the tree.
    if( ( ( getTree().m_flags & 0x2000 ) != 0 ) != value )
    {
      if( value )
      {
        getTree().fillDemoNodes();
      }
      else
      {
        getTree().reset();
      }
    }
  }

  public boolean isDemoNodes()
  {
    return( ( getTree().m_flags & 0x2000 ) != 0 );
  }

  public boolean getKeepMetalUI()
  {
    return( getTree().getKeepMetalUI() );
  }

  public void setKeepMetalUI( boolean keepMetal )
  {
    getTree().setKeepMetalUI( keepMetal );
  }

  public void setLAF( boolean value )
  {
    getTree().setLAF( value );
  }

  public boolean getLAF()
  {
    return( getTree().getLAF() );
  }

  public void setLeftChildIndent( int n )
  {
    getTree().setLeftChildIndent( n );
  }

  public int getLeftChildIndent()
  {
    return( getTree().getLeftChildIndent() );
  }

  public void setRightChildIndent( int n )
  {
    getTree().setRightChildIndent( n );
  }

  public int getRightChildIndent()
  {
    return( getTree().getRightChildIndent() );
  }

  public void setExpandedIcon( Icon icon )
  {
    getTree().setExpandedIcon( icon );
  }

  public void setCollapsedIcon( Icon icon )
  {
    getTree().setCollapsedIcon( icon );
  }

  public int getPlusMinus()
  {
    return( getTree().getPlusMinus() );
  }

  public void setPlusMinus( int type )
  {
    getTree().setPlusMinus( type );
  }

  public Color getPlusMinusColor()
  {
    return( getTree().getPlusMinusColor() );
  }

  public void setPlusMinusColor( Color color )
  {
    getTree().setPlusMinusColor( color );
  }

  public void setLAF_Images( boolean value )
  {
    getTree().setLAF_Images( value );
  }

  public boolean getLAF_Images()
  {
    return( getTree().getLAF_Images() );
  }

  public boolean getSelectedImages()
  {
    return( getTree().getSelectedImages() );
  }

  public void setSelectedImages( boolean value )
  {
    getTree().setSelectedImages( value );
  }

  public boolean getExpandSelected()
  {
    return( getTree().getExpandSelected() );
  }

  public void setExpandSelected( boolean value )
  {
    getTree().setExpandSelected( value );
  }

  public void setImageSize( Dimension dim )
  {
    getTree().setImageSize( dim );
  }

  public Dimension getImageSize()
  {
    return( getTree().getImageSize() );
  }

  public void setLeafStyle( int style )
  {
    getTree().setLeafStyle( style );
  }

  public int getLeafStyle()
  {
    return( getTree().getLeafStyle() );
  }

  public void setFocusBorder( int value )
  {
    getRenderer().setFocusBorder( value );
  }

  public int getFocusBorder()
  {
    return( getRenderer().getFocusBorder() );
  }

  public void setFocusBorderFull( boolean value )
  {
    getRenderer().setFocusBorderFull( value );
  }

  public boolean getFocusBorderFull()
  {
    return( getRenderer().getFocusBorderFull() );
  }

  public void setFocusBorderColor( Color color )
  {
    getRenderer().setBorderSelectionColor( color );
  }

  public Color getFocusBorderColor()
  {
    return( getRenderer().getBorderSelectionColor() );
  }

  public void setImageColor( Color color )
  {
    getTree().setImageColor( color );
  }

  public Color getImageColor()
  {
    return( getTree().getImageColor() );
  }

  public void setTreeForeground( Color color )
  {
    getTree().setForeground( color );
  }

  public Color getTreeForeground()
  {
    return( getTree().getForeground() );
  }

  public void setTreeBackground( Color color )
  {
    getTree().setBackground( color );
  }

  public Color getTreeBackground()
  {
    return( getTree().getBackground() );
  }

  public void setFocusBackground( Color color )
  {
    getRenderer().setFocusBackground( color );
  }

  public Color getFocusBackground()
  {
    return( getRenderer().getFocusBackground() );
  }

  public void setFocusForeground( Color color )
  {
    getRenderer().setFocusForeground( color );
  }

  public Color getFocusForeground()
  {
    return( getRenderer().getFocusForeground() );
  }

  public void setSelectionBackground( Color color )
  {
    getRenderer().setBackgroundSelectionColor( color );
  }

  public Color getSelectionBackground()
  {
    return( getRenderer().getBackgroundSelectionColor() );
  }

  public void setSelectionForeground( Color color )
  {
    getRenderer().setTextSelectionColor( color );
  }

  public Color getSelectionForeground()
  {
    return( getRenderer().getTextSelectionColor() );
  }

  public void setHideImages( boolean value )
  {
    getRenderer().setHideImages( value );
  }

  public boolean getHideImages()
  {
    return( getRenderer().getHideImages() );
  }

  public void setImageAt( Object image, int index )
  {
    getRenderer().setImageAt( image, index );
  }

  public void setTreeFont( Font font )
  {
    getTree().setFont( font );
  }

  public Font getTreeFont()
  {
    return( getTree().getFont() );
  }

  public boolean getEnableDeleteKey()
  {
    return( getTree().getEnableDeleteKey() );
  }

  public void setEnableDeleteKey( boolean value )
  {
    getTree().setEnableDeleteKey( value );
  }

  public boolean getEnableInsertKey()
  {
    return( getTree().getEnableInsertKey() );
  }

  public void setEnableInsertKey( boolean value )
  {
    getTree().setEnableInsertKey( value );
  }

  public boolean getEnableDrop()
  {
    return( getTree().getEnableDrop() );
  }

  public void setEnableDrop( boolean value )
  {
    getTree().setEnableDrop( value );
  }

  public boolean getEnableDrag()
  {
    return( getTree().getEnableDrag() );
  }

  public void setEnableDrag( boolean value )
  {
    getTree().setEnableDrag( value );
  }

  public void setDragCursors( Cursor dragCursor, Cursor okCursor, Cursor cancelCursor )
  {
    getTree().setDragCursors( dragCursor, okCursor, cancelCursor );
  }

  public void setSorting( int value )
  {
    getTree().setSorting( value );
  }

  public int getSorting()
  {
    return( getTree().getSorting() );
  }

  public PVNode getRoot()
  {
    return( getTree().getRoot() );
  }

  public void insertNodeAt( PVNode node, PVNode parent, int index )
  {
    getTree().insertNodeAt( node, parent, index );
  }

  public void removeNode( PVNode node )
  {
    getTree().removeNode( node );
  }

  public PVNode search( String searchText )
  {
    Vector vector = search( searchText, false, false );
    // Returns the first match of a search with both flags false, or null when the result vector is
    // empty.
    return( ( vector.size() == 0 ) ? null : (PVNode)vector.elementAt( 0 ) );
  }

  public Vector search( String searchText, boolean upToDown, boolean onlyLeaves )
  {
    // Searches from the current root; getRoot goes through getTree, so whichever tree is installed
    // at call time decides the result.
    return( getRoot().search( searchText, upToDown, onlyLeaves ) );
  }

  public PVNode getSelectedNode()
  {
    return( getTree().getSelectedNode() );
  }

  public void setSelectedNode( PVNode pvNode )
  {
    getTree().setSelectedNode( pvNode );
  }

  public void collapse( PVNode pvNode )
  {
    getTree().collapse( pvNode );
  }

  public void expand( PVNode pvNode )
  {
    getTree().expand( pvNode );
  }

  public PVNode nodeAt( int row )
  {
    return( getTree().nodeAt( row ) );
  }

  public void reload(PVNode pvNode)
  {
    getTree().reload( pvNode );
  }

  public void addAllListeners( PVTreeListener listener )
  {
    getTree().addPVTreeListener( listener );
    getTree().addTreeExpansionListener( listener );
    getTree().addTreeWillExpandListener( listener );
    getTree().addTreeSelectionListener( listener );
    // The model listener is bound to the model present now; if the tree's model is replaced later,
    // the listener keeps listening to the old one.
    getTree().getModel().addTreeModelListener( listener );
  }

  public void removeAllListeners( PVTreeListener listener )
  {
    // Must be called while the same tree and model are installed, or the listener stays registered
    // on the ones addAllListeners used.
    getTree().removePVTreeListener( listener );
    getTree().removeTreeExpansionListener( listener );
    getTree().removeTreeWillExpandListener( listener );
    getTree().removeTreeSelectionListener( listener );
    getTree().getModel().removeTreeModelListener( listener );
  }
}
