/*
 * Paints a Swing component into an RGB image and writes it as JPEG, either to a caller's
 * OutputStream or to a file named by the destination's toString. Any exception during painting,
 * encoding or closing gives a false return instead of being thrown.
 */
package pv.util;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.swing.JComponent;

//================================================================================
//class JPVImage
//This class provides functions for saving a component as a JPEG image
public class JPVImage {
    //UTILITY SUBS
    public static boolean save(JComponent panel, Object dest) {
        // Uses 0.90 quality and a fresh image sized to the component.
        return save(panel, dest, null, .90F);
    }

    public static boolean save(JComponent panel, Object dest, BufferedImage b, float quality) {
        try {
//create a bufferedimage

            if (b == null) {
                // A zero width or height makes this constructor throw, which ends in a false
                // return.
                b = new BufferedImage(panel.getWidth(),
                        panel.getHeight(),
                        BufferedImage.TYPE_INT_RGB);
            }

//paint the image into the bitmap
            Graphics g = b.getGraphics();
            panel.paint(g);
            g.dispose();

//compress it
            boolean useStream = (dest instanceof OutputStream);

            // Only a file opened here is closed below; a caller's stream stays open.
            OutputStream out = (useStream ? (OutputStream) dest
                    : new FileOutputStream(dest.toString()));
            try {
            JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
            JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(b);
            // The false argument leaves baseline forcing off.
            param.setQuality(quality, false);
            encoder.setJPEGEncodeParam(param);
            encoder.encode(b);
            } finally {
            if (!useStream)
                out.close();
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }
}
