/*
 * Describes JPVGantt to JavaBeans introspection with a fixed list of thirty bound properties, two
 * icon sizes and a bean descriptor. Both descriptor methods look up the JPVGantt class through
 * classForName on first use and keep it in the static jpvGanttClass field, so later calls reuse
 * it. Lookup and introspection failures become unchecked errors rather than checked exceptions.
 */
package pv.jfcx;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo class to enhance JPVGantt property editors
 */

public class JPVGanttBeanInfo extends SimpleBeanInfo {
    // Property descriptors
    public PropertyDescriptor[] getPropertyDescriptors() {
        // The array length sets how many names the switch must supply: cases 0 to 28 name
        // twenty-nine properties and the default branch supplies the thirtieth, so a longer array
        // without new cases would repeat "DemoNodes".
        PropertyDescriptor[] result = new PropertyDescriptor[30];

        try {
            for ( int i = 0; i < result.length; i++ )
            {
                String name;
                switch( i )
                {
                    case  0: name="LabelBackground"; break;
                    case  1: name="Foreground"; break;
                    case  2: name="Bounds"; break;
                    case  3: name="Name"; break;
                    case  4: name="RowHeight"; break;
                    case  5: name="Resizable"; break;
                    case  6: name="Margin"; break;
                    case  7: name="Spacing"; break;
                    case  8: name="SelectionStyle"; break;
                    case  9: name="InnerBorderColor"; break;
                    case 10: name="GridColor"; break;
                    case 11: name="VerticalGrid"; break;
                    case 12: name="HorizontalGrid"; break;
                    case 13: name="BarBorderColor"; break;
                    case 14: name="BarBorder"; break;
                    case 15: name="BarBackground"; break;
                    case 16: name="FocusBarBorder"; break;
                    case 17: name="SelectedBarBorder"; break;
                    case 18: name="FocusBarBackground"; break;
                    case 19: name="SelectedBarBackground"; break;
                    case 20: name="LargeSelectedBar"; break;
                    case 21: name="StartValue"; break;
                    case 22: name="Range"; break;
                    case 23: name="ColumnWidth"; break;
                    case 24: name="HeaderBorder"; break;
                    case 25: name="RelativeHeaders"; break;
                    case 26: name="TreeBackground"; break;
                    case 27: name="PainterBackground"; break;
                    case 28: name="HeaderBackground"; break;
                    default: name="DemoNodes";
                }
                // This constructor looks up the standard getter and setter for the name on
                // JPVGantt and throws IntrospectionException if either is not found.
                result[i] = new PropertyDescriptor
                    ( name,
                      jpvGanttClass==null ?
                      (jpvGanttClass=classForName("pv.jfcx.JPVGantt")) :
                       jpvGanttClass
                    );
                // Every property is declared bound, so bean tools expect property change events
                // from JPVGantt when it changes.
                result[i].setBound( true );
            }

        } catch( IntrospectionException e ) {
            // One failed descriptor aborts the whole list, rethrown as an Error that carries only
            // the exception text.
            throw new Error( e.toString() );
        }

        return result;
    }

    static Class jpvGanttClass=null;

    // Icon image
    public Image getIcon( int iconType )
    {
            // Only the 32x32 color request gets the large image; every other type, including 32x32
            // monochrome, gets the small one, loaded as a resource relative to this class.
            return loadImage( iconType == BeanInfo.ICON_COLOR_32x32 ?
                              "Gant32.gif" : "Gant16.gif" );
    }

    public BeanDescriptor getBeanDescriptor()
    {
      return new BeanDescriptor(jpvGanttClass==null ?
                      (jpvGanttClass=classForName("pv.jfcx.JPVGantt")) :
                       jpvGanttClass);
    }

    static Class classForName( String className )
    {
      try
      {
        return Class.forName( className );
      }
      catch( ClassNotFoundException e )
      {
        // Turns the checked lookup failure into an unchecked error, so callers need no try block.
        throw new NoClassDefFoundError( e.getMessage() );
      }
    }

}
