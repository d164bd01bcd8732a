package background.eraser.change.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import background.eraser.change.CommonDataUtils.Eraser;
import background.eraser.change.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void pickedPhotoOpensCropAndAlbumButtonOpensAlbum() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.btnPick).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        // A chooser carries the intent it offers in EXTRA_INTENT, so the picker's action and type
        // are read from there.
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals("image/*", picker.getType());

        // A cancelled result with null data must be accepted without starting anything.
        shadow.receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 30x20 PNG; width 30 is checked after decoding to show this file was read.
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Bitmap original = ((Eraser) activity.getApplication()).originalBitmap;
        assertNotNull(original);
        assertEquals(30, original.getWidth());
        // getNextStartedActivity removes the intent it returns, so each call sees the next start
        // only.
        assertEquals(CropActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.btnAlbum).performClick();
        assertEquals(Album_Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
