/*
 * Shows a RecyclerView list of ContentFeeds rows with banner ads at fixed intervals, and passes
 * taps and long taps on a row to an OnItemClickListener. Ad positions come from the index alone,
 * so the item list must hold an AdView at each of them and a ContentFeeds object everywhere else.
 * Each row holder keeps the listener and looks its item up again at tap time. Ad holders are empty
 * shells that receive the AdView during binding.
 */
package com.daldador.sqlite.training.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.daldador.sqlite.training.R;
import com.daldador.sqlite.training.interfaces.OnItemClickListener;
import com.daldador.sqlite.training.models.ContentFeeds;
import com.daldador.sqlite.training.utils.AppConfig;

import java.util.List;

public class ListWithDeleteContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int BANNER_AD_VIEW_TYPE = 1;
    private final List<Object> recyclerViewItems;
    private final OnItemClickListener listener;

    public ListWithDeleteContentAdapter(List<Object> recyclerViewItems, OnItemClickListener listener) {
        this.recyclerViewItems = recyclerViewItems;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return recyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Index 0 and each multiple of AppConfig.ITEMS_PER_AD are ads. Were it 4, indexes 0, 4 and
        // 8 would be ads. The constant must be non-zero.
        return (position % AppConfig.ITEMS_PER_AD == 0) ? BANNER_AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                View menuItemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_two_content, parent, false);
                // The listener is handed to the holder, which calls it from its own click
                // handlers.
                return new MenuItemViewHolder(menuItemLayoutView, listener);
            // Any other view type falls back to the ad container.
            default:
                View banner_ad = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ad_container, parent, false);
                return new AdViewHolder(banner_ad);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case MENU_ITEM_VIEW_TYPE:
                MenuItemViewHolder displayListItemViewHolder = (MenuItemViewHolder) holder;
                // The cast expects a ContentFeeds at every position that is not an ad.
                ContentFeeds displayListItemData = (ContentFeeds) recyclerViewItems.get(position);

                // An empty title or description hides its TextView instead of showing a blank
                // line. A recycled holder may have hidden one for its last row, so text shows it
                // again.
                if (displayListItemData.getContentTitle().isEmpty()) {
                    displayListItemViewHolder.menuItemName.setVisibility(View.GONE);
                } else {
                    displayListItemViewHolder.menuItemName.setVisibility(View.VISIBLE);
                    displayListItemViewHolder.menuItemName.setText(displayListItemData.getContentTitle());
                }

                if (displayListItemData.getContentDescription().isEmpty()) {
                    displayListItemViewHolder.menuItemDescription.setVisibility(View.GONE);
                } else {
                    displayListItemViewHolder.menuItemDescription.setVisibility(View.VISIBLE);
                    displayListItemViewHolder.menuItemDescription.setText(displayListItemData.getContentDescription());
                }
                break;

            default:
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                AdView adView = (AdView) recyclerViewItems.get(position);
                ViewGroup adCardView = (ViewGroup) adViewHolder.itemView;
                // Clears whatever an earlier bind left in the container before the AdView is
                // placed in it.
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }
                // A View can belong to only one parent, so the AdView is taken out of any
                // container it still sits in, such as a recycled holder's, before addView.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }

                adCardView.addView(adView);
                break;
        }

    }

    public class MenuItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private TextView menuItemName;
        private TextView menuItemDescription;
        /**
         * The same listener the adapter was built with.
         */
        private OnItemClickListener listener;

        MenuItemViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            menuItemName = itemView.findViewById(R.id.content_title);
            menuItemDescription = itemView.findViewById(R.id.content_description);
            // Both listeners sit on itemView, so a tap anywhere in the row counts.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition reads the position at tap time, so the item matches the list even
            // if rows were added or removed since binding. A row on its way out has none.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            ContentFeeds dataItem = (ContentFeeds) recyclerViewItems.get(getAdapterPosition());
            // The callback gets the ContentFeeds object itself, not its position.
            listener.onItemClick(dataItem);
        }

        @Override
        public boolean onLongClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return false;
            // Same lookup as onClick, but the long-press callback receives the item.
            ContentFeeds dataItem = (ContentFeeds) recyclerViewItems.get(getAdapterPosition());
            listener.onItemLongClick(dataItem);
            // Consumed, so lifting the finger does not fire onClick as well.
            return true;
        }

    }

    /**
     * An empty holder; the AdView is attached during onBindViewHolder.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        AdViewHolder(View itemView) {
            super(itemView);
        }

    }
}
