/*
 * Describes JPVTreeView to JavaBeans tools: it lists 44 bound properties, supplies 16- and
 * 32-pixel icons, and names JPVTreeViewCustomizer as the customizer. The class objects for the
 * view and the customizer are loaded by name through class$ on first use and cached in two static
 * fields that getPropertyDescriptors and getBeanDescriptor share.
 */
package pv.jfcx;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class JPVTreeViewBeanInfo extends SimpleBeanInfo
{
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    PropertyDescriptor[] pd = null;

    try
    {
      String propName;

      pd = new PropertyDescriptor[44];

      // Each index picks one property name; index 43 reaches the default branch, so DemoNodes is
      // the last entry. The loop bound, the array size and the set of cases must stay in step.
      for( int i = 0; i < 44; i++ )
      {
        switch( i )
        {
          case 0:
            propName = "Background";
            break;
          case 1:
            propName = "Foreground";
            break;
          case 2:
            propName = "TreeFont";
            break;
          case 3:
            propName = "Name";
            break;
          case 4:
            propName = "Gaps";
            break;
          case 5:
            propName = "BorderStyle";
            break;
          case 6:
            propName = "BorderColor";
          break;
          case 7:
            propName = "Shadow";
            break;
          case 8:
            propName = "ShadowColor";
            break;
          case 9:
            propName = "ShadowWidth";
            break;
          case 10:
            propName = "Editable";
            break;
          case 11:
            propName = "SelectionForeground";
            break;
          case 12:
            propName = "SelectionBackground";
            break;
          case 13:
            propName = "FocusForeground";
            break;
          case 14:
            propName = "FocusBackground";
            break;
          case 15:
            propName = "FocusBorderColor";
            break;
          case 16:
            propName = "TreeForeground";
            break;
          case 17:
            propName = "TreeBackground";
            break;
          case 18:
            propName = "ImageColor";
            break;
          case 19:
            propName = "ImageSize";
            break;
          case 20:
            propName = "FocusBorder";
            break;
          case 21:
            propName = "LeafStyle";
            break;
          case 22:
            propName = "ExpandSelected";
            break;
          case 23:
            propName = "SelectedImages";
            break;
          case 24:
            propName = "FocusBorderFull";
            break;
          case 25:
            propName = "LAF_Images";
            break;
          case 26:
            propName = "LAF";
            break;
          case 27:
            propName = "RowHeight";
            break;
          case 28:
            propName = "ShowsRootHandles";
            break;
          case 29:
            propName = "RootVisible";
            break;
          case 30:
            propName = "Sorting";
            break;
          case 31:
            propName = "LeftChildIndent";
            break;
          case 32:
            propName = "RightChildIndent";
            break;
          case 33:
            propName = "KeepMetalUI";
            break;
          case 34:
            propName = "HideImages";
            break;
          case 35:
            propName = "EnableInsertKey";
            break;
          case 36:
            propName = "EnableDeleteKey";
            break;
          case 37:
            propName = "EnableDrag";
            break;
          case 38:
            propName = "EnableDrop";
            break;
          case 39:
            propName = "PlusMinus";
            break;
          case 40:
            propName = "PlusMinusColor";
            break;
          case 41:
            propName = "Opaque";
            break;
          case 42:
            propName = "Bounds";
            break;
          default:
            propName = "DemoNodes";
            break;
        }

        // PropertyDescriptor builds accessor names from the capitalized property name, trying isX
        // before getX, so LAF resolves to isLAF or else getLAF, paired with setLAF. A missing
        // accessor raises IntrospectionException.
        pd[ i ] = new PropertyDescriptor( propName, class$pv$jfcx$JPVTreeView != null ? class$pv$jfcx$JPVTreeView : (class$pv$jfcx$JPVTreeView = class$( "pv.jfcx.JPVTreeView" )));

        // Every property is marked bound, so builders expect a property change event on each set.
        pd[i].setBound( true );
      }
    }
    catch( IntrospectionException ex )
    {
      // One missing accessor aborts the whole list as an Error instead of returning partial
      // descriptors.
      throw new Error( ex.toString() );
    }

    return( pd );
  }

  public Image getIcon( int type )
  {
    // Only ICON_COLOR_32x32 gets the 32-pixel image; every other icon kind, mono ones included,
    // gets Tree16.gif, loaded relative to this class.
    return( loadImage( ( type == BeanInfo.ICON_COLOR_32x32 ) ? "Tree32.gif" : "Tree16.gif" ) );
  }

  public BeanDescriptor getBeanDescriptor()
  {
    return( new BeanDescriptor( class$pv$jfcx$JPVTreeView != null ? class$pv$jfcx$JPVTreeView : (class$pv$jfcx$JPVTreeView = class$( "pv.jfcx.JPVTreeView" )), class$pv$jfcx$JPVTreeViewCustomizer != null ? class$pv$jfcx$JPVTreeViewCustomizer : (class$pv$jfcx$JPVTreeViewCustomizer = class$( "pv.jfcx.JPVTreeViewCustomizer" ))));
  }

  static Class class$( String className )
  {
    try
    {
      // A lookup failure is rethrown as NoClassDefFoundError, an unchecked error, so callers need
      // no catch.
      return( Class.forName( className ) );
    }
    catch( ClassNotFoundException ex )
    {
      throw new NoClassDefFoundError( ex.getMessage() );
    }
  }

  /**
   * Null until first use, then reused by later descriptor calls.
   */
  static Class class$pv$jfcx$JPVTreeView;
  static Class class$pv$jfcx$JPVTreeViewCustomizer;
}
