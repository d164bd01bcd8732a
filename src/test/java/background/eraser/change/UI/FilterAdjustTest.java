/*
 * Tests the effect strip and the Adjust screen. The first test opens the strip of 21 thumbnails,
 * checks every thumbnail and 512-wide lookup asset, and sends the photo to Adjust through the
 * static adjustSourceBitmap. It expects the static Adjust.resultBitmap in the preview on
 * RESULT_OK, and the original photo back from strip position 0. The second test checks that each
 * Adjust button installs its GPUImage filter and that the seek bar's ends match the filter's
 * range, read by reflection from the filter's private fields.
 */
package background.eraser.change.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import background.eraser.change.R;

import java.lang.reflect.Field;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FilterAdjustTest {

    @Test
    public void effectStripAndAdjustResultReachThePreview() throws Exception {
        EffectsActivity activity = EffectsTestSupport.startEffects();
        Bitmap photo = EraserActivity.erasedBitmap;
        ImageView preview = activity.findViewById(R.id.imgSetBitmap);
        RecyclerView strip = activity.findViewById(R.id.recyclerViewGpuEffect);
        activity.findViewById(R.id.llButtonEffect).performClick();
        // The adapter is filled in the background. The holder at position 0 must also exist before
        // its thumbnail can be read.
        EffectsTestSupport.waitFor(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 21
                && strip.findViewHolderForAdapterPosition(0) != null);
        ImageView thumb = strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgebackPattern);
        // Thumbnails are decoded after the row is bound, so this waits for the drawable.
        EffectsTestSupport.waitFor(() -> thumb.getDrawable() != null);
        for (int i = 0; i < 21; i++) {
            assertNotNull(EffectsActivity.loadAssetBitmap(activity, "lookupThumb/" + i + ".jpg"));
            // Thumbnails must only load; every lookup table must be 512 px wide.
            assertEquals(512, EffectsActivity.loadAssetBitmap(activity, "lookupFliter/lookup" + i + ".png").getWidth());
        }

        activity.findViewById(R.id.llButtonAdjust).performClick();
        assertSame(photo, EffectsActivity.adjustSourceBitmap);
        ShadowActivity shadow = shadowOf(activity);
        Intent adjust = shadow.getNextStartedActivity();
        assertEquals(Adjust.class.getName(), adjust.getComponent().getClassName());
        // The result travels in a static field and not in the intent, so it is set before the
        // empty result intent is delivered.
        Adjust.resultBitmap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        shadow.receiveResult(adjust, Activity.RESULT_OK, new Intent());
        assertSame(Adjust.resultBitmap, ((BitmapDrawable) preview.getDrawable()).getBitmap());

        // Position 0 of the strip restores the unfiltered photo.
        activity.findViewById(R.id.llButtonEffect).performClick();
        // The restore may be posted, so the check below waits for the very photo object to return.
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        EffectsTestSupport.waitFor(() -> ((BitmapDrawable) preview.getDrawable()).getBitmap() == photo);
    }

    @Test
    public void adjustButtonsPutTheirFilterAndTheSeekBarSpansItsRange() throws Exception {
        EffectsActivity effects = EffectsTestSupport.startEffects();
        effects.findViewById(R.id.llButtonAdjust).performClick();
        // Built from the intent EffectsActivity started, so Adjust gets the same extras it would
        // get on a device.
        Adjust adjust = Robolectric.buildActivity(Adjust.class, shadowOf(effects).getNextStartedActivity()).setup().get();
        GPUImageView view = adjust.findViewById(R.id.gpuimage);
        SeekBar seekBar = adjust.findViewById(R.id.seekBar);
        // Each row holds: button id, filter class, private field name, value at progress 0, value
        // at progress 100. Posterize has int values and the others floats, since assertEquals
        // compares boxed objects and 1 does not equal 1f.
        Object[][] cases = {
                {R.id.llButtonContrast, GPUImageContrastFilter.class, "contrast", 0f, 4f},
                {R.id.llButtonHue, GPUImageHueFilter.class, "hue", 0f, 360f},
                {R.id.llButtonBrightness, GPUImageBrightnessFilter.class, "brightness", -1f, 1f},
                {R.id.llButtonPosterize, GPUImagePosterizeFilter.class, "colorLevels", 1, 50},
                {R.id.llButtonSaturation, GPUImageSaturationFilter.class, "saturation", 0f, 2f}};
        for (Object[] c : cases) {
            View button = adjust.findViewById((Integer) c[0]);
            button.performClick();
            GPUImageFilter filter = view.getFilter();
            assertEquals(c[1], filter.getClass());
            assertEquals(View.VISIBLE, seekBar.getVisibility());
            button.performClick();
            // A second click on the same button must keep the installed filter object and not
            // replace it.
            assertSame(filter, view.getFilter());
            Field field = ((Class<?>) c[1]).getDeclaredField((String) c[2]);
            field.setAccessible(true);
            seekBar.setProgress(100);
            // Progress 100 must reach the top of the range and progress 0 the bottom.
            assertEquals(c[4], field.get(filter));
            seekBar.setProgress(0);
            assertEquals(c[3], field.get(filter));
        }
    }
}
