// Stand-in for the data platform's REST API, which cannot be had here: it is not the platform, it only keeps
// what DataLoader posts, as files <folder>/<tenant>/<service>/<id>.json, so that "Generate and load" can be tried.
// Start it from the project folder, after mvn package:
//   java -cp target/dmd-json-generator-1.0.jar stubs/PlatformServer.java <folder>
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.json.JsonValue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class PlatformServer {
    static final String OK = "{\"response\":{\"status\":\"success\"}}";

    public static void main(String[] args) throws IOException {
        Path folder = Paths.get(args.length > 0 ? args[0] : "platform-data");
        // 8085 serves the platform's services, 9095 its rsConnect service
        for (int port : new int[]{8085, 9095}) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", exchange -> Handle(exchange, folder));
            server.start();
        }
        System.out.println("Platform stand-in listening on 127.0.0.1:8085 and 127.0.0.1:9095, keeping objects under " + folder.toAbsolutePath());
    }

    // POST /<tenant>/api/<service>/<operation>
    static void Handle(HttpExchange exchange, Path folder) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        int status = 400;
        String answer;
        try (JsonReader reader = Json.createReader(exchange.getRequestBody())) {
            JsonObject body = reader.readObject();
            if (!exchange.getRequestMethod().equals("POST") || path.length != 5 || !path[2].equals("api")) {
                answer = "{\"error\":\"not a platform API call\"}";
            } else if (!path[1].equals(exchange.getRequestHeaders().getFirst("x-rdp-tenantId"))) {
                answer = "{\"error\":\"x-rdp-tenantId is not the tenant of the path\"}";
            } else {
                answer = Serve(folder.resolve(path[1]).resolve(path[3]), path[3], path[4], body);
                status = 200;
            }
        } catch (RuntimeException e) { // a body that is not JSON, or not in the shape DataLoader sends
            answer = Json.createObjectBuilder().add("error", String.valueOf(e.getMessage())).build().toString();
            status = 400;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + status);
    }

    static String Serve(Path serviceFolder, String service, String operation, JsonObject body) throws IOException {
        if (service.equals("rsConnectService")) {
            // each data object carries the entities as a base64 JSON array
            for (JsonValue dataObject : body.getJsonArray("dataObjects")) {
                byte[] blob = Base64.getDecoder().decode(dataObject.asJsonObject().getJsonObject("data").getString("blob"));
                for (JsonValue entity : Json.createReader(new ByteArrayInputStream(blob)).readArray()) {
                    Store(serviceFolder, entity.asJsonObject());
                }
            }
            return OK;
        }
        if (body.size() != 1 || !Arrays.asList("entity", "entityModel", "configObject", "binaryObject").contains(body.keySet().iterator().next())) {
            throw new IllegalArgumentException("the body is not {\"entity\"|\"entityModel\"|\"configObject\"|\"binaryObject\": {...}}");
        }
        JsonObject object = body.values().iterator().next().asJsonObject();
        Path file = serviceFolder.resolve(object.getString("id") + ".json");
        switch (operation) {
            case "delete":
                Files.deleteIfExists(file);
                return OK;
            case "get":
                return Files.exists(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : "{\"response\":{\"status\":\"not found\"}}";
            default:
                Store(serviceFolder, object);
                return OK;
        }
    }

    static void Store(Path serviceFolder, JsonObject object) throws IOException {
        Files.createDirectories(serviceFolder);
        Files.write(serviceFolder.resolve(object.getString("id") + ".json"), object.toString().getBytes(StandardCharsets.UTF_8));
    }
}
