/*
 * Supplies one full-page image view per path to a ViewPager. instantiateItem inflates a page,
 * loads the path into its TouchImage, adds the page to the pager and returns the page view itself
 * as the key. isViewFromObject matches that key by identity, and destroyItem removes the same
 * view.
 */
package background.eraser.change.picker;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import background.eraser.change.CommonDataUtils.TouchImage;
import background.eraser.change.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    LayoutInflater inflater;
    Context context;
    ArrayList<String> paths;
    public ImagePagerAdapter(Context context , ArrayList<String> paths) {
        super();
        this.context = context;
        this.paths = paths;
    }
    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup parent, final int position) {
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = this.inflater.inflate(R.layout.item_pager, parent,
                false);
        TouchImage imageView = (TouchImage) view.findViewById(R.id.imgDisplay);
        imageView.setImageURI(Uri.parse(paths.get(position)));
        ((ViewPager) parent).addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // The LinearLayout cast requires item_pager's root to be a LinearLayout. Any other root
        // throws ClassCastException.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
