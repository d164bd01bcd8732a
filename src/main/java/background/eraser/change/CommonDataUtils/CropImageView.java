/*
 * Keeps the crop frame in the bitmap's own pixels and recomputes the view-to-image mapping in
 * fit() at the start of every draw and touch, so the frame stays on the same part of the picture
 * whatever the view's size. onDraw maps image pixels onto the view through that scale and offset,
 * and onTouchEvent maps the finger back the other way. ACTION_DOWN decides whether the gesture
 * moves the frame or drags a corner, and each ACTION_MOVE applies that choice. setImageBitmap must
 * come before any other call, since every method reads the bitmap.
 */
package background.eraser.change.CommonDataUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted into the view with a crop frame over it. A finger dragging inside the frame
 * moves it, dragging near a corner resizes it; the frame stays inside the image and keeps the
 * mode's aspect ratio. getCroppedBitmap() gives the image under the frame (a circle in CIRCLE mode).
 */
public class CropImageView extends View {
    public enum CropMode {RATIO_FREE, RATIO_FIT_IMAGE, CIRCLE}

    public enum RotateDegrees {ROTATE_90D}

    private Bitmap bitmap;
    private CropMode mode = CropMode.RATIO_FREE;
    // The frame, in image coordinates.
    private final RectF frame = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG), imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    // Image to view: scale, then offset by (left, top).
    private float scale, left, top, lastX, lastY;
    // 0: no drag, 1: moving the frame, 2: resizing it by the corner on dragLeft / dragTop sides.
    private int drag;
    /**
     * Set on ACTION_DOWN to the frame sides nearest the finger; resize() keeps the opposite corner
     * fixed.
     */
    private boolean dragLeft, dragTop;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
        resetFrame();
    }

    /** Turns the image a quarter clockwise. */
    public void rotateImage(RotateDegrees degrees) {
        Matrix m = new Matrix();
        m.postRotate(90);
        // The rotated copy has its width and height swapped, and setImageBitmap recentres the
        // frame on it.
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
    }

    public Bitmap getCroppedBitmap() {
        int x = Math.round(frame.left), y = Math.round(frame.top);
        // Rounding can push the edge a pixel past the image, so the size is capped at what lies
        // beyond x and kept at least 1: in a 100-wide image, a frame from 0.5 to 100 gives x = 1
        // and round(99.5) = 100, capped to 99.
        int w = Math.max(1, Math.min(Math.round(frame.width()), bitmap.getWidth() - x));
        int h = Math.max(1, Math.min(Math.round(frame.height()), bitmap.getHeight() - y));
        if (mode != CropMode.CIRCLE) {
            return Bitmap.createBitmap(bitmap, x, y, w, h);
        }
        // The smaller side makes the output square even when rounding left the two sides unequal.
        w = h = Math.min(w, h);
        Bitmap circle = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The oval is drawn opaque first, and SRC_IN then keeps image pixels only inside it; the
        // offset puts the frame's corner at the output's origin.
        canvas.drawOval(new RectF(0, 0, w, h), p);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, -x, -y, p);
        return circle;
    }

    /** Centres the frame on the image at 80% of the largest size with the mode's ratio. */
    private void resetFrame() {
        float w = bitmap.getWidth(), h = bitmap.getHeight(), r = ratio();
        // For a 1000 x 500 image, RATIO_FREE gives an 800 x 400 frame at (100, 50), and CIRCLE
        // gives a 400 square at (300, 50).
        float fw = (r == 0 ? w : Math.min(w, h * r)) * .8f, fh = r == 0 ? h * .8f : fw / r;
        frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        invalidate();
    }

    /** Width over height that the frame keeps, 0 for any. */
    private float ratio() {
        return mode == CropMode.CIRCLE ? 1 : mode == CropMode.RATIO_FIT_IMAGE
                ? (float) bitmap.getWidth() / bitmap.getHeight() : 0;
    }

    private void fit() {
        // Uniform scale, centred: a 1000 x 500 image in a 1080 x 1920 view gives scale 1.08, left
        // 0 and top 690.
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        left = (getWidth() - bitmap.getWidth() * scale) / 2;
        top = (getHeight() - bitmap.getHeight() * scale) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        fit();
        canvas.save();
        canvas.translate(left, top);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, imagePaint);
        // Divided by the scale so the outline is 3 screen pixels wide.
        paint.setStrokeWidth(3 / scale);
        canvas.drawRect(frame, paint);
        if (mode == CropMode.CIRCLE) {
            canvas.drawOval(frame, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fit();
        float x = (event.getX() - left) / scale, y = (event.getY() - top) / scale;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float near = 24 * getResources().getDisplayMetrics().density / scale;
            dragLeft = Math.abs(x - frame.left) < Math.abs(x - frame.right);
            dragTop = Math.abs(y - frame.top) < Math.abs(y - frame.bottom);
            boolean corner = Math.abs(x - (dragLeft ? frame.left : frame.right)) < near
                    && Math.abs(y - (dragTop ? frame.top : frame.bottom)) < near;
            // A corner wins over the inside. A down anywhere else sets 0 and returns false, so the
            // view gets no more events of that gesture.
            drag = corner ? 2 : frame.contains(x, y) ? 1 : 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (drag == 1) {
                // Each step is clamped so the frame stays inside the image: with left at 5, a step
                // of -10 moves it only -5.
                frame.offset(clamp(x - lastX, -frame.left, bitmap.getWidth() - frame.right),
                        clamp(y - lastY, -frame.top, bitmap.getHeight() - frame.bottom));
            } else if (drag == 2) {
                resize(x, y);
            }
            invalidate();
        }
        // Stored on every event, so the first move is measured from the down point.
        lastX = x;
        lastY = y;
        return drag != 0;
    }

    /** Moves the dragged corner towards (x, y); the opposite corner stays put. */
    private void resize(float x, float y) {
        float ax = dragLeft ? frame.right : frame.left, ay = dragTop ? frame.bottom : frame.top;
        // The room from the fixed corner to the image edge on the dragged side.
        float maxW = dragLeft ? ax : bitmap.getWidth() - ax, maxH = dragTop ? ay : bitmap.getHeight() - ay;
        float min = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f, r = ratio();
        float w = clamp(dragLeft ? ax - x : x - ax, min, maxW), h = clamp(dragTop ? ay - y : y - ay, min, maxH);
        if (r > 0) {
            // The width follows whichever finger distance asks for more, capped so both sides fit.
            // With r = 1, anchor (100, 100), finger (300, 200) and a 500 x 400 image, w = max(200,
            // 100) = 200, which is under min(400, 300), so the frame becomes a 200 square.
            w = Math.min(Math.max(w, h * r), Math.min(maxW, maxH * r));
            h = w / r;
        }
        frame.set(dragLeft ? ax - w : ax, dragTop ? ay - h : ay, dragLeft ? ax : ax + w, dragTop ? ay : ay + h);
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}
