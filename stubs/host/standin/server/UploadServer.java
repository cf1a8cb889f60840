package standin.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import standin.game.ShadowJniCom;

/**
 * Stand-in for the game's avatar upload server, on 127.0.0.1. It takes JniCom.uploadFile's
 * multipart POST at /upload, checks the Bundle-Identifier, Device-Token and Api-Signature headers,
 * keeps the profile_image part in image and answers with its size and SHA-256. Anything else gets 403.
 */
public class UploadServer {

    public volatile byte[] image;
    private final HttpServer server;

    public UploadServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", this::upload);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
    }

    public void stop() {
        server.stop(0);
    }

    private void upload(HttpExchange exchange) throws IOException {
        Headers headers = exchange.getRequestHeaders();
        String bundleIdentifier = headers.getFirst("Bundle-Identifier");
        String deviceToken = headers.getFirst("Device-Token");
        String contentType = String.valueOf(headers.getFirst("Content-Type"));
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        // ISO-8859-1 maps each byte to one char, so the file's bytes come back unchanged.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        int start = body.indexOf("\r\n\r\n") + 4;
        int end = body.indexOf("\r\n" + boundary + "--");
        boolean signed = bundleIdentifier != null && deviceToken != null
                && ShadowJniCom.getNetDecodeSignature(bundleIdentifier, deviceToken).equals(headers.getFirst("Api-Signature"));
        if (!"POST".equals(exchange.getRequestMethod()) || !signed || !body.startsWith(boundary + "\r\n")
                || !body.substring(0, start).contains("name=\"profile_image\"") || end < start) {
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
            return;
        }
        image = body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
        byte[] answer = ("{\"size\":" + image.length + ",\"sha256\":\"" + ShadowJniCom.sha256(image) + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }
}
