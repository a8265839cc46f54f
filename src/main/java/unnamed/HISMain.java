/*
 * Boots an applet client: it points its output at a log file, derives two servlet URLs from the
 * applet's code base, and posts one serialized object to the init servlet. The reply holds three
 * objects: system settings, policy-file bytes and card-reader ini bytes. A background thread
 * writes the two files while init copies the settings into static fields of Comm_System. Init then
 * joins that thread before reading the card-reader port, so the ini file exists first. Static
 * getters hand the region data, the outside-link string and the applet context to other classes
 * once init has run.
 */
package unnamed;

import com.valriro.ui.LoginDlg;
import com.valriro.util.INIReader;

import java.applet.AppletContext;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JOptionPane;

import publics.Comm_Operator;
import publics.Comm_System;

public class HISMain extends JApplet implements MouseListener, Runnable {
  /**
   * When true, getParameter reads JVM system properties instead of applet parameters.
   */
  boolean isStandalone = false;
  Comm_Operator op = new Comm_Operator();
  Comm_System  sys = new Comm_System();
  /**
   * Runs this applet's run method once; it is started from init only after tin and cardIni are
   * filled.
   */
  Thread detectThread = new Thread(this);

  public static String managerPath = "http://localhost:8080/servlet/com.valriro.tiservice.ServiceManager";
  protected ObjectOutputStream out;
  static String outLinkString = "";
  static Vector hospArea = new Vector();
  static TreeMap regionInfo = new TreeMap();
  static AppletContext appletContext = null;
  public static boolean wasLogin = false;
  int width = 800;
  int height = 600;

  public static Vector getHospArea () {
  	return hospArea;
  }

  //Get a parameter value
  public String getParameter(String key, String def) {
    // Falls back to def when the applet has no such parameter; getParameter(key) is evaluated
    // twice.
    return isStandalone ? System.getProperty(key, def) :
      (getParameter(key) != null ? getParameter(key) : def);
  }

  protected String servletPath = "http://localhost:8080/servlet/com.valriro.tiservice.LoginInit";


  //Initialize the applet
  public void init() {
    try {
    	// redirect all console output to a log file
    	File f = new File("c:\\err.txt");
    	// Deleting first means the log starts empty on each init, even though the stream below
    	// opens in append mode.
    	if(f.exists())
    		f.delete();

    	f.createNewFile();
    	FileOutputStream fo = new FileOutputStream(f,true);
    	PrintStream ps = new PrintStream(fo, true);
    	System.setOut(ps);
    	System.setErr(ps);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    try {
      appletContext = getAppletContext();

    	// getPort returns -1 when the code base has no explicit port, giving "host:-1".
    	Comm_System.hosp_Host = String.valueOf(getCodeBase().getHost() + ":" +getCodeBase().getPort());

      StringBuffer initUrl = new StringBuffer(this.getCodeBase().toString());
      StringBuffer managerUrl = new StringBuffer(this.getCodeBase().toString());

      initUrl.replace(initUrl.indexOf("/HIS/"),(initUrl.length()),"/servlet/com.valriro.tiservice.LoginInit");
      managerUrl.replace(managerUrl.indexOf("/HIS/"),(managerUrl.length()),"/servlet/com.valriro.tiservice.ServiceManager");
      servletPath = initUrl.toString();
      managerPath = managerUrl.toString();

    System.out.println("initUrl = " + initUrl);
    System.out.println("managerUrl = " + managerUrl);

      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    Vector result = null;
    try {

      // The request body is just a serialized empty string; the servlet answers with three
      // objects, read below in a fixed order.
      Object data = "";
      URL url = new URL(servletPath);
      URLConnection con = url.openConnection();
      con.setDoInput (true);
      con.setDoOutput(true);
      con.setUseCaches (false);

      // The output must be written and closed before getInputStream is called, or the request is
      // not sent.
      out = new ObjectOutputStream(con.getOutputStream());
      out.writeObject(data);
      out.flush();
      out.close();

      ObjectInputStream inStr = new ObjectInputStream(con.getInputStream());

      Object obj  = inStr.readObject();
      tin = (Vector)inStr.readObject();  //policy file
      cardIni= (Vector)inStr.readObject(); //iniFile
      inStr.close();

      // Started before the server result is checked, so the files are written even when the server
      // reports an error.
      detectThread.start();

      result = (Vector)obj;

      // The server signals failure by placing an exception as the first element instead of the
      // settings vector.
      if(result.get(0) instanceof java.lang.Exception)
        throw (Exception)result.get(0);

      hospArea = (Vector)result.get(1);
      setSystemData((Vector)result.get(0));
      getAppletContext();
      outLinkString = (String)result.get(2);
      regionInfo = (TreeMap)result.get(3);
      // Waits for the file-writing thread so readCardPort sees the freshly written ini file.
      detectThread.join();
      readCardPort();

      LoginDlg login = new LoginDlg();

    } catch(java.net.ConnectException ex) {
      ex.printStackTrace();
      JOptionPane.showMessageDialog(null, ex.getMessage(),"系统无法起始：", JOptionPane.INFORMATION_MESSAGE);
      result = new Vector();
    } catch(Exception ex){
      ex.printStackTrace();
      JOptionPane.showMessageDialog(null, ex.getMessage(), "系统无法起始：", JOptionPane.INFORMATION_MESSAGE);
      result = new Vector();
    } catch(Throwable ex){
      ex.printStackTrace();
      JOptionPane.showMessageDialog(null, ex.getMessage(), "系统无法起始：", JOptionPane.INFORMATION_MESSAGE);
      result = new Vector();
    }

  }

//Component initialization
  private void jbInit() throws Exception  {
  }

//Get Applet information
  public String getAppletInfo() {
    return "Applet Information";
  }

//Get parameter info
  public String[][] getParameterInfo() {
    return null;
  }
  /**
   * Expects at least 15 entries, each a Vector whose first element is a String. A shorter or
   * differently typed reply throws, and the exception reaches init's catch blocks.
   */
  public void setSystemData(Vector v){
      Comm_System.hosp_Area=(String)((Vector)v.get(0)).get(0);

      Comm_System.sys_Chn_Desc=(String)((Vector)v.get(1)).get(0);
      Comm_System.sys_Eng_Desc=(String)((Vector)v.get(2)).get(0);
      Comm_System.sys_Abs_Desc=(String)((Vector)v.get(3)).get(0);
      Comm_System.sys_Eng_Abs_Desc=(String)((Vector)v.get(4)).get(0);
      Comm_System.hosp_Class_Code=(String)((Vector)v.get(5)).get(0);
      Comm_System.nhi_No=(String)((Vector)v.get(6)).get(0);
      Comm_System.nhi_Hosp_Code=(String)((Vector)v.get(7)).get(0);
      Comm_System.hosp_Comb=(String)((Vector)v.get(8)).get(0);
      Comm_System.homeCare_ClaimId=(String)((Vector)v.get(9)).get(0);
      Comm_System.accout_No=(String)((Vector)v.get(10)).get(0);
      Comm_System.user_Licences=(String)((Vector)v.get(11)).get(0);
      Comm_System.active_Flg=(String)((Vector)v.get(12)).get(0);
      Comm_System.active_Date=(String)((Vector)v.get(13)).get(0);
      Comm_System.ICActive_Flg=(String)((Vector)v.get(14)).get(0);
 }
 public void mouseClicked(MouseEvent e) {
    AppletContext appletContext = this.getAppletContext();
    try {
      URL url = new URL("http://www.hinet.net");
      appletContext.showDocument(url);
    } catch(java.net.MalformedURLException e1) {}
  }
//事件总结构复写

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }



  /**
   * Reads tin and cardIni without synchronization; init assigns both before starting this thread,
   * which makes them visible here.
   */
  public void run(){
    savePolicyFile(tin);
    saveCardFile(cardIni);

  }

  Vector tin;
  Vector cardIni;

  /**
   * Each Integer is written with write(int), which keeps only the low 8 bits, so the vector is a
   * byte-per-element copy of the file. An existing policy file is overwritten.
   */
  void savePolicyFile(Vector fileData){

    try{
      //for java.policy file
        File tout = new File(System.getProperty("user.home") + File.separator + ".java.policy");
        if(!tout.exists()) {
          tout.createNewFile();
        }
        FileOutputStream fOut = new FileOutputStream(System.getProperty("user.home") + File.separator + ".java.policy",false);
        for(int i=0; i<fileData.size(); i++){
          int d = ((Integer)fileData.get(i)).intValue();
          fOut.write(d);
          fOut.flush();
       }
       fOut.close();

    }catch(Exception ex){
      ex.printStackTrace();
    }

  }

  /**
   * Unlike the policy file, this one is written only when absent, so a locally edited port setting
   * survives later runs.
   */
  void saveCardFile(Vector fileData){

    try{
      //card reader ini file, written only if missing
        File tout = new File("/BnhiHost.ini");
        System.out.println("ini path = "+tout.getAbsolutePath());
        if(!tout.exists()) {
          tout.createNewFile();
          FileOutputStream fOut = new FileOutputStream("/BnhiHost.ini",false);
          for(int i=0; i<fileData.size(); i++){
            int d = ((Integer)fileData.get(i)).intValue();
            fOut.write(d);
            fOut.flush();
          }
          fOut.close();
        }
    }catch(Exception ex){
      ex.printStackTrace();
    }

  }

  INIReader iniReader;

 public static AppletContext getContext () {
 	return appletContext;
 }

  /**
   * Calls appletContext directly, so it throws NullPointerException if init has not set the
   * context yet.
   */
  public static void toUrl(String urlString) {
    try {
      URL url = new URL(urlString);
      appletContext.showDocument(url, "_blank");
    } catch(java.net.MalformedURLException me) {
      me.printStackTrace();
    }
  }

  public static String getOutLink() {
    return outLinkString;
  }

  /**
   * When the ini file is missing, CardReaderPort keeps whatever value it already had. When the key
   * is absent, the port is set to an empty string.
   */
  void readCardPort(){

    try{

        File tout = new File("/BnhiHost.ini");

        if(tout.exists()) {
          iniReader = new INIReader(tout);
          String port = iniReader.get("CardReaderPort");
          if(port != null)
            Comm_Operator.CardReaderPort = port;
          else
            Comm_Operator.CardReaderPort = "";
        }

        System.out.println("Com Port:"+Comm_Operator.CardReaderPort);
    }catch(Exception ex){
      ex.printStackTrace();
    }
  }
  public static TreeMap getRegionInfo () {
    return regionInfo;
  }
}
