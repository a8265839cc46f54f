/*
 * A 3D chart variant stores translation, scale and rotation as triples of inherited fields, which
 * callers set and read by axis name. Three mode flags select what a mouse drag does, and turning
 * one on turns off the other two. drag uses the pointer movement since the last point to shift the
 * translation, turn the X and Y rotation within limits, or move the Z translation with a lower
 * bound, and then repaints. The setters only store values and do not repaint.
 */
package pv.jfcx.chart;

import java.awt.event.MouseEvent;

public class JPVChart3D extends JPVChart{
  public boolean is3D(){
    return true;
  }
  /**
   *
   * @param x double
   * @param y double
   * @param z double
   */
  public void setTranslation(double x,double y,double z){
    m_transX=x;
    m_transY=y;
    m_transZ=z;
  }
  /**
   *
   * @param var String
   * @return double
   */
  public double getTranslation(String var){
    // The axis letter may be upper or lower case; any other string, null included, returns 0.
    double x=0d;
    if("x".equals(var) || "X".equals(var)){
      x=m_transX;
    } else if("y".equals(var) || "Y".equals(var)){
      x=m_transY;
    } else if("z".equals(var) || "Z".equals(var)){
      x=m_transZ;
    }
    return x;
  }
  /**
   *
   * @param x double
   * @param y double
   * @param z double
   */
  public void setScale(double x,double y,double z){
    m_scaleX=x;
    m_scaleY=y;
    m_scaleZ=z;
  }
  /**
   *
   * @param var String
   * @return double
   */
  public double getScale(String var){
    double x=0d;
    if("x".equals(var) || "X".equals(var)){
      x=m_scaleX;
    } else if("y".equals(var) || "Y".equals(var)){
      x=m_scaleY;
    } else if("z".equals(var) || "Z".equals(var)){
      x=m_scaleZ;
    }
    return x;
  }
  /**
   *
   * @param x double
   * @param y double
   * @param z double
   */
  public void setRotation(double x,double y,double z){
    m_rotX=x;
    m_rotY=y;
    m_rotZ=z;
  }
  /**
   *
   * @param var String
   * @return double
   */
  public double getRotation(String var){
    double x=0d;
    if("x".equals(var) || "X".equals(var)){
      x=m_rotX;
    } else if("y".equals(var) || "Y".equals(var)){
      x=m_rotY;
    } else if("z".equals(var) || "Z".equals(var)){
      x=m_rotZ;
    }
    return x;
  }
  boolean m_zooming=false;
  boolean m_rotating=false;
  boolean m_translating=false;
  /**
   * Turning a mode on clears the other two, so at most one is set; turning it off leaves the
   * others as they are, so none may be set.
   */
  public void setZooming(boolean b){
    m_zooming=b;
    if(b){
      m_rotating=false;
      m_translating=false;      
    }
  }
  public boolean getZooming(){
    return m_zooming;
  }
  public void setRotating(boolean b){
    m_rotating=b;
    if(b){
      m_zooming=false;
      m_translating=false;      
    }
  }
  public boolean getRotating(){
    return m_rotating;
  }
  public void setTranslating(boolean b){
    m_translating=b;
    if(b){
      m_zooming=false;
      m_rotating=false;      
    }
  }
  public boolean getTranslating(){
    return m_translating;
  }
  void drag(MouseEvent msevt){
    // A drag event with no movement returns at once, with no repaint.
    if(m_mouseX==msevt.getX() && m_mouseY==msevt.getY()) return;
    // -1 marks that no previous point is stored; seeding it with the current position makes the
    // first delta zero.
    if(m_mouseX==-1){
      m_mouseX=msevt.getX();
      m_mouseY=msevt.getY();
    }
    // Modifier keys take precedence in this order: Alt or Meta (or translate mode), then Control
    // (or rotate mode), then Shift (or zoom mode). For example, holding Alt while m_rotating is
    // true translates.
    if(msevt.isAltDown() || msevt.isMetaDown() || m_translating){//right button or alt
      m_transX+=msevt.getX()-m_mouseX;
      m_transY+=msevt.getY()-m_mouseY;
    }else if(msevt.isControlDown() || m_rotating){
      // Each 100 pixels of sideways drag adds 1 radian of Y rotation, clamped to ±π/2. A 50-pixel
      // downward drag lowers m_rotX by 0.5, and m_rotX is kept in [-π/2, 0].
      m_rotY+=(msevt.getX()-m_mouseX)/100.;
      if(m_rotY<-Math.PI/2) m_rotY=-Math.PI/2;
      if(m_rotY>+Math.PI/2) m_rotY=+Math.PI/2;
      m_rotX-=(msevt.getY()-m_mouseY)/100.;
      if(m_rotX<-Math.PI/2) m_rotX=-Math.PI/2;
      if(m_rotX>0) m_rotX=0;
    }else if(msevt.isShiftDown() || m_zooming){
        double mfactor=50.;
        // A 50-pixel downward drag adds 1 to m_transZ, which never drops below 0.4.
        m_transZ+=(msevt.getY()-m_mouseY)/mfactor;
        if(m_transZ<0.4)m_transZ=0.4;
    }else{
      // With no key and no mode set, the last point is not updated and nothing repaints.
      return;
    }
    // The current point becomes the base for the next delta, so movement adds up step by step
    // rather than from where the drag began.
    m_mouseX=msevt.getX();
    m_mouseY=msevt.getY();
    repaint();
  }
}
