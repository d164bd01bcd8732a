// A small stand-in for the colour wheel picker library, which no registry serves.
package com.colorwheel.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/** A wheel of evenly spaced hues in equal sectors; a touch selects the sector under the finger. */
public class ColorWheelView extends View {
    public enum WheelType {FLOWER}

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Integer[] colors;
    public int selected;
    public ColorSelectedListener listener;

    public ColorWheelView(Context context) {
        super(context);
        setDensity(12);
    }

    public void setDensity(int density) {
        colors = new Integer[density];
        for (int i = 0; i < density; i++)
            colors[i] = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f, y = getHeight() / 2f, r = Math.min(x, y), sweep = 360f / colors.length;
        RectF oval = new RectF(x - r, y - r, x + r, y + r);
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawArc(oval, i * sweep, sweep, true, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Angles run clockwise from the right, as drawArc draws the sectors.
        double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        selected = colors[(int) ((angle + 360) % 360 * colors.length / 360)];
        if (listener != null)
            listener.onColorSelected(selected);
        return true;
    }
}
