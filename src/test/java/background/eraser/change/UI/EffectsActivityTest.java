/*
 * Tests the effects screen. Background options change the canvas background, a one-finger drag
 * moves the photo's image matrix, and Done writes a file and opens the gallery screen with the
 * same bitmap. Each test starts a fresh activity through EffectsTestSupport. Gallery is a content
 * provider registered under the authority "gallery". It answers every query with one row whose
 * DATA column holds a file path the test wrote, so a picked content URI leads to a real PNG.
 */
package background.eraser.change.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import background.eraser.change.CommonDataUtils.Eraser;
import background.eraser.change.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsActivityTest {

    /** The gallery: one image whose DATA column is a file the test made. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance itself. The test must set it
         * before the pick triggers a query.
         */
        static String path;

        public boolean onCreate() { return true; }

        /**
         * Ignores the URI, projection, selection and sort order, and always returns one row with
         * one column.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        public String getType(Uri u) { return "image/png"; }

        /**
         * Writes do nothing: insert returns null, and delete and update report zero rows.
         */
        public Uri insert(Uri u, ContentValues v) { return null; }

        public int delete(Uri u, String s, String[] a) { return 0; }

        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void backgroundOptionsSetTheCanvas() throws Exception {
        EffectsActivity activity = EffectsTestSupport.startEffects();
        ViewGroup options = activity.findViewById(R.id.ll_bg_option);
        View canvas = activity.findViewById(R.id.rl_final);
        // The tests use options 0 (gallery), 1 (pattern strip), 2 (colour dialog), 3 (transparent)
        // and 4 (a solid-colour bitmap).
        assertEquals(21, options.getChildCount());

        options.getChildAt(4).performClick();
        // The cast fails first if option 4 did not set a BitmapDrawable.
        assertEquals(Color.rgb(216, 38, 38), ((BitmapDrawable) canvas.getBackground()).getBitmap().getPixel(0, 0));
        options.getChildAt(3).performClick();
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) canvas.getBackground()).getColor());

        options.getChildAt(1).performClick();
        // The pattern option only shows the strip. The tiled background comes from clicking a
        // pattern inside it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scroll_bg_pattern).getVisibility());
        ((ViewGroup) activity.findViewById(R.id.ll_bg_pattern)).getChildAt(0).performClick();
        assertEquals(Shader.TileMode.REPEAT, ((BitmapDrawable) canvas.getBackground()).getTileModeX());

        options.getChildAt(2).performClick();
        // Accepting the colour dialog without touching it must give black. idle runs the work the
        // click posted before the background is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.BLACK, ((ColorDrawable) canvas.getBackground()).getColor());

        File photo = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The width of 7 is distinctive, so the check after the pick shows this file reached
            // the canvas.
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = photo.getPath();
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        options.getChildAt(0).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Delivers RESULT_OK with the URI to the activity's result handler, as if the chooser had
        // returned it.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
        assertEquals(7, ((BitmapDrawable) canvas.getBackground()).getBitmap().getWidth());
    }

    @Test
    public void dragMovesThePhoto() {
        EffectsActivity activity = EffectsTestSupport.startEffects();
        ImageView photo = activity.findViewById(R.id.imgSetBitmap);
        Matrix before = new Matrix(photo.getImageMatrix());
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 40, 25, 0));
        // The asserts read the absolute translation, so the photo must start untranslated and move
        // by exactly (40 - 10, 25 - 10) = (30, 15).
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 40, 25, 0));
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        assertNotEquals(before, photo.getImageMatrix());
        assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(15f, values[Matrix.MTRANS_Y], 0.01f);
    }

    @Test
    public void doneSavesTheCanvasAndShowsIt() {
        EffectsActivity activity = EffectsTestSupport.startEffects();
        // A path relative to the working directory. Counting files before and after keeps
        // leftovers from earlier runs from breaking the count; the loop below then deletes every
        // file in the folder.
        File folder = new File("sdcard/IPictur");
        String[] before = folder.list();
        activity.findViewById(R.id.imgDone).performClick();
        String[] after = folder.list();
        assertEquals((before == null ? 0 : before.length) + 1, after.length);
        for (String name : after) {
            new File(folder, name).delete();
        }
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyGallaryActivity.class.getName(), shown.getComponent().getClassName());
        MyGallaryActivity gallery = Robolectric.buildActivity(MyGallaryActivity.class, shown).setup().get();
        Bitmap saved = ((Eraser) activity.getApplication()).finalBitmap;
        assertTrue(saved.getWidth() > 0);
        // assertSame shows the gallery shows the very object held in finalBitmap, not a bitmap
        // decoded again from the saved file.
        assertSame(saved, ((BitmapDrawable) ((ImageView) gallery.findViewById(R.id.imgFinal)).getDrawable()).getBitmap());
    }
}
