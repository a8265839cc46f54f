// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Vector;
import java.util.concurrent.Executors;

/**
 * Stands in for the hospital's application server that the client talks to (its servlets
 * com.valriro.tiservice.LoginInit and ServiceManager, and its report pages, see Report). Each
 * service is a class his.server.service.NAME (see Service). Settings: system property his.port
 * (default 8080) and his.data, the folder of the data files (default stubs/data).
 */
public class HisServer {
	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(System.getProperty("his.port", "8080"));
		HttpServer server = start(port, new File(System.getProperty("his.data", "stubs/data")));
		System.out.println("HIS server stand-in at http://localhost:" + server.getAddress().getPort() + "/HIS/");
	}

	/** Reads the data files and serves on the port (0 = a free one) of localhost. */
	public static HttpServer start(int port, File dataDir) throws IOException {
		Data data = new Data(dataDir);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
		server.createContext("/servlet/com.valriro.tiservice.LoginInit", ex -> {
			try (ObjectInputStream in = new ObjectInputStream(ex.getRequestBody())) {
				in.readObject();
			} catch (ClassNotFoundException e) {
				throw new IOException(e);
			}
			Object[] reply = LoginInit.reply(data);
			ex.sendResponseHeaders(200, 0);
			try (ObjectOutputStream out = new ObjectOutputStream(ex.getResponseBody())) {
				for (Object o : reply)
					out.writeObject(o);
			}
		});
		server.createContext("/servlet/com.valriro.tiservice.ServiceManager", ex -> serve(ex, data));
		server.createContext("/Report/", Report::page);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return server;
	}

	/** One call: the request's header object and upload in, the reply Vector and download out. */
	static void serve(HttpExchange ex, Data data) throws IOException {
		ObjectInputStream in = new ObjectInputStream(ex.getRequestBody());
		Vector reply;
		Call call = null;
		try {
			call = new Call((Object[]) in.readObject(), in, ex.getRemoteAddress().getAddress().getHostAddress(), data);
			Service service = Service.find(call.service);
			reply = service == null ? Service.reply("no such service: " + call.service, "2") : service.call(call);
		} catch (Exception e) {
			e.printStackTrace();
			reply = Service.reply(e.toString(), "2");
		}
		ex.sendResponseHeaders(200, 0);
		try (ObjectOutputStream out = new ObjectOutputStream(ex.getResponseBody())) {
			out.writeObject(reply);
			if (call != null && call.download != null)
				out.write(call.download);
		}
	}
}
