package com.example.search.topsites;

import android.view.View;

class TopSitesClickListener implements View.OnClickListener {

    final TopSitesAdapter adapter;
    final TopSitesAdapter.TopSiteViewHolder holder;

    /**
     * Forwards a click on a top site item to the adapter's item click listener.
     *
     * @param adapter The adapter whose listener receives the click.
     * @param holder Contains the {@link View} of the item that was clicked.
     */
    TopSitesClickListener(TopSitesAdapter adapter, TopSitesAdapter.TopSiteViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
            // The position is read when the click happens, not when the row is bound, so it stays
            // correct after items above it are added or removed.
            int position = holder.getPosition();
            // itemClickListener is not checked here; this listener is only attached when the
            // adapter's listener was non-null at bind time.
            adapter.itemClickListener.onItemClick(holder.itemView, position);
    }
}
