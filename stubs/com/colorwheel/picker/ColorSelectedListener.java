// SKELETON: to be implemented (issue 8)
package com.colorwheel.picker;

public interface ColorSelectedListener {
    void onColorSelected(int selectedColor);
}
