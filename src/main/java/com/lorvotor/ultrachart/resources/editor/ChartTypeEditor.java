/*
 * Shows the chart-type property as a clickable grid of hand-drawn thumbnails, four per row in
 * 78-pixel cells, and holds the chosen type as an index into m_enums. processEvent turns mouse
 * moves into a hovered index (m_selID) and the last pointer position (m_x, m_y). A press commits
 * that hovered index through setValue. paintComponent reads these fields to draw each thumbnail, a
 * red frame around the current value and a tooltip naming the hovered entry. Text and Java-source
 * forms are both derived from the same name table, so the table order, the switch in
 * paintComponent and the chart constants must stay aligned.
 */
package com.lorvotor.ultrachart.resources.editor;

import com.lorvotor.ultrachart.core.util.Platform;
import com.lorvotor.ultrachart.resources.DefaultConstants;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.event.MouseEvent;

/**
 * A visual palette editor for chart types.
 */
public class ChartTypeEditor extends UltraEditor
{
	/**
	 * Index of the current value in m_enums; setValue keeps it within 0..m_enums.length-1.
	 */
	private int m_valueID= 0;
   /**
    * Index of the cell under the pointer, or -1 when none; drives the white border and the
    * tooltip.
    */
   private int m_selID= -1;
   /**
    * Side length in pixels of one square thumbnail cell, shared by layout, hit-testing and
    * drawing.
    */
   private int m_cell= 78;
   /**
    * Last pointer position seen by processEvent, reused by paintComponent to place the tooltip.
    */
   private int m_x= 0;
   private int m_y= 0;
   
   /**
    * Number of cells per row; row and column are derived as index/m_cols and index%m_cols.
    */
   private int m_cols= 4;

	/**
	 * Fills in the property name and the display names, then sizes the component to fit the whole
	 * grid.
	 */
	public ChartTypeEditor()
	{
		m_propName= "chartType";
		m_enums= new String[] {
			"Column", "Bar", "Area", "Line", "Pie", "Bubble", "Scatter", "Heat_Map", "Bar 3D", 
			"Column 3D", "Area 3D", "Line 3D", "Heat_Map 3D", "Pie 3D", "Candle", 
			"Stack_Bar", "Stack_Column", "Stack_Column 3D", "Stack_Bar 3D"
		};
      // Ceiling division so a partly filled last row still gets space: (19+3)/4 = 5 rows, giving a
      // preferred size of 312 by 390.
      final int rows= (m_enums.length+m_cols-1)/m_cols;
      setPreferredSize(new Dimension(m_cols*m_cell, rows*m_cell));
      setDoubleBuffered(true);
	}

	public String getAsText()
	{
		return m_enums[m_valueID];
	}

	/**
	 * Matches names case-insensitively, so "bar 3d" selects index 8; text that matches no name is
	 * handed to the superclass unchanged, and null is ignored.
	 */
	public void setAsText(String text)
	{
		if(text==null)
			return;
		for(int i=m_enums.length-1;i>=0;i--)
			if(m_enums[i].toLowerCase().equals(text.toLowerCase()))
			{
				setValue(new Integer(i));
				return;
			}
		super.setAsText(text);
	}

	/**
	 * Silently ignores anything that is not a Number or is outside the name table, so m_valueID
	 * can never index past m_enums.
	 */
	public void setValue(Object obj)
	{
		if(!(obj instanceof Number))
			return;
		int id= ((Number)obj).intValue();
		if(id<0 || id>=m_enums.length)
			return;
		// The index is stored before the superclass sees the value, so getAsText already reflects
		// the new choice by then.
		m_valueID= id;
		super.setValue(obj);
	}

	/**
	 * Builds a reference to a ChartType constant from the display name: "Bar 3D" becomes "BAR 3D",
	 * has a space at index 3, loses its last three characters and yields BAR_CHART_3D, while
	 * "Column" yields COLUMN_CHART.
	 */
	public String getJavaInitializationString()
	{
		if(getAsText()==null)
			return "0";
      String txt= getAsText().toUpperCase();
		String chart;
		// The 3D branch assumes the name ends in a space followed by two characters, since exactly
		// three characters are cut.
		if(txt.indexOf(' ')>0)
			chart= txt.substring(0, txt.length()-3)+"_CHART_3D";
		else
			chart= txt+"_CHART";
		return "com.lorvotor.ultrachart.shared.styles.ChartType."+chart;
	}

	protected void processEvent(AWTEvent e)
	{
		super.processEvent(e);
		if(!(e instanceof MouseEvent))
			return;
		MouseEvent me= (MouseEvent)e;
      // -2 means this event does not change the hover state; -1 means no cell is hovered.
      int id= -2;
      if(me.getID()==MouseEvent.MOUSE_EXITED)
         id= -1;
      if(me.getID()==MouseEvent.MOUSE_MOVED)
      {
         m_x= me.getX();
         int cell= m_x/m_cell;
         // Offset inside the column; the outer 3 pixels of each edge count as a gap, so x=157
         // (offset 1) hovers nothing while x=160 (offset 4) hovers column 2.
         int rem= m_x-cell*m_cell;
         if(cell>=m_cols)
            id= -1;
         else if(rem<3 || rem+3>m_cell)
            id= -1;
         else
         {
            // The y position is only recorded when x lies inside a column, so the tooltip can keep
            // an older y.
            m_y= me.getY();
            int row= m_y/m_cell;
            rem= m_y-row*m_cell;
            // 19/4 = 4, so rows 0 to 4 pass here; empty slots in the last row are rejected by the
            // length check below.
            if(row>m_enums.length/m_cols)
               id= -1;
            else if(rem<3 || rem+3>m_cell)
               id= -1;
            else
               id= cell+m_cols*row;
         }
         // Catches the unused slots in the final row, e.g. row 4 column 3 gives 19, past the last
         // name.
         if(id>=m_enums.length)
            id= -1;
      }
      // Repaints only when the hovered cell actually changes, avoiding a redraw on every mouse
      // move.
      if(id>-2 && id!=m_selID)
      {
         m_selID= id;
         repaint();
      }
      // A press commits the cell found by the last move or exit event, not one computed from the
      // press coordinates.
      if(me.getID()!=MouseEvent.MOUSE_PRESSED)
         return;
      if(m_selID<0)
         return;
      setValue(new Integer(m_selID));
      repaint();
   }

   protected void paintComponent(Graphics g)
   {
      g.setColor(getBackground());
      g.fillRect(0, 0, getWidth(), getHeight());
      // Scale unit for every thumbnail: (78-6)/6 = 12 pixels, so a drawing spans about six units.
      final int iSepW= (m_cell-6)/6;
      for(int i=0; i<m_enums.length; i++)
      {
         //get the cell
         int col= i%m_cols;
         int row= i/m_cols;
         int x= col*m_cell;
         int y= row*m_cell;
         // The current value gets a two-pixel pink and red frame on the cell's outer edge.
         if(i==m_valueID)
         {
            g.setColor(Color.pink);
            g.drawRect(x, y, m_cell, m_cell);
            g.setColor(Color.red);
            g.drawRect(x+1, y+1, m_cell-2, m_cell-2);
         }
         g.setColor(i==m_selID ? Color.white : Color.gray);
         x+= 2;
         y+= 2;
         // Each thumbnail's frame is inset 2 pixels, and its x and y become the origin passed to
         // the drawing helpers.
         g.drawRect(x, y, m_cell-4, m_cell-4);
         //draw the chart
         switch(i)
         {
         case 0: col(g, x, y, iSepW); break;
         case 1: bar(g, x, y, iSepW); break;
         case 2: area(g, x, y, iSepW); break;
         case 3: line(g, x, y, iSepW); break;
         case 4: pie(g, x, y, iSepW); break;
         case 5: bubl(g, x, y, iSepW); break;
         case 6: scat(g, x, y, iSepW); break;
         case 7: map((Graphics2D)g, x, y, iSepW); break;
         case 8: bar3(g, x, y, iSepW); break;
         case 9: col3(g, x, y, iSepW); break;
         case 10: area3(g, x, y, iSepW); break;
         case 11: line3(g, x, y, iSepW); break;
         case 12: map3((Graphics2D)g, x, y, iSepW); break;
         case 13: pie3(g, x, y, iSepW); break;
         case 14: cand(g, x, y, iSepW); break;
			case 15: barS(g, x, y, iSepW); break;
			case 16: colS(g, x, y, iSepW); break;
			case 17: col3S(g, x, y, iSepW); break;
			case 18: bar3S(g, x, y, iSepW); break;
         }
      }
      if(m_selID<0)
         return;
		//draw tooltip text
		g.setColor(DefaultConstants.D_TOOLTIP_HIGHLIGHT_FILL_COLOR);
		g.setFont(getFont());
		// The tooltip is 5 pixels wider than the text and sits 5 pixels up-left of the pointer. It
		// is pushed left so it fits the preferred width, and kept 40 pixels above the bottom edge.
		// It never starts before pixel 1.
		int w= (int)Platform.getStringSizePixels(m_enums[m_selID], g.getFont()).getWidth()+5;
		int x= m_x-5;
		int y= m_y-5;
		if(x+w>=getPreferredSize().width)
			x= getPreferredSize().width-w-1;
		if(y>=getPreferredSize().height-40)
			y= getPreferredSize().height-40;
		if(x<1)
			x= 1;
		if(y<1)
			y= 1;
		g.fillRect(x, y, w, 17);
		g.setColor(DefaultConstants.D_TOOLTIP_HIGHLIGHT_OUTLINE_COLOR);
		g.drawRect(x, y, w, 17);
		g.setColor(Color.black);
		g.drawString(m_enums[m_selID], x+2, y+14);
   }

   /**
    * Draws the L-shaped 2D axes, with the plot area optionally filled light grey first. With w=12,
    * both axes end at offset 69 in their direction.
    */
   private void two(Graphics g, int x, int y, int w, boolean fill)
   {
      if(fill)
      {
         g.setColor(new Color(0xF0F0F0));
         g.fillRect(x+5, y+6, 6*w-9, 6*w-9);
      }
      g.setColor(Color.black);
      g.drawLine(x+5, y+4, x+5, y+6*w-3);
      g.drawLine(x+5, y+6*w-3, x+6*w-3, y+6*w-3);
   }

   /**
    * Draws a 3D backdrop in the axis back colour: a back wall rectangle, then a left wall and a
    * floor as five-point polygons with depth off = 2*12-5 = 19 pixels, then black edges.
    */
   private void three(Graphics g, int x, int y, int w)
   {
      g.setColor(DefaultConstants.D_3D_AXIS_BACK_COLOR);
      g.fillRect(x+2*w, y+5, 4*w-3, 4*w-5);
		int[] px= new int[5];
		int[] py= new int[5];
		int off= 2*w-5;
		px[0]= px[3]= px[4]= x+2*w;
		py[0]= py[4]= y+4*w;
		py[3]= y+4;
		py[1]= py[0]+off;
		px[1]= px[2]= px[3]-off;
      py[2]= py[3]+off;
      g.fillPolygon(px, py, 5);
      // Reuses the arrays for the floor; assignments run in this order because later ones read
      // entries not yet overwritten, giving the corners (x+24,y+48), (x+70,y+48), (x+51,y+67),
      // (x+5,y+67).
      px[3]= px[1];
      py[2]= py[3]= py[1];
      py[1]= py[0];
      px[1]= x+6*w-2;
      px[2]= px[1]-off;
      g.fillPolygon(px, py, 5);
      g.setColor(Color.black);
      g.drawLine(x+2*w, y+4, x+2*w, y+4*w);
      g.drawLine(x+2*w, y+4*w, x+6*w-2, y+4*w);
      g.drawLine(x+5, y+6*w-5, x+2*w, y+4*w);
   }

   //2D charts

   private void col(Graphics g, int x, int y, int w)
   {
      two(g, x, y, w, true);
      x+= 8;
      y-= 3;
      for(int i=0; i<5; i++)
      {
         // Heights cycle through 2, 3, 1, 2 and 3 times (w+3), i.e. offsets 30, 45, 15, 30 and 45.
         // With y moved up 3, every column's bottom lands on the x axis at y+6w-3.
         int h= ((i+1)%3+1)*(w+3);
         g.setColor(clr(i, 4));
         g.fillRect(x+i*w, y+h, w-4, 6*w-h);
         g.setColor(Color.black);
         g.drawRect(x+i*w, y+h, w-4, 6*w-h);
      }
   }

   private void bar(Graphics g, int x, int y, int w)
   {
      two(g, x, y, w, true);
      x+= 5;
      y-= 2;
      for(int i=0; i<5; i++)
      {
         // Same 30/45/15/30/45 pattern as col, used here as bar lengths starting at the y axis.
         int h= ((i+1)%3+1)*(w+3);
         g.setColor(clr(i, 4));
         g.fillRect(x, y+(i+1)*w, 2+h, w-4);
         g.setColor(Color.black);
         g.drawRect(x, y+(i+1)*w, 2+h, w-4);
      }
   }

   private void colS(Graphics g, int x, int y, int w)
   {
      two(g, x, y, w, true);
      x+= w;
      y+= 6*w-3;
      for(int i=0; i<5; i++)
      {
         // Segment heights 6, 11, 9, 7, 12 for w=12; y starts on the x axis and moves up by each
         // height so segments stack.
         int h= w-6+(i*5)%7;
         y-= h;
         g.setColor(clr(i, 4));
         g.fillRect(x, y, 4*w+1, h);
         g.setColor(Color.black);
         g.drawRect(x, y, 4*w+1, h);
      }
   }

	private void barS(Graphics g, int x, int y, int w)
	{
		two(g, x, y, w, true);
		x+= 5;
		y+= w;
		for(int i=0; i<5; i++)
		{
			// Segment widths follow the same 6, 11, 9, 7, 12 pattern and x advances by each so
			// segments sit side by side.
			int lc= w-6+(i*5)%7;
			g.setColor(clr(i, 4));
			g.fillRect(x,  y, lc, 4*w+2);
			g.setColor(Color.black);
			g.drawRect(x, y, lc, 4*w+2);
			x+= lc;
		}
	}

   private void area(Graphics g, int x, int y, int w)
   {
      two(g, x, y, w, true);
      int[] px= new int[9], py= new int[9];
      // Nine-point closed outline: starts on the baseline, rises at the left edge (px[1] equals
      // px[0]), follows six profile points and drops back to the baseline.
      px[8]= px[0]= x+7;
      py[0]= py[7]= py[8]= y+6*w-3;
      for(int i=0; i<6; i++)
         px[i+1]= px[0]+i*w;
      py[1]= py[0]-4*w-4;
      py[2]= py[0]-3*w;
      py[3]= py[0]-3*w+4;
      py[4]= py[0]-w+4;
      py[5]= py[0]-3*w;
      py[6]= py[0]-3*w-4;
      px[7]= px[6];
      // clr(0, 0) returns the start colour, since index 0 is handled before any division.
      g.setColor(clr(0, 0));
      g.fillPolygon(px, py, 9);
      g.setColor(Color.black);
      g.drawPolygon(px, py, 9);
   }

   private void line(Graphics g, int x, int y, int w)
   {
      two(g, x, y, w, true);
      x+= 7;
      y+= 4;
      g.setColor(clr(0, 0));
      for(int i=0; i<5; i++)
      {
         // Segment i ends where segment i+1 starts, because y2 uses the same formula with i+1; the
         // ends are then flattened to a 3-pixel slope. Each segment is drawn twice, a pixel apart,
         // to look 2 pixels thick.
         int y1= y+w-i*4+(i*2%4+1)*w;
         int y2= y+w-(i+1)*4+((i+1)*2%4+1)*w;
         if(i==0)
            y1= y2-3;
         if(i==4)
            y2= y1+3;
         g.drawLine(x+i*w, y1, x+(i+1)*w, y2);
         g.drawLine(x+i*w, y1+1, x+(i+1)*w, y2+1);
      }
   }

   private void map(Graphics2D g, int x, int y, int w)
   {
      Paint paint= g.getPaint();
      // Gradient runs from the start to the end colour; the previous paint is saved and restored
      // so later drawing is not tinted.
      g.setPaint(new GradientPaint(x+6, y+5, clr(0, 3),
         x+5*w, y+3*w, clr(3, 3)));
	   g.fillRect(x+6, y+6, 6*w-10, 6*w-9);
      g.setPaint(paint);
	   // Axes are drawn without fill after the gradient so they stay on top of it.
	   two(g, x, y, w, false);
   }

   private void pie(Graphics g, int x, int y, int w)
   {
	   g.setColor(clr(0, 3));
      // Slices cover 0-110, 110-200, 200-320 and 320-360 degrees, so the four arcs complete a full
      // circle.
      g.fillArc(x+w, y+w, 4*w, 4*w, 0, 110);
      g.setColor(clr(1, 3));
      g.fillArc(x+w, y+w, 4*w, 4*w, 110, 90);
      g.setColor(clr(2, 3));
      g.fillArc(x+w, y+w, 4*w, 4*w, 200, 120);
      g.setColor(clr(3, 3));
      g.fillArc(x+w, y+w, 4*w, 4*w, 320, 40);
   }

   //bubble

   private void bubl(Graphics g, int x, int y, int w)
   {
      two(g, x, y, w, true);
      x+= 8;
      y+= w;
      for(int i=0; i<4; i++)
      {
         g.setColor(clr(i, 3));
		   // Bubbles alternate between two rows by i%2; diameters are 12, 21, 30 and 9 pixels for
		   // w=12.
		   g.fillOval(x+i*(w+3), y+(i%2)*(w+w+9), 12-i+(i%3)*(w-2), 12-i+(i%3)*(w-2));
      }
   }

   //scatter

   private void scat(Graphics g, int x, int y, int w)
   {
      two(g, x, y, w, true);
      g.setColor(clr(0, 3));
      for(int i=0; i<5; i++)
         g.fillRect(x+w+i*w, y-2+((i+1)%3+1)*(w+3), 5, 5);
   }

   //candle

   private void cand(Graphics g, int x, int y, int w)
   {
      two(g, x, y, w, true);
      g.setColor(Color.black);
      for(int i=0; i<5; i++)
      {
         // Top of candle i; y1 shrinks as i grows (52 at i=0 for w=12), so the candles trend
         // upward. Each candle is a 4-pixel cap, a 2-pixel-wide body of (i+2)%3+2 pixels and a
         // bottom cap.
         int y1= y+(w-2)*(5-i)+i+(i*2%4+1)*2;
         g.drawLine(x+w+i*w-1, y1, x+w+i*w+2, y1);
         y1+= 2;
         g.drawLine(x+w+i*w, y1, x+w+i*w, y1+(i+2)%3+2);
         g.drawLine(x+w+i*w+1, y1, x+w+i*w+1, y1+(i+2)%3+2);
         g.drawLine(x+w+i*w-1, y1+(i+2)%3+4, x+w+i*w+2, y1+(i+2)%3+4);
      }
   }

   //3D charts

   private void col3(Graphics g, int x, int y, int w)
   {
      three(g, x, y, w);
      x+= (w+w);
      y+= 2;
      // Bars use w-2 so three depth rows fit; each row j moves 6 pixels left and down, matching
      // the floor's slant.
      w-= 2;
      for(int i=0; i<4; i++) //cell
      {
         Color clr= clr(i, 3);
         int dy= (i+1)*2;
         for(int j=0; j<3; j++) //row
         {
            // Height from the top stays tied to 5w-h so every bar ends on y+5w. Rows are drawn
            // back to front so nearer bars cover farther ones.
            int h= ((i+2)%3+1)*w+dy*j;
            rect(g, clr, x-6*j+i*(w+1), y+h+6*j, w-3, 5*w-h, 2);
         }
      }
   }

	private void col3S(Graphics g, int x, int y, int w)
	{
		three(g, x, y, w);
		x+= (w+2);
		y+= (5*w+3);
		for(int i=0; i<5; i++)
		{
			// Layer heights 5, 10, 9, 8, 7 for w=12, stacked upward from the floor line with a
			// full w of depth.
			int h= w-7+(i*5)%6;
			y-= h;
			rect(g, clr(i, 4), x, y, 3*w, h, w);
		}
	}

   private void bar3(Graphics g, int x, int y, int w)
   {
      three(g, x, y, w);
      x+= (w+7);
      y+= (w/2+1);
      w-= 2;
      // Categories are drawn from index 3 down to 0, and each depth row j is shifted 6 pixels left
      // and down. Row j is also shortened by dx*j pixels.
      for(int i=3; i>=0; i--) //cell
      {
         Color clr= clr(i, 3);
         int dx= (i+1)%3*3;
         for(int j=0; j<3; j++) //row
         {
            int y1= y-4+(i+1)*w+6*j;
            int x1= 2+((i+4)%3+1)*(w+3)-dx*j;
            rect(g, clr, x-6*j, y1, x1, w-4, 2);
         }
      }
   }

	private void bar3S(Graphics g, int x, int y, int w)
	{
		three(g, x, y, w);
		x+= (w-3);
		y+= (w+13);
		for(int i=0; i<5; i++)
		{
			// Layer widths 5, 10, 9, 8, 7 for w=12, placed left to right with a depth of w.
			int lc= w-7+(i*5)%6;
			rect(g, clr(i, 4), x, y, lc, 3*w, w);
			x+= lc;
		}
	}

   private void area3(Graphics g, int x, int y, int w)
   {
      three(g, x, y, w);
      x+= (w+w+1);
      y+= 5;
      w-= 2;
      // Three series drawn back to front: series i moves 6i left and down, and its profile is
      // raised by i-dependent terms.
      int[] px= new int[8], py= new int[8];
      for(int i=0; i<3; i++) //cell
      {
         Color clr= clr(i, 2);
         px[7]= px[0]= x-6*i;
         py[6]= py[7]= py[0]= y+5*w-3+6*i;
         for(int j=0; j<5; j++)
            px[j+1]= px[0]+j*w;
         py[1]= py[0]-4*w-4+4*i;
         py[2]= py[0]-3*w;
         py[3]= py[0]-3*w+4+4*i;
         py[4]= py[0]-4*w+i*w;
         py[5]= py[0]-3*w+2+i*2;
         px[6]= px[5];
         g.setColor(clr);
         g.fillPolygon(px, py, 8);
         //top
         g.setColor(new Color(clr.getRed()+(255-clr.getRed())*2/3, clr.getGreen()+(255-clr.getGreen())*2/3, clr.getBlue()+(255-clr.getBlue())*2/3));
         for(int j=0; j<4; j++)
         {
            g.drawLine(px[1+j], py[1+j], px[2+j], py[2+j]);
            g.drawLine(px[1+j]+1, py[1+j], px[2+j]+1, py[2+j]);
            g.drawLine(px[1+j]+1, py[1+j]-1, px[2+j]+1, py[2+j]-1);
         }
         //line
         g.setColor(clr.darker());
         // A darker double line marks the right end face of each area ribbon.
         g.drawLine(px[5], py[5]-1, px[5], py[6]-1);
         g.drawLine(px[5]+1, py[5]-2, px[5]+1, py[6]-2);
      }
   }

   private void line3(Graphics g, int x, int y, int w)
   {
      three(g, x, y, w);
      x+= (w+w+1);
      y+= 10;
      w-= 2;
      int[] px= new int[5], py= new int[5];
      for(int i=0; i<3; i++) //line
      {
         Color clr= clr(i, 2);
         // Baseline of line i, moved down 6 pixels per line so later lines sit in front, as in
         // area3.
         int y0= y+5*w-3+6*i;
         for(int j=0; j<5; j++)
            px[j]= x-6*i+j*w;
         py[0]= y0-4*w-4+4*i;
         py[1]= y0-3*w;
         py[2]= y0-3*w+4+4*i;
         py[3]= y0-4*w+i*w;
         py[4]= y0-3*w+2+i*3;
         g.setColor(clr);
         // Nine offset copies of each segment form a diagonal ribbon a few pixels wide.
         for(int j=0; j<4; j++)
         {
            g.drawLine(px[j], py[j], px[1+j], py[1+j]);
            g.drawLine(px[j]+1, py[j], px[1+j]+1, py[1+j]);
            g.drawLine(px[j]+1, py[j]-1, px[1+j]+1, py[1+j]-1);
            g.drawLine(px[j]+1, py[j]-2, px[1+j]+1, py[1+j]-2);
            g.drawLine(px[j]+2, py[j]-2, px[1+j]+2, py[1+j]-2);
            g.drawLine(px[j]-1, py[j], px[1+j]-1, py[1+j]);
            g.drawLine(px[j]-1, py[j]+1, px[1+j]-1, py[1+j]+1);
            g.drawLine(px[j]-2, py[j]+1, px[1+j]-2, py[1+j]+1);
            g.drawLine(px[j]-2, py[j]+2, px[1+j]-2, py[1+j]+2);
         }
      }
   }

   private void map3(Graphics2D g, int x, int y, int w)
   {
      three(g, x, y, w);
      Paint paint= g.getPaint();
      // Vertical gradient applied to both surface polygons; the previous paint is restored at the
      // end.
      g.setPaint(new GradientPaint(x, y+w+5, clr(0, 3), x, y+3*w+5, clr(3, 3)));
      x+= w;
      y+= (3*w+5);
      int[] px= new int[5], py= new int[5];
      px[4]= px[0]= x;
      py[4]= py[0]= y;
      py[1]= py[0]-2*w-2;
      py[2]= py[0]-2*w+7;
      py[3]= py[0]+5;
      px[1]= px[0]+2*w;
      px[2]= px[0]+3*w;
      px[3]= px[0]+2*w+5;
      g.fillPolygon(px, py, 5);
      // Second patch reuses the arrays. px[1] and py[1] read px[2] and py[2] before those change,
      // and py[0] reads py[3], so these lines must stay in this order.
      px[4]= px[0]= px[3]+w+2;
      px[1]= px[2]+w+5;
      py[1]= py[2]+3;
      py[4]= py[0]= py[3]-2;
      g.fillPolygon(px, py, 5);
      g.setPaint(paint);
   }

	private void pie3(Graphics g, int x, int y, int w)
	{
		Color c1= clr(0, 3);
		Color c2= clr(1, 3);
		g.setColor(c1.darker());
      // The rim is drawn only under the 160-360 degree slices, the front half, at offsets 8 and 4
      // below the top ellipse. The top ellipse is then drawn over it.
      g.fillArc(x+w, y+2*w+8, 4*w, 2*w, 160, 110);
      g.fillArc(x+w, y+2*w+4, 4*w, 2*w, 160, 110);
      g.setColor(c2.darker());
      g.fillArc(x+w, y+2*w+8, 4*w, 2*w, 270, 90);
      g.fillArc(x+w, y+2*w+4, 4*w, 2*w, 270, 90);
		// Fills the gap at the right rim edge between the two offset ellipses.
		g.fillRect(x+5*w-2, y+3*w, 3, 8);
		g.setColor(c1);
		g.fillArc(x+w, y+2*w, 4*w, 2*w, 160, 110);
		g.setColor(c2);
		g.fillArc(x+w, y+2*w, 4*w, 2*w, 270, 90);
		g.setColor(clr(2, 3));
		g.fillArc(x+w, y+2*w, 4*w, 2*w, 0, 110);
		g.setColor(clr(3, 3));
		g.fillArc(x+w, y+2*w, 4*w, 2*w, 110, 50);
		g.setColor(Color.gray);
		g.drawArc(x+w, y+2*w+8, 4*w, 2*w, 160, 110);
		g.drawArc(x+w, y+2*w+8, 4*w, 2*w, 270, 90);
		g.drawOval(x+w, y+2*w, 4*w, 2*w);
		g.drawLine(x+w, y+3*w, x+w, y+3*w+7);
		g.drawLine(x+5*w, y+3*w, x+5*w, y+3*w+7);
	}

   //utils

   private void rect(Graphics g, Color clr, int x, int y, int w, int h, int dx)
   {
      g.setColor(clr);
      g.fillRect(x, y, w, h);
      g.drawRect(x, y, w, h);
      g.setColor(new Color(clr.getRed()+(255-clr.getRed())*2/3, clr.getGreen()+(255-clr.getGreen())*2/3, clr.getBlue()+(255-clr.getBlue())*2/3));
      for(int i=1; i<=dx; i++)
         g.drawLine(x+i, y-i, x+w+i, y-i);
      g.setColor(clr.darker());
      for(int i=1; i<=dx; i++)
         g.drawLine(x+w+i, y-i, x+w+i, y+h-i);
   }

   /**
    * Interpolates linearly from the start to the end colour by i/c with truncating integer
    * division. With c=4 and i=2, each channel moves halfway. For i of 0 or more, a c of 0 returns
    * before dividing.
    */
   private Color clr(int i, int c)
   {
      Color s= DefaultConstants.D_COLOR_START;
      Color e= DefaultConstants.D_COLOR_END;
      if(i==0)
         return s;
      if(i>=c)
         return e;
      int r, g, b;
      r= s.getRed();
      g= s.getGreen();
      b= s.getBlue();
      r+= (i*(e.getRed()-r))/c;
      g+= (i*(e.getGreen()-g))/c;
      b+= (i*(e.getBlue()-b))/c;
      return new Color(r, g, b);
   }
}
