// Stand-in for the app's web API, used by tests and the start: answers the app's POSTs and serves covers, avatars and reader pages.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The app POSTs a JSON map to the base URL (func, app, uq, paging LIMIT/offset and per-call keys)
 * and gets the ApiResponse envelope back. GET serves covers/ID.jpg, avatars/NAME.jpg, the reader
 * page read/ROWID/ (a select of the chapter's pages), read/ROWID/N (a page with img#image) and
 * pages/ROWID/N.jpg, all made on the fly as plain JPEGs.
 */
public final class StubServer {

    private static final Pattern READ = Pattern.compile("/read/(\\d+)/(\\d+)?");
    private static final Pattern PAGE = Pattern.compile("/pages/(\\d+)/(\\d+)\\.jpg");
    private static final Pattern COVER = Pattern.compile("/covers/(\\w+)\\.jpg");

    private final HttpServer server;
    private final ExecutorService executor;
    private final StubState state;
    private final String baseUrl;
    private final Gson gson = new Gson();
    private final Map<String, byte[]> images = new HashMap<>();

    private StubServer(int port) throws IOException {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        state = new StubState(baseUrl);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** A new server with fresh state from the data file, on 127.0.0.1 and an ephemeral port. */
    public static StubServer start() {
        return start(0);
    }

    /** The same on a given port (0 for an ephemeral one). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /** "http://127.0.0.1:PORT/". */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Every mail the server would have sent, oldest first. */
    public List<String> mails() {
        synchronized (state) {
            return new ArrayList<>(state.mails);
        }
    }

    /** The least version code the answers carry (1 unless set). */
    public void setLeastVersionCode(int code) {
        synchronized (state) {
            state.leastVersionCode = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                JsonObject req = gson.fromJson(read(ex.getRequestBody()), JsonObject.class);
                send(ex, 200, "application/json; charset=utf-8",
                        gson.toJson(state.answer(req == null ? new JsonObject() : req)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Matcher m;
            if ((m = COVER.matcher(path)).matches() && state.hasTitle(m.group(1))) {
                send(ex, 200, "image/jpeg", image("cover-" + m.group(1), 60, 90));
            } else if (path.startsWith("/avatars/") && state.avatar(path.substring(9)) != null) {
                send(ex, 200, "image/jpeg", state.avatar(path.substring(9)));
            } else if ((m = READ.matcher(path)).matches() && state.pages(Integer.parseInt(m.group(1))) > 0) {
                send(ex, 200, "text/html; charset=utf-8", readerPage(Integer.parseInt(m.group(1)), m.group(2)));
            } else if ((m = PAGE.matcher(path)).matches() && pageExists(m.group(1), m.group(2))) {
                send(ex, 200, "image/jpeg", image("page-" + m.group(1) + "-" + m.group(2), 60, 90));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (JsonParseException e) {
            send(ex, 400, "text/plain", "not a JSON object".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private boolean pageExists(String rowid, String page) {
        int n = Integer.parseInt(page);
        return n >= 1 && n <= state.pages(Integer.parseInt(rowid));
    }

    /**
     * Without a page number: the chapter's page list, a select inside the element whose class the
     * download answer names. With one: that page, its image in img#image. URLs are root-relative.
     */
    private byte[] readerPage(int rowid, String page) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>Chapter ").append(rowid)
                .append("</title></head><body>");
        if (page == null) {
            html.append("<div class=\"page-select\"><select name=\"page\">");
            for (int i = 1; i <= state.pages(rowid); i++)
                html.append("<option value=\"/read/").append(rowid).append('/').append(i).append("\">")
                        .append(i).append("</option>");
            html.append("</select></div>");
        } else {
            html.append("<img id=\"image\" src=\"/pages/").append(rowid).append('/').append(page)
                    .append(".jpg\" alt=\"page ").append(page).append("\">");
        }
        return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A plain JPEG of one colour picked from the key. */
    private byte[] image(String key, int width, int height) {
        synchronized (images) {
            byte[] bytes = images.get(key);
            if (bytes != null) return bytes;
            BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
            for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "jpg", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            bytes = out.toByteArray();
            images.put(key, bytes);
            return bytes;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
