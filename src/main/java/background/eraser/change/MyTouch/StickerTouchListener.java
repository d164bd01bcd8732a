package background.eraser.change.MyTouch;

import android.view.MotionEvent;
import android.view.View;

// SKELETON: to be implemented (issue 8)
public class StickerTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
