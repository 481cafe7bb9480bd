// Stand-in for the app's API server: answers BaseHelper.getApiRequest's form from data.properties, keeping users
// who register while it runs, and serves images under /images/. Start: java stubs/server/ApiServer.java PORT
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;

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
		Map<String, String> form = new HashMap<>(), answer = new LinkedHashMap<>();
		for (String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
			String[] pair = field.split("=", 2);
			form.put(URLDecoder.decode(pair[0], UTF_8), pair.length > 1 ? URLDecoder.decode(pair[1], UTF_8) : "");
		}
		String method = form.getOrDefault("method", ""), email = form.getOrDefault("email", ""), type = form.get("login_type");
		String stored = data.getProperty("user." + email);
		String[] user = stored == null ? null : stored.split("\\|", -1); // id, name, password, login type, picture
		String status = user != null ? "1" : "0", message = "";
		switch (method) {
			case "user_login":
				boolean match = user != null && user[3].equals("normal") && user[2].equals(form.get("password"));
				status = match ? "1" : "0";
				message = match ? "Welcome back, " + user[1] : "Email or password is incorrect";
				break;
			case "user_register":
				if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
					message = "Invalid email format";
				else if (user != null && !user[3].equals(type))
					message = "Email already registered";
				else if (user == null) {
					user = new String[] {String.valueOf(data.size() + 1), form.get("name"), "", type, ""};
					data.setProperty("user." + email, String.join("|", user));
				}
				status = message.isEmpty() ? "1" : "0";
				break;
			case "forgot_pass":
				message = user != null ? "A password reset link was sent to " + email : email + " is not registered";
				break;
			case "get_app_details":
				status = "1";
				for (String key : data.stringPropertyNames())
					if (key.startsWith("app_"))
						answer.put(key, data.getProperty(key));
				break;
			default:
				status = "-1";
				message = "Unknown method: " + method;
		}
		answer.put("status", status);
		answer.put("message", message);
		if (method.startsWith("user_") && status.equals("1"))
			answer.putAll(Map.of("user_id", user[0], "name", user[1], "email", email, "profile_pic", user[4]));
		StringJoiner json = new StringJoiner(",", "{", "}");
		answer.forEach((key, value) -> json.add('"' + key + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"'));
		return json.toString();
	}

	static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
