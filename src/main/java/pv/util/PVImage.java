package pv.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.net.URL;

/** Colour and image helpers of the pv components. */
public class PVImage
{
  /** Returns the colour a fifth darker for type 0, a fifth lighter for any other type. */
  public static Color shift(Color c, int type)
  {
    if (c == null)
      return null;
    int[] v = {c.getRed(), c.getGreen(), c.getBlue()};
    for (int i = 0; i < 3; i++)
      v[i] = type == 0 ? v[i] * 4 / 5 : v[i] + (255 - v[i]) / 5;
    return new Color(v[0], v[1], v[2], c.getAlpha());
  }

  /**
   * Loads the picture name + ".gif" that lies beside this class. Where it is missing or broken,
   * a blank 16 x 16 image is returned.
   */
  public static Image loadGif(Component c, String name)
  {
    URL url = PVImage.class.getResource(name + ".gif");
    if (url != null) {
      Image img = c.getToolkit().getImage(url);
      MediaTracker t = new MediaTracker(c);
      t.addImage(img, 0);
      try {
        t.waitForID(0);
      }
      catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      if (!t.isErrorID(0))
        return img;
    }
    return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
  }
}
