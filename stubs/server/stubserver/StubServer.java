/*
 * Stand-in for the site's servers, for trying and testing the app here: the WordPress JSON API that
 * the app reads (get_category_index, get_posts, get_post), the push service's RegisterDevice, and
 * the post pictures. Data comes from a JSON file of categories and posts, pictures from "images"
 * beside it; URLs in the answers are made from the server's own address.
 * Run: StubServer PORT [DATA_FILE]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    /** The registered devices by deviceuid, as the push service keeps them. */
    public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();

    private final HttpServer server;
    private final File dataFile;
    private final String baseUrl;

    public StubServer(int port, File dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        baseUrl = "http://localhost:" + server.getAddress().getPort();
        server.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answerApi(exchange);
            }
        });
        server.createContext("/rest/WebService.asmx/RegisterDevice", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                registerDevice(exchange);
            }
        });
        server.createContext("/images/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File image = new File(new File(StubServer.this.dataFile.getParentFile(), "images"),
                        new File(exchange.getRequestURI().getPath()).getName());
                if (image.isFile()) {
                    send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.start();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/server/data.json"));
        System.out.println("Content API: " + server.getBaseUrl() + "/api/");
        System.out.println("Push service: " + server.getBaseUrl() + "/rest/WebService.asmx/");
    }

    private void answerApi(HttpExchange exchange) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        String method = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/api/", "").replace("/", "");
        String query = exchange.getRequestURI().getQuery() == null ? "" : exchange.getRequestURI().getQuery();
        JsonObject answer = new JsonObject();
        List<JsonObject> posts = posts(data);
        if (method.equals("get_category_index")) {
            JsonArray categories = new JsonArray();
            for (JsonElement category : data.getAsJsonArray("categories")) {
                categories.add(category(data, category.getAsJsonObject().get("id").getAsInt()));
            }
            answer.addProperty("status", "ok");
            answer.addProperty("count", categories.size());
            answer.add("categories", categories);
        } else if (method.equals("get_posts")) {
            int count = Integer.parseInt(parameter(query, "count", "10"));
            JsonArray page = new JsonArray();
            for (int i = 0; i < posts.size() && i < count; i++) {
                page.add(post(data, posts.get(i)));
            }
            answer.addProperty("status", "ok");
            answer.addProperty("count", page.size());
            answer.addProperty("count_total", posts.size());
            answer.addProperty("pages", (posts.size() + count - 1) / count);
            answer.add("posts", page);
        } else if (method.equals("get_post")) {
            String id = parameter(query, "id", "");
            for (JsonObject post : posts) {
                if (post.get("id").getAsString().equals(id)) {
                    answer.add("post", post(data, post));
                }
            }
            answer.addProperty("status", answer.has("post") ? "ok" : "error");
            if (!answer.has("post")) {
                answer.addProperty("error", "Not found.");
            }
        } else {
            answer.addProperty("status", "error");
            answer.addProperty("error", "Unknown method: " + method);
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void registerDevice(HttpExchange exchange) throws IOException {
        JsonObject request = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        JsonObject answer = new JsonObject();
        int code = 200;
        if (request == null || !request.has("access_token") || request.get("access_token").getAsString().isEmpty()
                || !request.has("device")) {
            code = 403;
            answer.addProperty("status", "error");
            answer.addProperty("error", "An access token and a device are needed.");
        } else {
            JsonObject device = request.getAsJsonObject("device");
            devices.put(device.get("deviceuid").getAsString(), device);
            answer.addProperty("status", "ok");
        }
        send(exchange, code, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static List<JsonObject> posts(JsonObject data) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement post : data.getAsJsonArray("posts")) {
            posts.add(post.getAsJsonObject());
        }
        posts.sort(new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("date").getAsString().compareTo(a.get("date").getAsString());
            }
        });
        return posts;
    }

    private static JsonObject category(JsonObject data, int id) {
        for (JsonElement element : data.getAsJsonArray("categories")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                JsonObject category = element.getAsJsonObject().deepCopy();
                int postCount = 0;
                for (JsonElement post : data.getAsJsonArray("posts")) {
                    if (post.getAsJsonObject().getAsJsonArray("categories").contains(category.get("id"))) {
                        postCount++;
                    }
                }
                category.addProperty("post_count", postCount);
                return category;
            }
        }
        return null;
    }

    private JsonObject post(JsonObject data, JsonObject source) {
        JsonObject post = new JsonObject();
        String image = baseUrl + "/images/" + source.get("image").getAsString();
        post.add("id", source.get("id"));
        post.addProperty("url", baseUrl + "/" + source.get("slug").getAsString() + "/");
        post.add("title", source.get("title"));
        post.add("content", source.get("content"));
        post.add("date", source.get("date"));
        post.addProperty("thumbnail", image);
        JsonArray categories = new JsonArray();
        for (JsonElement id : source.getAsJsonArray("categories")) {
            categories.add(category(data, id.getAsInt()));
        }
        post.add("categories", categories);
        JsonObject sizes = new JsonObject();
        for (String size : new String[]{"full", "thumbnail", "medium", "large"}) {
            JsonObject picture = new JsonObject();
            picture.addProperty("url", image);
            // Every size points at the same picture and claims 64 by 64 here, whereas the
            // WordPress JSON API reports each size's own URL, width and height.
            picture.addProperty("width", 64);
            picture.addProperty("height", 64);
            sizes.add(size, picture);
        }
        post.add("thumbnail_images", sizes);
        return post;
    }

    private static String parameter(String query, String name, String fallback) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return fallback;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
