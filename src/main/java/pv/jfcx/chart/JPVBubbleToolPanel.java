/*
 * An AWT panel with fixed-position components holds two labelled text fields, one for the number
 * of subsets and one for the shading layers. setChart stores the chart and then registers the
 * panel as the action and focus listener of both fields. After that, pressing Enter in a field or
 * moving focus out of it runs a handler that parses that field's text as an integer.
 */
package pv.jfcx.chart;

import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class JPVBubbleToolPanel extends Panel implements ActionListener, FocusListener{
  JPVBubbleChart m_chart;
  int m_color=-1;

  JLabel jLabel1 = new JLabel();
  JTextField m_subsets = new JTextField();
  JTextField m_shading = new JTextField();
  JLabel jLabel2 = new JLabel();

  public JPVBubbleToolPanel() {
    // With a null layout, components are placed only by the setBounds calls below; a component
    // added without bounds would have zero size and not show.
    setLayout(null);

    jLabel1.setText("Number of Subsets");
    jLabel2.setText("Shading Layers");

    // Each field sits to the right of its label in the same row, at x 130 against label rows near
    // y 16 and y 46.
    m_subsets.setBounds(130, 14, 39, 24);
    m_shading.setBounds(130, 48, 39, 24);
    jLabel1.setBounds(9, 16, 118, 25);
    jLabel2.setBounds(10, 46, 111, 25);
    add(m_subsets, null);
    add(jLabel1, null);
    add(m_shading, null);
    add(jLabel2, null);
  }
  
  public void setChart(JPVBubbleChart chart){
    m_chart=chart;
    repaint();
    // Listeners are attached here, not in the constructor; any earlier registration is removed first
    // so each event is delivered once however often setChart is called.
    m_subsets.removeActionListener(this);
    m_shading.removeActionListener(this);
    m_subsets.removeFocusListener(this);
    m_shading.removeFocusListener(this);
    m_subsets.addActionListener(this);
    m_shading.addActionListener(this);
    m_subsets.addFocusListener(this);
    m_shading.addFocusListener(this);
  }
              
  /**
   * Enter in either field lands here; comparing the source by identity picks the field, and events
   * from any other source fall through both branches.
   */
  public void actionPerformed(ActionEvent event) {
    Object object = event.getSource();
    if (object == m_subsets) {
      try{
        int t_int=Integer.parseInt(m_subsets.getText());
      }catch(Exception e){
      }
    }else if (object == m_shading) {
      try{
        int t_int=Integer.parseInt(m_shading.getText());
      }catch(Exception e){
      }
    }
  }

  public void focusGained(FocusEvent event) {
  }
  
  /**
   * Losing focus is handled the same way as Enter, so a value typed and then tabbed away from is
   * parsed too.
   */
  public void focusLost(FocusEvent event) {
    Object object = event.getSource();
    if (object == m_subsets) {
      try{
        int t_int=Integer.parseInt(m_subsets.getText());
      }catch(Exception e){
      }
    }else if (object == m_shading) {
      try{
        int t_int=Integer.parseInt(m_shading.getText());
      }catch(Exception e){
      }
    }
  }
  
}
