// Stand-in for the app maker's HTTP server (the backend at the hosts written into the app's code), which is
// not rebuilt. It answers each request with the JSON file of its path from a data folder:
// "POST /godcar/api/user/login.do" -> DATA_DIR/godcar/api/user/login.do.json; no such file -> 404.
// Each request is logged to stdout on one line: method, path, query and form fields (url-encoded or
// multipart bodies; a file part shows its file name and size). It listens on 127.0.0.1 only.
//
// Run: java stubs/server/Server.java PORT DATA_DIR   (Java 17 single-file launch; or compile it)
// The app sends its requests here when the system property godcar.server is set, e.g. http://127.0.0.1:9001

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Server {

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java Server.java PORT DATA_DIR");
            System.exit(2);
        }
        Path dataDir = Paths.get(args[1]).toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> handle(exchange, dataDir));
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        System.out.println("serving " + dataDir + " on http://127.0.0.1:" + server.getAddress().getPort());
    }

    static void handle(HttpExchange exchange, Path dataDir) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> form = form(exchange.getRequestHeaders().getFirst("Content-Type"), body);

        Path file = dataDir.resolve(path.replaceFirst("^/+", "") + ".json").normalize();
        int status = file.startsWith(dataDir) && Files.isRegularFile(file) ? 200 : 404;
        byte[] answer = status == 200 ? Files.readAllBytes(file)
                : ("{\"error\":\"no data file for " + path + "\"}").getBytes(StandardCharsets.UTF_8);

        synchronized (System.out) {
            System.out.println(exchange.getRequestMethod() + " " + path + " query=" + decode(query) + " form=" + form
                    + " -> " + status);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The fields of a url-encoded or multipart body; other bodies show as their length. */
    static Map<String, String> form(String contentType, byte[] body) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (body.length == 0) {
            return fields;
        }
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            return decode(new String(body, StandardCharsets.UTF_8));
        }
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (type.startsWith("multipart/") && boundary.find()) {
            // ISO-8859-1 keeps one char per byte, so file parts are measured in bytes
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : raw.split(Pattern.quote("--" + boundary.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String value = part.substring(split + 4).replaceFirst("\r\n$", "");
                Matcher name = Pattern.compile("(?i)name=\"([^\"]*)\"").matcher(headers);
                Matcher fileName = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) {
                    continue;
                }
                fields.put(name.group(1), fileName.find() ? "<file " + fileName.group(1) + ", " + value.length() + " bytes>"
                        : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
            return fields;
        }
        fields.put("<body>", body.length + " bytes of " + (contentType == null ? "unknown type" : contentType));
        return fields;
    }

    static Map<String, String> decode(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }
}
