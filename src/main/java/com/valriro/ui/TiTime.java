/*
 * Wraps the JPVTime field with plain six-digit time strings and state-dependent background
 * colours. getTimeString pads each of the three fields to two digits and returns an empty string
 * for the unset patterns, while setTimeString turns six digits into colon-separated text.
 * setKeyField, setEditable and setEnabled each set the background, so whichever runs last decides
 * the colour, and the overridden getters return the locally stored flags.
 */
package com.valriro.ui;

import java.awt.Color;

import pv.jfcx.JPVTime;

public class TiTime extends JPVTime {
    private boolean editable = true;
    private boolean enabled = true;
    private boolean keyField;
    
       
    public String getTimeString() {
        String stime = "";
        String shours = String.valueOf(getField(0));
        // Pads to two digits: 9 gives "09" and 12 stays "12"; -1 is already two characters long,
        // so all fields at -1 give "-1-1-1", which is returned as empty, as is "-1-100".
        shours = "00".substring(0, 2 - shours.length()) + shours;
        String sminutes = String.valueOf(getField(1));
        sminutes = "00".substring(0, 2 - sminutes.length()) + sminutes;
        String sseconds = String.valueOf(getField(2));
        sseconds = "00".substring(0, 2 - sseconds.length()) + sseconds;
        
        stime = shours + sminutes + sseconds;
        if (stime.equals("-1-1-1"))
            stime = "";
        else if (stime.equals("-1-100"))
            stime = "";
        
        return stime;
    }

    public void setTimeString(String stime) {
        if (String.valueOf(stime).equals("null") || String.valueOf(stime).equals("")) return;
        // Ignores null, empty and any trimmed value not exactly six characters long; "093000"
        // becomes "09:30:00".
        if (stime.trim().length() != 6) return;
        stime = stime.trim();

        this.setText(String.valueOf(stime.substring(0,2)) + ":" + String.valueOf(stime.substring(2,4)) + ":" + String.valueOf(stime.substring(4)) );
    }

    /**
     * @param keyField The keyField to set.
     */
    public void setKeyField(boolean keyField) {
        this.keyField = keyField;
        // Light blue marks a key field; a later setEditable or setEnabled call resets the colour
        // to white or grey.
        if(keyField) {
            super.setBackground(new Color(203, 236, 255));
		} else {
            super.setBackground(new Color(255, 255, 255));
		}
    }
	
    /**
     * @return Returns the keyField.
     */
    public boolean isKeyField() {
        return keyField;
    }
    
	/**
	 * @param editable The editable to set.
	 */
	public void setEditable(boolean editable) {
        this.editable = editable;
        if(this.editable) {
            super.setBackground(new Color(255, 255, 255));
		} else {
            super.setBackground(new Color(220, 220, 220));
		}
		// Stores the flag locally so that isEditable returns this value rather than the superclass
		// state.
		super.setEditable(this.editable);
	}
	
	/**
	 * @return Returns the editable.
	 */
	public boolean isEditable() {
		return editable;
	}

	/**
	 * @param enabled The enabled to set.
	 */
	public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if(this.enabled) {
            super.setBackground(new Color(255, 255, 255));
		} else {
            super.setBackground(new Color(220, 220, 220));
		}
		super.setEnabled(this.enabled);
	}

	/**
	 * @return Returns the enabled.
	 */
	public boolean isEnabled() {
		return enabled;
	}
}
