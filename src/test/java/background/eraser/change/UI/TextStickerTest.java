/*
 * Tests a text sticker from entry to removal. The text button opens a dialog for the text and its
 * colour. The colour button opens a wheel dialog whose hex field follows the touched sector.
 * Accepting it opens a font list, and Done puts a holder with the styled TextView and a remove
 * button on the sticker layer. The test then checks that a drag moves the holder without counting
 * as a tap, that a tap shows the remove button, and that the button hides the holder.
 */
package background.eraser.change.UI;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import background.eraser.change.CommonDataUtils.FontLoader;
import background.eraser.change.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {

    @Test
    public void styledTextIsPlacedDraggedTappedAndRemoved() throws Exception {
        EffectsActivity activity = EffectsTestSupport.startEffects();
        activity.findViewById(R.id.llButtonText).performClick();
        // Returns the most recently shown dialog, here the text entry dialog.
        Dialog text = ShadowDialog.getLatestDialog();
        ((EditText) text.findViewById(R.id.etText)).setText("Hello there");
        text.findViewById(R.id.btnColour).performClick();

        AlertDialog wheelDialog = ShadowAlertDialog.getLatestAlertDialog();
        // The wheel dialog's own view: the wheel is child 0 and the hex field is child 1.
        ViewGroup content = (ViewGroup) shadowOf(wheelDialog).getView();
        View wheel = content.getChildAt(0);
        // 104 degrees clockwise from the right: the fourth of 12 sectors, hue 90
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f - 10, wheel.getHeight() / 2f + 40);
        // Sector index 3 times 30 degrees gives hue 90. The hex field shows the colour without
        // alpha: the mask drops it and %06X pads to six digits.
        int green = Color.HSVToColor(new float[]{90f, 1f, 1f});
        assertEquals(String.format("#%06X", green & 0xFFFFFF), ((EditText) content.getChildAt(1)).getText().toString());
        wheelDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what OK posted, so the font dialog is shown before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog styled = ShadowDialog.getLatestDialog();
        ListView fonts = styled.findViewById(R.id.lvFonts);
        // The font list is ordered so that position 3 is "Constanb".
        assertEquals("Constanb", fonts.getItemAtPosition(3));
        fonts.performItemClick(fonts.getChildAt(3), 3, 3);
        styled.findViewById(R.id.btnDone).performClick();

        FrameLayout layer = activity.findViewById(R.id.fl_Sticker);
        assertEquals(1, layer.getChildCount());
        ViewGroup holder = (ViewGroup) layer.getChildAt(0);
        TextView sticker = (TextView) holder.getChildAt(0);
        assertEquals("Hello there", sticker.getText().toString());
        assertEquals(green, sticker.getCurrentTextColor());
        assertEquals(FontLoader.constanb(activity), sticker.getTypeface());

        // a drag moves the holder and is no tap; a tap reaches the holder, which shows its button
        View remove = holder.getChildAt(1);
        // Hidden first, so the test can see the later tap make it visible again.
        remove.setVisibility(View.GONE);
        float x = holder.getX(), y = holder.getY();
        // Event coordinates are given to the holder directly. The move of (50, 30) must shift the
        // holder by exactly that amount.
        touch(holder, MotionEvent.ACTION_DOWN, 100, 100);
        touch(holder, MotionEvent.ACTION_MOVE, 150, 130);
        touch(holder, MotionEvent.ACTION_UP, 150, 130);
        assertEquals(x + 50, holder.getX(), 0.01f);
        assertEquals(y + 30, holder.getY(), 0.01f);
        assertEquals(View.GONE, remove.getVisibility());
        // A 1 px move still counts as a tap, so this gesture shows the remove button.
        touch(holder, MotionEvent.ACTION_DOWN, 150, 130);
        touch(holder, MotionEvent.ACTION_UP, 151, 130);
        assertEquals(View.VISIBLE, remove.getVisibility());

        remove.performClick();
        // Remove hides the holder with GONE. The assertion does not check whether it stays in the
        // layer.
        assertEquals(View.GONE, holder.getVisibility());
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
