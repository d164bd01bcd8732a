/*
 * The gallery pick returns through onActivityResult. The decoded photo is stored in the Eraser
 * application's originalBitmap before CropActivity starts, so the next screen reads the picture
 * from there and not from the intent.
 */
package background.eraser.change.UI;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import background.eraser.change.CommonDataUtils.Eraser;
import background.eraser.change.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Start screen: picks a photo from the gallery and opens CropActivity on it, or opens the album of
 * saved images.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnPick).setOnClickListener(this);
        findViewById(R.id.btnAlbum).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPick:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(Intent.createChooser(intent, "Select File"), 1);
                break;
            case R.id.btnAlbum:
                startActivity(new Intent(this, Album_Activity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves this screen as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The stream is closed by try-with-resources. BitmapFactory.decodeStream gives null
            // for data it cannot decode, and that null is still stored.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                ((Eraser) getApplication()).originalBitmap = BitmapFactory.decodeStream(in);
                startActivity(new Intent(this, CropActivity.class));
            } catch (IOException e) {
                // If the stream cannot be opened, nothing is stored and no screen opens.
                System.out.println("" + e.toString());
            }
        }
    }
}
