/*
 * Stand-in for the content server (the maker's back end, which cannot be had here): a small HTTP
 * server on this machine that answers the calls of the app's BlumApiClientImpl from the data under
 * stubs/contentserver/data/ (catalogue.json and the media files in files/) and serves those files.
 *
 * GET countries, languages?country=, media?country=&language=, blog?country=&language=,
 * live_support?country=&language= answer {"data": ..., "revision": ...}; files/<name> serves a file
 * with its Content-Length. Anything else, or an unknown country or market, gets 404.
 *
 * Start from the project root: java contentserver.ContentServer <port> (see README), or from a
 * test with start(port) / stop(). removeMedia, replaceFile and moveFilesTo change the catalogue
 * while it runs.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ContentServer {
    /** Relative to the project root, the working directory of Maven's tests and of the README command. */
    private static final File DATA = new File("stubs/contentserver/data");
    private static final String[] MEDIA_FIELDS = {"id", "title", "desc", "order", "filetype"};

    private static HttpServer server;
    private static String baseUrl;
    private static JsonObject catalogue;
    /** Served file contents by file name, read at start. */
    private static final Map<String, byte[]> files = new HashMap<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("Content server at " + baseUrl);
    }

    /** Reads the data afresh (dropping earlier changes) and serves it on localhost:port. */
    public static synchronized void start(int port) throws IOException {
        catalogue = JsonParser.parseString(new String(Files.readAllBytes(new File(DATA, "catalogue.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        files.clear();
        for (File file : new File(DATA, "files").listFiles()) {
            files.put(file.getName(), Files.readAllBytes(file.toPath()));
        }
        baseUrl = "http://localhost:" + port + "/";
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", ContentServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    /** Drops a media id (under all its products) from every market. */
    public static synchronized void removeMedia(String mediaId) {
        for (Map.Entry<String, JsonElement> market : catalogue.getAsJsonObject("markets").entrySet()) {
            Iterator<JsonElement> media = market.getValue().getAsJsonObject().getAsJsonArray("media").iterator();
            while (media.hasNext()) {
                if (media.next().getAsJsonObject().get("id").getAsString().equals(mediaId)) {
                    media.remove();
                }
            }
        }
    }

    /** Serves new content under a file name (e.g. "m101.pdf"): its md5, size and the revision change. */
    public static synchronized void replaceFile(String fileName, byte[] content) {
        files.put(fileName, content);
    }

    /** Names another host in the file URLs (e.g. one no name server knows): the revision changes. */
    public static synchronized void moveFilesTo(String host) {
        baseUrl = "http://" + host + "/";
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String country = query.get("country");
        String language = query.get("language");
        JsonObject languages = catalogue.getAsJsonObject("languages").getAsJsonObject(String.valueOf(country));
        JsonObject market = catalogue.getAsJsonObject("markets").getAsJsonObject(country + "/" + language);
        JsonObject answer = new JsonObject();
        byte[] body = null;
        if (path.equals("countries")) {
            answer.add("data", catalogue.get("countries"));
        } else if (path.equals("languages") && languages != null) {
            answer.add("data", languages);
        } else if (path.equals("media") && market != null) {
            JsonArray media = media(market, country, language);
            answer.add("data", media);
            answer.addProperty("revision", md5(media.toString().getBytes(StandardCharsets.UTF_8)));
        } else if (path.equals("blog") && market != null) {
            answer.add("data", market.get("blog"));
        } else if (path.equals("live_support") && market != null) {
            JsonObject info = new JsonObject();
            info.add("available", market.get("live_support"));
            answer.add("data", info);
        } else if (path.startsWith("files/")) {
            body = files.get(path.substring("files/".length()));
            answer = null;
        } else {
            answer = null;
        }
        if (answer != null) {
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        if (body == null) {
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
        } else {
            // A length above 0 makes the server send it as Content-Length.
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** One element per media and product, each with its product, category and original. */
    private static JsonArray media(JsonObject market, String country, String language) {
        JsonArray list = new JsonArray();
        for (JsonElement element : market.getAsJsonArray("media")) {
            JsonObject entry = element.getAsJsonObject();
            String fileName = entry.get("file").getAsString();
            JsonObject original = new JsonObject();
            original.addProperty("file", fileUrl(fileName));
            original.addProperty("md5", md5(files.get(fileName)));
            original.addProperty("size", files.get(fileName).length);
            original.addProperty("fileName", fileName);
            original.add("shareUrl", entry.get("shareUrl"));
            for (JsonElement productId : entry.getAsJsonArray("products")) {
                JsonObject product = catalogue.getAsJsonObject("products").getAsJsonObject(productId.getAsString()).deepCopy();
                JsonObject category = catalogue.getAsJsonObject("categories")
                        .getAsJsonObject(product.get("category").getAsString()).deepCopy();
                category.addProperty("thumbnail", fileUrl(category.get("thumbnail").getAsString()));
                product.add("category", category);
                JsonObject media = new JsonObject();
                for (String field : MEDIA_FIELDS) {
                    media.add(field, entry.get(field));
                }
                media.addProperty("country", country);
                media.addProperty("lang", language);
                media.add("product", product);
                media.add("original", original);
                list.add(media);
            }
        }
        return list;
    }

    private static String fileUrl(String fileName) {
        return baseUrl + "files/" + fileName;
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }
}
