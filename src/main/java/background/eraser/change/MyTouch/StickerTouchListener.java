/*
 * The same listener object keeps the last finger position and the total movement between events.
 */
package background.eraser.change.MyTouch;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/** Drags a text sticker holder with one finger; a tap (little movement) goes to its click listener. */
public class StickerTouchListener implements View.OnTouchListener {
    private float lastX, lastY, moved;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw screen coordinates are used because the view moves under the finger, which would
        // skew view-relative ones.
        float dx = event.getRawX() - lastX, dy = event.getRawY() - lastY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                v.setX(v.getX() + dx);
                v.setY(v.getY() + dy);
                // The sum of horizontal and vertical steps, checked against the touch slop on
                // ACTION_UP.
                moved += Math.abs(dx) + Math.abs(dy);
                break;
            case MotionEvent.ACTION_UP:
                if (moved < ViewConfiguration.get(v.getContext()).getScaledTouchSlop())
                    v.performClick();
        }
        // Updated on every event, so ACTION_DOWN sets the starting point for the first move.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
