/*
 * Puts a green 100x100 photo in croppedBitmap and builds the eraser screen. It draws a stroke
 * along row 50 in bitmap coordinates mapped through the image view's matrix, then presses Done and
 * checks erasedBitmap: transparent along the stroke, green away from it, the input bitmap left
 * green, and EffectsActivity started next.
 */
package background.eraser.change.UI;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.ImageView;

import background.eraser.change.CommonDataUtils.Eraser;
import background.eraser.change.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserActivityTest {

    @Test
    public void strokeErasesAndDoneOpensEffects() {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        ((Eraser) RuntimeEnvironment.getApplication()).croppedBitmap = photo;
        EraserActivity activity = Robolectric.buildActivity(EraserActivity.class).setup().get();
        ImageView image = activity.findViewById(R.id.imgErase);
        // A stroke across row 50 of the picture, from x = 10 to x = 90.
        float[] p = {10, 50, 90, 50};
        // mapPoints changes the array in place from bitmap to view coordinates, so the test does
        // not depend on how the view scales the picture.
        image.getImageMatrix().mapPoints(p);
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, p[2], p[3], 0));
        // UP ends the stroke before Done reads the result.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p[2], p[3], 0));

        activity.findViewById(R.id.imgDone).performClick();
        Bitmap erased = EraserActivity.erasedBitmap;
        // Nine samples, from x = 10 to x = 90 in steps of 10.
        for (int x = 10; x <= 90; x += 10) {
            assertEquals(0, Color.alpha(erased.getPixel(x, 50)));
        }
        assertEquals(Color.GREEN, erased.getPixel(50, 10));
        assertEquals(Color.GREEN, erased.getPixel(50, 90));
        // x = 2 is 8 px left of where the stroke starts, so the erased area must reach less than
        // that far beyond the start.
        assertEquals(Color.GREEN, erased.getPixel(2, 50));
        // The input bitmap stays green, so erasing must not write into croppedBitmap's pixels.
        assertEquals(Color.GREEN, photo.getPixel(50, 50));
        assertEquals(EffectsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
