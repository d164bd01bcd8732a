/*
 * Static fields that the screens read and write directly, with no instance ever made.
 */
package background.eraser.change.CommonDataUtils;

import android.graphics.Bitmap;

import background.eraser.change.R;

/**
 * Shared values: the image Album_Activity hands to Done_Activity, the share text, and the
 * drawables of the background options.
 */
public class EffectResources {
    public static Bitmap selectedBitmap;
    public static String selectedPath;
    public static String shareMessage = "Made with Background Eraser.";
    /**
     * Album_ActivityTest expects the share text to end with " Create By : " followed by this name.
     */
    public static String creatorName = "Background Eraser";

    /**
     * Options 0..3 are gallery, pattern, colour and transparent; options 4..20 show
     * backgroundImages[0..16].
     */
    public static int[] optionIcons = {R.drawable.opt_gallery, R.drawable.opt_pattern,
            R.drawable.opt_color, R.drawable.opt_transparent,
            R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6,
            R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10, R.drawable.bg11, R.drawable.bg12,
            R.drawable.bg13, R.drawable.bg14, R.drawable.bg15, R.drawable.bg16, R.drawable.bg17};
    /**
     * Keeps the order optionIcons uses from index 4, so option i shows backgroundImages[i - 4].
     */
    public static int[] backgroundImages = {
            R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6,
            R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10, R.drawable.bg11, R.drawable.bg12,
            R.drawable.bg13, R.drawable.bg14, R.drawable.bg15, R.drawable.bg16, R.drawable.bg17};
    /**
     * Only four patterns, kept apart from the background list.
     */
    public static int[] patternImages = {R.drawable.pattern1, R.drawable.pattern2,
            R.drawable.pattern3, R.drawable.pattern4};
}
