/*
 * Shows the bitmap chosen in the album at full size and shares its stored path through the system
 * share chooser. Both values come from static EffectResources fields set before this screen
 * starts. A native ad is requested only when a network is connected.
 */
package background.eraser.change.UI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import background.eraser.change.CommonDataUtils.EffectResources;
import background.eraser.change.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class Done_Activity extends Activity {

	ImageView fullview, shareButton;

	/**
	 * True only when an active network exists and reports itself both available and connected. A
	 * null active network short-circuits to false.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected();
	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(), Album_Activity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.done_activity);
// Captured by the share listener below, so the shared text reads shareMessage + " Create By : " +
// creatorName.
String attribution = " Create By : ";
		if (isNetworkAvailable()) {
			
			NativeExpressAdView nativeExpressAdView = (NativeExpressAdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			nativeExpressAdView.loadAd(adRequest);
		}

		fullview = (ImageView) findViewById(R.id.ivfull);
		shareButton = (ImageView) findViewById(R.id.bshare);
		fullview.setImageBitmap(EffectResources.selectedBitmap);
		
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i = new Intent();
				i.setAction(Intent.ACTION_SEND);
				Uri uri = Uri.parse(EffectResources.selectedPath);
				i.setType("image/*");
				i.putExtra(Intent.EXTRA_TEXT, EffectResources.shareMessage + attribution + EffectResources.creatorName);
				i.putExtra(Intent.EXTRA_STREAM, uri);

				Intent chooser = Intent.createChooser(i, "Share image using");
				startActivity(chooser);
			}
		});
	}
}
