/*
 * Builds a Swing panel for entering an address, with a postcode field, a state combo (COProvice),
 * a city combo (COCountry) and a road field. A static block calls the remote service
 * "comm.GetAddressM" once when the class loads. setPostTree then indexes its rows into static
 * tables that every panel shares. Choosing a state refills the city combo and sets the postcode,
 * choosing a city sets the postcode from state plus city, and entering a postcode selects its
 * state and city. GetAddressData and SetAddressData move the result as a five-element array.
 */
package com.valriro.ui;

import com.valriro.tiservice.ServiceCaller;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import publics.Comm_System;

public class TiAddress extends JPanel {
  public TiEdit COPost_Code = new TiEdit();
  /**
   * Despite its name, this combo lists the cities of the state chosen in COProvice.
   * COProvice_actionPerformed and COPost_Code_actionPerformed fill it.
   */
  public TiComboBox COCountry;
  /**
   * Lists every state name that setPostTree gathered.
   */
  public TiComboBox COProvice;	
  public JLabel jLabel1 = new JLabel();
  public JLabel jLabel2 = new JLabel();  
  public JLabel jLabel3 = new JLabel();
  public TiComboBox COTown;	
  public JLabel jLabel4 = new JLabel();
  public TiEdit TFRoad;
  public static final int GET_ROAD = 3;
  public static final int GET_TOWN = 2;
  public static final int GET_COUNTRY = 1;	
  public static final int GET_PROVICE = 0;

  /**
   * Holds two parallel vectors, the state_pycode values and then the state names, with each state
   * added once. The constructor loads it into COProvice.
   */
  static Vector stateSet = new Vector();
  static Vector citySet = new Vector();
  /**
   * Maps a state name to a Hashtable of city name to postcode, for rows not flagged "Y".
   */
  static TreeMap postTree = new TreeMap();
  /**
   * Maps a state name to the two-vector list (city_pycode values, city names) that is loaded into
   * COCountry when that state is chosen.
   */
  static TreeMap cityTree = new TreeMap();
  /**
   * Maps a state name to its postcode for rows flagged "Y"; those rows carry no city list.
   */
  static TreeMap d_cityTree = new TreeMap();
  /**
   * Maps a postcode to {state, city}. The city is empty for "Y" rows, and a later row with the
   * same postcode replaces an earlier one.
   */
  static TreeMap postAddr = new TreeMap();
  
  public JLabel jLabel5 ;
  Vector als;
  /**
   * Builds and lays out the controls, then loads the state list. The static tables are already
   * filled, because class initialization, including the service call, finishes before any instance
   * exists. A layout exception is printed and leaves a partly built panel.
   */
  public TiAddress() {
       COCountry =new TiComboBox();
       COProvice =new TiComboBox();
       COTown= new TiComboBox();
       TFRoad = new TiEdit();
       jLabel5 = new JLabel() ;
       als = new Vector();

    try {
      jbInit();
      COProvice.setCombo(stateSet);
    }

    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

   
  /**
   * Sets the postcode from the current state and city. Without a state it does nothing. With a
   * state but no city, it sets the postcode only when the state has a d_cityTree entry. With both,
   * it looks them up in postTree: state S and city C with postTree S→{C→P} gives P.
   */
  void COCountry_actionPerformed() {
      String s1 = COProvice.getText().trim();
      String s2 = COCountry.getText().trim();
      
      if ("".equals(s1)) 
         return;
      else if ("".equals(s2)) {
    	  if (d_cityTree.containsKey(s1)) 
    	     COPost_Code.setText((String)d_cityTree.get(s1));
    	  
    	  return;
      }
      else {
		Hashtable h = (Hashtable)postTree.get(s1);
		String s3   = (String)h.get(s2);
		COPost_Code.setText(s3);
      }
  }

  
  /**
   * Does the reverse lookup when Enter is pressed in the postcode field. A known postcode selects
   * its state, reloads that state's cities and selects its city; an unknown postcode changes
   * nothing.
   */
  void COPost_Code_actionPerformed() {
      if (postAddr.containsKey(COPost_Code.getText())) {
          String[] ss = (String[])postAddr.get(COPost_Code.getText());
          
          COProvice.setComboValue(ss[0]);
           Vector v = (Vector)cityTree.get(ss[0]);
          
          COCountry.setCombo(v);
          COCountry.setComboValue(ss[1]);
      }
    
  }

  
  /**
   * Runs when the state changes. An empty or unknown state yields an empty two-vector list, which
   * empties the city combo. The postcode becomes the state's direct-city code if it has one,
   * otherwise it is blanked.
   */
  void COProvice_actionPerformed() {
      Vector v; 
      String s = COProvice.getText().trim();

      if ("".equals(s.trim())) {
          v = new Vector();
          v.add(new Vector());
          v.add(new Vector());
      }
      else {
	      v = (Vector)cityTree.get(s);
	      
	      if (!cityTree.containsKey(s)) {
	  	     v = new Vector();
	  	     v.add(new Vector());
	  	     v.add(new Vector());
	  	  }
       }
      COCountry.setCombo(v);
      
      if (d_cityTree.containsKey(s))
          COPost_Code.setText((String)d_cityTree.get(s));
      else
          COPost_Code.setText("");
  }

  
  /**
   * Blanks all four inputs; the state is reset by value, while the city list itself is cleared.
   */
  public  void ClearAddressData(){
    COPost_Code.setText("");
    COProvice.setComboValue("");
    COCountry.clearCombo();
    TFRoad.setText("");
  }

 
  /**
   * Joins the five parts with no separator, so {"100","S","C","","R"} gives "100SCR".
   */
  public String  GetAddress()  {

   String[]  stradd =   GetAddressData();
  
   return  stradd[0]+stradd[1]+stradd[2]+stradd[3]+stradd[4];
  }

  
  /**
   * Returns {postcode, state, city, "", road}. Index 3 is always empty, and SetAddressData ignores
   * it.
   */
  public String[] GetAddressData() {
    String[] stradd =new  String[5];
    stradd[0] =      COPost_Code.getText();
    stradd[1] =      COProvice.getComboValue();
    stradd[2] =      COCountry.getComboValue();
    stradd[3] =       "";
    stradd[4] =      TFRoad.getText();
   
   return  stradd;
  }

  
  /**
   * Enables or disables the postcode, state and city controls and toggles whether the road can be
   * edited; true unlocks them.
   */
  public  void Lock(boolean flg){
      COPost_Code.setEnabled(flg);
      COProvice.setEnabled(flg);
      COCountry.setEnabled(flg);
      COCountry.setEnabled(flg);
      TFRoad.setEditable(flg);
  }


  
  /**
   * Expects the GetAddressData layout. A blank or literal "null" postcode clears the panel and
   * discards the rest of the array. Otherwise the postcode lookup runs first. If it found no
   * state, the array's state and city are applied; if it did, they override only the values that
   * differ.
   */
  public void SetAddressData(String[] stradd ) {
      if (stradd[0].trim().equals("") || stradd[0].trim().equals("null")) {
          this.ClearAddressData() ;
          return  ;
      }
    
      this.COPost_Code.setText(stradd[0]);
      COPost_Code_actionPerformed() ;
      
      if ("".equals(COProvice.getComboValue().trim())) {
          this.COProvice.setComboValue(stradd[1]);
          this.COCountry.setComboValue(stradd[2]);
      }
      else {
          if (!stradd[1].equals(this.COProvice.getComboValue()))
              this.COProvice.setComboValue(stradd[1]);
          
          if (!stradd[2].equals(this.COCountry.getComboValue()))
              this.COCountry.setComboValue(stradd[2]);
      }

      this.TFRoad.setText(stradd[4]);
  }
   
  static ServiceCaller serviceCaller1 = new ServiceCaller();
  private Font baseFont;
  static {

      // Runs once at class load, after the static collections above, because static initializers
      // run in source order. A failed call is printed and leaves the tables empty or partly
      // filled.
      try {
          serviceCaller1.setServiceName("comm.GetAddressM");
          Vector v = serviceCaller1.doService(new Vector());
          System.out.println(v.size());
          setPostTree(v);
      }
      catch (Exception ex) {
          ex.printStackTrace();
      } 
    
  }

 
 
  /**
   * Uses absolute positioning, with postcode, state and city on the top row and the road field
   * below, in a 660 by 68 panel.
   */
  private void jbInit() throws Exception {
    this.setLayout(null);
 
    this.setBackground(new Color(160, 220, 230));

    baseFont = Comm_System.Font_Style ;
    String fontName = baseFont.getName();
    
    // Keeps only the font family of Comm_System.Font_Style, in plain style (0) at size 12.
    baseFont = new Font(fontName,0,12);
  
    this.COPost_Code.setFont(baseFont);
    this.COPost_Code.setBounds(new Rectangle(70, 0, 108, 25));
    this.COPost_Code.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
      }
    });
    this.COPost_Code.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        COPost_Code_actionPerformed();
      }
    });
    this.jLabel1.setFont(baseFont);
    
    jLabel1.setForeground(Color.black);
    jLabel1.setText("邮编");
    jLabel1.setBounds(new Rectangle(8, 0, 57, 25));
    jLabel2.setFont(baseFont);
    jLabel2.setForeground(Color.black);
    jLabel2.setText("省 、 直 辖 市");
    jLabel2.setBounds(new Rectangle(191, 0, 90, 25));
    jLabel3.setFont(baseFont);
    jLabel3.setForeground(Color.black);
    jLabel3.setText("县  、  市");
    jLabel3.setBounds(new Rectangle(418, 0, 62, 25));
    COCountry.setFont(baseFont);
    COCountry.setBounds(new Rectangle(481, 0, 108, 25));
    COCountry.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
          COCountry_actionPerformed();
      }
    });
    COProvice.setFont(baseFont);
    COProvice.setBounds(new Rectangle(295, 0, 108, 25));
    COProvice.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
          COProvice_actionPerformed();
      }
    });

   this.setFont(baseFont);
   TFRoad.setFont(baseFont);
   TFRoad.setMaxLength(40);
   TFRoad.setBounds(new Rectangle(70, 40, 364, 25));
  
   TFRoad.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
     	
     }
   });
   jLabel5.setBounds(new Rectangle(8, 39, 33, 26));
   jLabel5.setText("地址");
   jLabel5.setForeground(Color.black) ;
   jLabel5.setFont(baseFont);
  
    this.add(COPost_Code, null);
    this.add(COProvice, null);
    this.add(COCountry, null);
    this.add(jLabel1, null);
    this.add(jLabel3, null);
    this.add(jLabel2, null);
   
    
    this.add(jLabel5, null);
    this.add(TFRoad, null);
    this.setSize(new Dimension(660, 68));
  }



 

  

 
  /**
   * Each row holds seven string columns: city, state, direct-city flag, city_pycode, state_pycode,
   * serial_no and post_no3; nulls become empty strings. The loop stops before the last two rows,
   * so a result of two rows or fewer adds nothing.
   */
  static void setPostTree(Vector v) {
      stateSet.add(new Vector());
      stateSet.add(new Vector());
      citySet.add(new Vector());
      citySet.add(new Vector());

      for (int i=0,j=v.size()-2; i<j; i++) {
	      String city          = (String)((Vector)v.get(i)).get(0);
	      String state         = (String)((Vector)v.get(i)).get(1);
	      String d_city_flg    = (String)((Vector)v.get(i)).get(2);
	      String city_pycode   = (String)((Vector)v.get(i)).get(3);
	      String state_pycode  = (String)((Vector)v.get(i)).get(4);
	      String serial_no     = (String)((Vector)v.get(i)).get(5);
	      String post_no3      = (String)((Vector)v.get(i)).get(6);
  
	      city         = city        ==null ? "" : city;
	      state        = state       ==null ? "" : state;
	      d_city_flg   = d_city_flg  ==null ? "" : d_city_flg;
	      city_pycode  = city_pycode ==null ? "" : city_pycode;
	      state_pycode = state_pycode==null ? "" : state_pycode;
	      serial_no    = serial_no   ==null ? "" : serial_no;
	      post_no3     = post_no3    ==null ? "" : post_no3;

	      // A "Y" row maps the state straight to its postcode and adds no city; any other row adds
	      // its city under its state.
	      if ("Y".equals(d_city_flg)) {
	          d_cityTree.put(state, post_no3);
	          postAddr.put(post_no3, new String[]{state, ""});
	      }
	      else {
		      postAddr.put(post_no3, new String[]{state, city});
		
		      // The first non-"Y" row for a state creates that state's postcode table and its
		      // empty two-vector city list.
		      if (!postTree.containsKey(state)) {
			     postTree.put(state, new Hashtable());

				 cityTree.put(state, new Vector()) ;
				 ((Vector)cityTree.get(state)).add(new Vector());
				 ((Vector)cityTree.get(state)).add(new Vector());
			  }
		
		      ((Hashtable)postTree.get(state)).put(city, post_no3);
		      
		      ((Vector)((Vector)cityTree.get(state)).get(0)).add(city_pycode);
		      ((Vector)((Vector)cityTree.get(state)).get(1)).add(city);
	      }
	      
	      // States are deduplicated by name, keeping the first state_pycode seen. Cities are not
	      // deduplicated, so a repeated row lists its city twice.
	      if (!((Vector)stateSet.get(1)).contains(state)) {
		      ((Vector)stateSet.get(0)).add(state_pycode);
		      ((Vector)stateSet.get(1)).add(state);
		  }
      }
  }
}
