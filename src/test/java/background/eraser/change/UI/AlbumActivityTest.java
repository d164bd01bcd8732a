/*
 * Robolectric test of the album and done screens. It writes two PNGs into the same relative folder
 * ImageSaver uses, opens the album, taps the second cell and follows the started intent into
 * Done_Activity. It then checks the shown image, the layout, the share chooser and back
 * navigation. The @After method and the test's own first call empty the folder, so no saved files
 * from other runs get in.
 */
package background.eraser.change.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import background.eraser.change.CommonDataUtils.EffectResources;
import background.eraser.change.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
    private final File folder = new File("sdcard/IPictur");

    @After
    public void deleteSavedFiles() {
        File[] files = folder.listFiles();
        // listFiles gives null when the folder does not exist yet.
        if (files != null) for (File f : files) f.delete();
    }

    @Test
    public void albumListsSavedImagesAndDoneSharesTheTappedOne() throws Exception {
        deleteSavedFiles();
        Album_Activity empty = Robolectric.setupActivity(Album_Activity.class);
        // With no saved files, the no-image marker is shown.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ivnoimagesaved).getVisibility());

        folder.mkdirs();
        // The widths differ so the shown bitmap tells which file was opened.
        for (int width : new int[] {30, 40}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, "img" + width + ".png"))) {
                Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // A fresh activity, so the listing includes the two files just written.
        Album_Activity album = Robolectric.setupActivity(Album_Activity.class);
        GridView grid = album.findViewById(R.id.gridview);
        assertEquals(View.GONE, album.findViewById(R.id.ivnoimagesaved).getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        // Both cells are laid out, so the second can be clicked.
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).performClick();
        Intent open = shadowOf(album).getNextStartedActivity();
        assertEquals(Done_Activity.class.getName(), open.getComponent().getClassName());

        // The second cell shows whichever file the folder listed second.
        String path = album.images.get(1);
        // Built from the captured intent, so Done_Activity gets exactly the extras the album sent.
        Done_Activity done = Robolectric.buildActivity(Done_Activity.class, open).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) done.findViewById(R.id.ivfull)).getDrawable()).getBitmap();
        assertEquals(path.endsWith("img30.png") ? 30 : 40, shown.getWidth());
        // Laid out, the image has room and the share button lies inside the window.
        View button = done.findViewById(R.id.bshare);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        assertTrue(done.findViewById(R.id.ivfull).getHeight() > 0);
        // The button's bottom edge must lie within the decor view's height.
        assertTrue(button.getHeight() > 0 && at[1] + button.getHeight() <= done.getWindow().getDecorView().getHeight());

        button.performClick();
        Intent chooser = shadowOf(done).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share image using", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The stream extra must be the listed path itself, as a string.
        assertEquals(path, ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).toString());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" Create By : " + EffectResources.creatorName));

        done.onBackPressed();
        // Back on each screen must start the previous one, which is read from the next started
        // intent.
        assertEquals(Album_Activity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        album.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }
}
