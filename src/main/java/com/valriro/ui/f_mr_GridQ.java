/*
 * Shows a fixed-size dialog that lists the caller's rows in a read-only, unsortable,
 * single-selection grid and records the row the user picks in pvtReV. The constructor stores the
 * admission type and data, lets setItitGrid choose headers and column types (for type "I" this may
 * drop a trailing marker from the data), then loads the grid and builds the window in jbInit,
 * which ends by showing it. Confirm (F2) or a double-click stores the chosen row and disposes;
 * cancel (F11) disposes with an empty result.
 */
package com.valriro.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ListSelectionModel;

public class f_mr_GridQ extends TiDialog {
    TiImageButton SYS_BUPrePage = new TiImageButton();
    TiImageButton SYS_BUSave = new TiImageButton();
    TiBackgroundPanel tiBackgroundPanel1 = new TiBackgroundPanel();
    TiMultiPanel tiMultiPanel1 = new TiMultiPanel();
    TiGrid GD = new TiGrid();

    Vector pvtVdata = new Vector();
    String pvtsAdmtype = "";
    /**
     * Result of the dialog: null until the user acts, an empty Vector after cancel, or a Vector
     * whose single element is the selected row's Vector.
     */
    Vector pvtReV;

    public f_mr_GridQ(String admtype, Vector Vdata) {
        try {
            // Only the reference is kept, so the marker removal in setItitGrid changes the
            // caller's own Vector.
            pvtVdata = Vdata;
            pvtsAdmtype = admtype;
            // Must run before GD.setValue so that a trailing "InPat" marker is already removed and
            // never shows up as a grid row.
            setItitGrid();
            GD.setValue(pvtVdata);
            // The handlers below call dispose themselves, so the window's close control is not
            // relied on to end the dialog.
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setToolBarVisiable(true);
        SYS_BUSave.setToolTipText("F2");
        SYS_BUSave.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                SYS_BUSave_actionPerformed(e);
            }
        });
        SYS_BUSave.addGlobalKey(KeyEvent.VK_F2);
        SYS_BUSave.setText("确定");
        SYS_BUSave.setThreeButtonStates(true);
        SYS_BUPrePage.addGlobalKey(KeyEvent.VK_F11);
        SYS_BUPrePage.setText("放弃");
        SYS_BUPrePage.setThreeButtonStates(true);
        SYS_BUPrePage.setToolTipText("F11");
        SYS_BUPrePage.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                SYS_BUPrePage_actionPerformed(e);
            }
        });
        tiBackgroundPanel1.setLayout(null);
        tiMultiPanel1.setBounds(new Rectangle( -6, 1, 441, 345));
        tiMultiPanel1.setLayout(null);
        GD.setBounds(new Rectangle(11, 7, 405, 271));
        // The listener goes on the inner table, since that is the component that receives the
        // clicks.
        GD.getTable().addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                GD_mouseClicked(e);
            }
        });
        this.getContentPane().add(tiBackgroundPanel1, BorderLayout.CENTER);
        tiBackgroundPanel1.add(tiMultiPanel1, null);
        tiMultiPanel1.add(GD, null);
        this.addButton(SYS_BUSave);
        this.addButton(SYS_BUPrePage);
        // With single selection, the first element of the selected-row data is the only row
        // chosen.
        GD.getTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        GD.setEditable(false);
        setLocation(200, 120);
        setResizable(false);
        setLabelVisible(false);
        setSize(new Dimension(422, 360));
        GD.setSortable(false);
        setTitle("病患就医历史资料");
        setVisible(true);
    }

    /**
     * Each header entry pairs a label with a number after the comma, matched by position to the
     * column types; an admission type other than "O", "E" or "I" leaves the grid's headers
     * untouched.
     */
    public void setItitGrid() {
        if (pvtsAdmtype.equals("O")) {
            GD.setHeader(new String[]{"病历号,60", "就诊日期,80", "科别,80", "医师,80", "身份,80"});
            GD.setColumnType(new String[]{"String", "rocdate", "String", "String", "String"});
        } else if (pvtsAdmtype.equals("E")) {
            GD.setHeader(new String[]{"病历号,100", "到院日期,100", "科别,100", "离院日期,100"});
            GD.setColumnType(new String[]{"String", "rocdate", "String", "rocdate"});
        } else if (pvtsAdmtype.equals("I")) {
            // An "InPat" marker as the last element picks the date layout and is removed; without
            // it the second column is typed "dateTime" instead of "rocdate".
            if (String.valueOf(pvtVdata.get(pvtVdata.size() - 1)).equals("InPat")) {
                pvtVdata.remove(pvtVdata.size() - 1);
                GD.setHeader(new String[]{"病历号,90", "住院日期,110", "病房,60", "床位,60", "出院日期,80"});
                GD.setColumnType(new String[]{"String", "rocdate", "String", "String", "rocdate"});
            } else {
                GD.setHeader(new String[]{"病历号,90", "住院日期时间,110", "病房,60", "床位,60", "出院日期,80"});
                GD.setColumnType(new String[]{"String", "dateTime", "String", "String", "rocdate"});
            }
        }
    }

    void SYS_BUPrePage_actionPerformed(ActionEvent e) {
        // An empty Vector rather than null lets the caller tell a cancel apart from a dialog that
        // was never answered.
        pvtReV = new Vector();
        this.dispose();
    }

    void SYS_BUSave_actionPerformed(ActionEvent e) {
        // With no row selected nothing happens and the dialog stays open.
        if (GD.getTable().getSelectedRowCount() > 0) {
            pvtReV = new Vector();
            pvtReV.add((Vector) GD.getSelectionRowDataByRow().get(0));
            this.dispose();
        }
    }

    void GD_mouseClicked(MouseEvent e) {
        // Single clicks only select; a second click on the same selection confirms it exactly like
        // the F2 button.
        if (e.getClickCount() == 2) {
            if (GD.getTable().getSelectedRowCount() > 0) {
                pvtReV = new Vector();
                pvtReV.add((Vector) GD.getSelectionRowDataByRow().get(0));
                this.dispose();
            }
        }
    }
}
