/*
 * The matrix holds the whole bitmap-to-view transform, and only scales and translates.
 * bitmapBounds maps the bitmap's rectangle through it, and the delete corner is measured from
 * those bounds, so drawing and hit tests always match. setBitmap must be called before the view is
 * laid out or drawn, and a listener set before it is touched.
 */
package background.eraser.change.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import background.eraser.change.R;

/**
 * One emoji sticker over the whole editing area: its bitmap starts centred, a finger drags it and a
 * pinch resizes it. In edit mode it shows a frame and a delete corner at its top right. Touches
 * outside the bitmap (and outside the corner in edit mode) are left to the views beneath.
 */
public class StickerView extends View {
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Bitmap deleteIcon;
    /**
     * The delete area is a square 24 dp across, centred on the bitmap's top-right corner.
     */
    private final float cornerRadius;
    private Bitmap bitmap;
    private boolean inEdit;
    private StickerOperationListener listener;
    private float lastX, lastY, lastSpan;

    public StickerView(Context context) {
        super(context);
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.remove);
        float density = getResources().getDisplayMetrics().density;
        cornerRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Before layout the width is 0, so placeCentred does nothing and onSizeChanged places the
        // bitmap later.
        placeCentred(getWidth(), getHeight());
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first layout centres the sticker; later size changes keep where the user put
        // it.
        if (oldw == 0) {
            placeCentred(w, h);
        }
    }

    /** Scales the bitmap's longer side to a third of the view's shorter side, centred. */
    private void placeCentred(int w, int h) {
        if (w == 0) {
            return;
        }
        // A 200 x 100 bitmap in a 1080 x 1500 view: 360 / 200 = 1.8, giving 360 x 180 placed at
        // (360, 660).
        float scale = Math.min(w, h) / 3f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        invalidate();
    }

    private RectF bitmapBounds() {
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Exact bounds, because the matrix never rotates.
        matrix.mapRect(bounds);
        return bounds;
    }

    private RectF cornerBounds() {
        RectF b = bitmapBounds();
        return new RectF(b.right - cornerRadius, b.top - cornerRadius, b.right + cornerRadius, b.top + cornerRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            canvas.drawRect(bitmapBounds(), framePaint);
            canvas.drawBitmap(deleteIcon, null, cornerBounds(), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The corner reaches outside the bitmap, so it is tested before the bounds check.
                if (inEdit && cornerBounds().contains(x, y)) {
                    listener.onRemoved();
                    return true;
                }
                if (!bitmapBounds().contains(x, y)) {
                    // Returning false on down passes the whole gesture to the views beneath.
                    return false;
                }
                listener.onSelected(this);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The distance between the first two fingers when the second lands, the base for
                // the first pinch step.
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Drag on with the finger that stays.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                // Restarting from the finger that stays keeps the next one-finger move from
                // jumping.
                x = event.getX(stays);
                y = event.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    // The span's growth since the last event: 100 to 120 gives 1.2, applied about
                    // the midpoint of pointers 0 and 1.
                    float factor = span / lastSpan;
                    matrix.postScale(factor, factor, (x + event.getX(1)) / 2, (y + event.getY(1)) / 2);
                    lastSpan = span;
                } else {
                    matrix.postTranslate(x - lastX, y - lastY);
                }
                invalidate();
                break;
        }
        // Stored after every action, so each step is relative to the previous event.
        lastX = x;
        lastY = y;
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    public interface StickerOperationListener {
        /**
         * Gives no sticker, so the receiver must know which one it is handling.
         */
        void onRemoved();

        void onSelected(StickerView stickerView);
    }
}
