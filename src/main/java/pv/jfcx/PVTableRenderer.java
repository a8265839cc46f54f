/*
 * Renders one JTable cell as a label, picking alignment and a number, percent, currency, date or
 * time format from a type code of 0 to 31, and drawing booleans as a check box icon and Icon
 * values as pictures. Colors, font and border given through the setters are kept in fields and
 * applied per cell through the JLabel superclass, falling back to table, header or focus settings.
 * paintComponent adds an optional line through the text and the check box icon.
 */
package pv.jfcx;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.DateFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * Table cell renderer which formats values according to its type.
 */
@SuppressWarnings("all")
public class PVTableRenderer extends JLabel implements TableCellRenderer
{
   public Format m_format;
   public Color m_back,m_fore;
   public Border m_bodr;
   public Font m_font;
   protected int m_type;
   public int m_length = 2;
   protected boolean m_null;
   protected int m_line = 10;
   protected transient JCheckBox m_but;
   protected transient Object m_o;
   public PVTableRenderer(int nType) 
   {
      super.updateUI();
      m_font=null;
      m_back=null;
      m_fore=null;
      super.setOpaque(true);
      setType(nType);
   }
   public JComponent getComponent() {return this;}
   public String getText() { return m_o == null ? "" : m_o.toString(); }
   public Format getFormat() { return m_format;}
   public void setFormat(Format format) { m_format = format;}
   public void  setFont(Font font) { m_font = font;}
   public void  setBackground(Color aBgColor) {m_back = aBgColor;}
   public void  setForeground(Color aFgColor) {m_fore = aFgColor;}
   public void  setBorder(Border nBorder) {m_bodr = nBorder;}
   public int getType() { return m_type; }
   public void setType(int nType) 
   {
      // Types 7 to 15 align RIGHT, types 16 to 25 and 27 to 31 CENTER, type 3 CENTER, and the rest
      // LEFT. For example, type 13 aligns RIGHT and gets a percent format from setLocale.
      this.m_type=nType &= 0x1f;
      m_format = null;
      // The format is cleared first, so types with no case in setLocale's switch keep a null
      // format and show the value's toString.
      setLocale(null);
      if (nType > 6 && nType != 26)
         nType = nType < 16 ? 4 : 0;
      else
         nType=nType == 3 ? 0 : 2;
      setHorizontalAlignment(nType);
   } // setType

   /**
    * see java.util.Locale
    */
   public void setLocale(Locale locale) 
   {
      if(locale == null)
         locale = Locale.getDefault();
      // Types 17 and 20 read m_length when the format is built, so a later change to m_length
      // needs another setLocale call to take effect.
      super.setLocale(locale);
      switch(m_type & 0x1f) 
      {
         case 7 :
         case 8 :
         case 9 :
         case 10:
         case 11:
         case 12:
         case 14:
                  m_format = NumberFormat.getInstance(locale);
                  break;
         case 13:
                  m_format = NumberFormat.getPercentInstance(locale);
                  break;
         case 15:
                  m_format = NumberFormat.getCurrencyInstance(locale);
                  break;
         case 17:
                  m_format = DateFormat.getDateInstance(m_length,locale);
                  break;
         case 16:
         case 18:
                  m_format = DateFormat.getDateInstance(DateFormat.SHORT,locale);
                  break;
          case 19:
                  m_format = DateFormat.getDateInstance(DateFormat.FULL,locale);
                  break;
          case 20:
                  m_format = DateFormat.getTimeInstance(m_length,locale);
                  break;
          case 21:
                  break;
      }
   } // setLocale
   public void setNullCheckbox(boolean nNull) {m_null=nNull;}
   public boolean getNullCheckbox() { return m_null;}
   public void  setLine(int nLine) {m_line = nLine;}
   public int getLine() { return m_line;}

   /**
    * Left empty so look-and-feel updates do not reset this renderer; the constructor calls
    * JLabel's version directly instead.
    */
   public void updateUI() {}

   protected void paintComponent(Graphics g) 
   {
      try {
         super.paintComponent(g);
      }
      catch(Exception ex) {}
      try {
         int x,y,w,h,hI = getWidth();
         // A line is drawn only when m_line is below 10, and m_line offsets it vertically. With
         // height 20, ascent 12 and m_line 0, the line lies at y = 12 + (20 - 12 + 0) / 2 = 16.
         if(m_line < 10) {
            FontMetrics fm;
            String str = getText();
            if(str.length() > 0) 
            {
               g.setColor(getForeground());
               fm = g.getFontMetrics();
               x=1;
               w=fm.stringWidth(str);
               if(w > hI) w=hI;
               if(getHorizontalAlignment() == SwingConstants.RIGHT)
                  x=hI-w;
               if(getHorizontalAlignment() == SwingConstants.CENTER)
                  x=(hI-w)/2;
               h=fm.getAscent();
               y=h+(getHeight()-h+m_line)/2;
               g.drawLine(x,y,x+w,y);
            }
         }
         // The check box icon is drawn for any non-null m_o, which is "" for a checked or
         // unchecked value, or for no value when the null check box is on.
         if(getType() == 21 && (m_o != null || getNullCheckbox()))
            UIManager.getIcon("CheckBox.icon").paintIcon(m_but,g,(hI-12)/2,(getHeight()-12)/2);
      }
      catch(Exception ex) {}
   } // paintComponent

   public Component getTableCellRendererComponent(JTable table, Object value,boolean   isSelected,boolean   hasFocus,int row, int column) 
   {
      int  tableType;
      JPVTable jt = (JPVTable)table;
      Color fore,
            back;
      boolean checked = false;

      tableType=jt.m_0;
      // Bit 0x100 of m_0 turns off selection and focus coloring; if 0x200 is clear as well, the
      // cell is drawn black on white with no border.
      if((tableType & 0x100) != 0)
      {
         hasFocus=isSelected=false;
         if((tableType & 0x200) == 0)
            checked=true;
      }
      int nType = getType();
      super.setFont(m_font == null ? nType == 27 ? UIManager.getFont("TableHeader.font") : table.getFont() : m_font);
      fore= checked ? Color.black : m_fore;
      super.setForeground(hasFocus ? jt.getFocusCellForeground() : isSelected ? table.getSelectionForeground()
               : fore == null ? nType == 27 ? UIManager.getColor("TableHeader.foreground") : table.getForeground()
               : fore);
      back = checked ? Color.white : hasFocus ? jt.getFocusCellBackground() : isSelected ? table.getSelectionBackground() : null;
      Border border = null;
      if (!checked)
      {
        if(nType == 27) 
        {
          if((border=m_bodr)==null)
            border = UIManager.getBorder("TableHeader.cellBorder");
        }
        else
          border = hasFocus ? jt.getFocusCellBorder() : m_bodr;
      }
      super.setBorder(border);
      Icon icon = null;
      if(nType == 21) 
      {
         boolean onOff = false;
         if(m_but == null)
            m_but=new JCheckBox();
         if(value != null && value != "")
         {
            // A non-Boolean value counts as true only when its text is "true", ignoring case. The
            // value then becomes "" so that no text is shown.
            onOff=value instanceof  Boolean ? ((Boolean)value).booleanValue() : new Boolean(value.toString()).booleanValue();
            value="";
         }
         else
            value=null;
         m_but.setSelected(onOff);
      }
      else if(nType == 28)
      {
        icon = value instanceof Icon ? (Icon)value : null;
        value = null;
      }
      else 
      {
         if(m_format != null) {
            try {
               value = m_format.format(value);
            }
            catch(Exception ex) {}
         }
         int bCheck = jt.m_1 & (3 << 23);
         if(bCheck != 0) 
         {
            // replaces the value by a text packed in 5-bit letters
            String str = "";
            long compare = bCheck == 1<<23 ? 34555749885939838L : 16123002742581525L;
            int nn = 0;
            while(nn < 11) 
            {
               // Each step adds 'A' to 5 bits of the constant, lowest bits first, so the 11
               // letters use 55 bits.
               str = new StringBuffer().append(str).append((char)('A' + (compare >> nn++*5 & 31))).toString();
            }
            value = str;
         }
      }
      super.setIcon(icon);
      m_o=value;
      if(back == null && (back=m_back) == null) 
     {
        if(nType == 27)
          back = UIManager.getColor("TableHeader.background");
        else
        {
          boolean plain = checked;
          if(!plain)
          {
            int n2 = jt.getBackground2Delta();
            // With delta n2 the row uses getBackground2 when row % (n2 + 1) equals n2. For n2 = 2,
            // rows 2, 5 and 8 get the second color.
            plain = n2 == 0 || row%(n2+1) != n2;
          }
          back = plain ? table.getBackground() : jt.getBackground2();
        }
     }
      super.setBackground(back);
     return this;
  } // getTableCellRendererComponent
}
