/*
 * Horizontal spacing only, with no top or bottom offset.
 */
package background.eraser.change.CommonDataUtils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts half the spacing on each side of every item, so neighbours stand one spacing apart.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halving: a spacing of 5 gives 2 on each side, so neighbours stand 4 apart.
        outRect.set(spacing / 2, 0, spacing / 2, 0);
    }
}
