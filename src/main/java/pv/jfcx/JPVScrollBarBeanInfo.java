/*
 * Describes JPVScrollBar for bean tools with 32 bound property descriptors, a class descriptor and
 * 16 or 32 pixel icons.
 */
package pv.jfcx;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class JPVScrollBarBeanInfo extends SimpleBeanInfo {
public PropertyDescriptor[] getPropertyDescriptors(){
	PropertyDescriptor[] pds=new PropertyDescriptor[32];
	try{
	for (int i=0;i<pds.length;i++){
		// The chained conditional maps each index to a property name. Index 30 is Enabled and 31
		// falls through to Bounds. Introspection then looks for the get/set or is accessors on
		// JPVScrollBar that match each name.
		pds[i]=new PropertyDescriptor(
			(
			i==0?"Background":
			i==1?"Foreground":
			i==2?"Orientation":
			i==3?"Minimum":
			i==4?"Name":
			i==5?"Maximum":
			i==6?"VisibleAmount":
			i==7?"UnitIncrement":
			i==8?"BlockIncrement":
			i==9?"Delay":
			i==10?"SpeedUp":
			i==11?"Triangle":
			i==12?"TriangleSize":
			i==13?"ButtonSize":
			i==14?"MouseMovement":
			i==15?"ReadOnly":
			i==16?"InnerBorder":
			i==17?"BorderStyle":
			i==18?"ButtonBorder":
			i==19?"PressedButtonBorder":
			i==20?"PressedButtonColor":
			i==21?"BlockColor":
			i==22?"PressedBlockColor":
			i==23?"ThumbBorder":
			i==24?"PressedThumbBorder":
			i==25?"ThumbColor":
			i==26?"PressedThumbColor":
			i==27?"MinThumbSize":
			i==28?"Bumps":
			i==29?"BumpsMargin":
			i==30?"Enabled":"Bounds")
			,JPVScrollBar.class);
		pds[i].setBound(true);
		}
	return pds;
	}catch(IntrospectionException e){
		// A failed descriptor becomes an Error, so no partly filled array is ever returned.
		throw new Error(e.toString());
	}
	}

public Image getIcon(int p){
	// Every kind except ICON_COLOR_32x32, including the monochrome kinds, gets the 16 pixel image.
	return loadImage(p==BeanInfo.ICON_COLOR_32x32 ?"Scr32.gif":"Scr16.gif");
	}
	
	
public BeanDescriptor getBeanDescriptor(){
	return new BeanDescriptor(JPVScrollBar.class);
	}
}
