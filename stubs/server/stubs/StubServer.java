// Stand-in for the remote servers the app and its libraries call: the news API (news-api.example and
// the mirrors of its domain list), the tag service (tags.example), the SOAP registration service
// (service.example), the Twitter API as twitter4j calls it (twitter.example), a Flickr-like photoset
// API (photos.example), the web pages the app links to and the images named in the data. Plain JDK;
// every answer is computed from the files in data/ (pages, counts, filters) or from what it stored.
// Alone, from the repo root: java stubs/server/stubs/StubServer.java   (data dir: -Dstubs.data=...)
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
	/** Items per page when the request has no responsecount. */
	static final int PAGE_SIZE = 6;
	static final String IMAGES = "http://news-api.example:82/images/", TWITTER_IMAGES = "http://twitter.example:82/images/";
	static final String SITE = "http://www.motorsnews.example/news/", XSI = "http://www.w3.org/2001/XMLSchema-instance";
	static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/", ACTION = "http://tempuri.org/IService1/SetTokenUserData";
	static final DateTimeFormatter TWITTER_DATE = DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);

	/** type: A articles, G gallery, V videos. */
	record Cat(int app, int id, int parent, int order, char type, int isUrl, String name, String desc, String icon) {}

	record Item(int id, int cat, String appLink, String date, String creator, String image, String title, String desc, String content) {}

	static List<Cat> cats;
	static List<Item> items;
	static List<String[]> photos, domains, tags, photosets, users, pages;
	static final Set<String> images = new HashSet<>();
	static final Map<String, byte[]> pngs = new ConcurrentHashMap<>();
	static final List<Map<String, String>> registrations = new ArrayList<>(), statuses = new ArrayList<>();
	/** request token -> {secret, callback, verifier}; access token -> twitter user row. */
	static final Map<String, String[]> requestTokens = new ConcurrentHashMap<>(), accessTokens = new ConcurrentHashMap<>();
	static HttpServer[] servers;
	static boolean log;

	public static void main(String[] args) {
		log = true;
		start();
		System.out.println("StubServer on 127.0.0.1:82 and :80; Ctrl-C stops it.");
	}

	/**
	 * Starts the server on 127.0.0.1:82 and :80 once; later calls return at once. When the ports are
	 * already held by a StubServer (another class loader of this JVM, or one run alone) it uses that.
	 */
	public static synchronized void start() {
		if (servers != null)
			return;
		HttpServer[] s = new HttpServer[2];
		try {
			load();
			s[0] = HttpServer.create(new InetSocketAddress("127.0.0.1", 82), 0);
			s[1] = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		} catch (IOException e) {
			for (HttpServer h : s)
				if (h != null)
					h.stop(0);
			if (e instanceof BindException) {
				fetch("statuses"); // throws unless a StubServer answers there
				return;
			}
			throw new UncheckedIOException(e);
		}
		var pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		for (HttpServer h : s) {
			h.createContext("/", StubServer::handle);
			h.setExecutor(pool);
			h.start();
		}
		servers = s;
	}

	public static synchronized void stop() {
		if (servers != null)
			for (HttpServer h : servers)
				h.stop(0);
		servers = null;
	}

	/** The properties of each SetTokenUserData call that was answered Success, oldest first. */
	public static List<Map<String, String>> registrations() {
		return fetch("registrations");
	}

	/** Each status posted through statuses/update.json: id, text, screen_name, created_at; oldest first. */
	public static List<Map<String, String>> statuses() {
		return fetch("statuses");
	}

	/** Read over HTTP so that every class loader (Robolectric sandboxes, plain tests) sees the one server. */
	static List<Map<String, String>> fetch(String what) {
		try (InputStream in = new URL("http://127.0.0.1:82/stubs/" + what).openStream()) {
			List<Map<String, String>> list = new ArrayList<>();
			for (String line : new String(in.readAllBytes(), UTF_8).split("\n"))
				if (!line.isEmpty())
					list.add(form(line, false));
			return list;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static void load() throws IOException {
		Path dir = Paths.get(System.getProperty("stubs.data", "stubs/server/stubs/data"));
		cats = read(dir, "categories.txt").stream().map(r -> new Cat(num(r[0]), num(r[1]), num(r[2]), num(r[3]),
				r[4].charAt(0), num(r[5]), r[6], r[7], r[8])).collect(Collectors.toList());
		items = read(dir, "items.txt").stream().map(r -> new Item(num(r[0]), num(r[1]), r[2], r[3], r[4], r[5], r[6], r[7], r[8]))
				.sorted(Comparator.comparing(Item::date).reversed()).collect(Collectors.toList());
		photos = read(dir, "photos.txt");
		domains = read(dir, "domains.txt");
		tags = read(dir, "tags.txt");
		photosets = read(dir, "photosets.txt");
		users = read(dir, "twitter_users.txt");
		pages = read(dir, "pages.txt");
		cats.forEach(c -> images.add(c.icon()));
		items.forEach(i -> images.add(i.image()));
		photos.forEach(p -> images.add(p[3]));
		users.forEach(u -> images.add(u[3]));
		images.remove("-");
	}

	static List<String[]> read(Path dir, String name) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(dir.resolve(name), UTF_8))
			if (!line.isBlank() && !line.startsWith("#"))
				rows.add(line.split("\\|", -1));
		return rows;
	}

	static void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath(), seg = path.replaceAll("/+$", "");
			seg = seg.substring(seg.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
			Map<String, String> q = form(ex.getRequestURI().getRawQuery(), true);
			if (log)
				System.out.println(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI());
			if (path.startsWith("/images/")) {
				image(ex, path.substring(8));
				return;
			}
			if (path.startsWith("/stubs/")) {
				List<Map<String, String>> list = seg.equals("registrations") ? registrations : statuses;
				synchronized (list) {
					send(ex, 200, "text/plain", list.stream().map(m -> m.entrySet().stream().map(e -> enc(e.getKey()) + "=" + enc(e.getValue()))
							.collect(Collectors.joining("&")) + "\n").collect(Collectors.joining()));
				}
				return;
			}
			switch (seg) {
			case "domain.json" -> json(ex, 200, obj("Domain", domains.stream().map(d -> obj("Id", num(d[0]), "Domain_Name", d[1],
					"isActive", num(d[2]))).toList()));
			case "getcategoriesfornp" -> {
				int app = num(q.get("applicationid"));
				json(ex, 200, obj("Category", cats.stream().filter(c -> c.app() == app).map(c -> obj("CategoryId", c.id(),
						"CategoryName", c.name(), "Description", c.desc(), "CDNUrl", IMAGES + c.icon(), "ImageUrl", IMAGES + c.icon(),
						"ParentId", c.parent(), "DisplayOrder", c.order(), "IsGallery", c.type() == 'G' ? 1 : 0, "IsURL", c.isUrl(),
						"RowCount", inCat(c).size())).toList()));
			}
			case "getpagecount" -> {
				Cat c = cat(num(q.get("categoryid")));
				int n = c == null ? 0 : inCat(c).size(), size = Math.max(1, num(q.getOrDefault("responsecount", "" + PAGE_SIZE)));
				json(ex, 200, obj("PageCount", List.of(obj("PageCount", (n + size - 1) / size))));
			}
			case "getarticles" -> {
				Cat c = cat(num(q.get("categoryid")));
				List<Object> list = page(c == null ? List.of() : inCat(c), q).stream().map(i -> (Object) item(c, i)).toList();
				// The feeds are XML turned JSON: a page of one article is an object, not an array.
				json(ex, 200, root(c != null && c.type() == 'G' ? "Gallery" : "Item",
						c != null && c.type() == 'A' && list.size() == 1 ? list.get(0) : list));
			}
			case "getarticle" -> {
				Cat c = cat(num(q.get("categoryid")));
				Item i = c == null ? null : inCat(c).stream().filter(x -> x.appLink().equals(q.get("articleid"))).findFirst().orElse(null);
				json(ex, 200, i == null ? obj("root", obj("@xmlns:xsi", XSI)) : root("Item", item(c, i)));
			}
			case "getcompletesearchedarticle" -> search(ex, articles(num(q.get("applicationid"))), q);
			case "getsearchedarticle" -> {
				Cat c = cat(num(q.get("categoryid")));
				search(ex, c == null || c.type() != 'A' ? List.of() : inCat(c), q);
			}
			case "getmergefeed" -> json(ex, 200, root("Item", page(articles(num(q.get("applicationid"))), q).stream()
					.map(i -> item(cat(i.cat()), i)).toList()));
			case "quickviewarticle" -> json(ex, 200, root("Item", page(articles(num(q.get("applicationid"))).stream()
					.filter(i -> !i.image().equals("-")).toList(), q).stream().map(i -> item(cat(i.cat()), i)).toList()));
			case "gettags" -> json(ex, 200, obj("tagList", tags.stream().filter(t -> t[3].equalsIgnoreCase(q.get("appname")))
					.map(t -> obj("TagID", num(t[0]), "Tags", t[1], "ClientID", num(t[2]), "AppName", t[3])).toList()));
			case "rest" -> photoset(ex, q);
			case "inappservice.svc" -> soap(ex);
			case "request_token", "authorize", "authenticate", "access_token", "verify_credentials.json", "update.json" -> twitter(ex, seg, q);
			default -> webPage(ex, path);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 500, "text/plain", e.toString());
			} catch (IOException ignored) {
			}
		} finally {
			ex.close();
		}
	}

	static Cat cat(int id) {
		return cats.stream().filter(c -> c.id() == id).findFirst().orElse(null);
	}

	/** A category's items, newest first. */
	static List<Item> inCat(Cat c) {
		return items.stream().filter(i -> i.cat() == c.id()).toList();
	}

	/** The articles of every article category of an application, newest first. */
	static List<Item> articles(int app) {
		return items.stream().filter(i -> cat(i.cat()).app() == app && cat(i.cat()).type() == 'A').toList();
	}

	/** Page pageno (1 = first) of responsecount items (PAGE_SIZE when absent). */
	static <T> List<T> page(List<T> list, Map<String, String> q) {
		int p = Math.max(1, num(q.getOrDefault("pageno", "1"))), k = Math.max(1, num(q.getOrDefault("responsecount", "" + PAGE_SIZE)));
		int from = (int) Math.min((long) (p - 1) * k, list.size());
		return list.subList(from, Math.min(from + k, list.size()));
	}

	/** Items whose title or text holds any of the comma-separated tagKeyWords (case ignored); always an array. */
	static void search(HttpExchange ex, List<Item> list, Map<String, String> q) throws IOException {
		List<String> words = Arrays.stream(q.getOrDefault("tagkeywords", "").toLowerCase(Locale.ROOT).split(","))
				.map(String::trim).filter(w -> !w.isEmpty()).toList();
		List<Item> hits = list.stream().filter(i -> words.stream().anyMatch((i.title() + " " + i.desc() + " "
				+ i.content().replaceAll("<[^>]*>", " ")).toLowerCase(Locale.ROOT)::contains)).toList();
		json(ex, 200, root("Item", page(hits, q).stream().map(i -> item(cat(i.cat()), i)).toList()));
	}

	static Map<String, Object> root(String key, Object value) {
		return obj("root", obj("@xmlns:xsi", XSI, key, value));
	}

	/** An ArticleCls, GalleryCls or VideoCls, after the category's type. */
	static Map<String, Object> item(Cat c, Item i) {
		String img = i.image().equals("-") ? "#NA#" : IMAGES + i.image();
		Map<String, Object> m = obj("title", i.title(), "pubDate", i.date(), "applinkid", i.appLink(), "guid", SITE + i.appLink(), "image", img);
		if (!i.image().equals("-"))
			m.put("CustomImages", obj("Image", List.of(obj("ReferenceId", "" + i.id(), "ColumnName", "content", "ImageURL", img))));
		if (c.type() == 'G') {
			m.put("Item", photos.stream().filter(p -> num(p[0]) == i.id()).map(p -> obj("picid", num(p[1]), "title", p[2],
					"url", IMAGES + p[3], "description", p[4], "pubDate", i.date())).toList());
			return m;
		}
		m.putAll(obj("link", SITE + i.appLink(), "creator", i.creator(), "content", i.content()));
		if (c.type() == 'A') {
			Cat parent = cat(c.parent());
			m.putAll(obj("id", i.id(), "categoryid", c.id(), "category", c.name(), "categoryname", c.name(), "parentid", c.parent(),
					"Pcategory", parent == null ? "" : parent.name(), "author", i.creator(), "description", i.desc(), "cdnurl", img, "isurl", 0));
		}
		return m;
	}

	static void photoset(HttpExchange ex, Map<String, String> q) throws IOException {
		String id = q.getOrDefault("photoset_id", "");
		List<String[]> all = photosets.stream().filter(r -> r[0].equals(id)).toList();
		Map<String, Object> res;
		// No api_key is asked for or checked, unlike Flickr, which answers stat fail with code 100
		// for a missing or invalid key.
		if (!"flickr.photosets.getPhotos".equals(q.get("method")))
			res = obj("stat", "fail", "code", 112, "message", "Method \"" + q.get("method") + "\" not found");
		else if (all.isEmpty())
			res = obj("stat", "fail", "code", 1, "message", "Photoset not found");
		else {
			// per_page has no upper bound here, while Flickr caps photosets.getPhotos at 500 per
			// page.
			int per = Math.max(1, num(q.getOrDefault("per_page", "500"))), p = Math.max(1, num(q.getOrDefault("page", "1")));
			int from = (int) Math.min((long) (p - 1) * per, all.size());
			res = obj("photoset", obj("id", id, "primary", all.get(0)[1], "page", p, "perpage", per, "pages", (all.size() + per - 1) / per,
					"total", all.size(), "photo", all.subList(from, Math.min(from + per, all.size())).stream().map(r -> obj("id", r[1],
							"secret", r[2], "server", r[3], "farm", num(r[4]), "title", r[5], "isprimary", r == all.get(0) ? "1" : "0")).toList()),
					"stat", "ok");
		}
		send(ex, 200, "application/json; charset=utf-8", "1".equals(q.get("nojsoncallback")) ? toJson(res) : "jsonFlickrApi(" + toJson(res) + ")");
	}

	/** SetTokenUserData: keeps the call's properties and answers Success; a fault for anything else or an empty tokenCode. */
	static void soap(HttpExchange ex) throws IOException {
		String action = Objects.toString(ex.getRequestHeaders().getFirst("SOAPAction"), "").replace("\"", ""), fault;
		Map<String, String> props = new LinkedHashMap<>();
		Node call = null;
		try {
			var f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Node body = f.newDocumentBuilder().parse(ex.getRequestBody()).getElementsByTagNameNS(SOAP_NS, "Body").item(0);
			for (call = body == null ? null : body.getFirstChild(); call != null && call.getNodeType() != Node.ELEMENT_NODE; )
				call = call.getNextSibling();
			for (Node n = call == null ? null : call.getFirstChild(); n != null; n = n.getNextSibling())
				if (n.getNodeType() == Node.ELEMENT_NODE)
					props.put(n.getLocalName(), n.getTextContent());
		} catch (Exception e) {
			call = null;
		}
		if (!ex.getRequestMethod().equals("POST") || call == null || !ACTION.equals(action) || !"SetTokenUserData".equals(call.getLocalName()))
			fault = "The message with Action '" + action + "' cannot be processed at the receiver.";
		else if (props.getOrDefault("tokenCode", "").isEmpty())
			fault = "tokenCode is required.";
		else {
			fault = null;
			synchronized (registrations) {
				registrations.add(props);
			}
		}
		send(ex, fault == null ? 200 : 500, "text/xml; charset=utf-8", "<s:Envelope xmlns:s=\"" + SOAP_NS + "\"><s:Body>" + (fault == null
				? "<SetTokenUserDataResponse xmlns=\"http://tempuri.org/\"><SetTokenUserDataResult>Success</SetTokenUserDataResult></SetTokenUserDataResponse>"
				: "<s:Fault><faultcode>s:Client</faultcode><faultstring xml:lang=\"en-US\">" + fault.replace("&", "&amp;").replace("<", "&lt;")
						+ "</faultstring></s:Fault>") + "</s:Body></s:Envelope>");
	}

	/** OAuth 1.0a token dance (request token, authorize, access token), verify_credentials and statuses/update. */
	static void twitter(HttpExchange ex, String seg, Map<String, String> q) throws IOException {
		// Only oauth_token, oauth_verifier and oauth_callback are read from these merged
		// parameters; the consumer key, timestamp, nonce and oauth_signature are never checked,
		// whereas Twitter rejects requests whose signature or consumer key does not match.
		Map<String, String> o = form(new String(ex.getRequestBody().readAllBytes(), UTF_8), false);
		Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(Objects.toString(ex.getRequestHeaders().getFirst("Authorization"), ""));
		while (m.find())
			o.put(m.group(1), URLDecoder.decode(m.group(2), UTF_8));
		String[] r, u = accessTokens.get(o.getOrDefault("oauth_token", ""));
		switch (seg) {
		case "request_token" -> {
			String token = random(), secret = random();
			requestTokens.put(token, new String[] { secret, o.getOrDefault("oauth_callback", "oob"), null });
			send(ex, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true");
		}
		case "authorize", "authenticate" -> { // the user signs in and allows the app
			String token = q.getOrDefault("oauth_token", "");
			if ((r = requestTokens.get(token)) == null) {
				send(ex, 401, "text/html", "<p>This page is no longer valid.</p>");
				return;
			}
			r[2] = random();
			if (r[1].equals("oob")) {
				send(ex, 200, "text/html", "<p>PIN: " + r[2] + "</p>");
				return;
			}
			ex.getResponseHeaders().set("Location", r[1] + (r[1].contains("?") ? "&" : "?") + "oauth_token=" + token + "&oauth_verifier=" + r[2]);
			send(ex, 302, "text/html", "");
		}
		case "access_token" -> {
			r = requestTokens.get(o.getOrDefault("oauth_token", ""));
			if (r == null || r[2] == null || !r[2].equals(o.get("oauth_verifier"))) {
				send(ex, 401, "text/plain", "Invalid request token.");
				return;
			}
			requestTokens.remove(o.get("oauth_token"));
			// The access token always belongs to the first row of twitter_users.txt, whoever
			// authorized, where Twitter issues it for the account that signed in on the authorize
			// page.
			u = users.get(0);
			String token = u[0] + "-" + random();
			accessTokens.put(token, u);
			send(ex, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + random() + "&user_id=" + u[0] + "&screen_name=" + u[1]);
		}
		default -> {
			String[] me = u;
			if (me == null)
				json(ex, 401, errors(89, "Invalid or expired token."));
			else if (seg.equals("verify_credentials.json"))
				json(ex, 200, user(me));
			else {
				String text = o.getOrDefault("status", "");
				Map<String, String> status;
				synchronized (statuses) {
					// The limit counts Unicode code points, so every character weighs one; Twitter
					// weighs characters, counting each URL as a fixed 23 and many CJK and emoji
					// characters as two, so texts near 280 can pass here and fail there or the
					// reverse.
					if (text.codePointCount(0, text.length()) > 280) {
						json(ex, 403, errors(186, "Tweet needs to be a bit shorter."));
						return;
					}
					if (statuses.stream().anyMatch(s -> s.get("screen_name").equals(me[1]) && s.get("text").equals(text))) {
						json(ex, 403, errors(187, "Status is a duplicate."));
						return;
					}
					status = new LinkedHashMap<>();
					// Ids come from a counter over the statuses held, so the first post is
					// 1900000000000000001 and the next is one higher, unlike Twitter's time-based
					// ids.
					status.put("id", "" + (1900000000000000001L + statuses.size()));
					status.put("text", text);
					status.put("screen_name", me[1]);
					status.put("created_at", TWITTER_DATE.format(ZonedDateTime.now(ZoneOffset.UTC)));
					statuses.add(status);
				}
				// Entities are always empty lists, even when the text holds hashtags, links or
				// mentions, and lang is always en; Twitter extracts the entities from the text and
				// detects the language.
				json(ex, 200, obj("created_at", status.get("created_at"), "id", Long.parseLong(status.get("id")), "id_str", status.get("id"),
						"text", text, "truncated", false, "user", user(me), "entities", obj("hashtags", List.of(), "symbols", List.of(),
								"urls", List.of(), "user_mentions", List.of()), "retweet_count", 0, "favorite_count", 0, "favorited", false,
						"retweeted", false, "lang", "en"));
			}
		}
		}
	}

	static Map<String, Object> user(String[] u) {
		long count;
		synchronized (statuses) {
			count = statuses.stream().filter(s -> s.get("screen_name").equals(u[1])).count();
		}
		// Followers, friends, location and description are fixed, and statuses_count counts only
		// the posts this server has stored for the screen name, not the account's real totals as
		// Twitter reports them.
		return obj("id", Long.parseLong(u[0]), "id_str", u[0], "name", u[2], "screen_name", u[1], "location", "", "description", "",
				"protected", false, "followers_count", 0, "friends_count", 0, "statuses_count", count, "created_at", u[4],
				"profile_image_url", TWITTER_IMAGES + u[3], "profile_image_url_https", TWITTER_IMAGES + u[3], "lang", "en");
	}

	static Map<String, Object> errors(int code, String message) {
		return obj("errors", List.of(obj("code", code, "message", message)));
	}

	/** A solid-colour PNG for each image named in the data. */
	static void image(HttpExchange ex, String name) throws IOException {
		if (!images.contains(name)) {
			send(ex, 404, "text/plain", "Not Found");
			return;
		}
		byte[] png = pngs.computeIfAbsent(name, n -> {
			BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
			int[] px = new int[160 * 120];
			Arrays.fill(px, java.awt.Color.HSBtoRGB((n.hashCode() & 0xff) / 255f, 0.45f, 0.8f));
			img.setRGB(0, 0, 160, 120, px, 0, 160);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				ImageIO.write(img, "png", out);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			return out.toByteArray();
		});
		send(ex, 200, "image/png", png);
	}

	/** The web pages of pages.txt by host and path, and each item's page at /news/{applinkid}. */
	static void webPage(HttpExchange ex, String path) throws IOException {
		String host = Objects.toString(ex.getRequestHeaders().getFirst("Host"), "").replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
		String[] p = pages.stream().filter(r -> r[0].equals(host) && r[1].equals(path)).findFirst().orElse(null);
		Item i = items.stream().filter(x -> path.equals("/news/" + x.appLink())).findFirst().orElse(null);
		if (p == null && i != null)
			p = new String[] { host, path, i.title(), i.content().isEmpty() ? "<p>" + i.desc() + "</p>" : i.content() };
		if (p == null)
			send(ex, 404, "text/html", "<h1>Not Found</h1>");
		else
			send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p[2] + "</title></head><body><h1>"
					+ p[2] + "</h1>" + p[3] + "</body></html>");
	}

	static void json(HttpExchange ex, int status, Object o) throws IOException {
		send(ex, status, "application/json; charset=utf-8", toJson(o));
	}

	static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
		byte[] b = body instanceof byte[] bytes ? bytes : body.toString().getBytes(UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		ex.getResponseBody().write(b);
	}

	static String toJson(Object o) {
		if (o instanceof Map<?, ?> m)
			return m.entrySet().stream().map(e -> toJson(e.getKey()) + ":" + toJson(e.getValue())).collect(Collectors.joining(",", "{", "}"));
		if (o instanceof List<?> l)
			return l.stream().map(StubServer::toJson).collect(Collectors.joining(",", "[", "]"));
		if (o == null || o instanceof Number || o instanceof Boolean)
			return String.valueOf(o);
		StringBuilder sb = new StringBuilder("\"");
		for (char c : o.toString().toCharArray())
			sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return sb.append('"').toString();
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** A query or form body; lowerKeys makes the news API's parameter names case-insensitive. */
	static Map<String, String> form(String raw, boolean lowerKeys) {
		Map<String, String> m = new LinkedHashMap<>();
		if (raw != null)
			for (String pair : raw.split("&"))
				if (!pair.isEmpty()) {
					String k = URLDecoder.decode(pair.replaceAll("=.*", ""), UTF_8);
					m.put(lowerKeys ? k.toLowerCase(Locale.ROOT) : k, pair.contains("=") ? URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), UTF_8) : "");
				}
		return m;
	}

	static String enc(String s) {
		return URLEncoder.encode(s, UTF_8);
	}

	static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	static String random() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
