/*
 * Shows the static EffectsActivity.adjustSourceBitmap in a GPUImageView and lets the user pick one
 * of five filters and tune it with a seek bar. Each filter button asks FilterHelper.createFilter
 * for a filter, and its callback hands that filter to applyFilter. applyFilter replaces
 * currentFilter and filterAdjuster together, and onProgressChanged drives that adjuster. Tapping
 * done renders the image with the current filter into the static resultBitmap and returns
 * RESULT_OK.
 */
package background.eraser.change.UI;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import background.eraser.change.CommonDataUtils.FilterHelper;
import background.eraser.change.R;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class Adjust extends AppCompatActivity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	private GPUImageView gpuImageView;
	private FilterHelper.FilterAdjuster filterAdjuster;
	private GPUImageFilter currentFilter;
	private LinearLayout brightnessButton, saturationButton, contrastButton,
			posterizeButton, hueButton;
	/**
	 * Static, so the filtered image stays reachable after this activity finishes; it is assigned
	 * only when done is tapped and otherwise keeps its last value.
	 */
	public static Bitmap resultBitmap = null;
	/**
	 * Set to this in onCreate and used only to reach the assets for the title font.
	 */
	Activity activity;

	/**
	 * Only request code 1 is handled here. For that code, any result other than RESULT_OK closes
	 * this screen; other codes go to super.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		switch (requestCode) {
		default:
			super.onActivityResult(requestCode, resultCode, intent);
			return;
		case 1:
		}
		if (resultCode != RESULT_OK) {
			finish();
			return;
		}

	}

	/**
	 * A filter replaces the current one only when nothing is set yet, or when it is non-null and
	 * of a different class. Tapping the same button twice yields a second filter of the same
	 * class, which is ignored, so the existing adjuster and its level stay in place. While
	 * currentFilter is null, the incoming filter is taken even if it is null.
	 */
	private void applyFilter(GPUImageFilter filter) {
		if ((this.currentFilter == null)
				|| ((filter != null) && (!this.currentFilter.getClass().equals(
						filter.getClass())))) {
			this.currentFilter = filter;
			this.gpuImageView.setFilter(this.currentFilter);
			this.filterAdjuster = new FilterHelper.FilterAdjuster(
					this.currentFilter);
			// The seek bar is only shown for filters that can be adjusted
			findViewById(R.id.seekBar).setVisibility(
					this.filterAdjuster.canAdjust() ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Each of the five filter buttons passes its own code to FilterHelper.createFilter, with a
	 * callback that forwards the resulting filter to applyFilter.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.llButtonBrightness:
			FilterHelper.createFilter(getApplicationContext(),
					5, new FilterHelper.FilterCallback() {
						public void onFilterChosen(GPUImageFilter filter) {
							Adjust.this.applyFilter(filter);
						}
					});
			break;
		case R.id.llButtonContrast:
			FilterHelper.createFilter(getApplicationContext(),
					0, new FilterHelper.FilterCallback() {
						public void onFilterChosen(GPUImageFilter filter) {
							Adjust.this.applyFilter(filter);
						}
					});
			break;
		case R.id.llButtonHue:
			FilterHelper.createFilter(getApplicationContext(), 3,
					new FilterHelper.FilterCallback() {
						public void onFilterChosen(GPUImageFilter filter) {
							Adjust.this.applyFilter(filter);
						}
					});
			break;
		case R.id.llButtonPosterize:
			FilterHelper.createFilter(getApplicationContext(),
					12,
					new FilterHelper.FilterCallback() {
						public void onFilterChosen(GPUImageFilter filter) {
							Adjust.this.applyFilter(filter);
						}
					});
			break;
		case R.id.llButtonSaturation:
			FilterHelper.createFilter(getApplicationContext(),
					14,
					new FilterHelper.FilterCallback() {
						public void onFilterChosen(GPUImageFilter filter) {
							Adjust.this.applyFilter(filter);
						}
					});
			break;
		case R.id.imgDone:
			// Renders the source image through whichever filter is current, at the level last set
			// by the seek bar, before the result is handed back.
			resultBitmap = gpuImageView.getGPUImage().getBitmapWithFilterApplied();
			setResult(Activity.RESULT_OK, new Intent());
			finish();
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adjust);
		activity = this;
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		setTitle("");
		TextView txtTitle = (TextView) toolbar.findViewById(R.id.txtTitle);
		txtTitle.setText("Adjust View");
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		Typeface myTypeface = Typeface.createFromAsset(activity.getAssets(),
				"font/RobotoLight.ttf");
		txtTitle.setTypeface(myTypeface);
		ImageView imgDone=(ImageView)toolbar.findViewById(R.id.imgDone);
		imgDone.setVisibility(View.VISIBLE);
		imgDone.setOnClickListener(this);
		((SeekBar) findViewById(R.id.seekBar)).setOnSeekBarChangeListener(this);
		findViewById(R.id.button_choose_filter).setOnClickListener(this);
		findViewById(R.id.button_save).setOnClickListener(this);
		this.gpuImageView = ((GPUImageView) findViewById(R.id.gpuimage));
		// The image comes from a static field on EffectsActivity, so this screen shows whatever
		// that field holds when it is created.
		this.gpuImageView.setImage(EffectsActivity.adjustSourceBitmap);
		brightnessButton = (LinearLayout) findViewById(R.id.llButtonBrightness);
		brightnessButton.setOnClickListener(this);
		saturationButton = (LinearLayout) findViewById(R.id.llButtonSaturation);
		saturationButton.setOnClickListener(this);
		contrastButton = (LinearLayout) findViewById(R.id.llButtonContrast);
		contrastButton.setOnClickListener(this);
		posterizeButton = (LinearLayout) findViewById(R.id.llButtonPosterize);
		posterizeButton.setOnClickListener(this);
		hueButton = (LinearLayout) findViewById(R.id.llButtonHue);
		hueButton.setOnClickListener(this);
	}

	/**
	 * Passes the raw progress to the current adjuster, then asks the view to redraw so the change
	 * shows. Before any filter is chosen the adjuster is null and only the redraw happens.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (this.filterAdjuster != null)
			this.filterAdjuster.adjust(progress);
		this.gpuImageView.requestRender();
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
