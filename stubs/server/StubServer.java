// Stand-in for the app's servers (backend, media server, RSS feeds, YouTube Data API): serves the content file given at its start; not the real services.
// Usage: java [-Dhttp.port=80] [-Dhttps.port=443] StubServer <content.json> <truststore-path>
// It serves on this machine only (127.0.0.1) and stops when its standard input closes.
// The HTTPS certificate (for www.googleapis.com) is made fresh at each start and its certificate written to the truststore (password changeit).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * All state is static: main loads content once before either server starts, and handler threads
 * then only read it, while form posts are added to the synchronized posts list.
 */
public class StubServer {
    /**
     * The first four names are matched against the request's Host header with any port removed.
     * PASS protects both the temporary keystore and the truststore written for clients.
     */
    static final String BACKEND = "news-dashboard.example", MEDIA = "media.example",
            FEEDS = "feeds.feedburner.com", YOUTUBE = "www.googleapis.com", PASS = "changeit";
    /**
     * This is the parsed JSON root, built by Parser from LinkedHashMaps, ArrayLists, Strings,
     * Longs, Doubles, Booleans and nulls; route reads top-level keys such as livetv, events,
     * albums, feeds, feedburner and youtube.
     */
    static Map<String, Object> content;
    /** Form posts received (request/register), as "<path> <raw body>". */
    static final List<String> posts = Collections.synchronizedList(new ArrayList<>());

    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        // Exit status 2 marks a usage error; later failures instead end main with an exception.
        if (args.length != 2) {
            System.err.println("usage: StubServer <content.json> <truststore-path>");
            System.exit(2);
        }
        // The cast fails with ClassCastException if the root is not an object, and malformed text
        // throws IllegalArgumentException from Parser.
        content = (Map<String, Object>) new Parser(Files.readString(Path.of(args[0]))).value();
        // Integer.getInteger reads system properties, so the ports come from -D flags and not from
        // the environment.
        int httpPort = Integer.getInteger("http.port", 80), httpsPort = Integer.getInteger("https.port", 443);

        // The key pair exists on disk only in this directory, which is loaded into memory below
        // and then deleted.
        Path tmp = Files.createTempDirectory("stub-server");
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        String keystore = tmp.resolve("server.p12").toString(), cert = tmp.resolve("server.cer").toString();
        // The certificate is self-signed for the YouTube host, as both CN and subject alternative
        // name, because clients check the SAN against the host they connect to; it is valid for
        // three days.
        keytool(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3",
                "-dname", "CN=" + YOUTUBE, "-ext", "SAN=dns:" + YOUTUBE, "-storetype", "PKCS12",
                "-keystore", keystore, "-storepass", PASS, "-keypass", PASS);
        // Only the public certificate is exported, so the truststore holds no private key.
        keytool(keytool, "-exportcert", "-alias", "stub", "-storetype", "PKCS12", "-keystore", keystore,
                "-storepass", PASS, "-file", cert);
        // Importing into an existing store whose alias stub is already taken makes keytool fail,
        // so any old truststore is removed first.
        Files.deleteIfExists(Path.of(args[1]));
        keytool(keytool, "-importcert", "-noprompt", "-alias", "stub", "-file", cert, "-storetype", "PKCS12",
                "-keystore", args[1], "-storepass", PASS);

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(keystore))) {
            ks.load(in, PASS.toCharArray());
        }
        // The two files must be deleted before the directory, because Files.delete refuses a
        // directory that is not empty.
        for (String f : List.of(keystore, cert, tmp.toString())) Files.delete(Path.of(f));
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Null trust managers and a null random source select the defaults, and no client
        // certificate is requested.
        ssl.init(kmf.getKeyManagers(), null, null);

        // A backlog of 0 leaves the queue length to the system default, and both servers bind only
        // the loopback address.
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        // Both servers share one handler, so a request is routed by Host, method and path,
        // whatever port or scheme it arrived on.
        for (HttpServer s : List.of(http, https)) {
            s.createContext("/", StubServer::handle);
            // The cached pool gives concurrent exchanges their own threads. This works because
            // route only reads content and posts is synchronized.
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        // This line is printed only after both servers have started, so a process reading stdout
        // can take it as the start signal.
        out("ready");
        // It stops when its standard input closes, as when the process that started it ends.
        while (System.in.read() != -1) {
        }
        // The executors' threads are not daemons and would keep the JVM alive, so the process
        // exits explicitly.
        System.exit(0);
    }

    static void keytool(String... cmd) throws IOException, InterruptedException {
        // Stderr is merged into stdout and fully read before waitFor, so keytool cannot block on a
        // full pipe and its messages go into the exception.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + output);
    }

    /**
     * The method is synchronized so lines from concurrent handlers never interleave, and each
     * flush makes a line visible at once to a reader of the pipe.
     */
    static synchronized void out(String line) {
        System.out.println(line);
        System.out.flush();
    }

    static void handle(HttpExchange x) throws IOException {
        String host = x.getRequestHeaders().getFirst("Host");
        // A trailing port is removed, so "host:8080" becomes "host". A missing header becomes an
        // empty string, which matches no route and gives 404.
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        String method = x.getRequestMethod(), path = x.getRequestURI().getPath();
        // The body is read in full even for GET, so every exchange's input is drained before the
        // reply.
        String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String text;
        // A RuntimeException from route is logged and answered as 404 rather than aborting the
        // exchange; examples are a non-numeric maxResults or a bad key cast in obj.
        try {
            text = route(host, method, path, x.getRequestURI().getRawQuery(), body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            text = null;
        }
        int status = text == null ? 404 : 200;
        byte[] bytes = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
        // RSS is the only route output that starts with '<'; all other output, and every 404, is
        // labelled JSON.
        x.getResponseHeaders().set("Content-Type", (text != null && text.startsWith("<")
                ? "application/rss+xml" : "application/json") + "; charset=utf-8");
        // For sendResponseHeaders, -1 means no body, while 0 would mean a chunked body of unknown
        // length.
        x.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        x.getResponseBody().write(bytes);
        x.close();
        out("served " + method + " " + host + path + " " + status);
    }

    /** The response text for a request, or null for 404. */
    static String route(String host, String method, String path, String query, String body) {
        // Routes are tried in order and the first match wins. A method other than GET or POST
        // matches nothing and gives null.
        boolean post = method.equals("POST"), get = method.equals("GET");
        if (host.equals(BACKEND) && post && path.startsWith("/webservice/")) {
            // The action is the whole rest of the path, so "/webservice/request/x" gives
            // "request/x" and reaches default.
            String action = path.substring("/webservice/".length());
            switch (action) {
                case "request": case "register":
                    // The raw, still URL-encoded body is stored and echoed; the form is never
                    // parsed.
                    posts.add(path + " " + body);
                    out("received " + path + " " + body);
                    return "{\"success\":1}";
                case "livetv":
                    // Gives the livetv list under key URL, as {"URL":[...]}. A missing key gives
                    // an empty list rather than an error.
                    return write(obj("URL", list(content, "livetv")));
                case "events": {
                    // map and list turn absent parts into empty ones, so with no events in content
                    // the reply is {"events":{"new":[],"old":[]}}.
                    Map<String, Object> events = map(content.get("events"));
                    return write(obj("events", obj("new", list(events, "new"), "old", list(events, "old"))));
                }
                case "videos": case "newsList": case "newsticker": case "playlist":
                    // Each of these four actions answers with the top-level list of the same name,
                    // wrapped under that name.
                    return write(obj(action, list(content, action)));
                default:
                    return null;
            }
        }
        if (host.equals(MEDIA) && post && path.equals("/webservice/albums")) {
            // Each album is shallow-copied before photos is removed, so content keeps the photos
            // that the per-album route below returns.
            List<Object> albums = new ArrayList<>();
            for (Object a : list(content, "albums")) {
                Map<String, Object> copy = new LinkedHashMap<>(map(a));
                copy.remove("photos");
                albums.add(copy);
            }
            return write(obj("albums", albums));
        }
        if (host.equals(MEDIA) && post && path.startsWith("/webservice/album/")) {
            // Ids are compared as strings, so a JSON number id 7 matches "/webservice/album/7". An
            // unknown id falls through to 404.
            String id = path.substring("/webservice/album/".length());
            for (Object a : list(content, "albums")) {
                if (id.equals(String.valueOf(map(a).get("id")))) return write(obj("album", obj("photos", list(map(a), "photos"))));
            }
            return null;
        }
        // Only one path segment ending in .xml matches, so "/rss/sports.xml" gives feed name
        // "sports"; an unknown name gives 404.
        if (host.equals(BACKEND) && get && path.matches("/rss/[^/]+\\.xml")) {
            String name = path.substring("/rss/".length(), path.length() - ".xml".length());
            Map<String, Object> feeds = map(content.get("feeds"));
            if (!feeds.containsKey(name)) return null;
            // These feeds use the keys pub_date and large, while the feedburner route below uses
            // pubDate.
            return rss(name, list(feeds, name), "title", "pub_date", "description", "large", "link");
        }
        if (host.equals(FEEDS) && get && path.equals("/co/lTfg")) {
            return rss("feedburner", list(content, "feedburner"), "title", "pubDate", "description", "link");
        }
        // Only playlistItems and search are answered; other YouTube paths leave this block and
        // give 404.
        if (host.equals(YOUTUBE) && get && path.startsWith("/youtube/v3/")) {
            Map<String, String> q = query(query);
            Map<String, Object> youtube = map(content.get("youtube"));
            List<Object> videos = list(youtube, "videos"), items = new ArrayList<>();
            // maxResults defaults to 5, and a non-numeric value throws NumberFormatException,
            // which handle answers with 404.
            int max = q.containsKey("maxResults") ? Integer.parseInt(q.get("maxResults")) : 5;
            if (path.equals("/youtube/v3/playlistItems")) {
                for (Object o : videos) {
                    Map<String, Object> v = map(o);
                    // Videos are taken in content order until max is reached. Without a playlistId
                    // parameter, only videos that also lack one match, since Objects.equals treats
                    // two nulls as equal.
                    if (items.size() >= max || !Objects.equals(v.get("playlistId"), q.get("playlistId"))) continue;
                    items.add(obj("snippet", obj("title", v.get("title"), "publishedAt", v.get("publishedAt"),
                            "thumbnails", thumbnails(v), "resourceId", obj("videoId", v.get("videoId")))));
                }
                return write(obj("items", items));
            }
            if (path.equals("/youtube/v3/search")) {
                // search ignores every parameter except channelId and maxResults. A missing or
                // different channelId gives an empty items list, not 404.
                if (q.get("channelId") != null && q.get("channelId").equals(youtube.get("channelId"))) {
                    List<Object> newest = new ArrayList<>(videos);
                    // A copy is sorted, so content keeps its order. The sort is newest first by
                    // string order of publishedAt, which follows time only if every timestamp uses
                    // one fixed-width format.
                    newest.sort(Comparator.comparing((Object o) -> String.valueOf(map(o).get("publishedAt"))).reversed());
                    for (Object o : newest) {
                        Map<String, Object> v = map(o);
                        if (items.size() >= max) break;
                        items.add(obj("id", obj("kind", "youtube#video", "videoId", v.get("videoId")),
                                "snippet", obj("title", v.get("title"), "publishedAt", v.get("publishedAt"),
                                        "thumbnails", thumbnails(v))));
                    }
                }
                return write(obj("items", items));
            }
        }
        return null;
    }

    static Map<String, Object> thumbnails(Map<String, Object> video) {
        // Only the medium size is given, and it carries the video's thumbnail value as its url.
        return obj("medium", obj("url", video.get("thumbnail")));
    }

    /** RSS 2.0 document: one item per entry, one CDATA element per key the entry has, in the given order. */
    static String rss(String title, List<Object> entries, String... keys) {
        // The channel title is inserted as given; only item values pass through cdata.
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel><title>")
                .append(title).append("</title>\n");
        for (Object o : entries) {
            Map<String, Object> e = map(o);
            b.append("<item>");
            for (String k : keys) {
                // Keys an entry lacks are left out, and a key present with a null value is written
                // as the text "null".
                if (e.containsKey(k)) b.append('<').append(k).append('>').append(cdata(String.valueOf(e.get(k)))).append("</").append(k).append('>');
            }
            b.append("</item>\n");
        }
        return b.append("</channel></rss>\n").toString();
    }

    static String cdata(String s) {
        // A literal "]]>" would close the section early, so it is split across two sections:
        // "a]]>b" becomes "<![CDATA[a]]]]><![CDATA[>b]]>".
        return "<![CDATA[" + s.replace("]]>", "]]]]><![CDATA[>") + "]]>";
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        // With no query the map is empty, so every lookup on it returns null.
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            // A part with no '=' gets an empty value, and of duplicate keys the last wins, so
            // "a=1&a=2" gives a=2. URLDecoder also turns '+' into a space.
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        // Anything that is not a map, null included, becomes a new empty map, so lookups on
        // missing content never throw.
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> m, String key) {
        Object o = m.get(key);
        // Likewise a missing or non-list value becomes a new empty list, so loops over it simply
        // do nothing.
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    /** An ordered map from alternating keys and values. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Keys must be Strings given in pairs, and an odd count throws
        // ArrayIndexOutOfBoundsException. The LinkedHashMap keeps the JSON output in the order
        // written.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---- JSON writer ----
    static String write(Object v) {
        StringBuilder b = new StringBuilder();
        write(b, v);
        return b.toString();
    }

    static void write(StringBuilder b, Object v) {
        // Keys go through String.valueOf, so a null key is written as "null". Pattern-matching
        // instanceof needs Java 16 or newer.
        if (v instanceof Map<?, ?> m) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : m.entrySet()) {
                b.append(sep);
                string(b, String.valueOf(e.getKey()));
                b.append(':');
                write(b, e.getValue());
                sep = ",";
            }
            b.append('}');
        } else if (v instanceof List<?> l) {
            b.append('[');
            for (int i = 0; i < l.size(); i++) {
                if (i > 0) b.append(',');
                write(b, l.get(i));
            }
            b.append(']');
        } else if (v instanceof String s) {
            string(b, s);
        } else {
            b.append(v); // Number, Boolean or null
        }
    }

    static void string(StringBuilder b, String s) {
        b.append('"');
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                default:
                    if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
            }
        }
        b.append('"');
    }

    // ---- JSON reader (recursive descent) ----
    static final class Parser {
        final String s;
        /**
         * i is the read offset shared by every method, which consume input by advancing it.
         */
        int i;

        Parser(String s) {
            this.s = s;
        }

        void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        /**
         * Whitespace is skipped first, so any token may be preceded by it, and i moves past the
         * char only on a match.
         */
        boolean eat(char c) {
            space();
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        void need(char c) {
            if (!eat(c)) throw new IllegalArgumentException("JSON: expected '" + c + "' at offset " + i);
        }

        Object value() {
            // Objects and arrays are tried first. Each member is a string key, a colon, then a
            // recursive value(), and of duplicate keys the last is kept.
            if (eat('{')) {
                Map<String, Object> m = new LinkedHashMap<>();
                if (eat('}')) return m;
                do {
                    String k = string();
                    need(':');
                    m.put(k, value());
                } while (eat(','));
                need('}');
                return m;
            }
            if (eat('[')) {
                List<Object> l = new ArrayList<>();
                if (eat(']')) return l;
                // Values are read while commas follow, so a trailing comma as in "[1,]" makes
                // value() throw on the ']'.
                do l.add(value()); while (eat(','));
                need(']');
                return l;
            }
            space();
            if (i < s.length() && s.charAt(i) == '"') return string();
            for (String w : new String[] {"true", "false", "null"}) {
                if (s.startsWith(w, i)) {
                    i += w.length();
                    return w.equals("null") ? null : Boolean.valueOf(w);
                }
            }
            int start = i;
            while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw new IllegalArgumentException("JSON: unexpected input at offset " + i);
            // Plain integers such as -12 become Long, while 1.5 or 2e3 become Double. An integer
            // beyond long range throws NumberFormatException.
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
        }

        String string() {
            need('"');
            StringBuilder b = new StringBuilder();
            // Chars are read up to the closing quote, so an unterminated string runs off the end
            // and throws StringIndexOutOfBoundsException.
            for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                c = s.charAt(i++);
                switch (c) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(c); // " \ /
                }
            }
            return b.toString();
        }
    }
}
