// Stand-in for the app's Parse Server backend: the images it renders (a travel's route map and its receipt), stored as files.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.imageio.ImageIO;

/** Draws PNGs with java.awt (headless); where no font is available the receipt falls back to text. */
final class Images {

    private Images() {
    }

    /** Stores the bytes as a file and returns its URL. */
    static String store(Store store, String name, String contentType, byte[] bytes) {
        String stored = store.hex(8) + "_" + name;
        store.files.put(stored, new Store.StoredFile(stored, contentType, bytes));
        return BackendServer.baseUrl() + "files/" + stored;
    }

    /** The travel's points joined by lines on a light background, origin green, destination red. */
    static String routeMap(Store store, String travelId, JsonArray points) {
        System.setProperty("java.awt.headless", "true");
        int w = 600;
        int h = 300;
        double minLat = Double.MAX_VALUE;
        double maxLat = -Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE;
        double maxLng = -Double.MAX_VALUE;
        for (JsonElement e : points) {
            JsonObject a = Json.obj(e.getAsJsonObject(), "address");
            minLat = Math.min(minLat, Geo.lat(a));
            maxLat = Math.max(maxLat, Geo.lat(a));
            minLng = Math.min(minLng, Geo.lng(a));
            maxLng = Math.max(maxLng, Geo.lng(a));
        }
        double spanLat = Math.max(maxLat - minLat, 1e-4);
        double spanLng = Math.max(maxLng - minLng, 1e-4);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xEEF1F4));
        g.fillRect(0, 0, w, h);
        g.setStroke(new BasicStroke(4));
        int[] xs = new int[points.size()];
        int[] ys = new int[points.size()];
        for (int i = 0; i < points.size(); i++) {
            JsonObject a = Json.obj(points.get(i).getAsJsonObject(), "address");
            xs[i] = 40 + (int) ((Geo.lng(a) - minLng) / spanLng * (w - 80));
            ys[i] = h - 40 - (int) ((Geo.lat(a) - minLat) / spanLat * (h - 80));
        }
        g.setColor(new Color(0x3F51B5));
        g.drawPolyline(xs, ys, xs.length);
        for (int i = 0; i < xs.length; i++) {
            g.setColor(i == 0 ? new Color(0x2E7D32) : i == xs.length - 1 ? new Color(0xC62828) : new Color(0x3F51B5));
            g.fillOval(xs[i] - 8, ys[i] - 8, 16, 16);
        }
        g.dispose();
        return store(store, "map_" + travelId + ".png", "image/png", png(img));
    }

    /** The receipt: title, then one line per fee, the last one (the total) in bold. */
    static String receipt(Store store, String travelId, String title, List<String[]> lines) {
        try {
            System.setProperty("java.awt.headless", "true");
            int w = 480;
            int h = 120 + lines.size() * 32;
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, w, h);
            g.setColor(Color.BLACK);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 20));
            g.drawString(title, 24, 48);
            for (int i = 0; i < lines.size(); i++) {
                boolean last = i == lines.size() - 1;
                g.setFont(new Font(Font.SANS_SERIF, last ? Font.BOLD : Font.PLAIN, 16));
                int y = 96 + i * 32;
                g.drawString(lines.get(i)[0], 24, y);
                int width = g.getFontMetrics().stringWidth(lines.get(i)[1]);
                g.drawString(lines.get(i)[1], w - 24 - width, y);
            }
            g.dispose();
            return store(store, "receipt_" + travelId + ".png", "image/png", png(img));
        } catch (RuntimeException | Error e) {
            StringBuilder text = new StringBuilder(title).append('\n');
            for (String[] line : lines) {
                text.append(line[0]).append(": ").append(line[1]).append('\n');
            }
            return store(store, "receipt_" + travelId + ".txt", "text/plain; charset=utf-8",
                    text.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
