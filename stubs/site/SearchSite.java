// Stand-in for the search site behind config.properties' url, which can't be had here. It really
// searches its own data file, stubs/site/torrents.txt (name, files, file info, magnet link, tab
// separated), and answers GET <path>/<keyword>/<page> with 10 results a page, one <tr> each, in
// the shape that ShoushibaocaiManager reads. From the project root: java stubs/site/SearchSite.java 8080
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class SearchSite {

	/**
	 * Serves on localhost; port 0 takes a free one, which the returned server tells.
	 */
	public static HttpServer start(int port) throws IOException {
		final List<String> rows = Files.readAllLines(Paths.get("stubs/site/torrents.txt"), StandardCharsets.UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String[] path = exchange.getRequestURI().getRawPath().split("/");
				String keyword = URLDecoder.decode(path[path.length - 2], "UTF-8");
				int page = Integer.parseInt(path[path.length - 1]);
				StringBuilder html = new StringBuilder("<html><body><table>");
				int found = 0;
				for (String row : rows) {
					String[] f = row.split("\t");
					if (f[0].contains(keyword) && found++ / 10 == page - 1) {
						html.append("<tr><td><a class=\"title\">").append(f[0]).append("</a><ul>");
						for (String file : f[1].split(";")) {
							html.append("<li>").append(file).append("</li>");
						}
						html.append("</ul><span class=\"tail\">").append(f[2]).append("</span>");
						html.append("<a class=\"title\" href=\"").append(f[3]).append("\">磁力链接</a></td></tr>");
					}
				}
				byte[] body = html.append("</table></body></html>").toString().getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}
}
