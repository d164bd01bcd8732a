/*
 * Crop screen for the bitmap held in the Eraser application object's originalBitmap, opened in
 * free-ratio mode. The buttons switch CropImageView between circle, fit-image and free modes, or
 * rotate the image by 90 degrees. Done writes the cropped result to the same object's
 * croppedBitmap, starts EraserActivity, and requests an interstitial ad that is shown as soon as
 * it loads.
 */
package background.eraser.change.UI;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import background.eraser.change.CommonDataUtils.CropImageView;
import background.eraser.change.CommonDataUtils.Eraser;
import background.eraser.change.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class CropActivity extends AppCompatActivity
		implements View.OnClickListener {
    CropImageView cropImageView;
    private InterstitialAd interstitialAd;
    private Activity activity;
    private Typeface typeface;
    /**
     * Creates a new InterstitialAd on each call, using the ad unit id from the full string
     * resource. The ad is shown from onAdLoaded, so it appears whenever loading finishes rather
     * than at a fixed point.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.full));

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();

            }
        });

    }

    /**
     * Ids without a case return at once. Each mode or rotate button changes the crop view and
     * returns without leaving the screen.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.llButtonCircle:
                this.cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);
                return;
            case R.id.llButtonFit:
                this.cropImageView.setCropMode(CropImageView.CropMode.RATIO_FIT_IMAGE);
                return;
            case R.id.llButtonRotate:
                this.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                return;
            case R.id.llButtonFree:
                this.cropImageView.setCropMode(CropImageView.CropMode.RATIO_FREE);
                return;
            case R.id.llButtonDone:
                ((Eraser)getApplication()).croppedBitmap=this.cropImageView.getCroppedBitmap();
        startActivity(new Intent(this, EraserActivity.class));
                // The ad is requested after the next screen is started, and this activity is not
                // finished. It stays on the back stack, and the ad shows over whatever screen is
                // in front when it loads.
                loadInterstitialAd();
        return;


        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        activity = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        TextView txtTitle = (TextView) toolbar.findViewById(R.id.txtTitle);
        txtTitle.setText("Crop Editor");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Loaded once and reused for the title and the five button labels.
        typeface = Typeface.createFromAsset(activity.getAssets(),
                "font/RobotoLight.ttf");
        txtTitle.setTypeface(typeface);

        this.cropImageView = ((CropImageView) findViewById(R.id.cropImageView));

        this.cropImageView.setImageBitmap(((Eraser) getApplication()).originalBitmap);
        this.cropImageView.setCropMode(CropImageView.CropMode.RATIO_FREE);
        findViewById(R.id.llButtonDone).setOnClickListener(this);
        findViewById(R.id.llButtonFit).setOnClickListener(this);
        findViewById(R.id.llButtonRotate).setOnClickListener(this);
        findViewById(R.id.llButtonFree).setOnClickListener(this);
        findViewById(R.id.llButtonCircle).setOnClickListener(this);
        TextView tvCircle = (TextView) findViewById(R.id.tvCircle);
        tvCircle.setTypeface(typeface);
        TextView tvFit = (TextView) findViewById(R.id.tvFit);
        tvFit.setTypeface(typeface);
        TextView tvRotate = (TextView) findViewById(R.id.tvRotate);
        tvRotate.setTypeface(typeface);
        TextView tvFree = (TextView) findViewById(R.id.tvFree);
        tvFree.setTypeface(typeface);
        TextView tvDone = (TextView) findViewById(R.id.tvDone);
        tvDone.setTypeface(typeface);
    }
}
