/*
 * Sends a text command to the host over TCP, on port 3300 in getLed and 3301 in getNumeralBipe,
 * and returns true only when the trimmed reply is exactly "0".
 */
package com.valriro.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.net.Socket;


public class LedAdapter {
	private String IP;

	public LedAdapter(String ip) {
		IP = ip;
	}

	public boolean getLed(String Value) {
		try (Socket s = new Socket(IP, 3300)) {
			BufferedOutputStream ops = new BufferedOutputStream(s.getOutputStream());
			ops.write(Value.getBytes());
			ops.flush();

			BufferedInputStream in = new BufferedInputStream(s.getInputStream());
			byte[] buf = new byte[256];
			// Only one read of up to 256 bytes is compared, and trim strips the zero bytes left in
			// the unfilled buffer. Any exception, including a refused connection, yields false.
			in.read(buf);
			String aa = new String(buf);
			if (aa.trim().equals("0")) {
				s.close();
				return true;
			}
			s.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean getNumeralBipe(String Value) {
		try (Socket s = new Socket(IP, 3301)) {
			BufferedOutputStream ops = new BufferedOutputStream(s.getOutputStream());
			ops.write(Value.getBytes());
			ops.flush();

			BufferedInputStream in = new BufferedInputStream(s.getInputStream());
			byte[] buf = new byte[256];
			in.read(buf);
			String aa = new String(buf);
			if (aa.trim().equals("0")) {
				s.close();
				return true;
			}
			s.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


}
