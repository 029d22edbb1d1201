// Stand-in for the ad vendor's servers, which cannot be reached here: the config server
// (cc.vendor.example/cc.php, asked by the ad module's MCParameters), the Avko ad servers named in
// that config's "sl" list (<host>/a.php, asked by AdvtParameters, and the ad images they name) and
// the click statistics server (clk.stats.example/a.php, asked by AvkoClickStatictic).
//
// A small HTTP server on 127.0.0.1 only. The project keeps its host names: the JVM's
// http.proxyHost/http.proxyPort point at this server (the play console does that with --ads), so
// each request arrives here with its own host, and is answered by its path:
// - cc.php: the "cc" object of the config file with an "sdk_networks" list built from its
//   "networks" (each network's refresh_s coded into its app_uid the way the module reads it: the
//   letter at refresh_index counts 5 s steps from refresh_letter). With "rotate" set, each answer
//   starts one network later than the one before, as an ad server spreads its traffic.
// - a.php with an "an" parameter: a click statistic, answered "ok".
// - a.php otherwise: the next of the config's "ads" (one a request), as the Avko ad markup
//   AdvtParameters parses: a link around an image on this same host or a text, then
//   "AdvtUID=" with the ad's refresh time coded as above, and "Ad_id=".
// - the image file an ad names, read from the config file's folder.
// The config file (stubs/adserver/config.json unless given) is read again for each request.
package adserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class AdServer {

	private static HttpServer sServer;
	private static File sConfig;
	private static int sConfigAnswers;
	private static int sAdAnswers;

	private AdServer() {
	}

	/** Starts the server on the default config file, if it is not running; returns its port. */
	public static int start() throws IOException {
		return start("stubs/adserver/config.json");
	}

	/** Starts the server on the given config file (or switches the running one to it); returns its port. */
	public static synchronized int start(String configPath) throws IOException {
		sConfig = new File(configPath);
		if (sServer == null) {
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					answer(exchange);
				}
			});
			server.start();
			sServer = server;
		}
		return sServer.getAddress().getPort();
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		int status = 200;
		String type = "text/html; charset=windows-1251";
		byte[] body;
		try {
			JSONObject config;
			File folder;
			synchronized (AdServer.class) {
				config = new JSONObject(new String(Files.readAllBytes(sConfig.toPath()), "UTF-8"));
				folder = sConfig.getAbsoluteFile().getParentFile();
			}
			String name = path.substring(path.lastIndexOf('/') + 1);
			String host = exchange.getRequestHeaders().getFirst("Host");
			if (name.equals("cc.php")) {
				body = text(configAnswer(config));
			} else if (name.equals("a.php") && query != null && ("&" + query).contains("&an=")) {
				body = text("ok");
			} else if (name.equals("a.php")) {
				body = text(adAnswer(config, host));
			} else if (isAdImage(config, name) && new File(folder, name).isFile()) {
				type = "image/png";
				body = Files.readAllBytes(new File(folder, name).toPath());
			} else {
				status = 404;
				body = text("error request");
			}
		} catch (JSONException e) {
			status = 500;
			body = text("error request: config " + e.getMessage());
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String configAnswer(JSONObject config) throws JSONException {
		JSONObject cc = config.getJSONObject("cc");
		JSONArray networks = config.getJSONArray("networks");
		int first;
		synchronized (AdServer.class) {
			first = config.optBoolean("rotate") && networks.length() > 0 ? sConfigAnswers % networks.length() : 0;
			sConfigAnswers++;
		}
		JSONArray list = new JSONArray();
		for (int i = 0; i < networks.length(); i++) {
			JSONObject network = networks.getJSONObject((first + i) % networks.length());
			JSONObject entry = new JSONObject();
			entry.put("sdk_id", network.getString("sdk_id"));
			entry.put("p1", network.optString("p1"));
			entry.put("p2", network.optString("p2"));
			entry.put("app_uid", uid(config, network.optInt("refresh_s")));
			list.put(entry);
		}
		cc.put("sdk_networks", list);
		return cc.toString();
	}

	private static String adAnswer(JSONObject config, String host) throws JSONException {
		JSONArray ads = config.getJSONArray("ads");
		if (ads.length() == 0) {
			return "error request: no ads";
		}
		JSONObject ad;
		synchronized (AdServer.class) {
			ad = ads.getJSONObject(sAdAnswers % ads.length());
			sAdAnswers++;
		}
		String inner = ad.has("image") ? "<img src=\"http://" + host + "/" + ad.getString("image") + "\">"
				: ad.getString("text");
		return "<a href=\"" + ad.getString("href") + "\">" + inner + "</a>\n<!-- AdvtUID="
				+ uid(config, ad.optInt("refresh_s")) + " Ad_id=" + ad.getString("id") + "| -->";
	}

	/** 20 letters; the one at refresh_index counts the refresh time in 5 s steps from refresh_letter. */
	private static String uid(JSONObject config, int refreshSeconds) throws JSONException {
		char[] uid = new char[20];
		java.util.Arrays.fill(uid, 'a');
		uid[config.getInt("refresh_index")] = (char) (config.getString("refresh_letter").charAt(0) + refreshSeconds / 5);
		return new String(uid);
	}

	private static boolean isAdImage(JSONObject config, String name) throws JSONException {
		JSONArray ads = config.getJSONArray("ads");
		for (int i = 0; i < ads.length(); i++) {
			if (name.equals(ads.getJSONObject(i).optString("image", null))) {
				return true;
			}
		}
		return false;
	}

	private static byte[] text(String text) {
		return text.getBytes(Charset.forName("windows-1251"));
	}
}
