/*
 * Stand-in, on this machine's loopback, for two servers that can't be had here: the video site's results pages
 * (results?search_query=Q, and the continuation page results?search_query=Q&ctoken=T&continuation=T, with
 * ytInitialData in the two shapes SearchExtractor reads) and the app's backend (every path of RequestAPI). It
 * answers from a catalog file, one song a line: id, title, category and lyric, split by tabs.
 * Start: java stubs/StubServer.java PORT [CATALOG]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class StubServer {

    /**
     * Here a results page holds three videos and the continuation token is just the next offset as
     * a decimal number. The video site's own results pages hold far more videos and carry opaque
     * encoded tokens, not numbers.
     */
    static final int PAGE = 3;
    final List<String[]> catalog = new ArrayList<>();
    final List<String> logs = new ArrayList<>();

    public static HttpServer start(int port, Path catalogFile) throws IOException {
        StubServer stub = new StubServer();
        for (String line : Files.readAllLines(catalogFile))
            stub.catalog.add(line.split("\t"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", stub::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args.length > 1 ? args[1] : "stubs/catalog.tsv"));
        System.out.println("Stand-in server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = Objects.toString(exchange.getRequestURI().getRawQuery(), "");
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
        }
        String path = exchange.getRequestURI().getPath();
        String sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer;
        if (path.equals("/"))
            answer = exchange.getRemoteAddress().getAddress().getHostAddress();
        else if (path.equals("/results"))
            answer = resultsPage(query.get("search_query"), query.get("ctoken"));
        else if (path.startsWith("/song/"))
            answer = matching(path.replaceAll("^/song/\\d+-|/$", "")).map(song -> song[1]).collect(Collectors.joining("\n"));
        else if (path.endsWith("/sendMessage"))
            answer = parts(exchange.getRequestHeaders().getFirst("Content-Type"), sent);
        else
            answer = backend(path.substring(path.lastIndexOf('/') + 1), query, raw + sent);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    Stream<String[]> matching(String text) {
        return catalog.stream().filter(song -> song[1].toLowerCase().contains(text.toLowerCase()));
    }

    /** A page of the matches from the offset that the token carries, and a token while more remain. */
    String resultsPage(String text, String token) {
        List<String[]> found = matching(text).collect(Collectors.toList());
        int from = token == null ? 0 : Integer.parseInt(token);
        String videos = found.subList(from, Math.min(from + PAGE, found.size())).stream()
                .map(song -> "{\"videoRenderer\":{\"videoId\":" + str(song[0]) + ",\"title\":{\"runs\":[{\"text\":" + str(song[1]) + "}]}}}")
                .collect(Collectors.joining(","));
        String items = "[{\"itemSectionRenderer\":{\"contents\":[" + videos + "]}}"
                + (from + PAGE < found.size() ? ",{\"continuationItemRenderer\":{\"continuationEndpoint\":{\"continuationCommand\":{\"token\":\"" + (from + PAGE) + "\"}}}}" : "") + "]";
        String data = token == null
                ? "{\"contents\":{\"twoColumnSearchResultsRenderer\":{\"primaryContents\":{\"sectionListRenderer\":{\"contents\":" + items + "}}}}}"
                : "{\"onResponseReceivedCommands\":[{\"appendContinuationItemsAction\":{\"continuationItems\":" + items + "}}]}";
        return "<html><script>var ytInitialData = " + data + ";</script></html>";
    }

    /** The app's backend: api/appdev/NAME, answered in the shape of RequestAPI's model for that path. */
    String backend(String name, Map<String, String> query, String sent) {
        if (name.startsWith("logs") || name.equals("feedback")) {
            logs.add(sent);
            return "{\"count\":" + logs.size() + "}";
        }
        switch (name) {
            case "getIp":
                return "{\"ip\":" + str(query.get("ip")) + "}";
            case "confAppDev":
                return "{\"versionName\":" + str(query.get("versionName")) + "}";
            case "versionPs":
                return "{\"packageName\":" + str(query.get("packageName")) + ",\"versionName\":\"1.0\"}";
            case "song":
            case "lyric":
                String[] song = catalog.stream().filter(s -> s[0].equals(query.get("q"))).findFirst().orElse(null);
                return song == null ? "{}" : name.equals("song") ? "{\"song\":" + item(song[0], song[1]) + "}" : "{\"lyric\":" + str(song[3]) + "}";
        }
        Stream<String> items;
        if (query.containsKey("q"))
            items = matching(query.get("q")).map(s -> item(s[0], s[1]));
        else if (query.containsKey("id"))
            items = catalog.stream().filter(s -> s[2].equals(query.get("id"))).map(s -> item(s[0], s[1]));
        else if (query.containsKey("mediaId"))
            items = catalog.stream().filter(s -> !s[0].equals(query.get("mediaId"))).map(s -> item(s[0], s[1]));
        else if (name.matches("(charts|artists|genres)(jx|az|sp)"))
            items = catalog.stream().map(s -> s[2]).distinct().map(c -> item(c, c));
        else
            items = catalog.stream().map(s -> item(s[0], s[1]));
        return "{\"items\":[" + items.collect(Collectors.joining(",")) + "]}";
    }

    /** The multipart parts' names and texts, as a JSON object. */
    String parts(String contentType, String body) {
        List<String> fields = new ArrayList<>();
        for (String part : body.split("--" + contentType.replaceAll(".*boundary=", ""))) {
            String[] headAndText = part.split("\r\n\r\n", 2);
            if (headAndText.length == 2)
                fields.add(str(headAndText[0].replaceAll("(?s).*name=\"([^\"]*)\".*", "$1")) + ":" + str(headAndText[1].replaceAll("\r\n$", "")));
        }
        return "{" + String.join(",", fields) + "}";
    }

    static String item(String id, String title) {
        return "{\"id\":" + str(id) + ",\"title\":" + str(title) + "}";
    }

    static String str(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
