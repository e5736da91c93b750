/*
 * Shows a row of circular icons for launcher activities and highlights one selected entry with a
 * border. Position 0 is a "none" entry drawn from a bundled drawable. Binding picks the image and
 * the border color from the position and the selected index. A tap reports the entry and its
 * position to the listener, records the tapped position as selected and rebinds every row.
 */
package com.teldarel.iconlauncher.style.iconchanger.icon.effect.adapter;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.teldarel.iconlauncher.style.iconchanger.icon.effect.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconHolder> {
    private Context mContext;
    private List<ActivityInfo> list;
    private IconAdapter.OnItemClickedListener listener;

    public IconAdapter(Context mContext, List<ActivityInfo> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Position of the highlighted entry; -1 means nothing is selected yet, so no row gets the
     * clicked border.
     */
    private int selected = -1;
    @NonNull
    @Override
    public IconHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.thumbnail,parent,false);
        return new IconHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IconHolder holder, int position) {
        ActivityInfo app = list.get(position);
        // Position 0 never loads an app icon, so a null entry in that slot is never dereferenced
        // here.
        if(position == 0){
            Glide.with(mContext).load(R.drawable.ic_none).into(holder.ivIcon);
        }else{
            Drawable drawable = app.loadIcon(mContext.getPackageManager());
            holder.ivIcon.setImageDrawable(drawable);
        }
        // Both branches set the border color because holders are recycled: without the else
        // branch, a reused holder would keep an earlier highlight.
        if(selected == position){
            holder.ivIcon.setBorderColor(mContext.getResources().getColor(R.color.color_clicked));
        }else{
            holder.ivIcon.setBorderColor(mContext.getResources().getColor(R.color.transparent));
        }
        holder.ivIcon.setOnClickListener(view -> {
            listener.onItemClicked(list.get(holder.getAdapterPosition()),holder.getAdapterPosition());
            if(selected != position){
                selected = position;
            }
            // Rebinding all rows lets the previously selected row lose its border and the new one
            // gain it in one pass.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setItemClickedListener(OnItemClickedListener listener){
        this.listener = listener;
    }

    public interface OnItemClickedListener{
        void onItemClicked(ActivityInfo app, int index);
    }

    class IconHolder extends RecyclerView.ViewHolder{
        private CircleImageView ivIcon;

        public IconHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.thumb);
        }
    }
}
