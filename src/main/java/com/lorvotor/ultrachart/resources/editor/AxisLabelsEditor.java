/*
 * Lets the user edit an axis label appearance in a modal dialog with a General tab (visibility and
 * two orientation combos) and a Font tab (FontEditor plus a color chooser). showEditor builds the
 * dialog, setAppearance loads currentAppr as a copy, and show blocks until OK, Cancel or the close
 * box hides it. Combo, checkbox and color changes write straight into currentAppr. Font edits
 * arrive through EditorShell.fontChanged, and EditorShell.change asks the font editor to
 * updateFont. Cancel and the close box set currentAppr to null, which is what showEditor then
 * returns.
 */
package com.lorvotor.ultrachart.resources.editor;

import com.lorvotor.ultrachart.resources.appearance.AxisLabelAppearance;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;

/**
 * Modal dialog that edits a copy of an axis label appearance. Cancel or the close box discards the
 * copy, and OK keeps it.
 */
public class AxisLabelsEditor extends JDialog implements ActionListener, ItemListener {
    Font font;
    JButton colorButton;
    JButton cancelButton;
    JButton okButton;
    JLabel colorSample;
    JCheckBox visible;
    JComboBox itemFormat;
    JComboBox seriesFormat;
    AxisLabelAppearance currentAppr;
    FontEditor fontEditor;
    /**
     * Field initializers run before the constructor body, so this shell already exists when
     * FontEditor receives it.
     */
    UltraEditor editor = new EditorShell(this, this);
    Container contentPane;

    public AxisLabelsEditor(JComponent parent, AxisLabelAppearance apr) {
        // The final true makes the dialog modal, which is why show blocks inside showEditor.
        super(JOptionPane.getFrameForComponent(null), "Label Editor", true);
        fontEditor = new FontEditor(editor, 250, 150);
        JTabbedPane tabs = new JTabbedPane();
        contentPane = this.getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(tabs, BorderLayout.CENTER);
        contentPane.setSize(new Dimension(300, 170));
        itemFormat = new JComboBox();
        itemFormat.addItem("Horizontal");
        itemFormat.addItem("Vertical Left Facing");
        itemFormat.addItem("Vertical Right Facing");
        itemFormat.setPreferredSize(new Dimension(180, 22));
        seriesFormat = new JComboBox();
        seriesFormat.addItem("Horizontal");
        seriesFormat.addItem("Vertical Left Facing");
        seriesFormat.addItem("Vertical Right Facing");
        seriesFormat.setPreferredSize(new Dimension(180, 22));
        JPanel centralPanel = new JPanel();
        JPanel pp = new JPanel();
        JPanel ip = new JPanel();
        pp.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
                "Series Orientation (2D charts only)"));
        pp.setLayout(new FlowLayout(FlowLayout.CENTER));
        pp.add(seriesFormat);
        pp.setPreferredSize(new Dimension(300, 60));

        ip.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
                "Item Orientation (2D charts only)"));
        ip.setLayout(new FlowLayout(FlowLayout.CENTER));
        ip.add(itemFormat);
        ip.setPreferredSize(new Dimension(300, 60));
        JPanel generalPanel = new JPanel();
        generalPanel.setPreferredSize(new Dimension(300, 30));
        visible = new JCheckBox("Visible");
        generalPanel.add(visible);
        JPanel orientationPanel = new JPanel();
        JPanel orientationsPanel = new JPanel();
        orientationsPanel.setLayout(new GridLayout(2, 1, 5, 10));
        orientationsPanel.add(ip);
        orientationsPanel.add(pp);
        orientationPanel.setLayout(new BorderLayout());
        orientationPanel.add(orientationsPanel, BorderLayout.CENTER);
        orientationPanel.add(generalPanel, BorderLayout.NORTH);
        tabs.add(orientationPanel, "General");
        //--Now the font editor
        colorButton = new JButton("Font Color...");
        colorButton.setMargin(new Insets(0, 0, 0, 0));
        colorButton.setPreferredSize(new Dimension(110, 25));
        colorButton.addActionListener(this);
        colorSample = new JLabel();
        colorSample.setOpaque(true);
        colorSample.setBorder(UltraEditor.m_clrB);
        colorSample.setPreferredSize(new Dimension(25, 25));
        JPanel fp = new JPanel();
        fp.setLayout(new BorderLayout());
        fp.add(fontEditor, BorderLayout.CENTER);
        JPanel bottom = new JPanel();
        bottom.add(colorButton);
        bottom.add(colorSample);
        JPanel south = new JPanel();
        south.setLayout(new FlowLayout(FlowLayout.CENTER));
        south.add(bottom);
        fp.add(south, BorderLayout.SOUTH);
        tabs.add(fp, "Font");
        // The item listeners are attached only after this call, so loading the initial selections
        // produces no itemStateChanged events.
        setAppearance(apr);
        seriesFormat.addItemListener(this);
        itemFormat.addItemListener(this);
        visible.addItemListener(this);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        okButton = new JButton("OK");
        getRootPane().setDefaultButton(okButton);
        okButton.setActionCommand("OK");
        okButton.addActionListener(this);
        buttonPanel.add(okButton);
        cancelButton = new JButton("Cancel");
        cancelButton.setActionCommand("cancel");
        cancelButton.addActionListener(this);
        buttonPanel.add(cancelButton);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);
        // The close box acts like Cancel: the discarded copy makes showEditor return null.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                currentAppr = null;
            }
        });
        setLocationRelativeTo(parent);
        pack();
    }

    /**
     * A null argument is replaced by a new AxisLabelAppearance, so the dialog always has a
     * non-null copy to edit. The orientation indexes are 0 horizontal, 1 vertical left facing and
     * 2 vertical right facing.
     */
    private void setAppearance(AxisLabelAppearance apr) {
        if (apr == null) {
            apr = new AxisLabelAppearance();
        }
        currentAppr = new AxisLabelAppearance();
        currentAppr.copy(apr);
        itemFormat.setSelectedIndex(apr.getOrientation());
        seriesFormat.setSelectedIndex(apr.getSeriesOrientation());
        colorSample.setBackground(apr.getFontColor());
        fontEditor.setFontValue(apr.getFont());
        visible.setSelected(apr.getVisible());
    }

    /**
     * Blocks until the dialog closes, then returns the edited copy, or null after Cancel or the
     * close box.
     */
    public static AxisLabelAppearance showEditor(JComponent parent, AxisLabelAppearance apr) {
        AxisLabelsEditor editor = new AxisLabelsEditor(parent, apr);
        editor.show();
        // Reached only after OK, Cancel or the close box has hidden the modal dialog, so the field
        // holds the user's final choice.
        return editor.currentAppr;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == cancelButton) {
            currentAppr = null;
            this.hide();
        } else if (e.getSource() == okButton) {
            this.hide();
        } else if (e.getSource() == colorButton) {
            // The chooser opens at the current font color. A null result from cancelling leaves
            // that color and the sample unchanged.
            Color chosenColor = JColorChooser.showDialog(this, "Font Color", currentAppr.getFontColor());
            if (chosenColor != null) {
                currentAppr.setFontColor(chosenColor);
                colorSample.setBackground(chosenColor);
            }
        }
    }

    public void itemStateChanged(ItemEvent e) {
        // The selected index is stored directly as the orientation value, using the same 0..2
        // order as setAppearance.
        if (e.getSource() == seriesFormat) {
            currentAppr.setSeriesOrientation(seriesFormat.getSelectedIndex());
        } else if (e.getSource() == itemFormat) {
            currentAppr.setOrientation(itemFormat.getSelectedIndex());
        } else if (e.getSource() == visible) {
            currentAppr.setVisible(visible.isSelected());
        }
    }

    public void show() {
        super.show();
    }

    public void reset() {
    }

    /**
     * Reached from FontEditor through EditorShell.fontChanged. It replaces the copy's font with
     * the editor's current value.
     */
    void fontChanged(FontEditor ed) {
        currentAppr.setFont(ed.getFontValue());
    }

    /**
     * The UltraEditor passed to FontEditor. It forwards font changes to the dialog, and a Spin
     * change makes the font editor recompute its font with updateFont instead of writing
     * currentAppr directly.
     */
    static class EditorShell extends UltraEditor {
        private final AxisLabelsEditor outer;

        private EditorShell(AxisLabelsEditor outerEditor, AxisLabelsEditor editor) {
            this.outer = outerEditor;
            this.editor = editor;
        }

        void fontChanged(FontEditor ed) {
            editor.fontChanged(ed);
        }

        void change(Spin s) {
            editor.fontEditor.updateFont();
        }

        AxisLabelsEditor editor;
    }
}
