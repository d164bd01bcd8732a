/*
 * Tests emoji stickers. The emoji button loads a list of the assets under emoji1, and each list
 * click adds a sticker to the sticker layer. A tap just past a sticker's top-right corner deletes
 * it while it is in edit mode. A drag moves the top sticker, and selecting one sticker takes the
 * others out of edit mode. All touches go to the layer, whose children are the stickers.
 */
package background.eraser.change.UI;

import static background.eraser.change.UI.EffectsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import background.eraser.change.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiStickerTest {

    /**
     * Returns whether the layer took the event. For DOWN, false means no child accepted the
     * gesture.
     */
    private static boolean touch(View v, int action, float x, float y) {
        return v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Reports only the DOWN result, because that is what decides whether anything handles the
     * gesture.
     */
    private static boolean tap(View v, float x, float y) {
        boolean taken = touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        return taken;
    }

    /**
     * The sticker appears later, so this waits for one more child with a laid-out width. The count
     * is read before the click so the wait has a fixed target.
     */
    private static void add(RecyclerView list, ViewGroup layer, int item) throws Exception {
        int count = layer.getChildCount();
        list.getChildAt(item).performClick();
        waitFor(() -> layer.getChildCount() == count + 1 && layer.getChildAt(count).getWidth() > 0);
    }

    @Test
    public void emojiTapAddsStickerThatSelectsDeletesAndDrags() throws Exception {
        EffectsActivity activity = EffectsTestSupport.startEffects();
        activity.findViewById(R.id.llButtonEmoji).performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerViewEmojie);
        int assets = activity.getAssets().list("emoji1").length;
        // The list fills in the background. Waiting until every asset has a row makes
        // getChildAt(item) in add valid.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == assets);
        assertEquals(assets, list.getAdapter().getItemCount());

        ViewGroup layer = activity.findViewById(R.id.img_sticker_edit);
        // Stickers start centred, a third of the shorter side; the delete corner is at top right.
        float cx = layer.getWidth() / 2f, cy = layer.getHeight() / 2f;
        float s = Math.min(layer.getWidth(), layer.getHeight()) / 3f;
        // 4 px out from the corner on both axes. For a 300x600 layer: cx = 150, cy = 300 and s =
        // 100, so the tap lands at (204, 246).
        float cornerX = cx + s / 2 + 4, cornerY = cy - s / 2 - 4;
        add(list, layer, 0);
        // A sticker is in edit mode right after it is added, so this tap removes it.
        tap(layer, cornerX, cornerY);
        assertEquals(0, layer.getChildCount());

        add(list, layer, 0);
        add(list, layer, 1);
        View second = layer.getChildAt(1);
        // Drag the second (on top) one sticker width to the left.
        touch(layer, MotionEvent.ACTION_DOWN, cx, cy);
        // A move of s in two steps shifts the top sticker one width left, so its corner is now
        // near cornerX - s.
        touch(layer, MotionEvent.ACTION_MOVE, cx - s / 2, cy);
        touch(layer, MotionEvent.ACTION_MOVE, cx - s, cy);
        touch(layer, MotionEvent.ACTION_UP, cx - s, cy);
        // The first is out of edit mode: its corner takes no touch.
        assertFalse(tap(layer, cornerX, cornerY));
        // Both stickers remain, so the tap on the first one's corner deleted nothing.
        assertEquals(2, layer.getChildCount());

        // Selecting the first takes the second (moved by the drag) out of edit mode.
        tap(layer, cx, cy);
        // The moved second sticker was deselected, so its corner takes no tap, while the first
        // one's corner below does delete it.
        assertFalse(tap(layer, cornerX - s, cornerY));
        tap(layer, cornerX, cornerY);
        assertEquals(1, layer.getChildCount());
        assertSame(second, layer.getChildAt(0));

        // The survivor is reselected at its new centre, and then its own corner deletes it.
        tap(layer, cx - s, cy);
        tap(layer, cornerX - s, cornerY);
        assertEquals(0, layer.getChildCount());
    }
}
