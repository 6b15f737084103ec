// Stands in for the app's music catalogue server, which can't be had: HTTP on this machine serving
// from catalogue.json the category lists, a category's songs, their audio (tiny WAV tones made from
// each song's id) and search results, and keeping the search logs it is sent.
package catalogue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class CatalogueServer {

    private static final String JSON = "application/json";

    private final HttpServer server;
    private final JsonArray categories;
    private final List<String> searchLogs = Collections.synchronizedList(new ArrayList<String>());

    private CatalogueServer(HttpServer server, JsonArray categories) {
        this.server = server;
        this.categories = categories;
    }

    /** Serves on localhost; port 0 takes any free port. */
    public static CatalogueServer start(int port) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get("stubs/catalogue/catalogue.json")),
                "UTF-8");
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        CatalogueServer catalogue = new CatalogueServer(http,
                JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("categories"));
        http.createContext("/", exchange -> catalogue.handle(exchange));
        http.start();
        return catalogue;
    }

    public String getBaseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** The bodies of the search logs received, oldest first. */
    public List<String> getSearchLogs() {
        return new ArrayList<>(searchLogs);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        CatalogueServer catalogue = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Catalogue server at " + catalogue.getBaseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        if (path.equals("/search/log") && exchange.getRequestMethod().equals("POST")) {
            searchLogs.add(new String(read(exchange.getRequestBody()), "UTF-8"));
            send(exchange, 200, JSON, "{}".getBytes("UTF-8"));
        } else if (path.equals("/categories")) {
            JsonArray list = new JsonArray();
            for (JsonElement element : categories) {
                JsonObject category = element.getAsJsonObject().deepCopy();
                category.remove("songs");
                if (category.get("kind").getAsString().equals(param(query, "kind"))) {
                    list.add(category);
                }
            }
            send(exchange, 200, JSON, list.toString().getBytes("UTF-8"));
        } else if (path.matches("/categories/[^/]+/songs")) {
            String id = path.split("/")[2];
            send(exchange, 200, JSON, songs(host, id, "").toString().getBytes("UTF-8"));
        } else if (path.equals("/search")) {
            String term = param(query, "term").toLowerCase(Locale.ROOT);
            send(exchange, 200, JSON, songs(host, null, term).toString().getBytes("UTF-8"));
        } else if (path.matches("/audio/[^/]+\\.wav")) {
            send(exchange, 200, "audio/wav", wav(path.substring(7)));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /** The songs of one category, or of all, whose title or artist holds the term. */
    private JsonArray songs(String host, String categoryId, String term) {
        JsonArray list = new JsonArray();
        for (JsonElement element : categories) {
            JsonObject category = element.getAsJsonObject();
            if (categoryId != null && !category.get("id").getAsString().equals(categoryId)) {
                continue;
            }
            for (JsonElement songElement : category.getAsJsonArray("songs")) {
                JsonObject song = songElement.getAsJsonObject().deepCopy();
                String text = song.get("title").getAsString() + "\n"
                        + song.get("artist").getAsString();
                if (text.toLowerCase(Locale.ROOT).contains(term)) {
                    String id = song.remove("id").getAsString();
                    song.addProperty("url", host + "audio/" + id + ".wav");
                    song.addProperty("duration", 250);
                    song.addProperty("dubs", category.get("kind").getAsString().equals("dubs"));
                    list.add(song);
                }
            }
        }
        return list;
    }

    /** A quarter second of 8 kHz 8-bit mono square wave, its pitch from the file name. */
    private static byte[] wav(String name) {
        int samples = 2000;
        int half = 4 + Math.abs(name.hashCode() % 12);
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav.put((byte) ((i / half) % 2 == 0 ? 0xA0 : 0x60));
        }
        return wav.array();
    }

    private static String param(String query, String name) throws IOException {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return "";
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
