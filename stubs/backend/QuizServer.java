// Stands in for the quiz and feedback server at https://www.app-backend.example/ that DataService talks to.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class QuizServer {
	private static final String QUIZ_PATH =
			"/(en|ru)/quiz/(accommodation|cataracts|cataracts-awareness|general|glaucoma-awareness|dryeye)\\.json";

	/** Serves dataDir on 127.0.0.1:port (0 picks a free port) and returns its URL, e.g. "http://127.0.0.1:8080/". */
	public static String start(int port, final File dataDir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			if ("GET".equals(exchange.getRequestMethod()) && path.matches(QUIZ_PATH)) {
				reply(exchange, 200, Files.readAllBytes(new File(dataDir, path).toPath()));
			} else {
				reply(exchange, 404, new byte[0]);
			}
		});
		server.createContext("/feedback", exchange -> {
			if ("POST".equals(exchange.getRequestMethod())) {
				System.out.println("feedback: " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				reply(exchange, 200, "true".getBytes(StandardCharsets.UTF_8));
			} else {
				reply(exchange, 405, new byte[0]);
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Arguments: [port, default 8080] [data folder, default stubs/backend/data]. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File dataDir = new File(args.length > 1 ? args[1] : "stubs/backend/data");
		System.out.println("Serving " + dataDir + " at " + start(port, dataDir));
	}
}
