/*
 * Provides a JPVDate date field that can also show and take dates through an embedded JPVEdit,
 * with the year written as the Gregorian year minus 1911 in three digits and month and day in two
 * digits each, joined by the separator. Each key press is filtered, and each text change is
 * reshaped into the cached parts rocYear, rocMonth and rocDay. Enter or focus loss commits those
 * parts through setDataText into the base date. Changes of the base date, through setDate or the
 * base text listener, are copied back into the edit and the part fields. Focus loss fires a change
 * event when the committed text differs from lastChanged, while Enter and setValueString fire one
 * every time.
 */
package com.valriro.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.util.Calendar;
import java.util.Date;

import publics.Comm_System;

import pv.jfcx.JPVDate;
import pv.jfcx.JPVEdit;

public class TiDate extends JPVDate {
	private boolean toROCDate=true;
    JPVEdit jPVEdit1 = new JPVEdit();
    String rocDateSeparator="/";
    /**
     * Each cached part holds a single space when empty, so the rebuilt text still has both
     * separators, as in " / / ".
     */
    String rocYear=" ";
    String rocMonth=" ";
    String rocDay=" ";
    /**
     * The text the edit is expected to show; a change after a rejected key is undone by writing
     * this back.
     */
    String rocDateText="";
    String adDateText="";    
    /**
     * The last committed, padded text, or empty when no date is held; input that cannot be parsed
     * is reverted to it.
     */
    String rightInpute="";
    boolean doFocus=true;
	char keyChar=' ';
	/**
	 * Set by each key press and read by the text change that follows it: false makes that change
	 * be undone.
	 */
	boolean keyPass=false;
	/**
	 * True while a valid date is held, so focus gain keeps the edit text instead of resetting it
	 * to the blank template.
	 */
	boolean rocInputPass=false;
	private boolean keyField;  
	private int align;
	private boolean showOnly;
	/**
	 * The committed text as of the last change event; focus loss compares rightInpute with it so
	 * the same value is not reported twice.
	 */
	private String lastChanged="";	
    BorderLayout borderLayout1 = new BorderLayout();    
    /**
     * jbInit adds the edit, then setToROCDate(false) removes it again, so a new instance starts
     * without the embedded edit.
     */
    public TiDate() {
        try {
            setFormat(2);
            jbInit();
            setToROCDate(false);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    public boolean isToROCDate() {
		return toROCDate;
	}
    /**
     * The key-field and show-only colours are applied again here because both setters only touch
     * the edit while toROCDate is true.
     */
    public void setToROCDate(boolean toROCDate) {
		this.toROCDate = toROCDate;
		if (toROCDate) {
		   this.add(jPVEdit1, BorderLayout.CENTER);
		}else {
		   this.remove(jPVEdit1);		
		}
		this.setKeyField(keyField);
		this.setShowOnly(showOnly);
	}	
    private void jbInit() throws Exception {
        jPVEdit1.setBorderStyle(0);
        jPVEdit1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                jPVEdit1_keyPressed(e);
            }
        });
        jPVEdit1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(FocusEvent e) {
                jPVEdit1_focusGained(e);
            }
            public void focusLost(FocusEvent e) {
            	jPVEdit1_focusLost(e);
            }
        });
        jPVEdit1.addTextListener(new java.awt.event.TextListener() {
            public void textValueChanged(TextEvent e) {
                jPVEdit1_textValueChanged(e);
            }
        });
        setLayout(borderLayout1);
        // Focus given to the component itself is passed on to the embedded edit, and changes to
        // the base text copy its date into the edit.
        this.addFocusListener(new java.awt.event.FocusAdapter() {
        	 public void focusGained(FocusEvent e) {
        		this_focusGained(e);
        	 }
        });    
        this.addTextListener(new java.awt.event.TextListener() {
            public void textValueChanged(TextEvent e) {
            	this_textValueChanged(e);
            }
        });
        this.setFont(Comm_System.Font_Style);
        this.add(jPVEdit1, BorderLayout.CENTER);
    }    
    /**
     * Runs after every text change in the edit. The text is split at its two separators, and the
     * part holding the first character that differs from rocDateText is normalised; the text is
     * then rebuilt from the three parts.
     */
    void jPVEdit1_textValueChanged(TextEvent e) {
    	rocDateSeparator=getSeparator();
			int change=-1;
			int index=-1; 
			int firstSeparator=-1,secondSeparator=-1;
			int separatorCount=0;
			int checkNumber;		
			boolean caretPositionMoved=false;
			String tempText="";
			if (!keyPass) {
				// Writes back the text from before the rejected key and moves the caret one place
				// to the left.
				jPVEdit1.setText(rocDateText);					
				jPVEdit1.setCaretPosition(jPVEdit1.getCaretPosition()-1);	
			} else {
				tempText=jPVEdit1.getText();
				for (int i=0;i<tempText.length();i++) {
					if (tempText.charAt(i)==rocDateSeparator.charAt(0)) separatorCount++;
				}
				// Only text with exactly two separators is parsed part by part; any other text
				// goes to the else branch below.
				if (separatorCount==2) {
					for (int i=0;i<tempText.length()-1;i++) {
						// A minus sign is kept only as the first character, which gives a negative
						// year.
						if (tempText.charAt(i)=='-' && i!=0) {
							jPVEdit1.setText(rocDateText);
							jPVEdit1.setCaretPosition(jPVEdit1.getCaretPosition()-1);
							return;
						}
						// change records which part first differs: 0 for the year, 1 after the
						// first separator for the month, 2 after the second for the day.
						if (tempText.charAt(i)!=rocDateText.charAt(i) && change==-1) {
							change=0;
							index=i;
							if (secondSeparator!=-1) change=2;
							else if (firstSeparator!=-1) change=1;
						}
						if (tempText.charAt(i)==rocDateSeparator.charAt(0)) {
							if (firstSeparator==-1) firstSeparator=i;
							else secondSeparator=i;
						}
					}
					// When no character differs, as after a deletion at the end, the change is
					// treated as a day edit at the last character.
					if (index==-1) {
						change=2;
						index=tempText.length()-1;
					}
					if (secondSeparator==-1) secondSeparator=tempText.length()-1;
					String yy=tempText.substring(0,firstSeparator);
					String mm=tempText.substring(firstSeparator+1,secondSeparator);
					String dd=tempText.substring(secondSeparator+1,tempText.length());

					// The cases have no break, so a year edit also checks month and day again, and
					// a month edit checks the day again.
					switch (change) {
						case 0:
							if (yy.trim().length()<4) {
								if ("".equals(yy.trim())) {
									yy=" ";
								} else {
									yy=yy.trim();
								}
								rocYear=yy;
							} else {
								// A fourth year digit typed at the end moves the caret past the
								// separator and becomes the first month digit: year 1123 with an
								// empty month gives year 112 and month 3.
								if (index==firstSeparator-1) {
									jPVEdit1.setCaretPosition(jPVEdit1.getCaretPosition()+1);									
									caretPositionMoved=true;
									mm=yy.substring(3,4)+mm.trim();
								}
								yy=yy.substring(0,3);
								rocYear=yy.trim();
							}
						case 1:
							try {
								// A month above 12 typed just before the second separator spills a
								// digit into the day: 13 becomes month 01 and day 3, with the
								// caret moved two places, and 123 becomes month 12 and day 3.
								if (Integer.parseInt(mm.trim())>12) {
									if (index==secondSeparator-1) {
										if (mm.trim().length()>2) {
											jPVEdit1.setCaretPosition(jPVEdit1.getCaretPosition()+1);
												dd=mm.trim().substring(2,3)+dd;
												if (Integer.parseInt(mm.trim().substring(0,2))<13) {
													mm=mm.trim().substring(0,2);
												}
												else {
													mm=mm.trim().substring(0,1);																	
												}
										} else {
												jPVEdit1.setCaretPosition(jPVEdit1.getCaretPosition()+2);
												dd=mm.trim().substring(1,2)+dd;
												mm="0"+mm.trim().substring(0,1);												
										}
									} else {
										if (mm.trim().length()>2) {
											if (Integer.parseInt(mm.trim().substring(0,2))<13) {
												mm=mm.trim().substring(0,2);
											}
											else {
												mm="0"+mm.trim().substring(0,1);											
											}
										} else {
											mm=mm.trim().substring(0,1);																		
										}                                            
									}
								} else {
									// A valid month longer than two characters, such as 012,
									// spills its third character into the day when edited at the
									// end; otherwise it keeps its last two characters.
									if (mm.trim().length()>2) {
										if (index==secondSeparator-1) {
											jPVEdit1.setCaretPosition(jPVEdit1.getCaretPosition()+1);
											dd=mm.trim().substring(2,3)+dd;
											if (Integer.parseInt(mm.trim().substring(0,2))<13) {
												mm=mm.trim().substring(0,2);
											}
											else {
												mm=mm.trim().substring(0,1);																	
											}
										} else {
											mm=mm.trim().substring(mm.trim().length()-2,mm.trim().length());
										}
									}
								}
								rocMonth=mm.trim();
							} catch (NumberFormatException ee) {
								if ("".equals(mm.trim())) {
									mm=" ";
									rocMonth=" ";
								}                                    
							}
						case 2:
							// An empty day becomes a single space, a longer day is cut to its
							// first two characters, and a value above 31 is set to 31, so 45 gives
							// 31; a non-numeric day leaves rocDay unchanged.
							if (dd.trim().length()<2) {
								if (dd.trim().length()<1) {
									if ("".equals(dd.trim())) {
										dd=" ";
									} else {
										dd=dd.trim();
									}
									rocDay=dd;
								}
							} else {
								dd=dd.substring(0,2);
							}
							try {
								if (Integer.parseInt(String.valueOf(dd.trim()))<32) {
									rocDay=dd.trim();											
								} else {
									dd="31";
									rocDay =dd;
								}
							} catch(NumberFormatException ee){}
							break;
					}
				} else {
					// Without both separators, empty text clears all parts, a plain number becomes
					// the year with month and day blank, and other text leaves the parts as they
					// were.
					if ("".equals(tempText)) {
						rocYear =" ";
						rocMonth =" ";
						rocDay =" ";
					} else {
						try {
							checkNumber=Integer.parseInt(tempText.trim());
							rocYear = String.valueOf(checkNumber);
							rocMonth =" ";
							rocDay =" ";
						} catch (NumberFormatException ee){};
					}
				}
				// The rebuilt text becomes the new rocDateText, which the next change is compared
				// against.
				tempText=rocYear+rocDateSeparator+rocMonth+rocDateSeparator+rocDay;
				jPVEdit1.setText(tempText);
				rocDateText=tempText;	
			}
    }
    /**
     * Without a held date the edit is reset to the blank template, so typing starts with both
     * separators in place.
     */
    void jPVEdit1_focusGained(FocusEvent e) {
    	rocDateSeparator=getSeparator();
    	if (!rocInputPass) {
	    	rocYear=" ";
	    	rocMonth=" ";
	    	rocDay=" ";
	    	jPVEdit1.setText(" "+rocDateSeparator+" "+rocDateSeparator+" ");
	    	rocDateText=" "+rocDateSeparator+" "+rocDateSeparator+" ";
    	}
    }
     void jPVEdit1_focusLost(FocusEvent e) {
		// Request-focus is switched off around the commit, during which setDate asks the edit for
		// focus.
		jPVEdit1.setRequestFocusEnabled(false);
		// Any false result ends with the edit and the date cleared, including input that
		// setDataText only reverted to the last committed text.
		if (!setDataText()) {
			jPVEdit1.setText("");
			rocDateText="";
			rightInpute="";
			rocYear=" ";
	    	rocMonth=" ";
	    	rocDay=" ";
	    	rocInputPass=false;
	    	setDate(null);
		}
		jPVEdit1.setRequestFocusEnabled(true);	
		if (!lastChanged.equals(rightInpute)) {
			fireChange();
			lastChanged=rightInpute;
		}			
	}
     void jPVEdit1_keyPressed(KeyEvent e) {
    	// Allowed keys are minus, the digit keys 48 to 57 and numpad digits 96 to 105 (VK_0 to
    	// VK_9 and VK_NUMPAD0 to VK_NUMPAD9), Delete 127 and Backspace 8.
    	if ((e.getKeyChar()=='-') ||(e.getKeyCode()>=96 && e.getKeyCode()<=105) || (e.getKeyCode()>=48 && e.getKeyCode()<=57)
    		|| (e.getKeyCode()==127) || (e.getKeyCode()==8)) keyPass=true;
    	else keyPass=false;
	    // Enter (key code 10) commits the parts and fires a change event even when the text has
	    // not changed.
	    if (e.getKeyCode()==10) {
	         setDataText();
	         fireChange();
	         lastChanged=rightInpute;
	    }
	}
     void this_focusGained(FocusEvent e) {
	   jPVEdit1.requestFocus();
	}
    void this_focusLost(FocusEvent e) {
	}
	 /**
	  * Adds 1911 to the year and returns true once the date is set. Calendar.getInstance is
	  * lenient, so values out of range roll over: year 113, month 2, day 30 gives 2024-03-01, and
	  * setDate then shows 113/03/01. The date also keeps the current time of day, because
	  * set(year, month, day) leaves the time fields unchanged.
	  */
	 boolean setDataText() {
		Date rocDate=new Date();
		Calendar calendar = Calendar.getInstance();
		rocDateSeparator=getSeparator();
		boolean result=false;
		String inputText="";
		try {
		    // A blank part is a single space, which fails to parse and leads to the outer catch.
		    String yy=String.valueOf(Integer.parseInt(rocYear)+1911);
		    String mm=String.valueOf(Integer.parseInt(rocMonth));				       	
		    String dd=String.valueOf(Integer.parseInt(rocDay));								    										    
		    inputText=yy+"/"+mm+"/"+dd;			
			try {										    	
				calendar.set(Integer.parseInt(yy),Integer.parseInt(mm)-1,Integer.parseInt(dd));
				rocDate=calendar.getTime();
				rocInputPass=true;
				// Pads the year to three digits and month and day to two, so 5, 3 and 7 give 005,
				// 03 and 07.
				if (3-rocYear.length()==2) rocYear="00"+rocYear;
			    if (3-rocYear.length()==1) rocYear="0"+rocYear;
			    if (2-rocMonth.length()==1) rocMonth="0"+rocMonth;
			    if (2-rocDay.length()==1) rocDay="0"+rocDay;    
			    jPVEdit1.setText(rocYear+rocDateSeparator+rocMonth+rocDateSeparator+rocDay);
			    rocDateText=rocYear+rocDateSeparator+rocMonth+rocDateSeparator+rocDay;
			    rightInpute=rocYear+rocDateSeparator+rocMonth+rocDateSeparator+rocDay;
			    // setDate writes the edit text and all part fields again from the resulting date.
			    setDate(rocDate);
			    result=true;
			} catch (Exception ee) {								   
				jPVEdit1.setText(rightInpute);
				rocDateText=rightInpute;
			}
		
		} catch (NumberFormatException e) {
			
			// Only the untouched blank template clears the date here; any other partial or
			// non-numeric input is reverted to the last committed text.
			if ((" "+rocDateSeparator+" "+rocDateSeparator+" ").equals(rocDateText)) {
				rightInpute="";
		    	setDate(null);
		    	rocInputPass=false;
		    	jPVEdit1.setText(" "+rocDateSeparator+" "+rocDateSeparator+" ");
		    	fireChange();
		    	lastChanged=rightInpute;
		    } else {
				jPVEdit1.setText(rightInpute);
				rocDateText=rightInpute;
				restoreRocParts(rightInpute);
			}
		}
		return result;
	}

	/**
	 * Splitting with a limit of -1 keeps empty trailing pieces; text that does not give exactly
	 * three pieces, such as an empty rightInpute, leaves all parts blank.
	 */
	private void restoreRocParts(String text) {
		String[] parts = text.split(java.util.regex.Pattern.quote(rocDateSeparator), -1);
		boolean whole = parts.length == 3;
		rocYear = whole ? parts[0] : " ";
		rocMonth = whole ? parts[1] : " ";
		rocDay = whole ? parts[2] : " ";
	}
	
	 /**
	  * Splits a Gregorian y/m/d string at '/' only and returns the whole offset text followed by
	  * its year, month and day, so 2024/3/7 gives 113/03/07, 113, 03 and 07. A year that cannot be
	  * parsed leaves the year empty.
	  */
	 String[] toRocDate(String s) {
		String[] result=new String[4];
		String yy,mm,dd;
		int firstSeparator=-1;
		int secondSeparator=-1;
		for (int i=0;i<s.length();i++) {
		    if (s.charAt(i)=='/') {
		        if (firstSeparator==-1) firstSeparator=i;
		        else secondSeparator=i;
		    }
		}
		yy="";
		try {
		    int y=Integer.parseInt(s.substring(0,firstSeparator))-1911;
		    yy=String.valueOf(Math.abs(y));
		    // A negative ROC year keeps its sign. For example, −5 becomes "-05" and −11 becomes
		    // "-11".
		    if (y<0) {
		    	if (yy.length()==3) yy="-"+yy;
		    	if (3-yy.length()==2) yy="-0"+yy;
				if (3-yy.length()==1) yy="-"+yy;			    	
		    }else {
				// Non-negative years are padded to three digits, so 1916 gives 005 and 1924 gives
				// 013.
				if (3-yy.length()==2) yy="00"+yy;
				if (3-yy.length()==1) yy="0"+yy;
		    }
		} catch (NumberFormatException e) {
		}
		mm=s.substring(firstSeparator+1,secondSeparator);
		dd=s.substring(secondSeparator+1,s.length());
		if (2-mm.length()==1) mm="0"+mm;
		if (2-dd.length()==1) dd="0"+dd;		
		
		result[0]=yy+"/"+mm+"/"+dd;
		result[1]=yy;
		result[2]=mm;
		result[3]=dd;
		
		return result;
	}
    /**
     * Copies the base date into the edit as setDate does, but only when a date is set and the edit
     * is not empty; lastChanged is then updated so the next focus loss does not report this
     * change.
     */
    void this_textValueChanged(TextEvent e) {
    	if (this.getDate()==null) return;
    	if (!"".equals(jPVEdit1.getText())) {
 			Calendar calendar = Calendar.getInstance();
 			calendar.setTime(this.getDate());
 			int yy = calendar.get(Calendar.YEAR);
 			int mm = calendar.get(Calendar.MONTH)+1;
 			int dd = calendar.get(Calendar.DATE);
 			String year=String.valueOf(yy);
 			String month=String.valueOf(mm);
 			String day=String.valueOf(dd);
 			String s=year+this.getSeparator()+month+this.getSeparator()+day;
 			String[] rocBack=toRocDate(s);
 			String rocText=rocBack[0];
 			rocDateText=rocText;
 			rightInpute=rocText;
 			rocYear=rocBack[1];
 			rocMonth=rocBack[2];
 			rocDay=rocBack[3];
		    rocInputPass=true;
 			jPVEdit1.setText(rocText);
 			jPVEdit1.requestFocus();
    	}
	    lastChanged=rightInpute;	 
    }
    /**
     * After the base date is set, the edit text and parts are rebuilt through toRocDate. Any
     * exception in that step, such as the one from a null date, is swallowed and leaves the edit
     * fields as they were.
     */
    public void setDate(java.util.Date date ) {
    	super.setDate(date);
	    try {	    	
	 	   Calendar calendar = Calendar.getInstance();
	 	   calendar.setTime(date);
	 	   int yy = calendar.get(Calendar.YEAR);
	 	   int mm = calendar.get(Calendar.MONTH)+1;
	 	   int dd = calendar.get(Calendar.DATE);
	 	   String year=String.valueOf(yy);
	 	   String month=String.valueOf(mm);
	 	   String day=String.valueOf(dd);
	 	   String s=year+this.getSeparator()+month+this.getSeparator()+day;
	 	   String[] rocBack=toRocDate(s);
	 	   String rocText=rocBack[0];
	 	   rocDateText=rocText;
	 	   rightInpute=rocText;
	 	   rocYear=rocBack[1];
	 	   rocMonth=rocBack[2];
	 	   rocDay=rocBack[3];
		   rocInputPass=true;
	 	   jPVEdit1.setText(rocText);
	 	   jPVEdit1.requestFocus();
	    } catch (Exception e){}
	}
    /**
     * Takes an eight-character yyyyMMdd string such as 20240307, sets that date and fires a
     * change; an empty string clears the date and fires a change. Any other length is ignored, and
     * non-numeric text is dropped silently.
     */
    public void  setValueString(String date) {
 	    if (date.length()==8) {
 	    	try {
				String yy=date.substring(0,4);
				String mm=date.substring(4,6);
				String dd=date.substring(6,8);
				Calendar calendar = Calendar.getInstance();
				calendar.set(Integer.parseInt(yy),Integer.parseInt(mm)-1,Integer.parseInt(dd));
				java.util.Date rocDate=calendar.getTime();
				setDate(rocDate);
				fireChange();
				lastChanged=rightInpute;	 				
 			} catch (NumberFormatException e) {
 			} catch (Exception err) {
 			    System.out.println(err);
 			}         	    	
 	    }
 	    if ("".equals(date)) {
 			setDate(null);
 			rocInputPass=false;
	    	jPVEdit1.setText("");
	    	rightInpute="";
	    	fireChange();
	    	lastChanged=rightInpute;	 	
 	    }
 	}
    /**
     * Returns the base date as yyyyMMdd with the year zero-padded to four digits, so year 5 gives
     * 0005; with no date set, the exception is caught and an empty string is returned.
     */
    public String getValueString() {
		try {
		   Calendar calendar = Calendar.getInstance();
		   calendar.setTime(getDate());
		   int year = calendar.get(calendar.YEAR);
		   int month = calendar.get(calendar.MONTH)+1;
		   int day = calendar.get(calendar.DATE);
		   String yy=String.valueOf(year);
		   String mm=String.valueOf(month);
		   String dd=String.valueOf(day);			   
		   if (4-yy.length()==3) yy="000"+yy;
		   if (4-yy.length()==2) yy="00"+yy;
		   if (4-yy.length()==1) yy="0"+yy;
		   if (2-mm.length()==1) mm="0"+mm;
		   if (2-dd.length()==1) dd="0"+dd;
		   return yy+mm+dd;
		} catch (Exception e) {
		   return "";
		}
    }
	/**
	 * In show-only mode the grey background is left as it is; the edit is coloured only while it
	 * is embedded.
	 */
	public void setKeyField(boolean keyField) {
		this.keyField = keyField;
		if ( !showOnly ) {
			if ( keyField ) {
				if (toROCDate) jPVEdit1.setBackground(new Color(203,236,255));            
				this.setBackground(new Color(203,236,255));
			} else {
				if (toROCDate) jPVEdit1.setBackground(new Color(255,255,255));
				this.setBackground(new Color(255,255,255));
			}
        }
	}
	
	public boolean isKeyField() {
		return keyField;
	}
	
	/**
	 * Passes the value to the base setAlignment and keeps it for the align bean property.
	 */
	public void setAlign( int align ) {
		this.setAlignment(align);
		this.align = align;
	}
	
	public int getAlign() {
		return align;
	}
	
	/**
	 * Show-only greys out and disables the component, and the edit too when it is embedded.
	 * Leaving show-only makes both white and enabled again, then reapplies the key-field colour
	 * that setKeyField skips while show-only is set.
	 */
	public void setShowOnly( boolean showOnly ) {
		this.showOnly = showOnly;
		
		if ( showOnly ) {
			setBackground( new Color( 220, 220, 220 ) );
            this.setEnabled( false );
            if (toROCDate) {
				jPVEdit1.setBackground( new Color( 220, 220, 220 ) );
				jPVEdit1.setEnabled( false );
            }
		} else {
			setBackground( new Color( 255, 255, 255 ) );
            this.setEnabled( true );
            if (toROCDate) {
				jPVEdit1.setBackground( new Color( 255, 255, 255 ) );
				jPVEdit1.setEnabled( true );
            }
			setKeyField( isKeyField() );	
		}
	}
	
	public boolean isShowOnly() {
		return showOnly;
	}

}
