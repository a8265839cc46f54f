/*
 * Sends a named service request to a servlet over a URL connection and returns the reply as a
 * Vector. doService serializes one array holding the service name, the caller's message and
 * operator fields from Comm_Operator. It can then stream a file after that array, and it reads
 * back one Vector. If setDownload gave a target, it copies the rest of the response into that
 * file. Calls on one instance lock on the instance, because the out and in streams are fields.
 * Exceptions come back as a Vector of error text followed by "2" instead of being thrown.
 */
package com.valriro.tiservice;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import publics.Comm_Operator;
import publics.Comm_System;

import unnamed.HISMain;

public class ServiceCaller implements ChangeListener {
    protected String serviceName;
    /**
     * Default URL built from Comm_System.hosp_Host. Both constructors replace it with
     * HISMain.managerPath, and setServletPath changes it after construction.
     */
    protected String servletPath = "http://"  + Comm_System.hosp_Host + "/servlet/com.valriro.tiservice.ServiceManager";
    protected Exception serviceExc;
    protected java.io.ObjectOutputStream out;
    protected ObjectInputStream in;
    /**
     * The range is 0 to 100, so the value is a whole percentage. The instance owns one bar, and
     * every upload it performs reuses that bar.
     */
    JProgressBar progressBar = new JProgressBar(0, 0, 100);

    /**
     * initProgressBar registers this listener. It rewrites the painted text as the value plus a
     * percent sign, so 42 shows as "42%".
     */
    public void stateChanged(ChangeEvent e) {
        progressBar.setString(progressBar.getValue() + "%");
    }
    /**
     * When set, doService writes everything that follows the reply Vector in the response into
     * this file and replaces its contents.
     */
    File download = null;
    
    public ServiceCaller(){
        servletPath = HISMain.managerPath;
        initProgressBar();
    }
    
    public ServiceCaller(String serviceName) {
        servletPath = HISMain.managerPath;
        this.serviceName = serviceName;
        initProgressBar();
    }

    /**
     * Both constructors call this. It resets the bar to zero, turns on the text and fixes the size
     * at 200 by 30.
     */
    public void initProgressBar() {
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
        progressBar.addChangeListener(this);
        progressBar.setPreferredSize(new Dimension(200, 30));
    }

    /**
     * These overloads chain down to the four-argument form, filling in an empty message, no file
     * and no progress dialog.
     */
    public Vector doService() {
        return doService(new Vector());
    }

    public Vector doService(Vector inMessage) {
        return doService(inMessage, null);
    }

    public Vector doService(Vector inMessage, File file) {
        return doService(inMessage, file, false);
    }

    public Vector doService(Vector inMessage, File file, boolean showProgressBar) {
        // The lock stops two threads from sharing the out and in fields of one caller.
        synchronized(this) {
            Vector result = null;
            in = null;
            long counter = 0;
            JDialog jDlg = null;
            try {
                // The server receives this array as a single serialized object: the service name,
                // the caller's message, then the operator context read from Comm_Operator at call
                // time, ending with a fixed "N".
                Object[] data = {
                                 serviceName,
                                 inMessage,
                                 Comm_Operator.hosp_Area,
                                 Comm_Operator.user_Id,
                                 Comm_Operator.id_Code,
                                 Comm_Operator.user_Name,
                                 Comm_Operator.pos_Code,
                                 Comm_Operator.role_Id,
                                 Comm_Operator.org_Code,
                                 Comm_Operator.agent_Dr_Code,
                                 Comm_Operator.user_IP,
                                 Comm_Operator.otherHosp,
                                 Comm_Operator.hospHost,
                                 "N"
                };
                URL url = new URL(servletPath);

                URLConnection con = url.openConnection();

                // Output must be enabled before getOutputStream is called. Caching is off so that
                // each call reaches the server.
                con.setDoInput(true);
                con.setDoOutput(true);
                con.setUseCaches(false);
                out = new ObjectOutputStream(con.getOutputStream());
                out.writeObject(data);
                out.flush();
                //添加上传滚动条
                double percent;
                long size = 0;
                // The file's bytes go on the same stream right after the serialized array, so the
                // server must read the array first and then the raw bytes.
                if (file != null) {
                    System.out.println(file.length());
                    // The dialog is non-modal, so setVisible returns and the upload goes on. It is
                    // sized to the bar, clamped to the screen and centred.
                    if (showProgressBar){
                        jDlg = new JDialog((Frame) null, "档案上传中...", false);
                        jDlg.getContentPane().add(progressBar, BorderLayout.CENTER);
                        jDlg.pack();
                        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                        Dimension frameSize = jDlg.getSize();
                        if (frameSize.height > screenSize.height)
                            frameSize.height = screenSize.height;
                        if (frameSize.width > screenSize.width)
                            frameSize.width = screenSize.width;
                        jDlg.setLocation( (screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
                        jDlg.setVisible(true);
                        // size is only needed for percentages, so it is read only when the bar is
                        // shown.
                        size =file.length();
                        counter = 0;
                    }
                    //传上传档案
                    FileInputStream fIn = new FileInputStream(file);
                    try {
                    byte[] buffer = new byte[256];
                    int n = 0;
                    // counter counts 256-byte chunks, not bytes.
                    while ( (n = fIn.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        // On the first chunk, and on every 100000th chunk after it, the stream is
                        // flushed and the thread pauses for three seconds.
                        if (counter % 100000 == 0) {
                            System.runFinalization();
                            out.flush();
                            Thread.currentThread();
                            Thread.sleep(3000);
                            System.out.println(counter);
                        }
                        counter++;
                        // The bar moves every 1000 chunks. For a 2,560,000-byte file at counter
                        // 1000, the result is 256 * 1000 / 2560000 * 100 = 10%. The last chunk may
                        // be short, so the bar is set to 100 after the loop.
                        if (showProgressBar && counter%1000 ==0){
                            percent = (double) (256 * counter) / size * 100;
                            progressBar.setValue( (int) Math.round(percent));
                        }                        
                    }
                    progressBar.setValue(100);
                    out.flush();
                    } finally {
                        fIn.close();
                    }
                }
                //读取回传结果
                in = new ObjectInputStream(new BufferedInputStream(con.
                        getInputStream()));
                // The reply must be a Vector. Any other type raises ClassCastException, and the
                // generic catch turns that into an error Vector.
                Object obj = in.readObject();
                result = (Vector) obj;
                //添加下载档案处理
                if (download != null) {
                    FileOutputStream fOut = null;
                    try {
                        if (!download.exists())
                            download.createNewFile();
                        fOut = new FileOutputStream(download.getAbsolutePath(), false);
                        byte[] buffer = new byte[256];
                        int n = 0;
                        //以回传档案储存
                        while ( (n = in.read(buffer)) != -1) {
                            fOut.write(buffer, 0, n);
                            fOut.flush();
                        }
                        fOut.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (fOut != null)
                            fOut.close();
                        throw ex;
                    }
                }
                if (showProgressBar && jDlg != null)
                    jDlg.dispose();
                System.runFinalization();
                return result;
            } catch (ConnectException ex) {
                ex.printStackTrace();
                result = new Vector();
                result.add("连线失败：无法连接伺服器" + servletPath);
                result.add("2");
                return result;
            } catch (Exception ex) {
                ex.printStackTrace();
                result = new Vector();
                result.add("执行结果异常：" + ex);
                result.add("2");
                return result;
            } catch (OutOfMemoryError err) {
                err.printStackTrace();
                System.out.println(counter);
                if (result == null)
                    result = new Vector();
                result.add("执行结果异常：" + err);
                return result;
            } finally {
                if (showProgressBar && jDlg != null)
                    jDlg.dispose();
            }
        }
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServletPath() {
        return servletPath;
    }

    public void setServletPath(String servletPath) {
        this.servletPath = servletPath;
    }

    public File getDownload() {
        return download;
    }

    /**
     * This must be set before doService for the response to be saved.
     */
    public void setDownload(File download) {
        this.download = download;
    }

    /**
     * Callers can use this to place or watch the same bar that the upload updates.
     */
    public JProgressBar getProgressBar() {
        return progressBar;
    }
}
