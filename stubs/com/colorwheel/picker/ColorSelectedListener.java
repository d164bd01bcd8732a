// A small stand-in for the colour wheel picker library, which no registry serves.
package com.colorwheel.picker;

public interface ColorSelectedListener {
    void onColorSelected(int selectedColor);
}
