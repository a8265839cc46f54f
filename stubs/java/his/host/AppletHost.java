// Stand-in for the web browser's applet host that starts the applet unnamed.HISMain.
package his.host;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Desktop;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;

import unnamed.HISMain;

/**
 * Stands in for the web browser's applet host: it shows the page of the applet unnamed.HISMain
 * at http://localhost:PORT/HIS/ (system property his.port, default 8080) in a window, gives the
 * applet its stub and context and calls init() and start(). Closing the window ends the program.
 * showDocument opens the address in the desktop's browser, or prints it where there is none.
 */
public class AppletHost implements AppletStub, AppletContext {
	final URL base;
	final Applet applet;
	final Map<String, InputStream> streams = new HashMap<>();

	public AppletHost(URL base, Applet applet) {
		this.base = base;
		this.applet = applet;
		applet.setStub(this);
	}

	public static void main(String[] args) throws Exception {
		URL base = new URL("http://localhost:" + System.getProperty("his.port", "8080") + "/HIS/");
		HISMain applet = new HISMain();
		new AppletHost(base, applet);
		JFrame page = new JFrame("HIS - " + base);
		page.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		page.add(applet);
		page.setSize(360, 120);
		page.setVisible(true);
		applet.init();
		applet.start();
	}

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return base;
	}

	public URL getCodeBase() {
		return base;
	}

	public String getParameter(String name) {
		return null;
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
		applet.setSize(width, height);
	}

	public AudioClip getAudioClip(URL url) {
		return Applet.newAudioClip(url);
	}

	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration<Applet> getApplets() {
		return Collections.enumeration(Collections.singletonList(applet));
	}

	public void showDocument(URL url) {
		showDocument(url, "_self");
	}

	public void showDocument(URL url, String target) {
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(url.toURI());
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("showDocument " + target + ": " + url);
	}

	public void showStatus(String status) {
		System.out.println(status);
	}

	public void setStream(String key, InputStream stream) {
		streams.put(key, stream);
	}

	public InputStream getStream(String key) {
		return streams.get(key);
	}

	public Iterator<String> getStreamKeys() {
		return streams.keySet().iterator();
	}
}
