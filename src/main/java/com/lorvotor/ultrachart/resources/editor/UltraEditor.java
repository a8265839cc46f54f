/*
 * The common base for the chart property editors: a JPanel with no layout manager that implements
 * PropertyEditor and acts as its own custom editor. It holds the edited value and old value, and
 * sends PropertyChangeEvents to listeners kept in a lazily created Vector. ch() creates a demo
 * JFCChart preview once, keeps it inside this panel at m_rect, and can align its chart type with
 * the edited appearance's component. getJavaInitializationString builds "new
 * <class>(<getInitParam()>)", and subclasses set m_propName and m_rect and override getInitParam
 * and change.
 */
package com.lorvotor.ultrachart.resources.editor;

import com.lorvotor.ultrachart.JFCChart;
import com.lorvotor.ultrachart.data.DemoTable;
import com.lorvotor.ultrachart.resources.IChartComponent;
import com.lorvotor.ultrachart.resources.appearance.ChartAppearance;
import com.lorvotor.ultrachart.shared.styles.ChartType;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * UltraEditor - common functionality for all ultrachart editors
 *
 */
//****************************************************************
public class UltraEditor extends JPanel implements PropertyEditor
{
    String[] m_enums;
    String m_propName;
    Object m_value,m_valueOld;
    
    static final Border m_clrB=new BevelBorder(BevelBorder.LOWERED,
                                               Color.white,
                                               Color.lightGray,
                                               Color.gray,Color.darkGray);
/**
 * m_chart layout: bits 0-7 hold type t1, bits 8-15 type t2, and ch() ORs the chosen chart type in
 * from bit 16. SYNC_TYPE (bit 24) and MIN_TYPE (bit 28) select the adjustment rule.
 */
static final int MASK_TYPE=0xff;                                               
static final int SYNC_TYPE=1<<24;
static final int MIN_TYPE =1<<28;
static final int SECOND=8;
static final int CURRENT=16;
//***************************************************
public UltraEditor()
{    
    enableEvents(AWTEvent.KEY_EVENT_MASK|
                 AWTEvent.MOUSE_EVENT_MASK|
                 AWTEvent.MOUSE_MOTION_EVENT_MASK);
    // With no layout manager, every child must be placed with setBounds.
    setLayout(null);
    setFont(new Font("SansSerif",Font.PLAIN,12));
}
int m_chart=0;
/**
 * m_data selects the demo table. Zero is treated as a pie with a Y tickmark interval of 4; a
 * positive value uses intervals of 25 and a negative one uses 5.
 */
int m_data=4;
//*******************************************
JFCChart ch(Object obj)
{    
    // The preview is built on the first call only, and later calls reuse it.
    if(m_ch==null)
    {//initialize..
        m_ch=new JFCChart();
        m_ch.getColorAppearance().setAntialias(false);
        m_ch.getData().setDataSource(DemoTable.table(m_data));       
        m_ch.getTitleTop().setText("Acme Design");
        m_ch.getTitleBottom().setVisible(false);
       
        if(m_data==0)
        {//pie...
            m_ch.getAxis().getY().setTickmarkInterval(4);
            
        }else
        {
            int k=m_data>0?25:5;
            m_ch.getAxis().getX().setTickmarkInterval(k);
            m_ch.getAxis().getY().setTickmarkInterval(k);
            m_ch.getAxis().getZ().setTickmarkInterval(k);
        }
        m_ch.getAxis().getX().setExtent(-1);
        m_ch.getAxis().getY().setExtent(-1);
    }//!null
// validate now..
    validateParent(m_ch);   
        
    IChartComponent ic;
    // The preview is synced only for a ChartAppearance attached to a component, whose appearance 6
    // is copied in.
    if(obj instanceof ChartAppearance&&
    (ic=((ChartAppearance)obj).getComponent())!=null)
    {
    m_ch.getColorAppearance().copy(
    ((IChartComponent)ic).getChartAppearance(6));
    if(ic instanceof JFCChart)
    {
    int chart=((JFCChart)ic).getChartType();
        // MIN_TYPE raises the type to at least t1, so with t1=3 a type of 1 becomes 3. Otherwise
        // SYNC_TYPE replaces a type that is neither t1 nor t2: it becomes t2 when both are 3D, and
        // t1 in every other case.
        if((m_chart&(SYNC_TYPE|MIN_TYPE))!=0)
        {
            int t1=m_chart&MASK_TYPE;
            int t2=(m_chart>>8)&MASK_TYPE;
            if(!ChartType.is3D(t2)) t2=-1;//no 3d
           if((m_chart&MIN_TYPE)!=0)
           {
            if(chart<t1) chart=t1;    
           }else
           {
            if((m_chart&SYNC_TYPE)!=0&&chart!=t1&&chart!=t2)
            {
               if(ChartType.is3D(chart)&&ChartType.is3D(t2))
               {//both 3d
                chart=t2;    
               }else chart=t1;
            }
           }    
        } 
        m_chart|=chart<<16;                
        m_ch.setChartType(chart);
    }//chart
    }//non null
    return m_ch;
}
private transient JFCChart m_ch;
void validateParent(JFCChart ch)
{
    // This works on the m_ch field, removing it from any other parent before adding it here at
    // m_rect.
    Container cn=m_ch.getParent();
    if(cn!=this)
    {
    if(cn!=null) cn.remove(m_ch);
    m_ch.setBounds(m_rect);
    add(m_ch);
    }
}
Rectangle m_rect;
//*****************************************************************
public void setValue(Object obj)
{
    // An identical or equal value fires nothing. Otherwise the previous value is kept as
    // m_valueOld for the event.
    if(obj==m_value) return;
    if(obj!=null&&obj.equals(m_value)) return;
    m_valueOld=m_value;
    m_value=obj;
    firePropertyChange();
}    
//****************************************************************
public void setAsText(String str)
{
    return;
}    
//*****************************************************************
public String getJavaInitializationString() 
{
    // There is no code without a value, and an appearance that should not be serialized is written
    // as "null".
    if(m_value==null) return "";
    if(m_value instanceof ChartAppearance&&
  !((ChartAppearance)m_value).shouldSerialize()) return "null";
    // Class.toString gives "class a.b.Foo". The scan stops with k2 on the first character after
    // the space, and k1 moves to the leftmost character that is neither a letter, a digit nor a
    // dot. So "class a.b.Foo" yields "new a.b.Foo(...)", and a '$' would end the name there.
    String name=m_value.getClass().toString();
    int k1=name.length(),k2=k1;
    // scan back to the class name following the "class " prefix
    while(--k2>0)
    {
        if(!Character.isLetterOrDigit(name.charAt(k2))&&
            name.charAt(k2)!='.') k1=k2;        
        if(name.charAt(k2-1)==' ') break;
    }
return "new "+name.substring(k2,k1)+
("("+getInitParam()+")");
}//getJavaInitializationString
//-----------------------------
String getInitParam()
{
    return getAsText();
}
//*****************************************************************
public Object getValue()
{return m_value;}

public boolean isPaintable(){return false;}

public void paintValue(Graphics g,Rectangle r){}

public String getAsText(){return ""+m_value;}

public String[] getTags(){return m_enums;}

public Component getCustomEditor()
{return this;}

public boolean supportsCustomEditor(){return true;}  
 private Vector  m_lsnr;
//*****************************************************************
public synchronized void addPropertyChangeListener(PropertyChangeListener listener) 
{
    if(m_lsnr==null)
    {
        m_lsnr=new Vector();
    }
    m_lsnr.addElement(listener);
}
//-----------------------------
public synchronized void removePropertyChangeListener(PropertyChangeListener listener) 
{
    if(m_lsnr!=null) m_lsnr.removeElement(listener);
}
//-----------------------------------------------------
public void firePropertyChange()
{
    Vector v;
    synchronized(this)
    {if(m_lsnr==null) return;
     // The listeners are copied under the lock and called outside it, so a listener may add or
     // remove listeners during dispatch without affecting this loop.
     v=(Vector)m_lsnr.clone();
    }//synchronized
    PropertyChangeEvent  ev = new PropertyChangeEvent(this,m_propName,
                                                      m_valueOld,m_value);
    for(int k=0;k<v.size();k++) 
    {
        ((PropertyChangeListener)(v.elementAt(k))).propertyChange(ev);
    }// for
}//firePropertyChange    
//-----------------------------------------------------
static int validate(JTextField tf,int k,int min,int max)
{
    // The text is parsed and clamped to [min,max]. An in-range value returns without touching the
    // field, while a clamped or unparsable value rewrites it. For example "50" with 0..7 becomes
    // "7", and "abc" keeps the passed k.
    try
    {
        k=new Integer(tf.getText()).intValue();
        if(k<min) k=min; 
           else if(k>max) k=max;
        else return k; 
    }catch(Exception e){}
    tf.setText(String.valueOf(k));
    return k;
}
//-----------------------------------------------------
static double validate(JTextField tf,double k,double min,double max)
{
    // This is the double version of the same parse, clamp and rewrite.
    try
    {
        k=new Double(tf.getText()).doubleValue();
        if(k<min) k=min; 
           else if(k>max) k=max;
        else return k; 
    }catch(Exception e){}
    tf.setText(String.valueOf(k));
    return k;
}
//------------------------------------------------
public void addNotify()
{
super.addNotify();
Component cn=this;
    // The loop climbs to the first Dialog or Frame ancestor and makes only that window
    // non-resizable.
    while((cn=cn.getParent())!=null)
    {//top level component...lock size..
       if(cn instanceof Dialog)
       { ((Dialog)cn).setResizable(false);
         break;
       }
       if(cn instanceof Frame)
       { ((Frame)cn).setResizable(false);
         break;
       }
       
    }
    
}//addNotify
//--------------------------------
    void change(Spin sp){}
//--------------------------------
    void fontChanged(FontEditor ed){}    
   
    /** Escapes backslashes and quotes for a Java string literal in an initialization string. */
    static String esc(String s)
    {
      // Backslashes are doubled first so that the backslashes added before quotes are not doubled
      // again: a"b\ becomes a\"b\\.
      return s.replace("\\","\\\\").replace("\"","\\\"");
    }
    public static String toString1(Color cl)
    {
      // Gives "r, g, b" without alpha, or an empty string for null.
      return cl==null?"":
      String.valueOf(cl.getRed())+", "+
      cl.getGreen()+", "+cl.getBlue(); 
    }    
    public static String toString2(Color cl)
    {
      // Gives a Color constructor expression without alpha, or the literal "null" for a null
      // colour.
      return cl==null?"null":
      "new java.awt.Color("+cl.getRed()+","+
      cl.getGreen()+","+cl.getBlue()+")"; 
    }    
}//UltraEditor
