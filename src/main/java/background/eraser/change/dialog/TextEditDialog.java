/*
 * Both public constructors lead to the private one, which fills the text field and font list.
 * Colour passes the text and the current colour back through onTextEntered, and Done passes text,
 * colour and font name through onTextStyled. Each button dismisses the dialog before calling the
 * listener.
 */
package background.eraser.change.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import background.eraser.change.R;
import background.eraser.change.UI.EffectsActivity.TextOptionListener;

/**
 * Edits a text sticker: the text, a font from the names EffectsActivity knows, Colour (asks for a
 * colour from the wheel) and Done (hands text, colour and font over to be placed).
 */
public class TextEditDialog extends Dialog {
    /**
     * The list shows these strings, and a checked row's position indexes this array for the name
     * sent to onTextStyled.
     */
    static final String[] FONTS = {"BLACKJAR", "Black Jar", "BLK CHCRY", "Constanb", "Sans serif", "Monospace",
            "Serif", "Normal", "hemi_head", "hotpizza", "RINGM", "SFSportsNightNS", "ShindlerFont",
            "Font Style1", "Font Style2", "Font Style3", "Font Style4", "Font Style5", "Font Style6",
            "Font Style7", "Font Style8", "Font Style9", "Font Style10", "Font Style11"};

    public TextEditDialog(Activity activity, String text, TextOptionListener listener) {
        // A new sticker starts black.
        this(activity, listener, text, "#000000");
    }

    public TextEditDialog(Activity activity, TextOptionListener listener, int selectedColor, String text, String color) {
        // Drops the alpha and writes the RGB part as six hex digits: 0xFF336699 becomes "#336699".
        this(activity, listener, text, String.format("#%06X", selectedColor & 0xFFFFFF));
    }

    private TextEditDialog(Activity activity, final TextOptionListener listener, String text, final String colour) {
        super(activity);
        setTitle("Text");
        setContentView(R.layout.dialog_text_edit);
        final EditText edit = findViewById(R.id.etText);
        edit.setText(text);
        final ListView fonts = findViewById(R.id.lvFonts);
        fonts.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, FONTS));
        findViewById(R.id.btnColour).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The colour passes back unchanged, together with whatever text is typed so far.
                listener.onTextEntered(edit.getText().toString(), colour);
            }
        });
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                int font = fonts.getCheckedItemPosition();
                // When no row is checked, the position is negative and "Normal" is sent instead.
                listener.onTextStyled(edit.getText().toString(), colour, font < 0 ? "Normal" : FONTS[font], "");
            }
        });
    }
}
