/*
 * A drop-down chooser that lists GIF icons loaded as class resources under a path prefix, with
 * each list item showing the file name minus its last four characters. The list position of an
 * item always equals its index in imagesName, so getImageName and setImageName convert between the
 * selected index and a file name. loadImages rebuilds the whole list from imagesName,
 * setImagesPath changes the prefix and reloads, and addImages appends new names to both the list
 * and the array.
 */
package com.valriro.ui;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import pv.jfcx.JPVChoice;

public class TiImage extends JPVChoice {
  /**
   * Index-aligned table of file names; entry 0 is the blank choice, and a label drops the last
   * four characters, so "ADM s.gif" at index 35 shows as "ADM s"; the table holds 89 names.
   */
  String[] imagesName = {
                        ""        , "ADM.gif"   , "ANE.gif"   , "AUT.gif"   , "BIL.gif"   , "BMS.gif"   , "CTL.gif"   , "ERD.gif"   ,
                        "EXM.gif" , "HRM.gif"   , "HMD.gif"   , "IBS.gif"   , "ICS.gif"   , "IIC.gif"   , "IND.gif"   , "INV.gif"   ,
                        "LAB.gif" , "MAT.gif"   , "MRO.gif"   , "NRS.gif"   , "NSS.gif"   , "ODI.gif"   , "ODO.gif"   , "OPB.gif"   ,
                        "OPE.gif" , "PHA.gif"   , "PHO.gif"   , "REG.gif"   , "REH.gif"   , "RTM.gif"   , "SUP.gif"   , "SYS.gif"   ,
                        "TRN.gif" , "XNV.gif"   , "XRY.gif"   , "ADM s.gif" , "ANE s.gif" , "AUT s.gif" , "BIL s.gif" , "BMS s.gif" ,
                        "CTL s.gif", "ERD s.gif", "EXM s.gif" , "HRM s.gif" , "HMD s.gif" , "IBS s.gif" , "ICS s.gif" , "IIC s.gif" ,
                        "IND s.gif", "INV s.gif", "LAB s.gif" , "MAT s.gif" , "MRO s.gif" , "NRS s.gif" , "NSS s.gif" , "ODI s.gif" ,
                        "ODO s.gif", "OPB s.gif", "OPE s.gif" , "PHA s.gif" , "PHO s.gif" , "REG s.gif" , "REH s.gif" , "RTM s.gif" ,
                        "SUP s.gif", "SYS s.gif", "TRN s.gif" , "XNV s.gif" , "XRY s.gif"   ,
                        
                        "CMR30.gif" , "CMR48.gif"   , "GDS30.gif"   , "GDS48.gif"   , "GDSa24.gif"   , "GDSa48.gif"   , "GDSb24.gif"   , "GDSb48.gif",
                        "MRV30.gif" , "MRV48.gif"   , "MRM30.gif"   , "MRM48.gif"   , "OMR30.gif"   , "OMR48.gif"   , "PMR30.gif"   , "PMR48.gif",
                        "QMR30.gif" , "QMR48.gif"   , "SMR30.gif"   , "SMR48.gif"
                        };

  /**
   * Class.getResource resolves a name without a leading slash relative to this class's package, so
   * the default prefix looks inside an images folder beside the class.
   */
  String imagesPath = "images/";
  public TiImage(int imageWidth) {
    super(null, false, false, true);
    this.setImageWidth(imageWidth);
    this.setImageStretched(false);
    this.setUpdateOnlyText(true);
    this.setImageGap(5);
    loadImages();
  }

  public TiImage() {
    // Only the no-argument constructor uses width 20 and registers the action listener through
    // jbInit.
    this(20);
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public void loadImages() {
    // Clearing first makes a reload after setImagesPath replace the items rather than duplicate
    // them, which keeps list positions equal to array positions.
    this.removeAllItems();

    Toolkit toolkit = Toolkit.getDefaultToolkit();
    for (int i=0; i<imagesName.length; i++) {
      try {
        Image image = toolkit.getImage(this.getClass().getResource(imagesPath + imagesName[i]));
        // A blank name, as at index 0, becomes an empty item and no image is added for it. This
        // keeps list positions equal to array positions.
        if (imagesName[i].length()==0) this.addItem("", "");
        else this.addItem(imagesName[i].substring(0, imagesName[i].length()-4), image);
      }
      catch(Exception e) {
        e.printStackTrace();
        // A failed entry still gets an item, with a blank label at index 0, so the item count
        // stays equal to the array length.
        this.addItem(i==0 ? "" : imagesName[i].substring(0, imagesName[i].length()-4), "");
      }
    }
    // Each rebuild leaves the blank entry selected.
    setSelectedIndex(0);

    this.updateUI();
    this.update(this.getGraphics());
  }

  /**
   * Returns the full file name with extension, e.g. "ADM.gif" for index 1, or "" when the blank
   * entry is selected.
   */
  public String getImageName()
  {
    String image="";
    System.out.println(this.getSelectedIndex());
    image=imagesName[this.getSelectedIndex()];
    return image;
  }

  public void setImageName(String name)
  {    
    // Matching is exact and includes the extension: " ADM.gif " trims to "ADM.gif" and selects
    // index 1, while "ADM" matches nothing.
    name=name.trim();
    boolean isfound=false;
    // The first match wins, so a name that appears twice after addImages selects its earlier
    // position.
    for (int i=0; i<imagesName.length; i++) 
    {
      if (name.equals(imagesName[i]))
      {
        setSelectedIndex(i);
        isfound=true;
        break;
      }
    }

    if(!isfound)
    {
 
      // An unknown name falls back to the blank entry.
      setSelectedIndex(0);
    }
  }
  
  /**
   * Appends to the current items without clearing them. The first name passed always becomes a
   * blank item. The appended names are added to imagesName, so the positions still match.
   */
  public void addImages(String[] images)
  {
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    for (int i=0; i<images.length; i++) 
    {
      try
      {
        Image image = toolkit.getImage(this.getClass().getResource(imagesPath + images[i]));
        if (i==0) this.addItem("", "");
        else this.addItem(images[i].substring(0, images[i].length()-4), image);
      }
      catch(Exception e) 
      {
        e.printStackTrace();
      }
    }    
    // The array grows by the number of names passed: adding 3 names to the 89 gives 92, and the
    // new names sit at 89 to 91 in both array and list.
    String[] names = new String[imagesName.length + images.length];
    System.arraycopy(imagesName, 0, names, 0, imagesName.length);
    System.arraycopy(images, 0, names, imagesName.length, images.length);
    // getImageName, setImageName and any later loadImages all read this enlarged array.
    imagesName = names;
    setSelectedIndex(0);

    this.updateUI();
    this.update(this.getGraphics());
    
  }
  
  
  public String getImagesPath()
  {
    return imagesPath;
  }
  
  /**
   * Because loadImages walks imagesName, names added through addImages are reloaded as well, now
   * with their own label and image under the new prefix.
   */
  public void setImagesPath(String imagesPath)
  {
    this.imagesPath=imagesPath;
    loadImages();
  }
  /**
   * Forwards every action event to this_actionPerformed, an empty hook in this class.
   */
  private void jbInit() throws Exception {
    this.addActionListener(
            new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                  this_actionPerformed(e);
                }
            });
  }

  void this_actionPerformed(ActionEvent e)
  {
  }
}
