package background.eraser.change.dialog;

import android.app.Activity;
import android.app.Dialog;

import background.eraser.change.UI.EffectsActivity.TextOptionListener;

// SKELETON: to be implemented (issue 8)
public class TextEditDialog extends Dialog {
    public TextEditDialog(Activity activity, String text, TextOptionListener listener) {
        super(activity);
    }

    public TextEditDialog(Activity activity, TextOptionListener listener, int selectedColor, String text, String color) {
        super(activity);
    }
}
