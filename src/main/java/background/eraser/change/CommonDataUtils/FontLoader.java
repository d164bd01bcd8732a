/*
 * Each public method names one font and passes it to load(), which builds the asset path and makes
 * the Typeface.
 */
package background.eraser.change.CommonDataUtils;

import android.content.Context;
import android.graphics.Typeface;

/** Loads the text sticker fonts, each from its own file under assets/font/. */
public class FontLoader {
    private static Typeface load(Context context, String name) {
        // The name must match the asset file exactly, including case, because it becomes the file
        // name. Each call creates a new Typeface, and Typeface.createFromAsset throws a
        // RuntimeException when the asset is missing.
        return Typeface.createFromAsset(context.getAssets(), "font/" + name + ".ttf");
    }

    public static Typeface blackJar(Context c) { return load(c, "BLACKJAR"); }
    public static Typeface blkChcry(Context c) { return load(c, "BLKCHCRY"); }
    public static Typeface constanb(Context c) { return load(c, "constanb"); }
    public static Typeface hemiHead(Context c) { return load(c, "hemi_head"); }
    public static Typeface hotPizza(Context c) { return load(c, "hotpizza"); }
    public static Typeface ringm(Context c) { return load(c, "RINGM"); }
    public static Typeface sfSportsNight(Context c) { return load(c, "SFSportsNightNS"); }
    public static Typeface shindlerFont(Context c) { return load(c, "ShindlerFont"); }
    public static Typeface fontStyle1(Context c) { return load(c, "FontStyle1"); }
    public static Typeface fontStyle2(Context c) { return load(c, "FontStyle2"); }
    public static Typeface fontStyle3(Context c) { return load(c, "FontStyle3"); }
    public static Typeface fontStyle4(Context c) { return load(c, "FontStyle4"); }
    public static Typeface fontStyle5(Context c) { return load(c, "FontStyle5"); }
    public static Typeface fontStyle6(Context c) { return load(c, "FontStyle6"); }
    public static Typeface fontStyle7(Context c) { return load(c, "FontStyle7"); }
    public static Typeface fontStyle8(Context c) { return load(c, "FontStyle8"); }
    public static Typeface fontStyle9(Context c) { return load(c, "FontStyle9"); }
    public static Typeface fontStyle10(Context c) { return load(c, "FontStyle10"); }
    public static Typeface fontStyle11(Context c) { return load(c, "FontStyle11"); }
}
