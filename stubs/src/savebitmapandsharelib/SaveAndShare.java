// Stand-in for myinnos' ImageSaveandShare (in.myinnos.savebitmapandsharelib.SaveAndShare, here
// package-renamed to savebitmapandsharelib, with the extra boolean argument the app's copy takes):
// no registry serves it. Saves a bitmap as a PNG file and opens the share chooser for it.
package savebitmapandsharelib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveAndShare {

    /**
     * Writes the bitmap to {@code <imageName>.png} in the app's pictures folder
     * (getExternalFilesDir(DIRECTORY_PICTURES), or files/Pictures without external storage), then
     * opens a chooser titled {@code title} to share the image through {@link SaveAndShareProvider}.
     *
     * @param imageName file name without extension; the current time when empty
     * @param title     chooser title, also sent as the share subject
     * @param message   text sent along with the image when {@code shareText} is true
     * @param shareText whether the message travels with the image (e.g. a referral link); when
     *                  false only the image is shared
     */
    public static void save(Activity activity, Bitmap bitmap, String imageName, String title,
                            String message, boolean shareText) {
        if (bitmap == null) {
            Toast.makeText(activity, "Unable to save the image", Toast.LENGTH_SHORT).show();
            return;
        }
        File file;
        try {
            file = saveBitmap(activity, bitmap, imageName);
        } catch (IOException e) {
            Toast.makeText(activity, "Unable to save the image: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }

        Uri uri = SaveAndShareProvider.getUriForFile(activity, file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        if (!TextUtils.isEmpty(title)) {
            share.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        if (shareText && !TextUtils.isEmpty(message)) {
            share.putExtra(Intent.EXTRA_TEXT, message);
        }
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(share, title));
    }

    static File picturesDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "Pictures");
        }
        return dir;
    }

    private static File saveBitmap(Activity activity, Bitmap bitmap, String imageName) throws IOException {
        File dir = picturesDir(activity);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = TextUtils.isEmpty(imageName) ? String.valueOf(System.currentTimeMillis()) : imageName;
        // The name becomes one file name: path separators in it are replaced.
        File file = new File(dir, name.replace('/', '_').replace('\\', '_') + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("cannot encode the image");
            }
        } finally {
            out.close();
        }
        return file;
    }
}
