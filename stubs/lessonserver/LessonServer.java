// Stand-in for the lesson server (http://media.example/mobile/excel2007/), which can't be had here: an HTTP
// server on this machine that serves the files of a folder by name, and answers 404 for a file it lacks. The
// app reaches it unchanged through the JVM's http.proxyHost and http.proxyPort settings.
package lessonserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class LessonServer {

    /** Starts serving folder on a free loopback port; the caller stops the server. */
    public static HttpServer start(File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/mobile/excel2007/", exchange -> {
            File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
            if (file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}
