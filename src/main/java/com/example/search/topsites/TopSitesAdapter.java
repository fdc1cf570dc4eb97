/*
 * Shows a list of sites as rows that each hold an icon and a title. onCreateViewHolder inflates a
 * row and caches its two views in the holder. onBindViewHolder formats the title and has Picasso
 * load the icon, and it attaches a click forwarder only when a listener has been set. The adapter
 * holds only the list reference it is given, so the list must be non-null whenever RecyclerView
 * asks for the count or a row.
 */
package com.example.search.topsites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.model.TopSite;
import com.welrovan.oreo.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class TopSitesAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<TopSite> items;
    /**
     * Package-private so the click forwarder can call it. It stays null until setItemClickListener
     * is called.
     */
    OnItemClickListener itemClickListener;

    public TopSitesAdapter(Context mContext, List<TopSite> items) {
        this.context = mContext;
        this.items = items;
    }

    /**
     * Swaps only the reference and does not call notifyDataSetChanged, so the caller must notify
     * for the new items to show.
     */
    public void setItems(List<TopSite> items) {
        this.items = items;
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TopSiteViewHolder viewHolder = (TopSiteViewHolder) holder;
        String title = items.get(position).getTitle();
        // "cnn" is shown fully upper-case, other titles only get their first letter capitalized
        if (title.equals("cnn")) {
            title = title.toUpperCase();
        } else {
            try {
                // An empty title makes substring(0, 1) throw, and the catch leaves it as it was.
                // For example, "yahoo" becomes "Yahoo", while "" stays "".
                title = title.substring(0, 1).toUpperCase() + title.substring(1);
            } catch (Exception e) {
            }
        }
        viewHolder.title.setText(title);

        // Until the icon loads, the row shows the top sites background, and it keeps showing it if
        // the load fails.
        RequestCreator creator = Picasso.get().load(items.get(position).getIconUrl());
        creator.placeholder(R.drawable.top_sites_bg);
        creator.error(R.drawable.top_sites_bg);
        creator.into(viewHolder.icon, null);

        // A listener set after a row was bound reaches that row only when the row is bound again.
        // Once attached, the forwarder calls itemClickListener directly.
        if (this.itemClickListener != null) {
           viewHolder.itemView.setOnClickListener(new TopSitesClickListener(this, viewHolder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the list
        // without being added twice.
        return new TopSiteViewHolder(LayoutInflater.from(context).inflate(R.layout.top_sites_item, parent, false));
    }

    class TopSiteViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;

        public TopSiteViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.top_sites_icon);
            title = itemView.findViewById(R.id.top_sites_title);
        }
    }
}
