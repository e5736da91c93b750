/*
 * Shows a row of circular filter previews, with position 0 as a "none" entry, and marks one
 * selected preview with a border. Binding loads either the bundled none drawable or the
 * thumbnail's bitmap through Glide, then sets padding and border from the position and the
 * selected index. A tap on an unselected preview notifies the listener, stores the selection and
 * rebinds every row. Tapping the preview that is already selected does nothing.
 */
package com.teldarel.iconlauncher.style.iconchanger.icon.effect.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.teldarel.iconlauncher.style.iconchanger.icon.effect.R;
import com.teldarel.iconlauncher.style.iconchanger.icon.effect.model.entity.Thumbnail;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder> {
    private static final String TAG = "ThumbnailAdapter";
    private OnThumbnailClickedListener listener;
    private Context mContext;
    private List<Thumbnail> listThumb;

    /**
     * Stays -1 until the first tap, so at first no preview has the stroke border.
     */
    private int selected = -1;

    public ThumbnailAdapter(Context mContext, List<Thumbnail> listThumb) {
        this.mContext = mContext;
        this.listThumb = listThumb;
    }

    @NonNull
    @Override
    public ThumbnailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.thumbnail,parent,false);
        return new ThumbnailHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbnailHolder holder, int position) {
        Thumbnail thumbnail = listThumb.get(position);
        if(position == 0){
            Glide.with(mContext).load(R.drawable.ic_none).into(holder.thumb);
            // The none drawable gets a 2-pixel inset on each side, and other positions reset
            // padding to 0 so a recycled holder drops that inset.
            holder.thumb.setPadding(2,2,2,2);
        }else{
            Glide.with(mContext).load(thumbnail.getThumb()).into(holder.thumb);
            holder.thumb.setPadding(0,0,0,0);
        }

        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard turns repeat taps on the current selection into a no-op, so the
                // listener is not told twice about the same filter. Both listener arguments carry
                // the holder's current adapter position.
                if(selected != position){
                    listener.onThumbnailClicked(holder.getAdapterPosition(),holder.getAdapterPosition());
                    selected = position;
                    notifyDataSetChanged();
                }
            }
        });
        // The else branch clears a border that a recycled holder may carry from an earlier
        // selected position.
        if(selected == position){
            holder.thumb.setBorderColor(mContext.getResources().getColor(R.color.stroke));
        }else{
            holder.thumb.setBorderColor(mContext.getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public int getItemCount() {
        return listThumb.size();
    }

    public void setOnThumbnailClickedListener(OnThumbnailClickedListener listener) {
        this.listener = listener;
    }

    public interface OnThumbnailClickedListener {
        void onThumbnailClicked(int selected, int index);
    }

    class ThumbnailHolder extends RecyclerView.ViewHolder {
        private CircleImageView thumb;

        public ThumbnailHolder(@NonNull View view) {
            super(view);
            thumb = view.findViewById(R.id.thumb);
        }
    }
}
