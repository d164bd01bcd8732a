/*
 * Shows pattern images from the app's assets as small square cells in a RecyclerView and forwards
 * taps to one listener. Each list entry is a path relative to the assets folder, and binding loads
 * it with Glide. The holder fixes the cell size when it is created. Both the row and its image
 * call the same onClick, which passes the tapped view and the row's adapter position on.
 */
package background.eraser.change.picker;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import background.eraser.change.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {
    private Context context;
    private EffectAdapter.OnItemClickListener listener;
    private List<String> paths = new ArrayList<>();

    /**
     * Keeps a reference to the caller's list rather than a copy, so the count and the bound images
     * follow that list.
     */
    public EffectAdapter(Activity context , ArrayList<String> paths) {

        this.context = context;
        this.paths = paths;
    }

    @Override
    public EffectAdapter.EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect, parent, false);
        return new EffectAdapter.EffectViewHolder(view);
    }
    public void setOnItemClickListener(EffectAdapter .OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(EffectAdapter.EffectViewHolder holder, int position) {
        final String path = paths.get(position);
        System.out.println("emoji_path......................" + path);
        Glide.with(context).load(Uri.parse("file:///android_asset/" + path)).into(holder.image);
    }
    @Override
    public int getItemCount() {
        return paths.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View v ,int position);
    }
    public class EffectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image;
        private final int size;
        public EffectViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imgebackPattern);
            // square cell, six per row
            size = (itemView.getResources().getDisplayMetrics().widthPixels - itemView.getResources().getDimensionPixelSize(R.dimen.inline_padding) * 6) / 6;
            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            layoutParams.height = size;
            layoutParams.width = size;
            image.setLayoutParams(layoutParams);
            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
            image.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (listener != null)listener.onItemClick(v,getAdapterPosition());
        }
    }
}
