/*
 * Shows a grid of image files as square thumbnails in a RecyclerView and reports taps to one
 * listener. The adapter keeps the caller's list of filesystem paths and loads each one through
 * Glide when a row is bound. Each holder sizes its cell once, when it is created. Taps on the row
 * or its image go through the holder to the listener, with the tapped view and the row's position.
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

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    private Context context;
    private List<String> paths = new ArrayList<>();
    private AlbumAdapter.AlbumClickListener listener;
    /**
     * Stores the caller's list itself, not a copy, replacing the empty default. Counts and binds
     * therefore follow that list, and a null list makes getItemCount throw.
     */
    public AlbumAdapter(Activity context , ArrayList<String> paths) {

        this.context = context;
        this.paths = paths;
    }

    @Override
    public AlbumAdapter.AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false);
        return new AlbumAdapter.AlbumViewHolder(view);
    }
    public void setOnItemClickListener(AlbumAdapter .AlbumClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(AlbumAdapter.AlbumViewHolder holder, int position) {
        final String path = paths.get(position);
        System.out.println("emoji_path......................" + path);
        Glide.with(context).load(Uri.parse("file:///" + path)).into(holder.image);
    }
    @Override
    public int getItemCount() {
        return paths.size();
    }

    public interface AlbumClickListener {
        void onItemClick(View v ,int position);
    }
    public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image;
        private final int size;
        public AlbumViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imageview);
            // square cell, three per row
            size = (itemView.getResources().getDisplayMetrics().widthPixels - itemView.getResources().getDimensionPixelSize(R.dimen.inline_padding) * 2) / 3;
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
