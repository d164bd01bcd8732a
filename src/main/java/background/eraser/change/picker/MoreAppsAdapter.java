/*
 * Lists other apps as rows of a title and a thumbnail in a RecyclerView and reports taps to one
 * listener. Binding reads each MoreAppItem's title and thumbnail and loads the thumbnail with
 * Glide. The holder registers itself as the click handler on the row, the title and the thumbnail,
 * so a tap on any of them reaches the listener with the tapped view and the row's position.
 */
package background.eraser.change.picker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import background.eraser.change.R;
import background.eraser.change.model.MoreAppItem;

import com.bumptech.glide.Glide;

import java.util.List;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MoreAppsViewHolder> {
    private Context context;
    private List<MoreAppItem> items;
    private MoreAppsClickListener listener;

    /**
     * The list is kept by reference, not copied, and a null list makes getItemCount throw.
     */
    public MoreAppsAdapter(Context context, List<MoreAppItem> appItems) {
        this.context = context;
        this.items = appItems;
    }

    @Override
    public MoreAppsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moreapps, parent, false);
        return new MoreAppsViewHolder(view);
    }
    public void setOnItemClickListener(MoreAppsClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onBindViewHolder(MoreAppsViewHolder holder, int position) {
        final MoreAppItem appItem = items.get(position);
        holder.title.setText(appItem.getTitle());
        // Unlike the picker grids, no size is forced here, so the row and thumbnail sizes come
        // from item_moreapps.
        Glide.with(context).load(appItem.getThumbnail()).into(holder.thumbnail);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    public interface MoreAppsClickListener {
        void onItemClick(View v ,int position);
    }
    public class MoreAppsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public ImageView thumbnail ;
        public MoreAppsViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
            title.setOnClickListener(this);
            thumbnail.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // Without a listener, taps do nothing.
            if (listener != null){
                listener.onItemClick(v,getAdapterPosition());
            }
        }

    }
}
