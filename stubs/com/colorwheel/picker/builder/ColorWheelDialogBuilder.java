// SKELETON: to be implemented (issue 8)
package com.colorwheel.picker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.colorwheel.picker.ColorSelectedListener;
import com.colorwheel.picker.ColorWheelView;

public class ColorWheelDialogBuilder {
    private final AlertDialog.Builder builder;

    private ColorWheelDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static ColorWheelDialogBuilder with(Context context) {
        return new ColorWheelDialogBuilder(context);
    }

    public ColorWheelDialogBuilder setTitle(String title) { return this; }
    public ColorWheelDialogBuilder initialColor(int color) { return this; }
    public ColorWheelDialogBuilder wheelType(ColorWheelView.WheelType type) { return this; }
    public ColorWheelDialogBuilder density(int density) { return this; }
    public ColorWheelDialogBuilder setOnColorSelectedListener(ColorSelectedListener listener) { return this; }
    public ColorWheelDialogBuilder setPositiveButton(String text, ColorPickedListener listener) { return this; }
    public ColorWheelDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) { return this; }
    public ColorWheelDialogBuilder showColorEdit(boolean show) { return this; }
    public ColorWheelDialogBuilder setColorEditTextColor(int color) { return this; }

    public AlertDialog build() {
        return builder.create();
    }
}
