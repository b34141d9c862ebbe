/*
 * Stand-in for the app's server (not part of the app): the images that the stand-in's own data
 * names, each a plain solid placeholder drawn in memory (no art), its colour taken from the
 * image's place in the data so that one tells from another: operator icons (icon path +
 * providername + ".png"), provider-type icons ("/images/types/<type>.png", as the commission list
 * names them) and the sliders' banners (bannerurl). Any other path is not found.
 */
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import server.Store.Rec;
import server.Store.User;

final class Images {

    private Images() {
    }

    /** The placeholder image at path, or null when the store's data names no image there. */
    static Api.Reply get(Store st, String path) {
        int k = 0; // the place of the image in the data, which gives its colour
        Set<String> types = new LinkedHashSet<>();
        for (Rec r : st.providerTypes) {
            types.add(r.get("providertype"));
        }
        for (Rec r : st.operators) {
            types.add(r.get("providertype"));
            for (String icons : iconPaths(st)) {
                if (path.equals(icons + r.get("providername") + ".png")) {
                    return image(k, 96, 96, "png");
                }
            }
            k++;
        }
        for (String t : types) {
            if (path.equals("/images/types/" + t + ".png")) {
                return image(k, 96, 96, "png");
            }
            k++;
        }
        for (List<Rec> sliders : List.of(st.sliders, st.sliders2)) {
            for (Rec r : sliders) {
                if (!r.get("bannerurl").isEmpty() && path.equals(r.get("bannerurl"))) {
                    return image(k, 640, 240, path.endsWith(".png") ? "png" : "jpg");
                }
                k++;
            }
        }
        return null;
    }

    /** The icon paths a login payload can carry: the flag's (or the payload's default) and any user's own. */
    private static Set<String> iconPaths(Store st) {
        Set<String> s = new LinkedHashSet<>();
        s.add(st.flags.getOrDefault("iconpath", "/images/operators/"));
        for (User u : st.users.values()) {
            if (!u.get("iconpath").isEmpty()) {
                s.add(u.get("iconpath"));
            }
        }
        return s;
    }

    /** A w x h image of one colour, as PNG or JPEG: the k-th image's hue is k golden-ratio turns, so neighbours differ. */
    private static Api.Reply image(int k, int w, int h, String format) {
        int rgb = Color.HSBtoRGB(k * 0.618034f % 1, 0.6f, 0.8f) & 0xFFFFFF;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, format, out);
            return new Api.Reply(format.equals("png") ? "image/png" : "image/jpeg", out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException("cannot draw a placeholder", e);
        }
    }
}
