/*
 * Stand-in for the game's score server, which can't be had here. It keeps the players in memory,
 * one entry per serial_number, and answers Net's two requests:
 *   /game/upLoadPlayerData.php stores or updates the player, then answers the top ten and the
 *   player's rank;
 *   /game/index.php answers the top ten.
 * Any other path answers 404. Start it with: java stubs/server/gameserver/GameServer.java 8080
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameServer {
	private static final int TOP = 10;
	private final Map<String, Player> players = new LinkedHashMap<>();

	static class Player {
		String name;
		int grade;
		String words;
	}

	public static HttpServer start(int port) throws IOException {
		GameServer game = new GameServer();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", game::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = start(port);
		System.out.println("score server on http://127.0.0.1:" + server.getAddress().getPort());
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String body;
		if (path.equals("/game/upLoadPlayerData.php")) {
			String serial = form.getOrDefault("serial_number", "");
			Player player = players.computeIfAbsent(serial, s -> new Player());
			player.name = form.getOrDefault("name", "");
			player.grade = parseGrade(form.get("grade"));
			player.words = form.getOrDefault("words", "");
			List<Player> ranking = ranking();
			body = topTen(ranking) + "<user><rank>" + (ranking.indexOf(player) + 1) + "</rank></user>";
		} else if (path.equals("/game/index.php")) {
			body = topTen(ranking());
		} else {
			send(exchange, 404, "not found");
			return;
		}
		send(exchange, 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><renteren_game_chaser>" + body + "</renteren_game_chaser>");
	}

	private static int parseGrade(String grade) {
		try {
			return Integer.parseInt(grade.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private List<Player> ranking() {
		List<Player> ranking = new ArrayList<>(players.values());
		ranking.sort(Comparator.comparingInt((Player p) -> p.grade).reversed());
		return ranking;
	}

	private static String topTen(List<Player> ranking) {
		StringBuilder xml = new StringBuilder();
		for (Player p : ranking.subList(0, Math.min(TOP, ranking.size()))) {
			xml.append("<player><name>").append(escape(p.name)).append("</name><grade>").append(p.grade)
					.append("</grade><words>").append(escape(p.words)).append("</words></player>");
		}
		return xml.toString();
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return form;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void send(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
