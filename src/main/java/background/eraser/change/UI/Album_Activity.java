/*
 * Lists every file in the folder sdcard/IPictur as a grid of thumbnails and opens Done_Activity
 * for the one tapped. onCreate fills the shared images list through the adapter, and the adapter
 * reads that list by position. A tap stores the cell's bitmap and path in static EffectResources
 * fields, which the next screen reads.
 */
package background.eraser.change.UI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import background.eraser.change.CommonDataUtils.EffectResources;
import background.eraser.change.R;

import java.io.File;
import java.util.ArrayList;

public class Album_Activity extends Activity {

	private ImageAdapter adapter;
	ArrayList<String> images = new ArrayList<String>();
	LinearLayout nativeAdLayout;
	int position;

	ImageView noImagesSaved;

	@Override
	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(), MainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);

	}

	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.album_activity);
		nativeAdLayout = (LinearLayout) findViewById(R.id.natad);
		GridView grid = (GridView) findViewById(R.id.gridview);
		noImagesSaved = (ImageView) findViewById(R.id.ivnoimagesaved);
		adapter = new ImageAdapter(this);
		grid.setAdapter(adapter);

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int clickedPosition,
					long id) {
				position = clickedPosition;

			}

		});
		File file = new File("sdcard/IPictur");
		file.mkdirs();

		// Every file in the saved images folder is shown in the grid
		File folder = new File("sdcard/IPictur");
		// listFiles returns null when the path is not a directory or cannot be read, hence the
		// check below. An empty folder leaves images empty, so the placeholder is shown.
		File[] listOfFiles = folder.listFiles();

		if (listOfFiles != null) {
			for (File f : listOfFiles) {
				adapter.addPath(f.getAbsolutePath());
			}
		}
		if (!images.isEmpty()) {
			noImagesSaved.setVisibility(View.GONE);

		} else {
			noImagesSaved.setVisibility(View.VISIBLE);

		}
	}

	public class ImageAdapter extends BaseAdapter {
		private Context context;

		public ImageAdapter(Context context) {
			this.context = context;
		}

		void addPath(String name) {
			images.add(name);
		}

		public int getCount() {
			return images.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0L;
		}

		@SuppressLint("InlinedApi")
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ImageView imageView;
			// Reuses a recycled cell when one is given. A new cell is wrap-content wide and 450
			// pixels high, with its bitmap stretched by FIT_XY.
			if (convertView == null) {
				imageView = new ImageView(this.context);
				imageView
						.setLayoutParams(new AbsListView.LayoutParams(
								AbsListView.LayoutParams.WRAP_CONTENT, 450));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setPadding(8, 8, 8, 8);
			} else {
				imageView = (ImageView) convertView;
			}
			// The file is decoded in full on every bind, with no cache. decodeFile returns null
			// for a file it cannot read as an image, which leaves the cell blank.
			final Bitmap bitmap = BitmapFactory.decodeFile(images
					.get(position));
			imageView.setImageBitmap(bitmap);
			// A new listener is set on each bind so that it captures this cell's bitmap and path.
			// Both are stored before startActivity, so Done_Activity finds them when it is
			// created.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				@SuppressLint("NewApi")
				public void onClick(View v) {

					Intent i = new Intent(getApplicationContext(),
							Done_Activity.class);
					EffectResources.selectedBitmap=bitmap;
					EffectResources.selectedPath=images.get(position);
					startActivity(i);

				}
			});
			return imageView;
		}
	}
}
