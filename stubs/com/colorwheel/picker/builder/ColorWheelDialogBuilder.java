// A small stand-in for the colour wheel picker library, which no registry serves.
package com.colorwheel.picker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.colorwheel.picker.ColorSelectedListener;
import com.colorwheel.picker.ColorWheelView;

/** Builds a dialog with a colour wheel and an edit box showing the selected colour as #RRGGBB. */
public class ColorWheelDialogBuilder {
    private final AlertDialog.Builder builder;
    private final ColorWheelView wheel;
    private final EditText edit;
    private ColorSelectedListener selectedListener;

    private ColorWheelDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        wheel = new ColorWheelView(context);
        edit = new EditText(context);
        edit.setVisibility(View.GONE);
        wheel.listener = color -> {
            showColor(color);
            if (selectedListener != null)
                selectedListener.onColorSelected(color);
        };
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(wheel, -1, (int) (240 * context.getResources().getDisplayMetrics().density));
        layout.addView(edit);
        builder.setView(layout);
    }

    private void showColor(int color) {
        wheel.selected = color;
        edit.setText(String.format("#%06X", color & 0xFFFFFF));
    }

    public static ColorWheelDialogBuilder with(Context context) {
        return new ColorWheelDialogBuilder(context);
    }

    public ColorWheelDialogBuilder setTitle(String title) { builder.setTitle(title); return this; }
    public ColorWheelDialogBuilder initialColor(int color) { showColor(color); return this; }
    public ColorWheelDialogBuilder wheelType(ColorWheelView.WheelType type) { return this; }
    public ColorWheelDialogBuilder density(int density) { wheel.setDensity(density); return this; }
    public ColorWheelDialogBuilder setOnColorSelectedListener(ColorSelectedListener listener) { selectedListener = listener; return this; }
    public ColorWheelDialogBuilder showColorEdit(boolean show) { edit.setVisibility(show ? View.VISIBLE : View.GONE); return this; }
    public ColorWheelDialogBuilder setColorEditTextColor(int color) { edit.setTextColor(color); return this; }

    public ColorWheelDialogBuilder setPositiveButton(String text, ColorPickedListener listener) {
        builder.setPositiveButton(text, (dialog, which) -> listener.onClick(dialog, wheel.selected, wheel.colors));
        return this;
    }

    public ColorWheelDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        return builder.create();
    }
}
