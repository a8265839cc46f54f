/*
 * Extends a wrapping text area with code-to-phrase completion that works only while check is true.
 * setPhraseType fetches datas from a service. After each typed insertion, insertUpdate takes the
 * word before the caret, and comparString lists in a popup every entry whose code starts with that
 * word, ignoring case. Up and Down key releases move the armed item, and Enter with an item armed
 * (caught by CmpDocument) or a click calls writeText, which swaps the typed word for the entry's
 * text. compLength and inSelect carry state between these steps, and setText raises innerUpdate so
 * its own rewrites start no new lookup.
 */
package com.valriro.ui;

import com.valriro.tiservice.ServiceCaller;

import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.MenuElement;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import publics.Comm_Operator;
import publics.Comm_System;

public class TiTextArea extends JTextArea implements DocumentListener {
    protected int textLength = 0;
    protected int limitWidth = 0;
    /**
     * Gates phrase lookup: comparString returns at once when false, and setPhraseType calls the
     * service only when true.
     */
    protected boolean check = false;
    /**
     * Holds the key code of the last key press, recorded by this_keyPressed.
     */
    protected int code = 0;
    protected Vector pcode = new Vector();
    protected Vector ptext = new Vector();
    protected JPopupMenu popup = new JPopupMenu();
    /**
     * Result of the phrase service; index 1 holds the codes matched against the typed word, and
     * index 2 holds the texts written at the same positions, so setPhraseType must have filled it
     * before typing with check on.
     */
    protected Vector datas = new Vector();
    protected String[] phraseType;
    protected Document pd = getDocument();
    /**
     * Caret position saved after each key release while the popup shows; Up and Down put the caret
     * back here, so arrow keys move only the popup selection.
     */
    protected int lastPosition = 0;
    protected int txtIndex = 0;
    /**
     * True only inside setText, so insertUpdate treats that change as a plain update and runs no
     * lookup.
     */
    protected boolean innerUpdate = false;
    /**
     * Set when comparString shows matches and cleared when one is written or the popup is closed;
     * clicks on items act only while it is true.
     */
    protected boolean inSelect = false;
    /**
     * Length of the word found by the last insertUpdate; writeText deletes this many characters
     * before the caret.
     */
    protected int compLength = 0;
    protected String serviceName = "comm.getPhrase";
	protected Vector para = new Vector();
	/**
	 * When true, menu items show only the text after the full-width space, hiding the code.
	 */
	protected boolean codeHidden = false;
    
	// Enter while the phrase popup is visible picks the armed item instead of inserting a newline.
	static class CmpDocument extends PlainDocument {

        private final TiTextArea owner;
        
        CmpDocument(TiTextArea owner) {
            this.owner = owner;
        }

        public void insertString(int offset, String str, AttributeSet att)throws BadLocationException {
            
            // Enter with the popup open and an item armed inserts no newline; the item's name
            // holds its index in datas. With none armed, the popup closes and the newline goes in.
            if ("\n".equals(str) && owner.popup.isVisible() && owner.getPopupSelected() != null) {
            	
            	Vector tx = (Vector)(owner.datas.get(1));
                owner.txtIndex = Integer.parseInt(owner.getPopupSelected().getName());
                owner.writeText(owner.txtIndex);
                owner.popup.setVisible(false);
                owner.inSelect = false;
            } else {
                if ("\n".equals(str) && owner.popup.isVisible()) {
                    owner.popup.setVisible(false);
                    owner.inSelect = false;
                }
            	// All other input, including newlines when no item is armed, reaches PlainDocument
            	// and so fires insertUpdate.
            	super.insertString(offset, str, att);
            }
        }
    }

    /**
     * writeText rewrites the whole text through here, and the innerUpdate flag keeps that rewrite
     * from reopening the popup.
     */
    public void setText(String t) {
        innerUpdate = true;
        super.setText(t);
        innerUpdate = false;
    }

    public void insertUpdate(DocumentEvent e) {
        if (innerUpdate) {
            changedUpdate(e);
            return;
        }
        // Stays 0 when no space or newline is found, because the loop's last pass sets index to 0.
        int index = 0;
        String cmpString = "";
        // Walks back from the last inserted character to the nearest space or newline and starts
        // one past it, or at 0 if none. Example: in "ab cd" with 'd' inserted at 4, the space at
        // 2 gives start 3 and prefix "cd".
        int last = e.getOffset() + e.getLength() - 1;
        for (int i = last; i >= 0; i--) {
            index = i;
            try {
                String cString = e.getDocument().getText(i, 1);
                if (" ".equals(cString) || "\n".equals(cString)) {
                    index = index + 1;
                    break;
                }
            } catch (BadLocationException e1) {
            }
        }
        try {
            // A typed space yields an empty word: in "ab" with a space inserted at 2, index
            // becomes 3 and the length is 0, so comparString returns without change.
            cmpString = e.getDocument().getText(index, last - index + 1);
        } catch (BadLocationException e1) {
        }
        // Kept for writeText, which replaces exactly this many characters before the caret.
        compLength = cmpString.length();

        comparString(cmpString);
        changedUpdate(e);
    }

    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    /**
     * Every change, including removals and setText rewrites, pulls keyboard focus back to this
     * area.
     */
    public void changedUpdate(DocumentEvent e) {
        grabFocus();
    }

    /**
     * Returns the first armed item, or null when none is armed or the popup is empty; each
     * sub-element is cast to JMenuItem, and addMenuItem adds only those.
     */
    public JMenuItem getPopupSelected() {
        MenuElement[] ma = popup.getSubElements();
        for (int i = 0; i < ma.length; i++) {
            if (((JMenuItem) ma[i]).isArmed()) {
                return ((JMenuItem) ma[i]);
            }
        }
        return null;
    }

    /**
     * Arms only the item at index and disarms the rest; an index out of range leaves none armed.
     */
    public void setPopupSelected(int index) {
        MenuElement[] ma = popup.getSubElements();
        for (int i = 0; i < ma.length; i++) {
            if (i == index) {
                ((JMenuItem) ma[i]).setArmed(true);
            } else {
                ((JMenuItem) ma[i]).setArmed(false);
            }
        }
    }

    /**
     * Moves the armed mark up one item and returns its new index. With item 2 armed it arms 1 and
     * returns 1; with item 0 or none armed it ends on 0 and returns 0. It needs at least one item,
     * which holds while the popup is visible.
     */
    public int popupToPrev() {
        int index = -1;
        MenuElement[] ma = popup.getSubElements();
        for (int i = 0; i < ma.length; i++) {
            if (((JMenuItem) ma[i]).isArmed()) {
                if (i > 0) {
                    ((JMenuItem) ma[i]).setArmed(false);
                    ((JMenuItem) ma[i - 1]).setArmed(true);
                }
                index = i - 1;
                break;
            }
        }
        if (index == -1) {
            ((JMenuItem) ma[0]).setArmed(true);
            index = 0;
        }
        return index;
    }

    /**
     * Moves the armed mark down one item. With none armed it arms item 0 and returns 0; with the
     * last of three armed the mark stays put but 3 is returned, one past the end.
     */
    public int popupToNext() {
        int index = 0;
        MenuElement[] ma = popup.getSubElements();
        for (int i = 0; i < ma.length; i++) {
            if (((JMenuItem) ma[i]).isArmed()) {
                if (i < ma.length - 1) {
                    ((JMenuItem) ma[i]).setArmed(false);
                    ((JMenuItem) ma[i + 1]).setArmed(true);
                }
                index = i + 1;
                break;
            }
        }
        if (index == 0) {
            ((JMenuItem) ma[0]).setArmed(true);
        }
        return index;
    }

    /**
     * Rebuilds the popup from datas: each code at least as long as s whose start equals s,
     * ignoring case, adds one item labelled with the code, a full-width space and its text, named
     * by the entry's index.
     */
    void comparString(String s) {
        if (!check) {
            return;
        }
        if ("".equals(s.trim())) {
            return;
        }

        // Clears the previous matches, so each call lists only those for the current word.
        popup.removeAll();
        Vector codes = (Vector) datas.get(1);
        int counter = 0;
        for (int i = 0; i < codes.size(); i++) {
            String codeString = codes.get(i).toString();
            if ((codeString.length() >= s.length()) && (s.toUpperCase().equals(codeString.substring(0, s.length()).toUpperCase()))) {
                String sub = ((Vector) datas.get(2)).get(i).toString();
                // Long texts are cut for display only: a 45-character text shows its first 39
                // characters plus "...".
                if (sub.length() > 40) {
                    sub = sub.substring(0, 39) + "...";
                }
                addMenuItem(codeString + "　" + sub, i);
                counter++;
            }
        }
        if (counter > 0) {
            // Hiding before show places the popup afresh at the current caret.
            popup.setVisible(false);
            Point p = this.getCaret().getMagicCaretPosition();
            // When the caret has no magic position, the popup falls back to the point (3,0).
            if (p == null) {
				p = new Point(3,0);
			}
            int x = (int) p.getX();
            int y = (int) p.getY();
            inSelect = true;
            popup.show(this, x + 10, y);
        } else {
            inSelect = false;
            popup.setVisible(false);
        }
    }		
    
    /**
     * Installs CmpDocument before registering this as document listener, so the listener sits on
     * the document in use rather than on the replaced default one.
     */
    public TiTextArea() {
        super();
        setFont(Comm_System.Font_Style);
	    setLineWrap(true);

        add(popup);
        setDocument(new CmpDocument(this));
        this.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                // Acts only on key release and only while lookup is on and matches are showing.
                if (check && popup.isVisible()) {
                    switch (e.getKeyCode()) {
                        case KeyEvent.VK_BACK_SPACE:
                            // Backspace closes the popup; the next insertion can open it again.
                            popup.setVisible(false);
                            break;
                        case KeyEvent.VK_UP:
                            setCaretPosition(lastPosition);
                            popupToPrev();
                            break;
                        case KeyEvent.VK_DOWN:
                            setCaretPosition(lastPosition);
                            popupToNext();
                            break;
                        default:
                            break;
                    }
                    lastPosition = getCaretPosition();
                }
            }

            public void keyPressed(KeyEvent e) {
            }
        });
        getDocument().addDocumentListener(this);
    }

    /**
     * Byte limit for replaceSelection; the default 0 sets no limit.
     */
    public void setTextLength(int textLength) {
        this.textLength = textLength;
    }

    public int getTextLength() {
        return textLength;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * phraseType needs at least two elements; the service receives hosp_Area, phraseType[0] and
     * phraseType[1] in that order, through the local para rather than the field of the same name.
     * Because the call runs only when check is true, setCheck(true) must come first.
     */
    public void setPhraseType(String[] phraseType) {
        this.phraseType = phraseType;
        
        String hosp = Comm_Operator.hosp_Area;
        String Dr_Code = phraseType[0];
		Vector para = new Vector();
		para.add(hosp);
		para.add(Dr_Code);
		para.add(phraseType[1]);

    	if (check) {
			ServiceCaller call = new ServiceCaller();
			call.setServiceName(serviceName);
			datas = call.doService(para);
	    }
    }

    public String[] getPhraseType() {
        return phraseType;
    }

    void this_keyReleased(KeyEvent e) {
    }

    void this_keyPressed(KeyEvent e) {
        code = e.getKeyCode();
    }

    /**
     * Returns as strings the codes that start with ct, matching case exactly, unlike comparString.
     */
    private Vector search(String ct) {
        Vector rtn = new Vector();
        Vector tx = (Vector)(datas.get(1));
        for (int i = 0; i < tx.size(); i++) {
            if (String.valueOf(tx.get(i)).regionMatches(0, ct, 0, ct.length())) {
                rtn.add(String.valueOf(tx.get(i)));
            }
        }
        return rtn;

    }

    private void addMenuItem(String command, int index) {
        final JMenuItem menuItem = new JMenuItem();
        menuItem.setFont(new Font("新細明體", Font.BOLD, 12));
        menuItem.setMargin(new Insets(0, 0, 0, 0));
        if (codeHidden) {
        	menuItem.setText(command.substring(command.indexOf('　') + 1, command.length()));
        } else {
        	menuItem.setText(command);
        }
        // The item's name carries its index into datas, which the Enter path and
        // menuItem_actionPerformed parse back.
        menuItem.setName(String.valueOf(index));
        menuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuItem_actionPerformed(e);
            }
        });
        popup.add(menuItem);
    }

    void menuItem_actionPerformed(ActionEvent e) {
        if (inSelect) {
            String sid = e.getActionCommand();
            Vector tx = (Vector)(datas.get(1));
            int index = Integer.parseInt(((JMenuItem) e.getSource()).getName());
            writeText(index);
        }
    }
    
    /**
     * Replaces the compLength characters before the caret with datas[2][index]. With "ab cd",
     * caret at 5, compLength 2 and text "hello", it deletes "cd", inserts "hello " and puts the
     * caret at 3+5+1=9. A text ending in a newline is inserted without the extra space. The text
     * must not be empty, since its last character is read.
     */
    void writeText(int index) {
		int inspos = getCaretPosition();
		Vector tx = (Vector)(datas.get(1));
		Vector va = (Vector)(datas.get(2));
		String fid = String.valueOf(va.get(index));
		String old = this.getText();

		StringBuffer buff = new StringBuffer(old);
		buff.delete(inspos - compLength, inspos);

		if ('\n' == fid.charAt(fid.length()-1)) {
			buff.insert(inspos - compLength, fid); 
			this.setText(buff.toString());
			this.setCaretPosition(inspos - compLength + fid.length());
		} else {
			buff.insert(inspos - compLength, fid+" ");  
			this.setText(buff.toString());
			this.setCaretPosition(inspos - compLength + fid.length() + 1);
		}            		
		inSelect = false;
    }

	/**
	 * Reports whether menu items hide their codes.
	 */
	public boolean isCodeHidden() {
		return codeHidden;
	}

	public void setCodeHidden(boolean codeHidden) {
		this.codeHidden = codeHidden;
	}

    // Inserts only while the total text stays within textLength bytes (0: no limit).
    public void replaceSelection(String content) {
        Document doc = this.getDocument();
        Caret caret = this.getCaret();
        
        if (doc != null) {
            try {
                int p0 = Math.min(caret.getDot(), caret.getMark());
                int p1 = Math.max(caret.getDot(), caret.getMark());
                if (p0 != p1) {
                    doc.remove(p0, p1 - p0);
                }
                if (content != null && content.length() > 0) {
                	String s = this.getText();
                	// Measures the current text plus the new content: with a limit of 10 and 8
                	// bytes present, "ab" fits exactly but "abc" gives 11 and is dropped without a
                	// beep.
                	String sTotal = s+content;
                	// Counts BIG5 bytes, as TiEdit does.
                	byte[] byts = sTotal.getBytes(java.nio.charset.Charset.forName("BIG5"));
                	if (this.getTextLength() == 0 || byts.length <= this.getTextLength())                 		
                    	doc.insertString(p0, content, null);
                    
                }
            } catch (BadLocationException e) {
                // Only a bad document position beeps; a refused insertion stays silent.
                getToolkit().beep();
            }
        }
    }

}
