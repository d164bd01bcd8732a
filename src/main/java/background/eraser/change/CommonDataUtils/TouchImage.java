/*
 * The gesture detector receives every touch and calls onScale, which compounds each step's factor
 * into one matrix kept for the view's lifetime.
 */
package background.eraser.change.CommonDataUtils;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The ImageView of item_pager: a pinch zooms its picture about the fingers' focus.
 */
public class TouchImage extends ImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector detector;

    public TouchImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With MATRIX scale type the picture starts at its natural size at the top left, since the
        // matrix starts as the identity.
        setScaleType(ScaleType.MATRIX);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The factor is relative to the previous event, so the steps multiply together,
                // with no lower or upper limit.
                matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Always true, so the view keeps getting the whole gesture.
        return true;
    }
}
