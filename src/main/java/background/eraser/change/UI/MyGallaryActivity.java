/*
 * Reads finalBitmap from the Eraser application; if it is null, the view shows no image.
 */
package background.eraser.change.UI;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import background.eraser.change.CommonDataUtils.Eraser;
import background.eraser.change.R;

/**
 * Shows the canvas that EffectsActivity has just saved.
 */
public class MyGallaryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gallary);
        ((ImageView) findViewById(R.id.imgFinal)).setImageBitmap(((Eraser) getApplication()).finalBitmap);
    }
}
