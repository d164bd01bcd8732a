/*
 * Writes one PNG for each call, named by the current time.
 */
package background.eraser.change.CommonDataUtils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the finished canvas as a new PNG in sdcard/IPictur, the folder Album_Activity lists.
 */
public class ImageSaver {
    public static void save(Bitmap bitmap, Context context) {
        // A relative path, resolved against the process's working directory.
        File folder = new File("sdcard/IPictur");
        folder.mkdirs();
        // Two saves within the same millisecond would write to the same name.
        File file = new File(folder, "Image-" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failure is only printed, and the caller is not told.
            System.out.println("" + e.toString());
        }
    }
}
