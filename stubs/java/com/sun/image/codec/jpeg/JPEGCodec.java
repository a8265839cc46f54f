// Stand-in for the old JDK JPEG codec (com.sun.image.codec.jpeg), which the JDK no longer has
// and no registry serves: only the members that pv.util.JPVImage calls, writing through
// javax.imageio.
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {
    public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
        return new JPEGImageEncoder(out);
    }
}
