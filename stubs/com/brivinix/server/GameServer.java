/*
 * Stand-in for the game's server, which cannot be reached here: plain HTTP on 127.0.0.1 port 80,
 * where the hosts file beside these stand-ins points h5.cdn.example. It answers the SDKs' loader URL
 * paths with the loader JSON, whose code_url names the game zip it also serves.
 */
package com.brivinix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class GameServer {
	public static final String HOST = "http://h5.cdn.example";
	public static final String ZIP_PATH = "/hunting/rgzy/game/game_code.zip";
	public static final String UPDATE_URL = HOST + "/hunting/rgzy/game/";
	private static final String[] LOADER_PATHS = { "/hunting/rgzy/android/quickbtandroid.php",
			"/hunting/rgzy/android/hunfu.php" };
	private static HttpServer server;

	/** The loader URLs' answer and its status. */
	public static volatile String loaderJson;
	public static volatile int loaderStatus;
	/** The game zip served at ZIP_PATH; null answers 404. */
	public static volatile byte[] gameZip;
	public static volatile int zipDownloads;

	/** Starts the server once and sets what it serves back to the plain game. */
	public static synchronized void start() throws IOException {
		loaderJson = "{\"code_url\":\"" + HOST + ZIP_PATH + "\",\"update_url\":\"" + UPDATE_URL + "\"}";
		loaderStatus = 200;
		gameZip = zip("index.html", "<html><body><script src=\"js/main.js\"></script></body></html>",
				"js/main.js", "egret.runEgret();");
		zipDownloads = 0;
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		HttpHandler loader = new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				send(exchange, loaderStatus, loaderJson.getBytes(StandardCharsets.UTF_8));
			}
		};
		for (String path : LOADER_PATHS) {
			server.createContext(path, loader);
		}
		server.createContext(ZIP_PATH, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				byte[] zip = gameZip;
				if (zip != null) {
					zipDownloads++;
				}
				send(exchange, zip == null ? 404 : 200, zip == null ? new byte[0] : zip);
			}
		});
		server.start();
	}

	/** A zip of the given entries: name, text, name, text... */
	public static byte[] zip(String... namesAndTexts) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		for (int i = 0; i < namesAndTexts.length; i += 2) {
			zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
			zip.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		zip.close();
		return bytes.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
