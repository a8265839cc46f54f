package pv.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.Serializable;

//#############################################################################
//PVBar
//abstract:
//		An object that holds attributes of a bar
public class PVBar implements Serializable, Cloneable // typical usage, light weight
{
    //data
    public int m_border = -1;
    public boolean m_invert = false;
    public Color m_back;
    public Color m_fore;
    public Color m_borderColor;
    public Color m_xor;
    public Color m_color3D;
    public String m_text;
    public Font m_font;
    //multiline flags - default is center
    public int m_flags = 40960, m_3D;

    public transient Image m_image;

    public boolean m_stretch = true; //stretches image to the bounds of the object

    //additional vars
    public Object m_o; //anything

//holds a reference to the calling bar
    public transient PVBar m_this = this;

    //ctor's
    public PVBar() {
    }

    public PVBar(Color back, String text) {
        m_back = back;
        m_text = text;
    }

    public PVBar(Color back, Color borderColor, String text,
                 Image image,
                 int border) {
        m_back = back;
        m_borderColor = borderColor;
        m_text = text;
        m_image = image;
        m_border = border;
    }

    //methods
    public Color getBack() {
        return m_back;
    }

    public Color getFore() {
        return m_fore;
    }

    public Color getBorderColor() {
        return m_borderColor;
    }

    public Color getColor3D() {
        return m_color3D;
    }

    public int getBorder() {
        return m_border;
    }

    public Color getXOR() {
        return m_xor;
    }

    public String getText() {
        return m_text;
    }

    public Font getFont() {
        return m_font;
    }

    public Image getImage() {
        return m_image;
    }

//------------------------------------------------------------------------------------
//Paints the bar within the given bounds
    public void paint(Graphics g, Rectangle bounds, Component destination) {
//ensure bounds
        if (bounds.width <= 0 || bounds.height <= 1) {
            m_this = this;
            return;
        }
        // Kept before bounds is shifted, so the final border uses the full area.
        Rectangle origBounds = new Rectangle(bounds);

//ensure m_this
        if (m_this == null)
            m_this = this;

//get border
        int border = m_this.getBorder();
        // -1 means unset in both bars; it then falls back to no border.
        if (border == -1 //default to our border
                && (border = getBorder()) == -1) //global bar border
            border = 0;

//draw border
        PVBorder.draw(null, bounds, border, null, false); //for bounds only
        Color xor = m_this.getXOR();
        Color back = m_this.getBack();
        if (back == null)
            back = getBack();

//xor - set paint mode
        if (xor != null)
            g.setXORMode(xor);

//background
        int w, h = bounds.height;
        if ((w = bounds.width) > 0) {
            if (back != null) {
                g.setColor(back);
                g.fillRect(bounds.x, bounds.y, w, h);
            } //if

//image behind the text
            Image image = m_this.getImage();
            if (image == null)
                image = getImage();
            if (image != null) {
//determine size
                if (!m_stretch) {
                    if ((w = image.getWidth(null)) >= bounds.width)
                        w = bounds.width;
                    if ((h = image.getHeight(null)) > bounds.height)
                        h = bounds.height;
                }
                // Centres the image vertically. For example, a height of 20 with an image of 11
                // gives an offset of 5.
                g.drawImage(image
                        , bounds.x, bounds.y + (bounds.height - h + 1) / 2, w, h
                        , null);

//restrict future use
                if (!m_stretch) {
                    // Without stretch, the text is placed to the right of the image.
                    bounds.x += w;
                    bounds.width -= w;
                }
            } //image
        } //draw back

//get out of XOR paint mode
        g.setPaintMode();

//allow null text (with image)
        String text = m_this.getText();
        if (text == null)
            text = getText();
        if (text != null) {
//font
            Font font = m_this.getFont();
            if (font == null && (font = getFont()) == null
                    && destination != null)
                font = destination.getFont();
            if (font != null)
                g.setFont(font);

//shift the rectangle up by 1 pixel
            bounds.y--;

//render 3D style if defined (look here too)
            int d3D;
            if ((d3D = m_this.m_3D) == 0)
                d3D = m_3D;
            if (d3D != 0) //yes
            {
                int shift;
                // For example, with d3D of 3 the highlight is drawn one pixel up-left and the text
                // two pixels down-right of the original position.
                bounds.x -= (shift = (d3D - 1) / 2);
                bounds.y -= shift;
//allow custom 3D color
                Color color3D;
                if ((color3D = m_this.getColor3D()) == null
                        && (color3D = getColor3D()) == null)
                    color3D = Color.white;
                g.setColor(color3D);

                PVMultiLine.draw(g, text, bounds, 0, false, m_flags);
                bounds.x += d3D;
                bounds.y += d3D;
            } //3D effect

            Color fore;
            // The foreground is taken from this bar only, not from m_this.
            if ((fore = getFore()) == null)
                fore = (destination == null ? Color.black
                        : destination.getForeground());
            g.setColor(fore);

            PVMultiLine.draw(g, text, bounds, 0, false, m_flags);
        } //text

//draw border (again)
        if (border != 0) {
            if (xor != null)
                g.setXORMode(xor);

            Color borderColor;
            // Fallback order: m_this, this bar, background, the destination's background, then
            // light gray.
            if ((borderColor = m_this.getBorderColor()) == null
                    && (borderColor = getBorderColor()) == null) {
                borderColor = back;
                if (borderColor == null)
                    borderColor = destination == null
                            ? Color.lightGray : destination.getBackground();
            }
            PVBorder.draw(g, origBounds, border, borderColor, m_this.m_invert);

//get out of XOR paint mode
            g.setPaintMode();
        }
//collapse
        m_this = this;
    }

//------------------------------------------------------------------------------------
//overrides
//clone
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy. The copy's m_this still refers to this bar until its first paint.
            o = super.clone();
        } catch (Exception e)
        {
            o = new PVBar();
        }
        return o;
    }
} //class PVBar
