/*
 * Stands in for the platform's server, which the app reaches through VolleyUtils at its site URL
 * (the site_url_* strings: http://localhost:8765/). It holds none of the server's logic: it answers
 * each path from a data file and prints each request with its parameters.
 *
 * Start from the repository root:  java stubs/backend/Backend.java [port]   (default port 8765)
 * Tests start it in-process with Backend.start(port) and stop it with Backend.stop().
 *
 * The app asks for site URL + path + "?appTag=...", e.g. http://localhost:8765//user/summary?appTag=ZXB.
 * How a path finds its answer (repeated slashes count as one; the query is only printed):
 * - data/PATH/VALUE.json when the request's jsonData names "attributeCollection":"VALUE" or
 *   "attributeCollectionTo":"VALUE" (the first one): /insuer/attrList asking for
 *   POLICY_DELIVERY_MODE finds data/insuer/attrList/POLICY_DELIVERY_MODE.json.
 * - else data/PATH.json, sent as it stands: the reply that VolleyUtils.dealSuccessResult reads,
 *   {"success": true|false, "result": ..., "message": "...", "relogin": "yes"}.
 * - else data/PARENT/_.json: "_" stands for any last segment, so a filled-in placeholder such as
 *   /user/login/{uuid}, arriving as /user/login/5f0c..., finds data/user/login/_.json.
 * - else a file at data/PATH itself (e.g. /files/welcome.png), sent as it is.
 * - else {"success": false, "message": "no data file for PATH"}.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend implements HttpHandler {

    public static final int DEFAULT_PORT = 8765;
    private static final Path DATA = Paths.get("stubs", "backend", "data");
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("backend stand-in on http://localhost:" + port + "/ answering from " + DATA.toAbsolutePath());
    }

    /** Starts the stand-in on localhost at the given port, answering from stubs/backend/data under the working directory. */
    public static synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new Backend());
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // Read from the request line as sent: as a URI, "//user/summary" would name a host "user".
        String target = exchange.getRequestURI().toString();
        int query = target.indexOf('?');
        String path = (query < 0 ? target : target.substring(0, query)).replaceAll("/{2,}", "/");
        StringBuilder log = new StringBuilder(exchange.getRequestMethod()).append(' ').append(path).append('\n');
        params(log, query < 0 ? null : target.substring(query + 1));
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parts(log, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            params(log, new String(body, StandardCharsets.UTF_8));
        }

        String rel = path.startsWith("/") ? path.substring(1) : path;
        Matcher asked = Pattern.compile("\"attributeCollection(?:To)?\":\"([^\"]+)\"").matcher(log);
        Path file = DATA.resolve(rel + (asked.find() ? "/" + asked.group(1) : "") + ".json");
        if (!Files.isRegularFile(file)) {
            file = DATA.resolve(rel + ".json");
        }
        if (!Files.isRegularFile(file) && rel.contains("/")) {
            file = DATA.resolve(rel.substring(0, rel.lastIndexOf('/'))).resolve("_.json");
        }
        byte[] answer;
        String contentType = "application/json;charset=UTF-8";
        if (Files.isRegularFile(file)) {
            answer = Files.readAllBytes(file);
        } else if (!rel.isEmpty() && Files.isRegularFile(DATA.resolve(rel))) {
            file = DATA.resolve(rel);
            answer = Files.readAllBytes(file);
            contentType = URLConnection.guessContentTypeFromName(rel);
        } else {
            file = null;
            answer = ("{\"success\":false,\"message\":\"no data file for "
                    + path.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        log.append("  -> ").append(file != null ? DATA.relativize(file) : "no data file");
        System.out.println(log);

        exchange.getResponseHeaders().set("Content-Type", contentType != null ? contentType : "application/octet-stream");
        exchange.sendResponseHeaders(200, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    private static void params(StringBuilder log, String form) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            log.append("  ").append(URLDecoder.decode(name, "UTF-8")).append(" = ")
                    .append(URLDecoder.decode(value, "UTF-8")).append('\n');
        }
    }

    private static void parts(StringBuilder log, byte[] body, String boundary) {
        // ISO-8859-1 keeps one char per byte, so file sizes stay exact.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
        Pattern fileName = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int cut = part.indexOf("\r\n\r\n");
            if (cut < 0) {
                continue;
            }
            String head = part.substring(0, cut);
            String value = part.substring(cut + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            Matcher n = name.matcher(head);
            Matcher f = fileName.matcher(head);
            log.append("  ").append(n.find() ? n.group(1) : "?").append(" = ");
            if (f.find()) {
                log.append("<file ").append(f.group(1)).append(", ").append(value.length()).append(" bytes>\n");
            } else {
                log.append(new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)).append('\n');
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
