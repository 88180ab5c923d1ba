package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's server, which can't be had here: answers FacadServices' profile request,
 * GET /profile?token=TOKEN, with {"BriefProfile": {...}} from a data file of tokens and their profiles,
 * and refuses a missing or unknown token with a message (401).
 * Started with a port and the data file: ProfileServer 8080 stubs/server/profiles.json
 */
public class ProfileServer {

    public static HttpServer start(int port, String dataFile) throws IOException {
        final JsonObject profiles;
        try (Reader reader = new FileReader(dataFile, StandardCharsets.UTF_8)) {
            profiles = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/profile", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String token = query != null && query.startsWith("token=")
                    ? URLDecoder.decode(query.substring("token=".length()), StandardCharsets.UTF_8) : null;
            int status = 401;
            String body;
            if (token == null || token.isEmpty()) {
                body = "No token given";
            } else if (!profiles.has(token)) {
                body = "Unknown token";
            } else {
                JsonObject answer = new JsonObject();
                answer.add("BriefProfile", profiles.get(token));
                status = 200;
                body = answer.toString();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Profile server on http://127.0.0.1:" + args[0] + "/profile");
    }
}
