// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for the server's report pages (http://host/Report/NAME?…, opened in a browser by
 * CReportCaller and TiJspViewer): a plain page naming the report page and each parameter.
 */
class Report {
	static void page(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/Report/".length());
		StringBuilder s = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>").append(esc(name))
				.append("</title></head><body><h1>报表 ").append(esc(name)).append("</h1><table border=\"1\">\n");
		String query = ex.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			s.append("<tr><th>").append(esc(decode(kv[0]))).append("</th><td>")
					.append(esc(kv.length > 1 ? decode(kv[1]) : "")).append("</td></tr>\n");
		}
		byte[] page = s.append("</table></body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		ex.sendResponseHeaders(200, page.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(page);
		}
	}

	static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
