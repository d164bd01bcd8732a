/*
 * Application subclass: one instance lasts across the screens, and each activity reaches these
 * fields by casting getApplication().
 */
package background.eraser.change.CommonDataUtils;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * Holds the picture between the screens: the picked photo, its crop and the saved canvas.
 */
public class Eraser extends Application {
    public Bitmap originalBitmap, croppedBitmap, finalBitmap;
}
