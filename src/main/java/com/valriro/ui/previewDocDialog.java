/*
 * Builds a print dialog with absolutely placed controls: a printer list taken from the preview,
 * and a page range choice between all pages and a from/to pair of text fields. The constructor
 * stores the preview first and then builds and shows the dialog, because the build reads the
 * preview's printer list, current page and printStr. OK starts an Act_Thread that reads the radio
 * buttons, the selected printer index and the range texts from this dialog and passes them to
 * DialogtoPrint, and then disposes the dialog. Cancel only disposes it.
 */
package com.valriro.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

@SuppressWarnings("serial")
public class previewDocDialog extends TiDialogSimple
{
	JPanel     jPanel1  = new JPanel();
	Border     border1;
	TitledBorder    titledBorder1;
	JPanel jPanel2 = new JPanel();
	Border border2;
	TitledBorder titledBorder2;
	/**
	 * Created in jbInit rather than here, because its items come from pdoc.printlocal, which may
	 * have to be filled by findprinter first.
	 */
	JComboBox jComboBox1;
	JLabel     jLabel1  = new JLabel();
	JButton       Btn_Ok   = new JButton();
	JButton       Btn_Cancel     = new JButton();
	JRadioButton  Radio_All = new JRadioButton();
	JRadioButton  Radio_Select = new JRadioButton();
	JTextField Txt_Begin = new JTextField();
	JLabel jLabel2 = new JLabel();
	JTextField Txt_End = new JTextField();
	/**
	 * Groups the two radio buttons so that selecting one clears the other.
	 */
	ButtonGroup aa = new ButtonGroup();
	/**
	 * The preview that supplies the printer list, the start page, the printStr size and the
	 * DialogtoPrint call.
	 */
	previewDoc pdoc;


	public previewDocDialog(previewDoc preD)
	{
		// Must be set before jbInit, which dereferences pdoc throughout.
		pdoc=preD;
		try {
				jbInit();
		}catch (Exception e){
			// Any exception from jbInit is only printed, and the dialog is left as far as the
			// build got.
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception
	{
		border1        = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		titledBorder1            = new TitledBorder(border1, "Printer");
		border2        = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		titledBorder2        = new TitledBorder(border2, "Print range");
		// With a null layout, every control is placed by its own setBounds, in pixels relative to
		// its container.
		this.getContentPane().setLayout(null);
		jPanel1.setBorder(titledBorder1);
		jPanel1.setBounds(new Rectangle(17, 22, 318, 87));
		jPanel1.setLayout(null);
		jPanel2.setBorder(titledBorder2);
		jPanel2.setBounds(new Rectangle(18, 113, 317, 128));
		jPanel2.setLayout(null);
		// A preview built without a printer lookup looks the printers up now.
		if (pdoc.printlocal == null)
			pdoc.findprinter();
		// The selected index of this list is what reaches DialogtoPrint, so it relies on the order
		// of pdoc.printlocal.
		jComboBox1=new JComboBox<>(pdoc.printlocal);
		jComboBox1.setBounds(new Rectangle(52, 35, 258, 22));
		jLabel1.setText("Name:");
		jLabel1.setBounds(new Rectangle(12, 34, 48, 24));
		Btn_Ok.setBounds(new Rectangle(166, 248, 79, 29));
		Btn_Ok.setText("OK");
		Btn_Ok.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e){
						Btn_Ok_actionPerformed(e);
					}
				});
		Btn_Cancel.setBounds(new Rectangle(254, 248, 79, 29));
		Btn_Cancel.setText("Cancel");
		Btn_Cancel.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e){
						Btn_Cancel_actionPerformed(e);
					}
				});
		// Preselected, so Act_Thread takes the all-pages branch unless the user picks a range.
		Radio_All.setSelected(true);
		Radio_All.setText("All Pages");
		Radio_All.setBounds(new Rectangle(25, 33, 97, 27));
		Radio_Select.setText("Pages  from:");
		Radio_Select.setBounds(new Rectangle(25, 72, 98, 27));
		Txt_Begin.setBounds(new Rectangle(125, 74, 63, 23));
		// The range defaults to pdoc.printpage up to the size of printStr; with five entries in
		// printStr the end field shows "5".
		Txt_Begin.setText(Integer.toString(pdoc.printpage));
		jLabel2.setText("to:");
		jLabel2.setBounds(new Rectangle(194, 75, 23, 19));
		Txt_End.setBounds(new Rectangle(218, 74, 63, 23));
		Txt_End.setText(Integer.toString(pdoc.printStr.size()));

		this.getContentPane().add(jPanel1, null);
		jPanel1.add(jLabel1, null);
		jPanel1.add(jComboBox1, null);
		this.getContentPane().add(jPanel2, null);
		this.getContentPane().add(Btn_Cancel, null);
		this.getContentPane().add(Btn_Ok, null);
		aa.add(Radio_All);
		aa.add(Radio_Select);
		jPanel2.add(Radio_All, null);
		jPanel2.add(Radio_Select, null);
		jPanel2.add(Txt_Begin, null);
		jPanel2.add(Txt_End, null);
		jPanel2.add(jLabel2, null);

		this.setLocation(220,100);
		this.setSize(new Dimension(350, 322));
		this.setTitle("Print");
		// Shown last, so that every control is already added when the dialog appears.
		this.setVisible(true);
		}
	/**
	 * Printing runs on its own thread, so the dialog closes at once without waiting for the job to
	 * finish.
	 */
	void Btn_Ok_actionPerformed(ActionEvent e){
		Act_Thread td=new Act_Thread(this);
		td.start();
		this.dispose();
	}
	void Btn_Cancel_actionPerformed(ActionEvent e){
		this.dispose();
	}
	// Prints in the background with the range chosen in the dialog
	static class Act_Thread extends Thread{
		/**
		 * The dialog whose controls are read when the thread runs.
		 */
		private final previewDocDialog owner;

		public Act_Thread(previewDocDialog owner){
			this.owner=owner;
		}
		@Override
		public void run() {
			try{
				// All pages is passed as the range "0" to "0". A chosen range is passed as the raw
				// text of the two fields, with no check here.
				if(owner.Radio_All.isSelected()) {
					owner.pdoc.DialogtoPrint(owner.jComboBox1.getSelectedIndex(),"0","0");
				}else if (owner.Radio_Select.isSelected()) {
					String bini=owner.Txt_Begin.getText();
					String endi=owner.Txt_End.getText();
					owner.pdoc.DialogtoPrint(owner.jComboBox1.getSelectedIndex(),bini,endi);

				}
			}catch(Exception e){
				// Any exception from reading the controls or from DialogtoPrint ends the job with
				// only this fixed console message.
				System.out.println("Local 列印 Thread 有错误!!");
			}
		}
	}
}
