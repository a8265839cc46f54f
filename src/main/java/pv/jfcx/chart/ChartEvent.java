/*
 * Event object carrying a type code, two chart references and a row and column index, all set once
 * by the constructor and read through public fields.
 */
package pv.jfcx.chart;

import java.util.EventObject;

public class ChartEvent extends EventObject {
    
    public int m_type;
    public JPVChart m_chart1;
    public JPVChart m_chart2;
    public int m_row;
    public int m_column;
    
    public ChartEvent(Object source, 
    		  int type,
    		  JPVChart chart1,
    		  JPVChart chart2,
    		  int row,
    		  int column)
	{
		super(source);
		m_type = type;
		m_chart1 = chart1;
		m_chart2 = chart2;
		m_row = row;
		m_column = column;
	}
}
