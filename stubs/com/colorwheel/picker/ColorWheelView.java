// SKELETON: to be implemented (issue 8)
package com.colorwheel.picker;

public class ColorWheelView {
    public enum WheelType {FLOWER}
}
