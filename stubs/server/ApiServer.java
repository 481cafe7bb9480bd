// Stand-in for the app's API server. It answers the form that BaseHelper.getApiRequest posts with JSON computed
// from it and from data.properties (the app's details and users; users who register are kept while it runs),
// and serves images under /images/. From the project's root: java stubs/server/ApiServer.java PORT
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {

	static final Path folder = Path.of("stubs", "server");
	static final Properties data = new Properties();

	public static void main(String[] args) throws IOException {
		try (Reader in = Files.newBufferedReader(folder.resolve("data.properties"))) {
			data.load(in);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> send(exchange, answer(exchange).getBytes(UTF_8)));
		server.createContext("/images/", exchange -> send(exchange, Files.readAllBytes(folder.resolve(Path.of(exchange.getRequestURI().getPath()).getFileName()))));
		server.start();
		System.out.println("API server listening on port " + server.getAddress().getPort());
	}

	static synchronized String answer(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
			String[] pair = field.split("=", 2);
			form.put(URLDecoder.decode(pair[0], UTF_8), pair.length > 1 ? URLDecoder.decode(pair[1], UTF_8) : "");
		}
		String email = form.getOrDefault("email", ""), type = form.get("login_type");
		String stored = data.getProperty("user." + email);
		String[] user = stored == null ? null : stored.split("\\|", -1); // id, name, password, login type, picture
		String method = form.getOrDefault("method", ""), status = "1", message = "";
		switch (method) {
			case "user_login":
				user = user != null && user[3].equals("normal") && user[2].equals(form.get("password")) ? user : null;
				status = user != null ? "1" : "0";
				message = user != null ? "Welcome back, " + user[1] : "Email or password is incorrect";
				break;
			case "user_register":
				if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
					status = "0";
					message = "Invalid email format";
				} else if (user != null && !user[3].equals(type)) {
					status = "0";
					message = "Email already registered";
				} else if (user == null) {
					long id = data.keySet().stream().filter(key -> key.toString().startsWith("user.")).count() + 1;
					user = new String[] {String.valueOf(id), form.get("name"), "", type, ""};
					data.setProperty("user." + email, String.join("|", user));
				}
				break;
			case "forgot_pass":
				status = user != null ? "1" : "0";
				message = user != null ? "A password reset link was sent to " + email : email + " is not registered";
				break;
			case "get_app_details":
				break;
			default:
				status = "-1";
				message = "Unknown method: " + method;
		}
		StringBuilder json = new StringBuilder("{").append(field("status", status)).append(",").append(field("message", message));
		if (method.startsWith("user_") && status.equals("1"))
			json.append(",").append(field("user_id", user[0])).append(",").append(field("name", user[1]))
					.append(",").append(field("email", email)).append(",").append(field("profile_pic", user[4]));
		for (String key : data.stringPropertyNames())
			if (method.equals("get_app_details") && key.startsWith("app_"))
				json.append(",").append(field(key, data.getProperty(key)));
		return json.append("}").toString();
	}

	static String field(String key, String value) {
		return '"' + key + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
