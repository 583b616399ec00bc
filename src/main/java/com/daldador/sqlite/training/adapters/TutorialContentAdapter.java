/*
 * Shows a tutorial menu in a RecyclerView, with banner ads at fixed intervals between ContentFeeds
 * rows, and opens another screen when a row is tapped. The constructor takes the item list and a
 * separate ContentFeeds list. The holder reads the first list to find the tapped item and forwards
 * the second to the tutorial screen. A row without a URL opens ContentListActivity with its own
 * child items, and a row with a URL opens TutorialMainActivity.
 */
package com.daldador.sqlite.training.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.daldador.sqlite.training.Activities.ContentListActivity;
import com.daldador.sqlite.training.R;
import com.daldador.sqlite.training.TutorialMainActivity;
import com.daldador.sqlite.training.models.ContentFeeds;
import com.daldador.sqlite.training.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class TutorialContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int MENU_ITEM_VIEW_TYPE = 0;
    private final int BANNER_AD_VIEW_TYPE = 1;
    private final Context context;
    private final List<Object> recyclerViewItems;
    /**
     * Handed whole to TutorialMainActivity on each tap of a row that has a URL, whichever row it
     * is.
     */
    private ArrayList<ContentFeeds> childValues;


    public TutorialContentAdapter(Context context, List<Object> recyclerViewItems, ArrayList<ContentFeeds> childValues) {
        this.context = context;
        this.recyclerViewItems = recyclerViewItems;
        this.childValues = childValues;
    }

    @Override
    public int getItemCount() {
        return recyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Index 0 and each multiple of AppConfig.ITEMS_PER_AD are ads, so the constant must be
        // non-zero. Were it 4, indexes 0, 4 and 8 would be ads.
        return (position % AppConfig.ITEMS_PER_AD == 0) ? BANNER_AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case BANNER_AD_VIEW_TYPE:
                View banner_ad = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ad_container, parent, false);
                return new AdViewHolder(banner_ad);

            // Anything that is not the ad type gets the two-line content layout.
            default:
                View menuItemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_two_content, parent, false);
                return new MenuItemViewHolder(menuItemLayoutView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case BANNER_AD_VIEW_TYPE:
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                AdView adView = (AdView) recyclerViewItems.get(position);
                // The AdView is moved into this container. Leftovers from an earlier bind are
                // cleared, and the AdView is detached from any previous parent, because addView
                // throws for a View that still has one.
                ViewGroup adCardView = (ViewGroup) adViewHolder.itemView;
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }

                adCardView.addView(adView);
                break;

            default:
                MenuItemViewHolder displayListItemViewHolder = (MenuItemViewHolder) holder;
                ContentFeeds displayListItemData = (ContentFeeds) recyclerViewItems.get(position);
                // The title is always shown. Only an empty description is hidden, and shown again
                // when a recycled holder gets a row that has one.
                displayListItemViewHolder.menuItemName.setText(displayListItemData.getContentTitle());
                if (displayListItemData.getContentDescription().isEmpty()) {
                    displayListItemViewHolder.menuItemDescription.setVisibility(View.GONE);
                } else {
                    displayListItemViewHolder.menuItemDescription.setVisibility(View.VISIBLE);
                    displayListItemViewHolder.menuItemDescription.setText(displayListItemData.getContentDescription());
                }
                break;
        }
    }

    public class MenuItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView menuItemName;
        private TextView menuItemDescription;

        MenuItemViewHolder(View itemView) {
            super(itemView);
            menuItemName = itemView.findViewById(R.id.content_title);
            menuItemDescription = itemView.findViewById(R.id.content_description);
            // The whole row is the tap target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The item is looked up by its position at tap time.
            ContentFeeds dataItem = (ContentFeeds) recyclerViewItems.get(getAdapterPosition());
            Intent intent;
            // Items without a URL open their sub-list, the others open the tutorial itself
            if (dataItem.getContentURL().isEmpty()) {
                intent = new Intent(context, ContentListActivity.class);
                // The id extra carries the item's own stored position value, not its adapter
                // position.
                intent.putExtra(AppConfig.TUTORIAL_ITEM_ID, dataItem.getPosition());
                intent.putExtra(AppConfig.TUTORIAL_ITEM_TITLE, dataItem.getContentTitle());
                // The sub-list screen receives only this item's child list and its title.
                intent.putParcelableArrayListExtra(AppConfig.TUTORIAL_CHILD_ITEM, dataItem.getChildValues());
            } else {
                intent = new Intent(context, TutorialMainActivity.class);
                intent.putExtra(AppConfig.TUTORIAL_ITEM_ID, dataItem.getPosition());
                intent.putParcelableArrayListExtra(AppConfig.TUTORIAL_CHILD_ITEM, childValues);
            }
            // Started from the Context passed to the constructor.
            context.startActivity(intent);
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
