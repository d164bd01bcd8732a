package background.eraser.change.UI;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;

// SKELETON: to be implemented (issue 4)
public class EraserActivity extends AppCompatActivity {
    public static Bitmap erasedBitmap;
}
