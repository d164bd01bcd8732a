/*
 * Tests the picker adapters in a plain Activity, outside any app screen. images writes two PNGs,
 * 30 and 40 px wide, into the cache directory. show sets a view as content and measures and lays
 * it out as a square of screen width, so children have sizes at once. tapped keeps the position
 * reported by the last click listener.
 */
package background.eraser.change.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import background.eraser.change.CommonDataUtils.TouchImage;
import background.eraser.change.R;
import background.eraser.change.model.MoreAppItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class PickerAdaptersTest {
    /**
     * JUnit creates a new test object for every test method, so each test gets a fresh activity
     * and a fresh tapped value.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * An array so the lambdas can write to it; -1 means no tap yet.
     */
    private final int[] tapped = {-1};

    private ArrayList<String> images(String prefix) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int width : new int[] {30, 40}) {
            File file = new File(activity.getCacheDir(), width + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Concatenating a File uses its path.
            paths.add(prefix + file);
        }
        return paths;
    }

    private void show(View view) {
        int px = activity.getResources().getDisplayMetrics().widthPixels;
        int spec = View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY);
        activity.setContentView(view);
        view.measure(spec, spec);
        // An explicit measure and layout set the sizes directly, so getWidth is valid right after
        // this call.
        view.layout(0, 0, px, px);
    }

    @Test
    public void listsShowItemsAndReportTaps() throws Exception {
        AlbumAdapter album = new AlbumAdapter(activity, images(""));
        album.setOnItemClickListener((v, p) -> tapped[0] = p);
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        grid.setAdapter(album);
        show(grid);
        // Integer division. For a 480 px grid with 8 px padding: (480 - 16) / 3 = 154 px per
        // square cell.
        int size = (grid.getWidth() - 2 * activity.getResources().getDimensionPixelSize(R.dimen.inline_padding)) / 3;
        for (int i = 0; i < 2; i++) {
            View image = grid.getChildAt(i).findViewById(R.id.imageview);
            assertEquals(size, image.getWidth());
            assertEquals(size, image.getHeight());
        }
        // The album reports clicks on the whole row.
        grid.getChildAt(1).performClick();
        assertEquals(1, tapped[0]);

        MoreAppsAdapter apps = new MoreAppsAdapter(activity, List.of(new MoreAppItem("App0", ""), new MoreAppItem("App1", "")));
        // 10 + p tells this adapter's reports apart from the album's.
        apps.setOnItemClickListener((v, p) -> tapped[0] = 10 + p);
        // The same grid gets the new adapter and is laid out again.
        grid.setAdapter(apps);
        show(grid);
        for (int i = 0; i < 2; i++) {
            assertEquals("App" + i, ((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        // In this adapter the click is made on the title view.
        grid.getChildAt(1).findViewById(R.id.title).performClick();
        assertEquals(11, tapped[0]);
    }

    // ImageView decodes file URIs with ImageDecoder: native graphics mode only.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pagerShowsEachUriInAZoomableTouchImage() throws Exception {
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new ImagePagerAdapter(activity, images("file://")));
        show(pager);
        TouchImage page = null;
        for (int i = 0; i < 2; i++) {
            // Child i is expected to be page i. After the loop, page points at the second page,
            // which takes the pinch.
            page = pager.getChildAt(i).findViewById(R.id.imgDisplay);
            assertEquals(30 + 10 * i, page.getDrawable().getIntrinsicWidth());
        }
        // Spans 200, 300, 400 px: the last move zooms by 4/3.
        touch(page, MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 100, 300);
        // Both pointers stay at y = 0. The action carries pointer index 1 in bits 8 and up, so the
        // second finger goes down.
        touch(page, MotionEvent.ACTION_MOVE, 50, 350);
        touch(page, MotionEvent.ACTION_MOVE, 0, 400);
        // mapRadius(1) gives the length a unit radius becomes, i.e. the matrix's uniform scale.
        assertTrue(page.getImageMatrix().mapRadius(1) > 1.3f);
    }

    private static void touch(View view, int action, float x0, float x1) {
        MotionEvent.PointerCoords[] points = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        points[0].x = x0;
        points[1].x = x1;
        // Two pointers with ids 0 and 1, no meta state, x and y precision 1, and device, edge
        // flags, source and flags all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, new int[] {0, 1}, points, 0, 1, 1, 0, 0, 0, 0));
    }
}
