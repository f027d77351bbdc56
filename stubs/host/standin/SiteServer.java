/*
 * Stand-in for the site's server, which can't be had here: the web services under
 * http://horoscope-site.example/sawebservices/, the puja pictures of http://app-server.example/
 * and the preview files of https://www.preview-files.example/showpreviewfile/. Every answer is
 * computed from one JSON data file and the request; pictures are the files beside that data file.
 * stubs/hosts, passed as -Djdk.net.hosts.file, points those hosts at 127.0.0.1.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.conscrypt.Conscrypt;

public final class SiteServer {
	/** Where the running server's data loader is kept, so that every class loader of the JVM finds it. */
	private static final String LOADER = "standin.SiteServer.loader";
	private static final DateTimeFormatter SITE_DATE = DateTimeFormatter.ofPattern("M/d/uuuu");
	private static JsonObject data;
	private static Path folder;
	private static int lastOrder = 1000;

	private SiteServer() {
	}

	/**
	 * Serves the given data file: starts the servers on 127.0.0.1:80 and :443 the first time in this
	 * JVM, and afterwards hands the file to the running ones.
	 */
	@SuppressWarnings("unchecked")
	public static synchronized void start(Path dataFile) throws Exception {
		Object running = System.getProperties().get(LOADER);
		if (running != null) {
			((Consumer<Path>) running).accept(dataFile);
			return;
		}
		load(dataFile);
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", SiteServer::handle);
		http.start();
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls()));
		https.createContext("/", SiteServer::handle);
		https.start();
		System.getProperties().put(LOADER, (Consumer<Path>) SiteServer::load);
	}

	/** TLS from the key store that the JVM also trusts; Conscrypt, since Robolectric puts it first. */
	private static SSLContext tls() throws Exception {
		char[] pass = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			ks.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		Provider conscrypt = Security.getProvider("Conscrypt");
		SSLContext ssl = SSLContext.getInstance("TLS", conscrypt != null ? conscrypt : Conscrypt.newProvider());
		ssl.init(kmf.getKeyManagers(), null, null);
		return ssl;
	}

	private static synchronized void load(Path dataFile) {
		try {
			data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot read " + dataFile, e);
		}
		folder = dataFile.toAbsolutePath().getParent().normalize();
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> form = fields(ex.getRequestURI().getRawQuery());
			if ("POST".equals(ex.getRequestMethod())) {
				try (InputStream in = ex.getRequestBody()) {
					form.putAll(fields(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
				}
			}
			if (path.startsWith("/sawebservices/")) {
				String answer = answer(path.substring("/sawebservices/".length()), form);
				send(ex, answer == null ? 404 : 200, answer == null ? "no such service" : answer, "text/plain; charset=utf-8");
			} else if (path.startsWith("/imagesPujaProducts/")) {
				file(ex, path.substring(1));
			} else if (path.startsWith("/showpreviewfile/")) {
				file(ex, path.substring("/showpreviewfile/".length()));
			} else {
				send(ex, 404, "not found", "text/plain");
			}
		} catch (RuntimeException e) {
			send(ex, 500, String.valueOf(e), "text/plain");
		}
	}

	private static Map<String, String> fields(String encoded) {
		Map<String, String> fields = new HashMap<String, String>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	/** The answer of one web service, or null for a service the site doesn't have. */
	static synchronized String answer(String service, Map<String, String> q) {
		switch (service) {
		case "latestPrediction.asp":
			return table("predictions").toString();
		case "DailyHoroscope.asp":
			return horoscopes(q.get("whsign"), "Daily", h -> same(date(h, "startdate"), parse(q.get("whdate"))));
		case "WeeklyHoroscope.asp": {
			LocalDate day = parse(q.get("whdate"));
			return horoscopes(q.get("whsign"), "Weekly", h -> day != null && date(h, "startdate") != null
					&& date(h, "enddate") != null && !day.isBefore(date(h, "startdate")) && !day.isAfter(date(h, "enddate")));
		}
		case "monthlyHoroscope.asp":
			return horoscopes(q.get("mhsign"), "Monthly", h -> date(h, "startdate") != null
					&& String.valueOf(date(h, "startdate").getMonthValue()).equals(q.get("mhmonth"))
					&& String.valueOf(date(h, "startdate").getYear()).equals(q.get("mhyear")));
		case "dailyPanchang.asp":
			return where("panchang", p -> same(date(p, "pandate"), parse(q.get("pdate")))).toString();
		case "pujalist.asp":
			return table("pujas").toString();
		case "pujaDetails.asp":
			return where("pujas", p -> is(p, "num", q.get("num"))).toString();
		case "pujaProducts.asp":
		case "pujaTestimonials.asp":
		case "pujaVideos.asp":
		case "pujaImages.asp":
			return where(service.substring(0, service.length() - 4), r -> is(r, "contentid", q.get("num"))).toString();
		case "VideoList.asp":
			return table("videos").toString();
		case "VideoDetails.asp":
			return where("videos", v -> is(v, "Magazinedetails_id", q.get("Magazinedetails_id"))).toString();
		case "TestimonialList.asp":
			return table("testimonials").toString();
		case "TestimonialDetails.asp":
			return where("testimonials", t -> is(t, "Num", q.get("num"))).toString();
		case "ProductWeeklyTips.asp":
		case "ProductFinancialAstrology.asp":
		case "ProductAskAQuestion.asp":
		case "ProductPhoneConsultancy.asp":
		case "ProductPersonalConsultancy.asp":
			return products(service.substring("Product".length(), service.length() - 4)).toString();
		case "WeeklyTips.asp":
			return (subscriber("tips", q.get("WTEmailId"), null) != null ? content("tips") : new JsonArray()).toString();
		case "FinancialAstrology.asp":
			return (subscriber("financial", q.get("FAEmailId"), null) != null ? content("financial") : new JsonArray()).toString();
		case "PurchasePujaServices.asp": {
			String missing = missing(q, "PujaId", "ProductId", "name", "emailid", "mobileNo", "city");
			if (missing != null) {
				return missing;
			}
			boolean sold = !where("pujas", p -> is(p, "num", q.get("PujaId"))).isEmpty()
					&& !where("pujaProducts", p -> is(p, "num", q.get("ProductId")) && is(p, "contentid", q.get("PujaId"))).isEmpty();
			return sold ? order(service, q) : "Error: no such puja product";
		}
		case "PurchasePhoneConsultancy.asp":
			return purchase(service, q, null, "AskAQuestion", "PhoneConsultancy", "PersonalConsultancy");
		case "Android_PurchaseFA.asp":
			return purchase(service, q, "FAPassword", "FinancialAstrology");
		case "Android_PurchaseWeeklyTips.asp":
			return purchase(service, q, "WTPassword", "WeeklyTips");
		case "LoginFinancialAstrology.asp": {
			JsonArray rows = new JsonArray();
			if (subscriber("financial", q.get("FAEmailId"), q.get("FAPassword")) != null) {
				rows.add(row("statuscode", "A", "username", q.get("FAEmailId"), "password", q.get("FAPassword")));
			}
			return rows.toString();
		}
		case "LoginWeeklyTips.asp": {
			JsonArray rows = new JsonArray();
			if (subscriber("tips", q.get("WTEmailId"), q.get("WTPassword")) != null) {
				rows.add(row("statuscode", "A", "emailid", q.get("WTEmailId"), "WTPassword", q.get("WTPassword")));
			}
			return rows.toString();
		}
		case "FPFinancialAstrology.asp":
			return forgotten("financial", q.get("FAEmailId"));
		case "FPWeeklyTips.asp":
			return forgotten("tips", q.get("WTEmailId"));
		default:
			return null;
		}
	}

	private static String horoscopes(String sign, String type, Predicate<JsonObject> when) {
		JsonArray rows = new JsonArray();
		for (JsonElement h : where("horoscopes", h -> is(h, "signname", sign) && is(h, "predictiontype", type) && when.test(h))) {
			JsonObject row = h.getAsJsonObject();
			rows.add(row("signname", row.get("signname").getAsString(), "details", row.get("details").getAsString(),
					"predictiontype", type));
		}
		return rows.toString();
	}

	/** An order for one of the products of the given kinds: a new order number, or an error line. */
	private static String purchase(String service, Map<String, String> q, String password, String... kinds) {
		String missing = missing(q, "productNum", "FirstName", "LastName", "day1", "month1", "year1", "city", "country",
				"phonenumber", "EmailId");
		if (missing == null && password != null) {
			missing = missing(q, password);
		}
		if (missing != null) {
			return missing;
		}
		for (String kind : kinds) {
			for (JsonElement product : products(kind)) {
				if (is(product.getAsJsonObject(), "num", q.get("productNum"))) {
					if (password != null) {
						subscribers(kinds[0].equals("WeeklyTips") ? "tips" : "financial")
								.add(row("email", q.get("EmailId"), "password", q.get(password)));
					}
					return order(service, q);
				}
			}
		}
		return "Error: no such product";
	}

	private static String missing(Map<String, String> q, String... required) {
		for (String field : required) {
			String value = q.get(field);
			if (value == null || value.trim().isEmpty() || value.equals("null")) {
				return "Error: " + field + " is required";
			}
		}
		return null;
	}

	private static String order(String service, Map<String, String> q) {
		JsonObject order = new JsonObject();
		order.addProperty("order", ++lastOrder);
		order.addProperty("service", service);
		q.forEach(order::addProperty);
		list("orders").add(order);
		return String.valueOf(lastOrder);
	}

	private static String forgotten(String kind, String email) {
		JsonArray rows = new JsonArray();
		JsonObject subscriber = subscriber(kind, email, null);
		if (subscriber != null) {
			list("mailsSent").add(row("to", email, "password", subscriber.get("password").getAsString()));
			rows.add(row("emailid", email));
		}
		return rows.toString();
	}

	/** The subscriber of that kind with that email (and password, when one is given), or null. */
	private static JsonObject subscriber(String kind, String email, String password) {
		for (JsonElement s : subscribers(kind)) {
			JsonObject subscriber = s.getAsJsonObject();
			if (is(subscriber, "email", email) && (password == null || is(subscriber, "password", password))) {
				return subscriber;
			}
		}
		return null;
	}

	private static JsonArray subscribers(String kind) {
		return member("subscribers", kind);
	}

	private static JsonArray content(String kind) {
		return member("content", kind);
	}

	private static JsonArray products(String kind) {
		return member("products", kind);
	}

	private static JsonArray member(String group, String kind) {
		if (!data.has(group)) {
			data.add(group, new JsonObject());
		}
		JsonObject members = data.getAsJsonObject(group);
		if (!members.has(kind)) {
			members.add(kind, new JsonArray());
		}
		return members.getAsJsonArray(kind);
	}

	private static JsonArray table(String name) {
		return data.has(name) ? data.getAsJsonArray(name) : new JsonArray();
	}

	private static JsonArray list(String name) {
		if (!data.has(name)) {
			data.add(name, new JsonArray());
		}
		return data.getAsJsonArray(name);
	}

	private static JsonArray where(String name, Predicate<JsonObject> test) {
		JsonArray rows = new JsonArray();
		for (JsonElement row : table(name)) {
			if (test.test(row.getAsJsonObject())) {
				rows.add(row);
			}
		}
		return rows;
	}

	private static boolean is(JsonObject row, String field, String value) {
		JsonElement e = row.get(field);
		return value != null && e != null && e.isJsonPrimitive() && e.getAsString().equals(value);
	}

	private static JsonObject row(String... namesAndValues) {
		JsonObject row = new JsonObject();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			row.addProperty(namesAndValues[i], namesAndValues[i + 1]);
		}
		return row;
	}

	private static LocalDate date(JsonObject row, String field) {
		JsonElement e = row.get(field);
		return e == null ? null : parse(e.getAsString());
	}

	/** A site date, M/D/YYYY with or without leading zeros; null when it is none. */
	private static LocalDate parse(String siteDate) {
		try {
			return siteDate == null ? null : LocalDate.parse(siteDate.trim(), SITE_DATE);
		} catch (DateTimeParseException e) {
			return null;
		}
	}

	private static boolean same(LocalDate a, LocalDate b) {
		return a != null && a.equals(b);
	}

	private static void file(HttpExchange ex, String relative) throws IOException {
		Path file = folder.resolve(relative).normalize();
		if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
			send(ex, 404, "not found", "text/plain");
			return;
		}
		String name = file.getFileName().toString().toLowerCase();
		ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "image/jpeg");
		byte[] bytes = Files.readAllBytes(file);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static void send(HttpExchange ex, int status, String text, String type) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
