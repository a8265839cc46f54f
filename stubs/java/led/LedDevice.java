/*
 * Stand-in for the LED display (port 3300) and the number caller (port 3301) that
 * com.valriro.util.LedAdapter talks to, for a run on this machine. Each connection carries one
 * text of up to 256 bytes, each connection on its own thread; the device shows it on standard
 * output and answers "0" (done), or "1" when nothing came within two seconds. Run:
 * java -cp target/classes led.LedDevice
 */
package led;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class LedDevice {
	public static void main(String[] args) throws Exception {
		listen(3300, "LED");
		listen(3301, "caller");
	}

	static void listen(final int port, final String name) throws Exception {
		final ServerSocket ss = new ServerSocket(port);
		Thread t = new Thread(new Runnable() {
			public void run() {
				while (true) {
					try {
						final Socket c = ss.accept();
						new Thread(new Runnable() {
							public void run() {
								try (Socket s = c) {
									s.setSoTimeout(2000);
									InputStream in = s.getInputStream();
									byte[] buf = new byte[256];
									int n = 0;
									try {
										n = in.read(buf);
									} catch (SocketTimeoutException ex) {
									}
									OutputStream out = s.getOutputStream();
									if (n > 0) {
										System.out.println(name + ": " + new String(buf, 0, n));
										out.write('0');
									} else
										out.write('1');
									out.flush();
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						}).start();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		});
		t.start();
	}
}
