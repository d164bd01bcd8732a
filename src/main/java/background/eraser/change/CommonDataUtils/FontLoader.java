package background.eraser.change.CommonDataUtils;

import android.content.Context;
import android.graphics.Typeface;

// SKELETON: to be implemented (issue 8)
public class FontLoader {
    public static Typeface blackJar(Context context) { return null; }
    public static Typeface blkChcry(Context context) { return null; }
    public static Typeface constanb(Context context) { return null; }
    public static Typeface hemiHead(Context context) { return null; }
    public static Typeface hotPizza(Context context) { return null; }
    public static Typeface ringm(Context context) { return null; }
    public static Typeface sfSportsNight(Context context) { return null; }
    public static Typeface shindlerFont(Context context) { return null; }
    public static Typeface fontStyle1(Context context) { return null; }
    public static Typeface fontStyle2(Context context) { return null; }
    public static Typeface fontStyle3(Context context) { return null; }
    public static Typeface fontStyle4(Context context) { return null; }
    public static Typeface fontStyle5(Context context) { return null; }
    public static Typeface fontStyle6(Context context) { return null; }
    public static Typeface fontStyle7(Context context) { return null; }
    public static Typeface fontStyle8(Context context) { return null; }
    public static Typeface fontStyle9(Context context) { return null; }
    public static Typeface fontStyle10(Context context) { return null; }
    public static Typeface fontStyle11(Context context) { return null; }
}
