/*
 * Describes JPVPowerPanel to JavaBeans introspection. getPropertyDescriptors lists 24 bound
 * properties of that class, getBeanDescriptor names the class itself, and getIcon picks one of two
 * GIF images. The JPVPowerPanel Class object is resolved lazily by name through classForName and
 * cached in the static powerPanelClass, which both descriptor methods share.
 */
package pv.jfcx.chart;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class JPVPowerPanelBeanInfo extends SimpleBeanInfo
{

   public PropertyDescriptor[] getPropertyDescriptors()
   {
      try
      {
         // Indices 0 to 22 get explicit names in the switch, and index 23 falls to the default,
         // Bounds. Adding a property means raising size and adding a case before default.
         int size = 24;
         String PropertyNames[] = new String[size];
         PropertyDescriptor result[] = new PropertyDescriptor[size];

         for (int i = 0; i < size; i++)
         {
            switch(i)
            {
              case 0:
                 PropertyNames[i] = "Background";
                 break;
              case 1:
                 PropertyNames[i] = "Foreground";
                 break;
              case 2:
                 PropertyNames[i] = "Name";
                 break;
              case 3:
                 PropertyNames[i] = "Font";
                 break;
              case 4:
                 PropertyNames[i] = "ShowTranslateButton";
                 break;
              case 5:
                 PropertyNames[i] = "ShowZoomButton";
                 break;
              case 6:
                 PropertyNames[i] = "ShowChartSelector";
                 break;
              case 7:
                 PropertyNames[i] = "ShowJpegButton";
                 break;
              case 8:
                 PropertyNames[i] = "ShowKey";
                 break;
              case 9:
                 PropertyNames[i] = "ShowKeyButton";
                 break;
              case 10:
                 PropertyNames[i] = "ShowOpenButton";
                 break;
              case 11:
                 PropertyNames[i] = "ShowOrientationButton";
                 break;
              case 12:
                 PropertyNames[i] = "ShowPropertyButton";
                 break;
              case 13:
                 PropertyNames[i] = "ShowRotateButton";
                 break;
              case 14:
                 PropertyNames[i] = "ShowSaveButton";
                 break;
              case 15:
                 PropertyNames[i] = "ShowTable";
                 break;
              case 16:
                 PropertyNames[i] = "ShowTableButton";
                 break;
              case 17:
                 PropertyNames[i] = "ShowThreeDButton";
                 break;
              case 18:
                 PropertyNames[i] = "TableHeight";
                 break;
              case 19:
                 PropertyNames[i] = "KeyWidth";
                 break;
              case 20:
                 PropertyNames[i] = "ToolBackground";
                 break;
              case 21:
                 PropertyNames[i] = "ToolForeground";
                 break;
              case 22:
                 PropertyNames[i] = "DemoData";
                 break;
              default:
                 PropertyNames[i] = "Bounds";
                 break;
            }
            // This constructor finds accessor methods on JPVPowerPanel from the capitalised name:
            // for example, ShowKey maps to isShowKey or getShowKey and to setShowKey. It throws
            // IntrospectionException if they are absent.
            result[i] = new PropertyDescriptor(PropertyNames[i],
            powerPanelClass != null ? powerPanelClass : (powerPanelClass = classForName("pv.jfcx.chart.JPVPowerPanel")));

            // Marks every property as bound, which tells builder tools to expect property change
            // events for it.
            result[i].setBound(true);
         }
         return result;
      }
      catch (IntrospectionException ex)
      {
         // Rethrown as an unchecked Error because the overridden method declares no checked
         // exceptions.
         throw new Error(ex.toString());
      }
   }

   public java.awt.Image getIcon(int iconKind)
   {
      // Kind 2 is BeanInfo.ICON_COLOR_32x32. Every other kind, monochrome included, gets the
      // 16-pixel image, and loadImage returns null if the resource is not found beside this class.
      return this.loadImage(iconKind == 2 ? "PPan32.gif" : "PPan16.gif");
   }

   public BeanDescriptor getBeanDescriptor()
   {
      return new BeanDescriptor(powerPanelClass != null ? powerPanelClass
      :	(powerPanelClass = classForName("pv.jfcx.chart.JPVPowerPanel")));
   }

   /**
    * Null until first use, then set by whichever descriptor method runs first.
    */
   static Class powerPanelClass;

   /**
    * Converting the checked exception lets the ternary expressions above call this inline without
    * try blocks.
    */
   static Class classForName(String clsName)
   {
      try
      {
         return Class.forName(clsName);
      }
      catch (ClassNotFoundException ex)
      {
         // Turn the ClassNotFoundException into a NoClassDefFoundError.
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }
}
