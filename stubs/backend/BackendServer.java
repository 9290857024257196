// Backend stand-in: the app's API, WeChat OAuth and the shop pay endpoint (with WeChat Pay's paid notice), in memory, seeded from data.json.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {

	private static String origin;
	private static JSONObject db;
	private static final Map<String, byte[]> images = new HashMap<>();
	private static final Map<String, List<Map<String, String>>> log = new HashMap<>();
	private static final Random random = new Random();
	private static final List<String> failing = new ArrayList<>();
	private static int seq;

	private interface F { Object f(JSONObject o) throws Exception; }

	public static synchronized String start() {
		String base = System.getProperty("doit.api.base");
		if (base != null) return base;
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			origin = "http://127.0.0.1:" + server.getAddress().getPort();
			server.createContext("/", BackendServer::handle);
			reset();
			// started from a daemon thread, so that its dispatcher thread does not keep the JVM alive
			Thread t = new Thread(server::start);
			t.setDaemon(true);
			t.start();
			t.join();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		base = origin + "/index.php";
		System.setProperty("doit.api.base", base);
		return base;
	}

	public static synchronized void reset() {
		try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
			db = new JSONObject(new String(in.readAllBytes(), UTF_8).replace("\"~/", "\"" + origin + "/"));
			for (JSONObject c : list("courses")) for (JSONObject v : items(c.getJSONArray("videos"))) v.put("cid", c.get("cid"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		images.clear();
		log.clear();
		failing.clear();
	}

	/** The next request on this route fails (HTTP 404), as a server or network failure would. */
	public static synchronized void failNext(String route) {
		failing.add(route);
	}

	public static synchronized List<Map<String, String>> requests(String route) {
		List<Map<String, String>> l = new ArrayList<>();
		for (Map<String, String> m : log.getOrDefault(route, Collections.emptyList())) l.add(new LinkedHashMap<>(m));
		return l;
	}

	/** The stand-in also plays the SMS gateway: the last code sent to this phone, or null. */
	public static synchronized String lastSmsCode(String phone) {
		return db.optJSONObject("sms").optString(phone, null);
	}

	private static void handle(HttpExchange ex) {
		int code = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			String path = ex.getRequestURI().getPath();
			synchronized (BackendServer.class) {
				if (path.startsWith("/img/")) {
					String name = path.substring(5);
					out = images.containsKey(name) ? images.get(name) : png(name);
					type = "image/png";
				} else {
					Map<String, String> p = new LinkedHashMap<>();
					form(p, ex.getRequestURI().getRawQuery());
					String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
					String text = new String(body, UTF_8);
					if (text.trim().startsWith("{")) p.put("body", text);
					else if (ct.startsWith("multipart/")) multipart(p, body, ct.replaceAll(".*boundary=\"?([^\";]*)\"?.*", "$1"));
					else form(p, text);
					String route = path.equals("/sns/oauth2/access_token") ? "sns/oauth2/access_token" : !path.equals("/index.php") ? path
							: p.containsKey("s") ? p.get("s").replaceFirst("^/", "").toLowerCase(Locale.ROOT)
							: (p.get("m") + "/" + p.get("c") + "/" + p.get("a")).toLowerCase(Locale.ROOT);
					log.computeIfAbsent(route, k -> new ArrayList<>()).add(p);
					Object r = failing.remove(route) ? null : route(route, p);
					if (r == null) {
						code = 404;
						type = "text/plain";
						out = "not found".getBytes(UTF_8);
					} else {
						out = r.toString().getBytes(UTF_8);
					}
				}
			}
		} catch (Exception e) {
			code = 500;
			type = "text/plain";
			out = String.valueOf(e).getBytes(UTF_8);
		}
		try {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(code, out.length);
			ex.getResponseBody().write(out);
		} catch (Exception ignored) {
		}
		ex.close();
	}

	private static Object route(String r, Map<String, String> p) throws Exception {
		String uid = "";
		for (String k : new String[] {"userid", "uid", "passportId", "doitId"}) if (uid.isEmpty()) uid = s(p, k);
		final String who = uid;
		JSONObject me = user(uid), e, v;
		List<JSONObject> l;
		String id;
		switch (r) {
		// launch, home news, search
		case "home/ad/androidad":
			return db.get("ads");
		case "home/version/index":
			return db.get("version");
		case "home/series/index":
			db.getJSONArray("devices").put(new JSONObject().put("series", s(p, "series")).put("type", s(p, "type")));
			return new JSONObject().put("status", 1);
		case "home/index/topimg":
			return db.get("banners");
		case "home/index/tonews":
			return new JSONObject().put("news", page(list("news"), 0, 3, n -> new JSONObject().put("newsID", n.get("contentid"))
					.put("newstitle", n.get("title")).put("img", n.get("img")).put("authorname", n.get("authorname")).put("inputtime", n.get("inputtime"))))
					.put("image", new JSONObject().put("thumblist", page(list("topics"), 0, 99, t -> new JSONObject(t, new String[] {"title", "url", "thumburl"}))))
					.put("video", page(newest(videos()), 0, 4, BackendServer::vItem));
		case "home/index/category":
			return db.get("categories");
		case "home/index/news":
			return page(list("news", "catid", s(p, "catid")), (n(p, "num", 1) - 1) * 6, 6, BackendServer::newsItem);
		case "home/index/topnews":
			return page(list("news"), (n(p, "num", 1) - 1) * 6, 6, BackendServer::newsItem);
		case "home/index/search":
			l = list("news").stream().filter(n -> (n.optString("title") + n.optString("content")).contains(s(p, "keyword"))).collect(Collectors.toList());
			return page(l, (n(p, "num", 1) - 1) * 6, 6, n -> new JSONObject(n, new String[] {"contentid", "title", "content", "inputtime"}));
		case "home/index/hotwords":
			return hotwords();
		// news detail, praise, favourite, comments
		case "home/index/shownews":
			e = find("news", "contentid", s(p, "contentid"));
			if (e == null) return status(0, "文章不存在");
			String nid = e.getString("contentid");
			id = nid;
			l = list("comments", "contentid", id, "parent", "0");
			Collections.reverse(l);
			return new JSONObject().put("isFavorite", find("favorites", "type", "news", "uid", uid, "id", id) != null ? 1 : 0)
					.put("infonews", newsItem(e).put("newshtmlurl", newsItem(e).get("url")).put("zanstatus", find("likes", "userid", uid, "contentid", id) != null ? 1 : 2))
					.put("infocomment", page(l, 0, 3, BackendServer::comment))
					.put("infoabout", page(list("news", "catid", e.getString("catid")).stream().filter(n -> !nid.equals(n.optString("contentid"))).collect(Collectors.toList()),
							0, 3, n -> new JSONObject(n, new String[] {"contentid", "title", "img"})));
		case "home/user/zan":
			id = s(p, "contentid");
			if (me == null || find("news", "contentid", id) == null) return status(0, "请先登录");
			if (find("likes", "userid", uid, "contentid", id) != null) return status(1, "您已经赞过了");
			db.getJSONArray("likes").put(new JSONObject().put("userid", uid).put("contentid", id));
			return status(2, "点赞成功");
		case "home/index/favoritestatus":
			if (me == null || find("news", "contentid", s(p, "zid")) == null) return status(0, "收藏失败");
			return toggle("news", uid, s(p, "zid")) ? status(1, "收藏成功") : status(1, "已取消收藏");
		case "home/user/commentpost":
		case "home/user/reviewpost":
			e = r.endsWith("reviewpost") ? find("comments", "comment_id", s(p, "commentid")) : find("news", "contentid", s(p, "contentid"));
			if (me == null || e == null || s(p, "content").trim().isEmpty()) return status(1, "评论失败");
			db.getJSONArray("comments").put(new JSONObject().put("comment_id", String.valueOf(list("comments").size() + 1))
					.put("contentid", e.get("contentid")).put("userid", uid).put("content", s(p, "content")).put("time", now()).put("likes", 0)
					.put("parent", r.endsWith("reviewpost") ? e.get("comment_id") : "0"));
			return status(2, r.endsWith("reviewpost") ? "回复成功" : "评论成功");
		case "home/index/comment":
			l = list("comments", "contentid", s(p, "contentid"), "parent", "0");
			Collections.reverse(l);
			if ("hot".equals(s(p, "type"))) l.sort((a, b) -> b.optInt("likes") - a.optInt("likes"));
			return page(l, (n(p, "num", 1) - 1) * 10, 10, c -> {
				JSONArray re = page(list("comments", "parent", c.getString("comment_id")), 0, 99, BackendServer::comment);
				return comment(c).put("critique", re).put("critiquearr", re);
			});
		case "home/user/mycomment":
			l = list("comments", "userid", uid, "parent", "0");
			Collections.reverse(l);
			return new JSONObject().put("infocomment", page(l, (n(p, "num", 1) - 1) * 6, 6, BackendServer::comment));
		case "home/user/review":
			l = list("comments", "userid", uid).stream().filter(c -> !"0".equals(c.optString("parent"))).collect(Collectors.toList());
			Collections.reverse(l);
			return new JSONObject().put("infocomment", page(l, (n(p, "num", 1) - 1) * 6, 6, c -> {
				JSONObject f = find("comments", "comment_id", c.getString("parent"));
				return new JSONObject().put("comment_post_ID", c.get("contentid")).put("comment_content_fu", f.get("content"))
						.put("comment_author_fu", comment(f).get("comment_author")).put("comment_content", c.get("content")).put("comment_inpottime", c.get("time"));
			}));
		case "home/offline/index":
			String last = s(p, "times");
			JSONArray news = new JSONArray();
			for (JSONObject n : list("news")) if (n.getString("inputtime").compareTo(s(p, "times")) > 0) {
				news.put(new JSONObject(n, new String[] {"contentid", "title", "authorname", "inputtime", "img", "authorface"})
						.put("content", new JSONObject().put("content", n.get("content"))));
				if (n.getString("inputtime").compareTo(last) > 0) last = n.getString("inputtime");
			}
			return new JSONObject().put("lasttime", last).put("newsinfo", news);
		case "home/index/topic":
			return new JSONObject().put("ppt", db.get("topics"));
		// college
		case "home/edu/index_top":
			return new JSONObject().put("thumblist", page(list("courses"), 0, 99, c -> new JSONObject().put("id", c.get("cid")).put("url", c.get("url"))
					.put("thumburl", c.get("classThumb")))).put("typelist", db.getJSONObject("college").get("typelist"));
		case "home/edu/user":
			return new JSONObject().put("img", db.getJSONObject("college").get("img")).put("user", db.get("speakers"))
					.put("randomevideo", page(newest(videos()), 0, 4, BackendServer::vItem)).put("video", page(videos(), 0, 99, BackendServer::vItem))
					.put("meeting", db.get("meetings"));
		case "home/edu/users":
			return new JSONObject().put("users", db.get("speakers"));
		case "home/edu/user_video":
			e = find("speakers", "user_id", s(p, "uid"));
			if (e == null) return new JSONObject().put("speaker", new JSONArray()).put("video", new JSONArray());
			String sid = e.getString("user_id");
			return new JSONObject().put("speaker", new JSONArray().put(new JSONObject().put("userthumb", e.get("user_thumb")).put("username", e.get("user_name"))
					.put("userdesc", e.get("user_desc")).put("userrq", e.get("userrq"))))
					.put("video", page(videos().stream().filter(x -> sid.equals(course(x).optString("speaker"))).collect(Collectors.toList()), 0, 99, BackendServer::vItem));
		case "home/edu/videoall":
			l = videos().stream().filter(x -> s(p, "id").isEmpty() || s(p, "id").equals(course(x).optString("meeting"))).collect(Collectors.toList());
			return new JSONObject().put("video", page(l, 0, 99, BackendServer::vItem));
		case "home/edu/morevideoall":
			String t = s(p, "type");
			l = newest(videos()).stream().filter(x -> t.equals("prize") ? x.optDouble("prize") > 0 : t.equals("free") ? x.optDouble("prize") == 0
					: !t.equals("vip") || x.optBoolean("vip")).collect(Collectors.toList());
			return new JSONObject().put("videodata", new JSONObject().put("video", page(l, (n(p, "num", 1) - 1) * 6, 6, BackendServer::vItem)));
		case "home/edu/video":
			e = find("courses", "cid", s(p, "cid"));
			v = video(s(p, "vid"));
			if (v == null && e != null) v = e.getJSONArray("videos").getJSONObject(0);
			if (v == null) return status(0, "课程不存在");
			JSONObject c = course(v);
			id = v.getString("id");
			if (me != null) {
				remove("views", find("views", "uid", uid, "vid", id));
				db.getJSONArray("views").put(new JSONObject().put("uid", uid).put("vid", id).put("time", now()));
			}
			JSONObject reply = new JSONObject().put("isFavorite", find("favorites", "type", "video", "uid", uid, "id", id) != null ? 1 : 0)
					.put("classInfo", new JSONObject(c, new String[] {"classDesc", "className", "classThumb"}))
					.put("videoInfo", vItem(v).put("is_watch", find("purchases", "userid", uid, "vid", id) != null ? 0 : 1))
					.put("videoList", page(items(c.getJSONArray("videos")), 0, 99, BackendServer::vItem))
					.put("randomvideo", page(videos().stream().filter(x -> course(x) != c).collect(Collectors.toList()), 0, 4, BackendServer::vItem));
			return c.has("ppt") ? reply.put("pptinfo", c.get("ppt")) : reply;
		case "home/edu/favoritestatus":
			if (me == null || video(s(p, "vid")) == null) return status(0, "收藏失败");
			return toggle("video", uid, s(p, "vid")) ? status(1, "收藏成功") : status(1, "已取消收藏");
		case "home/edu/history":
			l = list("views", "uid", uid);
			Collections.reverse(l);
			return page(l, (n(p, "p", 1) - 1) * 6, 6, w -> new JSONObject(video(w.getString("vid")), new String[] {"cid", "id", "title", "thumb"})
					.put("inputTime", w.get("time")));
		// events and collections
		case "home/edu/mtcollectionto":
			return find("favorites", "type", "event", "uid", uid, "id", s(p, "hid")) != null ? status(1, "已收藏") : status(0, "收藏");
		case "home/edu/mtcollection":
			if (me == null || find("events", "eventId", s(p, "hid")) == null) return status(0, "收藏失败");
			return toggle("event", uid, s(p, "hid")) ? status(1, "收藏成功") : status(1, "已取消收藏");
		case "home/edu/collect":
			JSONArray texts = new JSONArray(), events = new JSONArray(), videos = new JSONArray();
			for (JSONObject f : list("favorites", "uid", uid)) {
				id = f.getString("id");
				switch (f.getString("type")) {
				case "news":
					texts.put(new JSONObject().put("id", id).put("post_title", find("news", "contentid", id).get("title")));
					break;
				case "event":
					events.put(event(find("events", "eventId", id), uid).put("id", id));
					break;
				default:
					videos.put(new JSONObject(video(id), new String[] {"cid", "id", "title"}));
				}
			}
			return new JSONObject().put("textInfo", texts).put("hyInfo", events).put("videoInfo", videos);
		case "event/event/list":
			int size = n(p, "maxResult", 10);
			// eventType as EventMenuFragment sets it: "1" upcoming, "3" ongoing, "2" past, else ("4") all
			String type = s(p, "eventType"), at = now();
			l = list("events");
			l.removeIf(x -> type.equals("1") ? x.optString("beginTime").compareTo(at) <= 0 : type.equals("2") ? x.optString("endTime").compareTo(at) >= 0
					: type.equals("3") && (x.optString("beginTime").compareTo(at) > 0 || x.optString("endTime").compareTo(at) < 0));
			return new JSONObject().put("eventList", page(l, n(p, "page", 0) * size, size, x -> event(x, who)));
		case "event/event/register":
			e = find("events", "eventId", s(p, "eventId"));
			if (me == null || e == null) return new JSONObject().put("result", "-1").put("userId", uid);
			id = e.getString("eventId");
			if (find("registrations", "eventId", id, "userId", uid) != null || list("registrations", "eventId", id).size() >= e.optInt("capacity"))
				return new JSONObject().put("result", "-4").put("userId", uid);
			db.getJSONArray("registrations").put(new JSONObject(p).put("eventId", id).put("userId", uid));
			return new JSONObject().put("result", "1").put("userId", uid);
		case "event/share/report":
			db.getJSONArray("shares").put(new JSONObject(p));
			return new JSONObject().put("status", 1);
		case "home/user/opinion":
			if (s(p, "content").trim().isEmpty()) return status(1, "请填写反馈内容");
			db.getJSONArray("feedback").put(new JSONObject(p));
			return status(2, "感谢您的反馈");
		// accounts
		case "passport/user/login":
			e = login(s(p, "username").trim(), s(p, "password"));
			return e == null ? result(1, "用户名或密码错误") : passport(e, result(0, "登录成功"));
		case "home/login/login":
			e = login(unbase64(s(p, "username")), unbase64(s(p, "password")));
			return e == null ? status(1, "用户名或密码错误") : status(2, "登录成功").put("userid", e.get("id")).put("username", e.get("username"))
					.put("userface", e.get("headimage")).put("email", e.get("email"));
		case "passport/user/register":
			String acc = s(p, "phone").trim(), name = s(p, "username").trim(), open = s(p, "openId");
			if (acc.isEmpty() || name.isEmpty() || s(p, "password").isEmpty()) return result(-1, "请填写完整信息");
			if (account(acc) != null || account(name) != null) return result(-1, "该账号已注册");
			e = new JSONObject().put("id", String.valueOf(1001 + list("users").size())).put("username", name).put("password", s(p, "password"))
					.put("email", acc.contains("@") ? acc : "").put("mobile", acc.contains("@") ? "" : acc).put("userType", 1).put("expirationTime", "")
					.put("headimage", origin + "/img/head_default.png").put("company", "").put("position", "").put("usertoken", new JSONArray());
			db.getJSONArray("users").put(e);
			if (!open.isEmpty()) bind(e, open, db.getJSONObject("pendingOpen").optString(open));
			return passport(e, result(0, "注册成功"));
		case "passport/user/openidlogin":
			e = owner(s(p, "openId"));
			if (e != null) return passport(e, result(0, "登录成功"));
			db.getJSONObject("pendingOpen").put(s(p, "openId"), s(p, "opentype"));
			return result(1, "请绑定账号");
		case "passport/user/bind":
			String err = me == null || s(p, "openId").isEmpty() ? "绑定失败" : bind(me, s(p, "openId"), s(p, "opentype"));
			return err == null ? result(0, "绑定成功") : result(-1, err);
		case "passport/user/relate":
			e = login(s(p, "phone").trim(), s(p, "password"));
			err = e == null ? "账号或密码错误" : s(p, "openId").isEmpty() ? "绑定失败"
					: bind(e, s(p, "openId"), db.getJSONObject("pendingOpen").optString(s(p, "openId")));
			return err == null ? result(0, "关联成功") : result(-1, err);
		case "passport/user/bindstate":
			JSONObject state = new JSONObject();
			String[] keys = {"qqtoken", "weixintoken", "weibotoken"};
			for (int i = 0; i < 3; i++) {
				boolean bound = false;
				if (me != null) for (JSONObject k : items(me.getJSONArray("usertoken"))) bound |= k.optString("user_token_type").equals(String.valueOf(i + 1));
				state.put(keys[i], bound ? "2" : "1");
			}
			return state;
		case "passport/user/info":
			return me == null ? rcode(1, "用户不存在") : passport(me, rcode(0, "").put("result", 0));
		case "passport/user/update":
			if (me == null) return new JSONObject().put("RCODE", "0").put("MSG", "用户不存在");
			for (String k : new String[] {"username", "company", "position"}) if (p.containsKey(k)) me.put(k, s(p, k));
			return new JSONObject().put("RCODE", "1").put("MSG", "修改成功");
		case "passport/user/uploadhead":
		case "home/user/faceup":
			byte[] img = Base64.getMimeDecoder().decode(s(p, r.endsWith("faceup") ? "face" : "img"));
			String url = null;
			if (me != null && img.length > 0) {
				String file = "head_" + uid + "_" + (++seq) + ".png";
				images.put(file, img);
				me.put("headimage", url = origin + "/img/" + file);
			}
			if (r.endsWith("faceup")) return new JSONObject().put("message", url == null ? "" : url);
			return url == null ? result(-1, "上传失败") : result(0, "上传成功").put("passportInfo", new JSONObject().put("headimage", url));
		case "passport/sms/send":
			if ((e = account(s(p, "phone").trim())) == null) return rcode(1, "该手机号未注册");
			db.getJSONObject("sms").put(e.getString("mobile"), String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
			return rcode(0, "验证码已发送");
		case "passport/user/resetpassword":
			return newPassword(s(p, "phone").trim(), s(p, "code"), s(p, "password")) ? rcode(0, "密码已重置") : rcode(1, "验证码错误");
		case "home/forgotpassword/edit":
			String pw = unbase64(s(p, "password"));
			boolean ok = pw.equals(unbase64(s(p, "regpassword"))) && newPassword(unbase64(s(p, "email")), s(p, "securitycode"), pw);
			return new JSONObject().put("status", ok ? "1" : "0").put("message", ok ? "修改成功" : "验证码错误");
		// VIP, orders, pay
		case "passport/vip/list":
			return new JSONObject().put("code", 0).put("rows", page(list("vips"), n(p, "offset", 0), n(p, "limit", 10), x -> x));
		case "passport/order/create":
			return vipPaid(new JSONObject(s(p, "body"))) ? rcode(0, "开通成功") : rcode(1, "订单无效");
		case "home/pay/payconfirm":
			v = video(s(p, "vid"));
			if (me == null || v == null) return new JSONObject().put("msg", new JSONObject());
			id = "V" + System.currentTimeMillis() + (++seq);
			db.getJSONArray("orders").put(new JSONObject().put("order", id).put("userid", uid).put("vid", v.get("id")).put("status", "pending"));
			return new JSONObject().put("msg", new JSONObject().put("title", v.get("title")).put("ord_prize", prize(v)).put("new_prize", prize(v))
					.put("tbumb", v.get("thumb")).put("order", id));
		case "home/pay/user_pay_add_zfb":
			e = find("orders", "order", s(p, "order"), "status", "pending");
			if (e == null) return status(0, "订单不存在");
			coursePaid(e);
			return status(1, "支付成功");
		case "home/pay/user_pay":
			l = list("purchases", "userid", uid);
			Collections.reverse(l);
			return new JSONObject().put("videodata", page(l, 0, 99, b -> vItem(video(b.getString("vid"))).put("vid", b.get("vid")).put("inputtime", b.get("time"))));
		case "home/pay/user_pay_post":
			boolean vip = "vip".equals(s(p, "name_type"));
			e = vip ? new JSONObject(s(p, "body")) : find("orders", "order", s(p, "order"), "status", "pending");
			if (e == null || user(e.optString(vip ? "passportId" : "userid")) == null) return new JSONObject().put("error", "订单不存在");
			id = "wx" + System.currentTimeMillis() + (++seq);
			db.getJSONArray("prepays").put(new JSONObject().put("prepayid", id).put("order", e.optString(vip ? "orderNumber" : "order"))
					.put("userid", e.optString(vip ? "passportId" : "userid")).put("type", vip ? "vip" : "video").put("status", "unpaid").put("vipOrder", vip ? e : null));
			JSONObject wx = new JSONObject().put("appid", "YOUR_WECHAT_APP_ID").put("partnerid", "1900000001").put("prepayid", id)
					.put("noncestr", Integer.toHexString(random.nextInt())).put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000)).put("package", "Sign=WXPay");
			// The sign is the MD5 of this JSON text. That is unlike WeChat Pay, which takes the
			// MD5 over sorted key=value pairs ending in the merchant key, so this sign cannot be
			// checked the WeChat way.
			byte[] md5 = MessageDigest.getInstance("MD5").digest(wx.toString().getBytes(UTF_8));
			return new JSONObject().put("wx", wx.put("sign", String.format("%032X", new java.math.BigInteger(1, md5))));
		case "home/pay/wx_notify": // from WeChat Pay's server: the prepay was paid
			// WeChat Pay sends a signed XML notice and expects an XML reply. Here the notice is a
			// plain prepayid field, no signature is checked, and the reply is JSON.
			e = find("prepays", "prepayid", s(p, "prepayid"), "status", "unpaid");
			v = e == null || e.has("vipOrder") ? null : find("orders", "order", e.getString("order"), "status", "pending");
			if (v != null) coursePaid(v);
			else if (e == null || !e.has("vipOrder") || !vipPaid(e.getJSONObject("vipOrder"))) return new JSONObject().put("return_code", "FAIL");
			e.put("status", "paid");
			return new JSONObject().put("return_code", "SUCCESS");
		case "sns/oauth2/access_token":
			e = find("wechat", "code", s(p, "code"));
			if (e == null) return new JSONObject().put("errcode", 40029).put("errmsg", "invalid code");
			return new JSONObject().put("access_token", "ACCESS-" + e.get("openid")).put("expires_in", 7200).put("refresh_token", "REFRESH-" + e.get("openid"))
					.put("openid", e.get("openid")).put("scope", "snsapi_userinfo").put("unionid", e.get("unionid"));
		default:
			return null;
		}
	}

	// ---- store helpers

	private static List<JSONObject> items(JSONArray a) {
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; a != null && i < a.length(); i++) l.add(a.optJSONObject(i));
		return l;
	}

	/** The objects of an array of the store whose keys equal the given values (key, value, key, value...). */
	private static List<JSONObject> list(String name, String... kv) {
		List<JSONObject> l = items(db.optJSONArray(name));
		l.removeIf(o -> {
			for (int k = 0; k < kv.length; k += 2) if (!o.optString(kv[k]).equals(kv[k + 1])) return true;
			return false;
		});
		return l;
	}

	private static JSONObject find(String name, String... kv) {
		List<JSONObject> l = list(name, kv);
		return l.isEmpty() ? null : l.get(0);
	}

	private static void remove(String name, JSONObject o) {
		JSONArray a = db.optJSONArray(name);
		for (int i = a.length() - 1; i >= 0; i--) if (a.opt(i) == o) a.remove(i);
	}

	/** Adds or removes a favourite; true when it is now set. */
	private static boolean toggle(String type, String uid, String id) throws JSONException {
		JSONObject f = find("favorites", "type", type, "uid", uid, "id", id);
		if (f != null) remove("favorites", f);
		else db.getJSONArray("favorites").put(new JSONObject().put("type", type).put("uid", uid).put("id", id));
		return f == null;
	}

	private static JSONArray page(List<JSONObject> l, int from, int size, F f) throws Exception {
		JSONArray a = new JSONArray();
		for (int i = Math.max(from, 0); i < l.size() && i < from + size; i++) a.put(f.f(l.get(i)));
		return a;
	}

	private static JSONArray hotwords() throws JSONException {
		JSONArray a = new JSONArray(), w = db.getJSONArray("hotwords");
		for (int i = 0; i < w.length(); i++) a.put(new JSONObject().put("keyword", w.get(i)));
		return a;
	}

	private static List<JSONObject> videos() {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject c : list("courses")) l.addAll(items(c.optJSONArray("videos")));
		return l;
	}

	private static List<JSONObject> newest(List<JSONObject> l) {
		l.sort((a, b) -> b.optString("inputTime").compareTo(a.optString("inputTime")));
		return l;
	}

	private static JSONObject video(String id) {
		for (JSONObject v : videos()) if (v.optString("id").equals(id)) return v;
		return null;
	}

	private static JSONObject course(JSONObject v) {
		return find("courses", "cid", v.optString("cid"));
	}

	private static JSONObject user(String id) {
		return id.isEmpty() ? null : find("users", "id", id);
	}

	/** The user whose user name, phone or e-mail is acc. */
	private static JSONObject account(String acc) {
		for (JSONObject u : list("users")) if (!acc.isEmpty() && (acc.equals(u.optString("username")) || acc.equals(u.optString("mobile")) || acc.equals(u.optString("email")))) return u;
		return null;
	}

	private static JSONObject login(String acc, String password) {
		JSONObject u = account(acc);
		return u != null && !password.isEmpty() && password.equals(u.optString("password")) ? u : null;
	}

	/** The user an open-id token (QQ, WeChat unionid, Weibo) is bound to. */
	private static JSONObject owner(String token) {
		for (JSONObject u : list("users")) for (JSONObject t : items(u.optJSONArray("usertoken"))) if (!token.isEmpty() && token.equals(t.optString("user_token"))) return u;
		return null;
	}

	/** Binds a token to a user, replacing the user's token of the same type; an error text or null. */
	private static String bind(JSONObject u, String token, String type) throws JSONException {
		JSONObject o = owner(token);
		if (o != null && o != u) return "该账号已绑定其他用户";
		JSONArray t = u.getJSONArray("usertoken");
		for (int i = t.length() - 1; i >= 0; i--) {
			JSONObject x = t.getJSONObject(i);
			if (token.equals(x.optString("user_token")) || !type.isEmpty() && type.equals(x.optString("user_token_type"))) t.remove(i);
		}
		t.put(new JSONObject().put("user_token", token).put("user_token_type", type));
		return null;
	}

	/** The code must be the last one the SMS stand-in sent to the phone of the account acc names (phone, e-mail or user name). */
	private static boolean newPassword(String acc, String code, String password) throws JSONException {
		JSONObject u = account(acc), sms = db.getJSONObject("sms");
		if (u == null || code.isEmpty() || password.isEmpty() || !code.equals(sms.optString(u.getString("mobile")))) return false;
		u.put("password", password);
		sms.remove(u.getString("mobile"));
		return true;
	}

	private static void coursePaid(JSONObject order) throws JSONException {
		order.put("status", "paid");
		db.getJSONArray("purchases").put(new JSONObject().put("userid", order.get("userid")).put("vid", order.get("vid")).put("order", order.get("order")).put("time", now()));
	}

	/** The app's VIP order: its user is VIP for the offer's months more (from now or the later expiry); false when user or offer is unknown. */
	private static boolean vipPaid(JSONObject order) throws JSONException {
		JSONObject u = user(order.optString("passportId")), item = order.optJSONArray("orderItemList") == null ? null : order.getJSONArray("orderItemList").optJSONObject(0);
		JSONObject offer = item == null ? null : find("vips", "id", item.optString("goodId"));
		if (u == null || offer == null) return false;
		DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
		String now = LocalDateTime.now().format(f), exp = u.optString("expirationTime");
		u.put("userType", 2).put("expirationTime", LocalDateTime.parse(exp.compareTo(now) > 0 ? exp : now, f).plusMonths(offer.getInt("months")).format(f));
		db.getJSONArray("orders").put(new JSONObject().put("order", order.optString("orderNumber")).put("userid", u.get("id")).put("vip", offer.get("id")).put("status", "paid"));
		return true;
	}

	// ---- reply shapes

	private static JSONObject status(int status, String message) throws JSONException {
		return new JSONObject().put("status", status).put("message", message);
	}

	private static JSONObject result(int result, String message) throws JSONException {
		return new JSONObject().put("result", result).put("resultMsg", message);
	}

	private static JSONObject rcode(int code, String message) throws JSONException {
		return new JSONObject().put("RCODE", code).put("MSG", message);
	}

	private static JSONObject passport(JSONObject u, JSONObject reply) throws JSONException {
		return reply.put("passport", new JSONObject(u, new String[] {"id", "username", "email", "mobile", "userType", "expirationTime", "usertoken"}))
				.put("passportInfo", new JSONObject(u, new String[] {"headimage", "company", "position"}));
	}

	private static JSONObject newsItem(JSONObject n) throws JSONException {
		String id = n.getString("contentid");
		int likes = n.optInt("zancount") + list("likes", "contentid", id).size();
		return new JSONObject(n, new String[] {"contentid", "title", "inputtime", "authorname", "authorface", "img", "description", "content"})
				.put("url", origin + "/page/news" + id + ".html").put("commentcount", String.valueOf(list("comments", "contentid", id).size()))
				.put("zancount", String.valueOf(likes));
	}

	private static JSONObject comment(JSONObject c) throws JSONException {
		JSONObject u = user(c.optString("userid"));
		return new JSONObject().put("comment_id", c.get("comment_id")).put("comment_post_id", c.get("contentid")).put("comment_parent", c.get("parent"))
				.put("comment_author", u == null ? "" : u.get("username")).put("comment_author_face", u == null ? "" : u.get("headimage"))
				.put("comment_content", c.get("content")).put("comment_inpottime", c.get("time"));
	}

	/** A video item under every key and spelling the screens read (voidUrl and videoUrl, desc and videoDesc). */
	private static JSONObject vItem(JSONObject v) throws JSONException {
		JSONObject c = course(v), sp = find("speakers", "user_id", c.optString("speaker"));
		return new JSONObject(v, new String[] {"cid", "id", "title", "videoUrl", "thumb", "inputTime"}).put("voidUrl", v.get("videoUrl"))
				.put("name", sp.get("user_name")).put("desc", sp.get("user_desc")).put("videoDesc", c.get("className")).put("prize", prize(v));
	}

	private static String prize(JSONObject v) {
		return String.format(Locale.ROOT, "%.2f", v.optDouble("prize", 0));
	}

	private static JSONObject event(JSONObject e, String uid) throws JSONException {
		String id = e.getString("eventId");
		return new JSONObject(e, new String[] {"eventId", "title", "beginTime", "endTime", "address", "sponsorName"})
				.put("infoUrl", origin + "/page/event" + id + ".html").put("headimage", origin + "/img/event" + id + ".png")
				.put("isJoin", find("registrations", "eventId", id, "userId", uid) != null ? "Yes" : "No").put("userId", uid);
	}

	// ---- request parsing, time, images

	private static String s(Map<String, String> p, String k) {
		String v = p.get(k);
		return v == null || v.equals("null") ? "" : v;
	}

	private static int n(Map<String, String> p, String k, int d) {
		try {
			return Integer.parseInt(p.get(k));
		} catch (Exception e) {
			return d;
		}
	}

	private static String unbase64(String s) {
		try {
			return new String(Base64.getMimeDecoder().decode(s), UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
	}

	private static void form(Map<String, String> p, String q) {
		if (q == null) return;
		for (String kv : q.split("&")) {
			int i = kv.indexOf('=');
			if (!kv.isEmpty()) p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
		}
	}

	/** Form fields of a multipart body; a file field's bytes are kept as Base64. */
	private static void multipart(Map<String, String> p, byte[] body, String boundary) {
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
			int h = part.indexOf("\r\n\r\n");
			Matcher m = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
			if (!m.find()) continue;
			byte[] b = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(ISO_8859_1);
			p.put(m.group(1), part.substring(0, h).contains("filename=") ? Base64.getEncoder().encodeToString(b) : new String(b, UTF_8));
		}
	}

	/** A 64x64 PNG of one colour taken from the name. */
	private static byte[] png(String name) throws Exception {
		int c = name.hashCode(), w = 64, row = 1 + w * 3;
		byte[] raw = new byte[w * row];
		for (int i = 0; i < raw.length; i++) raw[i] = i % row == 0 ? 0 : (byte) (c >> (8 * (2 - (i % row - 1) % 3)));
		ByteArrayOutputStream z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			d.write(raw);
		}
		out.writeBytes(new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10});
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).array());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(ISO_8859_1));
		crc.update(data);
		out.writeBytes(ByteBuffer.allocate(8).putInt(data.length).put(type.getBytes(ISO_8859_1)).array());
		out.writeBytes(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
