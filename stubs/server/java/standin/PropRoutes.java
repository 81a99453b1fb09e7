// Backend stand-in (not the real server): the prop files the metas of /v1/meta/gift and
// /v1/meta/items point at (fileUrl / aosFile "${BASE}/static/prop/ID.zip"), built when asked.
package standin;

import com.google.gson.JsonElement;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * GET /static/prop/ID.zip: the prop of meta ID as the app's prop decoder reads it, a zip whose
 * files are keyed by name without extension. It holds "icon.png" and "preview.png", each one
 * solid square in a colour made from the id. Ids not in meta_gifts.json / meta_items.json answer
 * 404.
 */
final class PropRoutes {
    /** Side of the placeholder images, in pixels. */
    static final int SIZE = 24;

    private PropRoutes() {
    }

    static void install(StandInServer s) {
        s.route("GET", "/static/prop/{file}", c -> {
            String id = c.param("file").replaceFirst("\\.zip$", "");
            if (!known(s, id)) return Reply.json(404, Reply.envelope(404, "no prop " + id, null));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                for (String name : new String[] {"icon.png", "preview.png"}) {
                    zip.putNextEntry(new ZipEntry(name));
                    zip.write(png(color(id)));
                    zip.closeEntry();
                }
            }
            return new Reply(200, "application/zip", out.toByteArray());
        });
    }

    /** The opaque colour of meta id's placeholder images. */
    static int color(String id) {
        return 0xFF000000 | (id.hashCode() & 0xFFFFFF);
    }

    private static boolean known(StandInServer s, String id) {
        for (String file : new String[] {"meta_gifts.json", "meta_items.json"}) {
            for (JsonElement meta : s.loadJson(file).getAsJsonArray()) {
                if (meta.getAsJsonObject().get("id").getAsString().equals(id)) return true;
            }
        }
        return false;
    }

    private static byte[] png(int argb) throws Exception {
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(argb, true));
        g.fillRect(0, 0, SIZE, SIZE);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
