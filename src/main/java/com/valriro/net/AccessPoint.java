/*
 * Runs a small TCP request server and its matching client call. start launches run on a new
 * thread; run accepts connections while serverON holds and hands each socket to an APThread, which
 * reads one message, passes it to the shared PointWork and replies with one byte: 1 for true, and
 * 0 for false or an exception from doPoint. end clears serverON and closes the server socket,
 * which makes the blocked accept throw and ends the loop. callPoint sends a message to such a
 * server and returns true only when the reply byte is 1.
 */
package com.valriro.net;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

public class AccessPoint implements Runnable {

    boolean serverON;
    ServerSocket ss;
    int port;
    PointWork pointWork;

    static class APThread extends Thread {
        APThread(AccessPoint owner, Socket cst) {
            this.owner = owner;
            this.cst = cst;
        }

        public void run() {
            try {
                // A client that sends nothing for 5 seconds makes the read throw; the outer catch
                // then closes the socket without a reply.
                cst.setSoTimeout(5000);
                BufferedInputStream bufIn = new BufferedInputStream(cst.getInputStream());
                BufferedOutputStream bufOut = new BufferedOutputStream(cst.getOutputStream());
                byte[] buf = new byte[256];
                // One read only: the message is whatever the first read returns, at most 256
                // bytes, decoded with the platform's default charset.
                int i = bufIn.read(buf);
                System.out.println("i = " + i);
                String s = new String(buf, 0, i);
                try {
                    if (owner.pointWork.doPoint(s))
                        bufOut.write(1);
                    else
                        bufOut.write(0);
                }
                catch (Exception e) {
                    bufOut.write(0);
                }
                bufOut.flush();
                cst.close();
            }
            catch (Exception ex) {
                ex.printStackTrace();
                try {
                    cst.close();
                }
                catch (Exception e) {
                }
            }
        }

        Socket cst;
        private final AccessPoint owner;
    }


    public AccessPoint(int port, PointWork p) {
        this.port = port;
        pointWork = p;
    }

    public AccessPoint(int port) {
        this(port, new DefPointWork());
    }

    public AccessPoint() {
        // Default port 80 with the printing DefPointWork.
        this(80, new DefPointWork());
    }

    public void start() {
        try {
            // The guard keeps repeated calls from starting a second accept thread while the server
            // runs.
            if (!serverON) {
                serverON = true;
                Thread serverThread = new Thread(this);
                serverThread.start();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void end() {
        try {
            serverON = false;
            ss.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void run() {
        try {
            try {
                ss = new ServerSocket(port);
                System.out.println("Server started...");
                // serverON is checked only after accept returns, so end relies on closing the
                // socket to wake the loop.
                while (serverON) {
                    Socket st = ss.accept();
                    (new APThread(this, st)).start();
                }
                System.out.println("Server stoped...");
            }
            catch (SocketException sex) {
                // Only a SocketException with the message "socket closed" (in any letter case)
                // counts as a normal stop; any other is rethrown to the handler below.
                if (sex.getMessage() != null && "socket closed".equalsIgnoreCase(sex.getMessage().trim()))
                    System.out.println("Server stoped...");
                else
                    throw sex;
            }
        }
        catch (Exception ex) {
            // Other failures, e.g. the port being unavailable, mark the server stopped; if ss was
            // never created, close throws and the method returns.
            ex.printStackTrace();
            try {
                this.serverON = false;
                ss.close();
            }
            catch (Exception e1) {
                return;
            }
        }
    }

    public static boolean callPoint(String host, int port, String msg) {
        try (Socket cst = new Socket(host, port)) {
            cst.setSoTimeout(5000);
            BufferedOutputStream bufOut = new BufferedOutputStream(cst.getOutputStream());
            // Encoded with the platform's default charset, which is also how APThread decodes it.
            bufOut.write(msg.getBytes());
            bufOut.flush();
            BufferedInputStream bufIn = new BufferedInputStream(cst.getInputStream());
            // -1 at end of stream and 0 both yield false.
            int result = bufIn.read();
            cst.close();
            if (result == 1) {
                return true;
            }
            else {
                return false;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static void main(String[] args) {
        try {
            AccessPoint ap = new AccessPoint();
            ap.start();
            System.out.println("===>" + callPoint("127.0.0.1", 80, "1"));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
