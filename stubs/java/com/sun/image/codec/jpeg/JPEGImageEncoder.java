// Stand-in for the old JDK JPEG codec (com.sun.image.codec.jpeg), which the JDK no longer has
// and no registry serves: only the members that pv.util.JPVImage calls, handing the encoding to
// the javax.imageio JPEG writer.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JPEGImageEncoder {
    OutputStream m_out;
    JPEGEncodeParam m_param = new JPEGEncodeParam();

    JPEGImageEncoder(OutputStream out) {
        m_out = out;
    }

    public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage b) {
        return new JPEGEncodeParam();
    }

    public void setJPEGEncodeParam(JPEGEncodeParam param) {
        m_param = param;
    }

    /** writes b to the stream, which stays open */
    public void encode(BufferedImage b) throws IOException {
        ImageWriter w = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam p = w.getDefaultWriteParam();
        p.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        p.setCompressionQuality(m_param.m_quality);
        ImageOutputStream ios = ImageIO.createImageOutputStream(m_out);
        try {
            w.setOutput(ios);
            w.write(null, new IIOImage(b, null, null), p);
        } finally {
            w.dispose();
            ios.close(); // leaves the caller's stream open
        }
    }
}
