/*
 * Tests the crop screen with native graphics, so pixel reads give real colours. Before each test,
 * start puts a 200x100 photo on the application's originalBitmap and only then builds the
 * activity. crop clicks mode buttons and then Done, and reads the result from the application's
 * croppedBitmap. drag turns photo coordinates into view pixels, so each test can name points on
 * the photo and not on the screen.
 */
package background.eraser.change.UI;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import background.eraser.change.CommonDataUtils.Eraser;
import background.eraser.change.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {
    /**
     * Built again before every test, so modes and frame positions never carry over between tests.
     */
    private CropActivity activity;

    /** A 200x100 photo, red left of x = 100, blue right of it. */
    @Before
    public void start() {
        ((Eraser) RuntimeEnvironment.getApplication()).originalBitmap = Bitmap.createScaledBitmap(
                Bitmap.createBitmap(new int[] {Color.RED, Color.BLUE}, 2, 1, Bitmap.Config.ARGB_8888), 200, 100, false);
        // setup() takes the activity through create, start, resume and visible, which gives the
        // crop view the size that drag reads.
        activity = Robolectric.buildActivity(CropActivity.class).setup().get();
    }

    /** Clicks the buttons, then Done; gives the crop. */
    private Bitmap crop(int... buttons) {
        // Buttons are clicked in the order given, so a mode button listed before Rotate is applied
        // first.
        for (int id : buttons) {
            activity.findViewById(id).performClick();
        }
        activity.findViewById(R.id.llButtonDone).performClick();
        // Done stores the crop on the application object and does not put it in an intent, so the
        // result is read there.
        return ((Eraser) activity.getApplication()).croppedBitmap;
    }

    /** Drags from (x0, y0) to (x1, y1) of the photo, fitted into the view. */
    private void drag(float... p) {
        View view = activity.findViewById(R.id.cropImageView);
        Matrix m = new Matrix();
        // A centre fit of the photo into the view. For a 400x400 view, the scale is min(400/200,
        // 400/100) = 2 and the fitted photo is shifted down by (400 - 200) / 2 = 100, so photo
        // point (100, 50) becomes (200, 200).
        m.setRectToRect(new RectF(0, 0, 200, 100), new RectF(0, 0, view.getWidth(), view.getHeight()),
                Matrix.ScaleToFit.CENTER);
        m.mapPoints(p);
        // Only DOWN and one MOVE are sent, with no UP, so the frame keeps the position the move
        // gave it.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, p[2], p[3], 0));
    }

    private static String size(Bitmap crop) {
        return crop.getWidth() + "x" + crop.getHeight();
    }

    @Test
    public void doneCropsUnderTheFrameThatADragMoves() {
        Bitmap crop = crop(R.id.llButtonFree);
        // The first crop must begin left of x = 100 and reach past it: red at its column 0 and
        // blue at its column 90.
        assertEquals("160x80", size(crop));
        assertEquals(Color.RED, crop.getPixel(0, 0));
        assertEquals(Color.BLUE, crop.getPixel(90, 40));
        assertEquals(EraserActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The drag goes a thousand photo units left, far beyond the edge. Column 90 must then be
        // red, so the frame stops within the photo's red half and does not leave the photo.
        drag(100, 50, -1000, 50);
        assertEquals(Color.RED, crop().getPixel(90, 40));
    }

    @Test
    public void cornerDragKeepsModeRatioCircleMasksRotateTurns() {
        activity.findViewById(R.id.llButtonFree).performClick();
        // In Free mode this corner drag moves the frame's top-left from (20, 10) to (60, 20): 160
        // - 40 = 120 wide and 80 - 10 = 70 high.
        drag(20, 10, 60, 20);
        assertEquals("120x70", size(crop()));
        activity.findViewById(R.id.llButtonFit).performClick();
        drag(20, 10, 60, 20);
        // Fit keeps the 2:1 ratio, so the same drag gives a height of 70 and a width of twice
        // that, 140.
        assertEquals("140x70", size(crop()));
        Bitmap circle = crop(R.id.llButtonCircle);
        // Circle gives a square crop whose corners lie outside the disc and so are transparent.
        assertEquals("80x80", size(circle));
        assertEquals(0, Color.alpha(circle.getPixel(0, 0)));
        assertEquals(0, Color.alpha(circle.getPixel(79, 79)));
        // The centre pixel is blue, so the square's centre lies right of x = 100.
        assertEquals(Color.BLUE, circle.getPixel(40, 40));
        // Free is clicked before Rotate, so the 160x80 crop is turned a quarter turn into 80x160.
        assertEquals("80x160", size(crop(R.id.llButtonFree, R.id.llButtonRotate)));
    }
}
