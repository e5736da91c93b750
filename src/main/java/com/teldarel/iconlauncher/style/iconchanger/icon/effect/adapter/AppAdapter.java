/*
 * Binds a list of launcher activities into rows that show each one's label and icon, and reports
 * the tapped activity to one registered listener. The RecyclerView inflates a row in
 * onCreateViewHolder, then fills it in onBindViewHolder from the list entry at that position. The
 * click handler looks the entry up again by the holder's current adapter position at tap time. The
 * listener has to be set through setOnItemClickedListener before any row is tapped.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldarel.iconlauncher.style.iconchanger.icon.effect.R;

import java.util.List;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ItemHolder> {
    private Context mContext;
    /**
     * Held by reference rather than copied, so getItemCount and binding always read the caller's
     * current list.
     */
    private List<ActivityInfo> listApps;
    private OnItemClickedListener listener;

    public AppAdapter(Context mContext, List<ActivityInfo> listApps) {
        this.mContext = mContext;
        this.listApps = listApps;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_app,parent,false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ActivityInfo app = listApps.get(position);
        // Label and icon are resolved through the PackageManager on every bind, on the UI thread.
        String appName = app.loadLabel(mContext.getPackageManager()).toString();
        Drawable drawable = app.loadIcon(mContext.getPackageManager());
        holder.tvAppName.setText(appName);
        holder.ivIcon.setImageDrawable(drawable);
        holder.root.setOnClickListener(view -> {
            // Reading getAdapterPosition at tap time, not the bound position, picks the entry the
            // row shows now, even if rows moved after binding.
            listener.onItemClicked(listApps.get(holder.getAdapterPosition()));
        });
    }

    @Override
    public int getItemCount() {
        return listApps.size();
    }

    /**
     * Caches the three child views found by id in the row layout, so binding does not search the
     * view tree each time.
     */
    class ItemHolder extends RecyclerView.ViewHolder{
        private ImageView ivIcon;
        private TextView tvAppName;
        private LinearLayout root;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvAppName = itemView.findViewById(R.id.txt_app);
            root = itemView.findViewById(R.id.root);
        }
    }

    public void setOnItemClickedListener(OnItemClickedListener listener){
        this.listener = listener;
    }

    public interface OnItemClickedListener{
        void onItemClicked(ActivityInfo app);
    }
}
