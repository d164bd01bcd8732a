// A small stand-in for the colour wheel picker library, which no registry serves.
package com.colorwheel.picker.builder;

import android.content.DialogInterface;

public interface ColorPickedListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
