// SKELETON: to be implemented (issue 8)
package com.colorwheel.picker.builder;

import android.content.DialogInterface;

public interface ColorPickedListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
