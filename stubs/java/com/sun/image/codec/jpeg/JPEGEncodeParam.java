// Stand-in for the old JDK JPEG codec (com.sun.image.codec.jpeg), which the JDK no longer has
// and no registry serves: only the members that pv.util.JPVImage calls.
package com.sun.image.codec.jpeg;

/** the settings of one encoding: its quality, 0.0 to 1.0 */
public class JPEGEncodeParam {
    float m_quality = .75F;

    public void setQuality(float quality, boolean forceBaseline) {
        m_quality = quality;
    }
}
