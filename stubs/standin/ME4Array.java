package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for a Dell ME4 storage array, a device that this machine lacks: serves the array's REST API over HTTP
 * on a port of this machine. GET /api/login/ with the matching Basic Authorization issues a session key;
 * GET /api/show/&lt;command&gt; with an issued key in the sessionKey header answers that command's body from the
 * data file, a JSON object keyed by command.
 */
public class ME4Array {

	private final HttpServer server;
	private final JSONObject data;
	private final String authorization;
	private final Set<String> sessionKeys = ConcurrentHashMap.newKeySet();

	public ME4Array(int port, String dataFile, String username, String password) throws Exception {
		data = new JSONObject(Files.readString(Paths.get(dataFile)));
		authorization = "Basic " + Base64.getEncoder().encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/api/login/", this::login);
		server.createContext("/api/show/", this::show);
		server.start();
	}

	/**
	 * @return the port served on
	 */
	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void login(HttpExchange exchange) {
		if(authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
			String key = UUID.randomUUID().toString().replace("-", "");
			sessionKeys.add(key);
			answer(exchange, status("Success", 0, key));
		} else {
			answer(exchange, status("Error", 1, "Authentication Unsuccessful"));
		}
	}

	private void show(HttpExchange exchange) {
		String command = exchange.getRequestURI().getPath().substring("/api/show/".length()).replaceAll("/+$", "");
		String key = exchange.getRequestHeaders().getFirst("sessionKey");
		if(key == null || !sessionKeys.contains(key)) {
			answer(exchange, status("Error", 1, "Invalid session key"));
		} else if(!data.has(command)) {
			answer(exchange, status("Error", 1, "The command is not recognized: " + command));
		} else {
			answer(exchange, data.getJSONObject(command).toString());
		}
	}

	private static String status(String type, int numeric, String response) {
		JSONObject status = new JSONObject().put("response-type", type).put("response-type-numeric", numeric).put("response", response);
		return new JSONObject().put("status", new JSONArray().put(status)).toString();
	}

	private static void answer(HttpExchange exchange, String body) {
		try(OutputStream os = exchange.getResponseBody()) {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, bytes.length);
			os.write(bytes);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Serve until stopped
	 *
	 * @param args port, data file, username, password
	 */
	public static void main(String[] args) throws Exception {
		ME4Array array = new ME4Array(Integer.parseInt(args[0]), args[1], args[2], args[3]);
		System.out.println("Stand-in ME4 array on http://localhost:" + array.getPort());
	}
}
