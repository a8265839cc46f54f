/*
 * Builds a three-tab Swing editor (General, Font, Border) for a LegendAppearance value, with a
 * live chart preview underneath. setValue loads a LegendAppearance into the widgets. After that,
 * each widget listener writes its own property to ch(null).getLegend() and calls update(), which
 * rebuilds a whole LegendAppearance from the current widget state and passes it to the superclass.
 * One button-and-swatch strip is shared by all tabs and moved into whichever tab is selected, so a
 * single color button edits the background, font or border color depending on the tab. The three
 * color fields stay null until setValue runs, so getAsText needs setValue to have been called
 * first.
 */
package com.lorvotor.ultrachart.resources.editor;

import com.lorvotor.ultrachart.JFCChart;
import com.lorvotor.ultrachart.resources.DefaultConstants;
import com.lorvotor.ultrachart.resources.appearance.LegendAppearance;
import com.lorvotor.ultrachart.resources.appearance.MarginsAppearance;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class LegendEditor extends UltraEditor implements ChangeListener, ActionListener, ItemListener {

    /**
     * Tab titles double as lookup keys: actionPerformed and stateChanged find tabs with
     * indexOfTab("General"), ("Font") and ("Border"), so renaming a tab here means changing those
     * strings too; an unmatched title gives -1 and its branch never runs.
     */
    JTabbedPane tabs;

    JPanel generalPanel;

    JPanel borderPanel;

    /**
     * Hosts the preview chart; validateParent moves the chart into its center.
     */
    JPanel chartPanel = new JPanel();

    /**
     * Holds the color button and swatch; stateChanged re-adds it to the selected tab's panel, and
     * because a Swing component has only one parent, that removes it from the previous tab.
     */
    JPanel buttonPanel = new JPanel();


    FontEditor fontPanel;


    /**
     * Current colors for the three tabs; each is null until setValue copies it from the
     * LegendAppearance, and actionPerformed replaces one when the dialog returns a color.
     */
    Color fontColor;

    Color backColor;

    Color borderColor;



    /**
     * Its text and the color it edits follow the selected tab; see stateChanged and
     * actionPerformed.
     */
    JButton colorDialogButton;


    /**
     * Last font taken from setValue or fontChanged; update() passes it into every rebuilt
     * LegendAppearance.
     */
    Font font;



    Spin alphaSpin, spanSpin;

    Spin marginLeft, marginRight, marginTop, marginBottom;

    Spin borderThickness;


    JCheckBox visibleCheck;

    JComboBox borderStyle, location;

    /**
     * Swatch showing the color that the button currently edits.
     */
    JLabel colorLabel;


    /**
     * Mirrors visibleCheck and is written by setValue and itemStateChanged, while update() and
     * getAsText read the checkbox itself.
     */
    boolean visible;

    public LegendEditor() {
        this.setPreferredSize(new Dimension(450, 420));

        tabs = new JTabbedPane();

        m_propName = "legend";

        chartPanel.setPreferredSize(new Dimension(500, 200));
        chartPanel.setLayout(new BorderLayout());
        chartPanel.setBorder(new BevelBorder(BevelBorder.RAISED));

        colorDialogButton = new JButton("Background Color ...");
        colorDialogButton.setPreferredSize(new Dimension(145, 28));
        colorDialogButton.addActionListener
                 (this);
                 buttonPanel.setLayout
            (new
                 FlowLayout())

        ;
        buttonPanel.add
        (colorDialogButton)

        ;

        colorLabel = new JLabel();

        colorLabel.setPreferredSize
        (new

                Dimension(28, 28))

        ;
        colorLabel.setBorder
            (m_clrB);
            // A JLabel is transparent by default, so without this its background, the color
            // swatch, would not be painted.
            colorLabel.setOpaque
                (true)

        ;
        buttonPanel.add
        (colorLabel);

        // Item order defines the index passed to setLocation and read back from getLocation: Top
        // 0, Left 1, Right 2, Bottom 3.
        location = new JComboBox();

        location.addItem
            ("Top");
            location.addItem
                ("Left");
                location.addItem
                    ("Right");
                    location.addItem
                        ("Bottom");
                        location.addItemListener
                            (this)

        ;

        // The combo box is not a Spin, so SpinPanel puts it east of the label without resizing it.
        SpinPanel locationPanel = new SpinPanel(this, new JLabel("Location"), location);

        generalPanel = new JPanel();

        JPanel leftPanel = new JPanel();

        leftPanel.setLayout
        (new

                GridLayout(1, 1))

        ;

        JPanel generalProperties = new JPanel();

        generalProperties.setBorder
            (BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
                                              "General Properties"));

        JLabel alphaLabel = new JLabel
            ("Alpha level");

        JLabel spanLabel = new JLabel
            ("Span percentage");

        JLabel visibleLabel = new JLabel
            ("Visible");

        // The layout and sizes set below for spanSpin and alphaSpin are applied again, with the
        // same values, when each is wrapped in a SpinPanel.
        spanSpin =

            new

                Spin

                    (this, true);

                spanSpin.setLayout
            (new

                 BoxLayout(spanSpin, BoxLayout.X_AXIS))

        ;
        spanSpin.setPreferredSize
        (new

                Dimension(45, 25))

        ;
        spanSpin.setMaximumSize
        (new

                Dimension(45, 25))

        ;

        spanSpin.m_spin.setPreferredSize
            (new Dimension(15, 25));

        spanSpin.m_edit.setPreferredSize
            (new Dimension(30, 25));

        alphaSpin =

            new

                Spin

                    (this, true);

                alphaSpin.setLayout
            (new

                 BoxLayout(alphaSpin, BoxLayout.X_AXIS))

        ;
        alphaSpin.setMaximumSize
        (new

                Dimension(45, 25))

        ;
        alphaSpin.setPreferredSize
        (new

                Dimension(45, 25))

        ;

        alphaSpin.m_spin.setPreferredSize
            (new Dimension(15, 25));

        alphaSpin.m_edit.setPreferredSize
            (new Dimension(30, 25));

        visibleCheck = new JCheckBox();

        visibleCheck.setHorizontalAlignment
            (SwingConstants.RIGHT);

        visibleCheck.addItemListener
            (this);

        leftPanel.add
            (generalProperties);

        // Four rows of label and control pairs in one column, 8 pixels apart vertically.
        generalProperties.setLayout(new GridLayout(4 , 1 , 1, 8));
        generalProperties.setPreferredSize(new Dimension(200 , 125));

        generalProperties.add(locationPanel);

        generalProperties.add(
            new SpinPanel(this , alphaLabel , alphaSpin)
        );
        generalProperties.add(
              new SpinPanel(this , spanLabel , spanSpin)
        );
        generalProperties.add(
                  new SpinPanel(this , visibleLabel , visibleCheck)
        );

        JPanel marginPanel = new JPanel();

        marginPanel.setBorder
            (BorderFactory.createTitledBorder(new EtchedBorder(EtchedBorder.LOWERED),
                                              "Margin"));

        marginPanel.setLayout
            (new GridLayout(4, 1, 1, 8) );

        marginPanel.setPreferredSize
            (new
                 Dimension(200, 125));

        marginLeft = new Spin(this, true);
        marginTop = new Spin(this, true);
        marginRight = new Spin(this, true);
        marginBottom = new Spin(this, true);

        // Rows are listed Left, Top, Right, Bottom, unlike the top, left, bottom, right order of
        // the Insets built in update() and getAsText.
        marginPanel.add
        (new

                SpinPanel(this, new

                JLabel("Margin Left"), marginLeft));

        marginPanel.add
        (new

                SpinPanel(this, new

                JLabel

                ("Margin Top"), marginTop));

        marginPanel.add
        (new

                SpinPanel(this, new

                JLabel

                ("Margin Right"), marginRight));

        marginPanel.add
        (new

                SpinPanel(this, new

                JLabel

                ("Margin Bottom"), marginBottom));

        leftPanel.add(marginPanel);

        generalPanel.setLayout
        (new

                BorderLayout())

        ;

        // The strip starts under General, which matches the first selected tab and the button's
        // initial Background Color text.
        generalPanel.add
            (buttonPanel, BorderLayout.SOUTH);
            generalPanel.add
                (leftPanel, BorderLayout.NORTH);

                tabs.addTab
                    ("General", generalPanel);

                    fontPanel = new FontEditor
                        (this);

                    tabs.addTab
                        ("Font", fontPanel);

                        borderPanel = new JPanel();

                        borderPanel.setLayout
                            (new BorderLayout());

                            tabs.addTab("Border", borderPanel);

        // Item order gives the index sent to setBorderStyle: Solid 0, Dash 1, Dash-Dot 2,
        // Dash-Dot-Dot 3, Dot 4.
        borderStyle = new JComboBox();

        borderStyle.addItem
        ("Solid");

        borderStyle.addItem
        ("Dash");

        borderStyle.addItem
        ("Dash-Dot");

        borderStyle.addItem
        ("Dash-Dot-Dot");

        borderStyle.addItem
            ("Dot");

        borderStyle.addItemListener
            (this);

        JPanel

            leftBorderPanel =

                new

                    JPanel();

                leftBorderPanel.setBorder
                    (BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
                                                      "Style"));

                leftBorderPanel.add
            (borderStyle);

        // borderThickness is not wrapped in a SpinPanel, so it keeps the smaller 35 by 20 size set
        // here.
        borderThickness = new Spin(this, true);

        borderThickness.setLayout
            (new BoxLayout(borderThickness, BoxLayout.X_AXIS));

        borderThickness.setPreferredSize
            (new Dimension(35, 20));

        borderThickness.m_spin.setPreferredSize
            (new Dimension(15, 20));

        borderThickness.m_edit.setPreferredSize
            (new Dimension(20, 20));

        JPanel rightBorderPanel = new JPanel();

        rightBorderPanel.setBorder
            (BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
                                              "Thickness"));

        rightBorderPanel.add
            (borderThickness);

        rightBorderPanel.setPreferredSize
            (new Dimension(70, 25));

        JPanel

            borderComponents =

                new

                    JPanel

                        ();

                borderComponents.setLayout
                    (new BoxLayout(borderComponents, BoxLayout.X_AXIS));

                    borderComponents.add
                (leftBorderPanel);

                        borderComponents.add
                    (rightBorderPanel);

                            borderComponents.setPreferredSize
                        (new Dimension(210, 60));

                                // The default FlowLayout of a JPanel keeps borderComponents at its
                                // preferred size instead of letting BorderLayout.CENTER stretch it
                                // across the tab.
                                JPanel green =

                                    new

                                        JPanel();

                                    green.add
                            (borderComponents);

                                borderPanel.add
                            (green, BorderLayout.CENTER);

        // Adding the first tab already selected it; since the listener is attached only now, that
        // initial selection never reached stateChanged.
        tabs.addChangeListener
            (this);
            this.setLayout
            (new BorderLayout());

            this.add
            (tabs, BorderLayout.CENTER);

            this.add
                (chartPanel, BorderLayout.SOUTH);
    }

    /**
     * Opens JColorChooser for the color of the selected tab and writes the result both to the
     * stored field and to the chart legend. A cancelled dialog returns null and leaves the color
     * unchanged, but update() still runs and rebuilds the value from the widgets.
     */
    public void actionPerformed(ActionEvent e) {
        int selectedTab = tabs.getSelectedIndex();

        if (selectedTab == -1) {
            return;
        }

        if (selectedTab == tabs.indexOfTab("Font")) {
            Color fColor = JColorChooser.showDialog(this, "Font Color", fontColor);

            if (fColor != null) {
                fontColor = fColor;
                colorLabel.setBackground(fontColor);
                ch
                    (null).getLegend().setFontColor(fontColor);
            }
        } else

        if (selectedTab == tabs.indexOfTab("General")) {
            Color bgColor = JColorChooser.showDialog(this, "Background Color", backColor);

            if (bgColor != null) {
                backColor = bgColor;
                colorLabel.setBackground(backColor);
                ch
                    (null).getLegend().setBackgroundColor(backColor);
            }
        } else

        if (selectedTab == tabs.indexOfTab("Border")) {
            Color borderColor = JColorChooser.showDialog(this, "Border Color", this.borderColor);

            if (borderColor != null) {
                this.borderColor = borderColor;
                colorLabel.setBackground(this.borderColor);
                ch
                    (null).getLegend().setBorderColor(this.borderColor);
            }
        }

        update();
    }

    /**
     * Moves the shared strip into the newly selected tab, relabels the button and shows that tab's
     * stored color in the swatch; no legend property changes here.
     */
    public void stateChanged(ChangeEvent e) {
        int selectedTab = tabs.getSelectedIndex();

        if (selectedTab == -1) {
            return;
        }

        if (selectedTab == tabs.indexOfTab("Font")) {
            fontPanel.add
                (buttonPanel, BorderLayout.SOUTH);
                colorDialogButton.setText
                    ("Font Color ...");
                colorLabel.setBackground(fontColor);
        } else

        if (selectedTab == tabs.indexOfTab("General")) {
            generalPanel.add
                (buttonPanel, BorderLayout.SOUTH);
                colorDialogButton.setText
                    ("Background Color ...");
                colorLabel.setBackground(backColor);
        } else

        if (selectedTab == tabs.indexOfTab("Border")) {
            borderPanel.add
                (buttonPanel, BorderLayout.SOUTH);
                colorDialogButton.setText
                    ("Border Color ...");
                colorLabel.setBackground(borderColor);
        }
    }

    /**
     * Dispatches by event source; each branch writes one property to ch(null).getLegend() and then
     * calls update(). Combo indices pass through unchanged, so choosing Right in location sends 2
     * to setLocation.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == visibleCheck) {
            this.visible = visibleCheck.isSelected();

            {
                ch
                    (null).getLegend().setVisible(visibleCheck.isSelected());
                update();
            }
        } else

        if (e.getSource() == borderStyle) {
            ch
                (null).getLegend().setBorderStyle(borderStyle.getSelectedIndex());
            update();
        } else

        if (e.getSource() == location) {
            ch
                (null).getLegend().setLocation(location.getSelectedIndex());
            update();
        }
    }

    // ------------------------------------------------------------------------
    // handles panel value changes

    void change(Spin spin) {
        // Routes the changed spinner's m_value to the legend property it controls, matching by
        // identity against the editor's spinner fields.
        LegendAppearance legendProperties = ch
            (null).getLegend();

        // A loaded legend may have no margins, so an empty MarginsAppearance is created first;
        // each margin spinner then sets only its own side.
        if (legendProperties.getMargins() == null) {
            legendProperties.setMargins(new MarginsAppearance());
        }

        if (spin == marginTop) {
            legendProperties.getMargins().setTop(spin.m_value);
        } else

        if (spin == marginBottom) {
            legendProperties.getMargins().setBottom(spin.m_value);
        } else

        if (spin == marginLeft) {
            legendProperties.getMargins().setLeft(spin.m_value);
        } else

        if (spin == marginRight) {
            legendProperties.getMargins().setRight(spin.m_value);
        } else

        if (spin == spanSpin) {
            legendProperties.setSpanPercentage(spin.m_value);
        } else

        if (spin == alphaSpin) {
            legendProperties.setAlphaLevel(spin.m_value);
        } else

        if (spin == borderThickness) {
            legendProperties.setBorderThickness(this.borderThickness.m_value);
        } else

        if (spin == fontPanel.fontSize) {
            // The font size spinner belongs to fontPanel; it goes to updateFont, and this method
            // returns without calling update() itself.
            fontPanel.updateFont();

            return;
        }

        // Reached by every other spinner, including one that matches no branch, so the value is
        // rebuilt after each spinner change.
        update();
    }

    /**
     * Stores the editor's font, writes it to the legend and rebuilds the value with it.
     */
    void fontChanged(FontEditor editor) {
        font = editor.getFontValue();
        ch
            (null).getLegend().setFont(font);
        update();
    }

    /**
     * Produces eleven comma-separated items: visible, location index, alpha, span, border style
     * index, border thickness, background color, font color, border color, margins and font. Any
     * object equal to its DefaultConstants default is written as null, so only changed objects
     * become constructor expressions.
     */
    public String getAsText() {
        String marginsText = "null", fontText = "null", borderColorText = "null",
               fColor = "null", bgColor = "null";

        // Only red, green and blue are written, so a color's alpha is lost; a non-default
        // background of (255,0,0) yields new java.awt.Color(255,0,0).
        if (!backColor.equals(DefaultConstants.D_LEGEND_BACKGROUND)) {
            bgColor = "new java.awt.Color(" + backColor.getRed() + ","
                    + backColor.getGreen() + ","
                    + backColor.getBlue() + ")";
        }

        if (!fontColor.equals(DefaultConstants.D_LEGEND_TEXT_COLOR)) {
            fColor = "new java.awt.Color(" + fontColor.getRed() + ","
                     + fontColor.getGreen() + ","
                     + fontColor.getBlue() + ")";
        }

        if (!borderColor.equals(DefaultConstants.D_LEGEND_BORDER_COLOR)) {
            borderColorText = "new java.awt.Color(" + borderColor.getRed() + ","
                + borderColor.getGreen() + ","
                + borderColor.getBlue() + ")";
        }

        // Insets compare by their four values; top 5, left 10, bottom 5, right 10 gives new
        // java.awt.Insets(5,10,5,10).
        if (!DefaultConstants.D_LEGEND_MARGINS.equals(
                new Insets(marginTop.m_value,
                           marginLeft.m_value,
                           marginBottom.m_value,
                           marginRight.m_value))) {
            marginsText = "new java.awt.Insets(" + marginTop.m_value + ","
                + marginLeft.m_value + ","
                + marginBottom.m_value + ","
                + marginRight.m_value + ")";
        }

        // The style is written as its integer, so a bold 12-point Dialog font gives new
        // java.awt.Font("Dialog",1,12).
        if (!DefaultConstants.D_LEGEND_FONT.equals(font)) {
            fontText = "new java.awt.Font(\"" + font.getName()
                + "\"," + font.getStyle()
                + "," + font.getSize() + ")";
        }

        // Booleans and indices appear as plain values; visible, Top, alpha 255, span 100, Solid,
        // thickness 1 and all defaults give true,0,255,100,0,1,null,null,null,null,null.
        return (this.visibleCheck.isSelected()) + "," + location.getSelectedIndex()
               + "," + alphaSpin.m_value + "," + spanSpin.m_value
               + "," + borderStyle.getSelectedIndex() + "," + borderThickness.m_value
               + "," + bgColor + "," + fColor + "," + borderColorText
               + "," + marginsText + "," + fontText;
    }

    /**
     * Same text as getAsText.
     */
    String getInitParam() {
        return getAsText();
    }

    /**
     * Loads a LegendAppearance into the editor; any other argument, including null, is ignored.
     */
    public void setValue(Object value) {
        if (!(value instanceof LegendAppearance)) {
            return;
        }

        ch
            (value);
        LegendAppearance legendProperties = (LegendAppearance) value;

        fontColor = legendProperties.getFontColor();
        font = legendProperties.getFont();
        fontPanel.setFontValue(font);
        borderColor = legendProperties.getBorderColor();
        borderThickness.set
            (legendProperties.getBorderThickness(), 0, DefaultConstants.D_LINE_THICKNESS_MAX);
        // Listeners are already registered, so changing a combo selection or the checkbox here can
        // trigger itemStateChanged, which writes to the legend and calls update(); the order of
        // these assignments decides which fields are already loaded when that happens.
        borderStyle.setSelectedIndex(legendProperties.getBorderStyle());
        backColor = legendProperties.getBackgroundColor();
        this.alphaSpin.set
            (legendProperties.getAlphaLevel(), 0, 255);
        this.spanSpin.set
            (legendProperties.getSpanPercentage(), 0, 100);
        this.visible = legendProperties.getVisible();
        visibleCheck.setSelected
            (this.visible);

        this.location.setSelectedIndex(legendProperties.getLocation());

        // The swatch gets the background color, which matches only the General tab; stateChanged
        // resets it on the next tab switch.
        colorLabel.setBackground(backColor);

        // When the legend has no margins, the margin spinners keep whatever values they held
        // before.
        if (legendProperties.getMargins() != null) {
            marginTop.set
                (legendProperties.getMargins().getTop(), 0, Integer.MAX_VALUE);

            this.marginLeft.set
                (legendProperties.getMargins().getLeft(), 0, Integer.MAX_VALUE);

            this.marginRight.set
                (legendProperties.getMargins().getRight(), 0, Integer.MAX_VALUE);

            this.marginBottom.set
                (legendProperties.getMargins().getBottom(), 0, Integer.MAX_VALUE);
        }

        // Six spinners get m_delta 1; borderThickness is left as it is.
        alphaSpin.m_delta =

            marginRight.m_delta =

                marginBottom.m_delta =

                    marginLeft.m_delta =

                        marginTop.m_delta =

                            this.spanSpin.m_delta =

                                1;

                                // The superclass receives the original object, not a rebuilt copy.
                                super.setValue(value);
    }

    /**
     * Builds a fresh LegendAppearance from the widgets plus the stored colors and font; the Insets
     * take top, left, bottom, right.
     */
    private void update() {
        LegendAppearance legendProperties =

            new

                LegendAppearance(visibleCheck.isSelected(),

                                 location.getSelectedIndex(),

                                 alphaSpin.m_value,

                                 spanSpin.m_value,

                                 borderStyle.getSelectedIndex(),

                                 borderThickness.m_value,

                                 backColor,

                                 fontColor,

                                 borderColor,

                                 new

                                    Insets(marginTop.m_value,

                                           marginLeft.m_value,

                                           marginBottom.m_value,

                                           marginRight.m_value),

                                    this.font);

                        this.ch (null).invalidate(1);

        super.setValue(legendProperties);
    }

    /**
     * Puts the chart into the preview: if it sits in another container, it is removed there first
     * and then added at chartPanel's center; if it is already in chartPanel, nothing changes.
     */
    void validateParent(JFCChart chart) {
        Container parent = chart.getParent();

        if (parent != chartPanel) {
            if (parent != null) {
                parent.remove
                (chart);

            }

            chartPanel.add
                (chart, BorderLayout.CENTER);
        }
    }

    /**
     * A row with the label filling the center and the control on the east edge. A Spin control is
     * switched to a horizontal BoxLayout at 45 by 25 pixels, 15 for m_spin and 30 for m_edit,
     * which replaces any earlier sizing.
     */
    static class SpinPanel extends JPanel {

        SpinPanel(LegendEditor editor, JLabel builtinLabel, Component spin) {
            this.editor = editor;
            label = builtinLabel;
            this.spin = spin;
            this.setLayout
                (new BorderLayout());
            add
                (label, BorderLayout.CENTER);
            add
                (spin, BorderLayout.EAST);

            if (spin instanceof Spin) {
                Spin s = (Spin) spin;

                s.setLayout
                    (new BoxLayout(s, BoxLayout.X_AXIS));
                s.setPreferredSize
                    (new Dimension(45, 25));
                s.m_spin.setPreferredSize
                    (new Dimension(15, 25));
                s.m_edit.setPreferredSize
                    (new Dimension(30, 25));
            }
        }

        JLabel label;

        Component spin;
        private final LegendEditor editor;
    }
}
