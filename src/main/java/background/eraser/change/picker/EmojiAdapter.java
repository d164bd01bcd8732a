/*
 * Shows emoji images stored in the app's assets as square cells in a RecyclerView and reports taps
 * to one listener. Each EmojiItem supplies a path relative to the assets folder, which binding
 * hands to Glide. The holder sizes its cell once, when created, and routes clicks from both the
 * row and the image to the listener with the row's position.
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

import background.eraser.change.CommonDataUtils.EmojiItem;
import background.eraser.change.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {
    private Context context;
    private EmojiAdapter.EmojiClickListener listener;
    private List<EmojiItem> items = new ArrayList<>();
    /**
     * The items list is stored as given, so the position the listener receives indexes the same
     * list the caller holds.
     */
    public EmojiAdapter(Activity context ,ArrayList<EmojiItem> items) {
        this.context = context;
        this.items = items;
    }
    @Override
    public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emojie, parent, false);
        return new EmojiViewHolder(view);
    }
    public void setOnItemClickListener(EmojiAdapter.EmojiClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onBindViewHolder(EmojiViewHolder holder, int position) {
        final EmojiItem item = items.get(position);
        System.out.println("emoji_path......................" + item.path);
        Glide.with(context).load(Uri.parse("file:///android_asset/" + item.path)).into(holder.image);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface EmojiClickListener {
        void onItemClick(View v ,int position);
    }
    public class EmojiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image;
        private final int size;
        public EmojiViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imageview);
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
            // With no listener set, taps are ignored. The position handed on can be
            // RecyclerView.NO_POSITION (-1) while the row is being removed or rebound.
            if (listener == null) return;
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
