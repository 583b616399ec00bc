/*
 * Shows a RecyclerView list where banner ads sit at fixed intervals among parent rows, and tapping
 * a parent row's title expands or collapses a list of its sub-titles. The adapter and its row
 * holder share the one item list. The holder's constructor scans that list to decide how many
 * child TextViews to build. onBindViewHolder later fills as many of them as the bound item needs
 * and hides the rest. Taps on a sub-title go to the OnChildItemClickListener with the parent's
 * position and the child's index, while taps on the title only toggle visibility inside the
 * holder.
 */
package com.daldador.sqlite.training.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.daldador.sqlite.training.R;
import com.daldador.sqlite.training.interfaces.OnChildItemClickListener;
import com.daldador.sqlite.training.models.ParentDataItem;
import com.daldador.sqlite.training.utils.AppConfig;

import java.util.List;

public class ExpandableContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int BANNER_AD_VIEW_TYPE = 1;
    /**
     * Mixed list with an AdView at each ad position chosen by getItemViewType and a ParentDataItem
     * everywhere else; the casts in onBindViewHolder depend on these lining up.
     */
    private final List<Object> recyclerViewItems;
    private final OnChildItemClickListener listener;

    public ExpandableContentAdapter(List<Object> recyclerViewItems, OnChildItemClickListener listener) {
        this.recyclerViewItems = recyclerViewItems;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return recyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the index alone, not from the item's class, so index 0 and every
        // multiple of AppConfig.ITEMS_PER_AD are ads. Were it 4, indexes 0, 4 and 8 would be ads
        // and 1 to 3 menu rows. The constant must be non-zero or the modulo throws.
        return (position % AppConfig.ITEMS_PER_AD == 0) ? BANNER_AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                View menuItemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parent_child_listing, parent, false);
                return new MenuItemViewHolder(menuItemLayoutView);

            // Any type other than MENU_ITEM_VIEW_TYPE gets the ad container.
            default:
                View banner_ad = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ad_container, parent, false);
                return new AdViewHolder(banner_ad);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case MENU_ITEM_VIEW_TYPE:
                MenuItemViewHolder menuItemViewHolder = (MenuItemViewHolder) holder;
                ParentDataItem parentContentItems = (ParentDataItem) recyclerViewItems.get(position);
                menuItemViewHolder.textView_parentName.setText(parentContentItems.getParentName());
                // A recycled holder may last have shown a row with more sub-titles, so child views
                // past this row's count are hidden. The loop below writes and shows children 0 to
                // size-1, so every sub-title list must fit within the child views built in the
                // holder constructor.
                int childContentCount = menuItemViewHolder.linearLayout_childItems.getChildCount();
                int childContentSize = parentContentItems.getSubTitles().size();
                if (childContentSize < childContentCount) {
                    for (int i = childContentSize; i < childContentCount; i++) {
                        TextView childItem = (TextView) menuItemViewHolder.linearLayout_childItems.getChildAt(i);
                        childItem.setVisibility(View.GONE);
                    }
                }
                for (int j = 0; j < childContentSize; j++) {
                    TextView childItem = (TextView) menuItemViewHolder.linearLayout_childItems.getChildAt(j);
                    childItem.setVisibility(View.VISIBLE);
                    childItem.setText(parentContentItems.getSubTitles().get(j).getChildName());
                    // A copy of the loop index that is effectively final, so the anonymous
                    // listener can capture this iteration's value.
                    int finalJ = j;
                    childItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the adapter position this row was bound at, together with
                            // the child's index within its sub-title list.
                            ExpandableContentAdapter.this.listener.onItemClick(position, finalJ);
                        }
                    });
                }
                break;
            default:
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                AdView adView = (AdView) recyclerViewItems.get(position);
                ViewGroup adCardView = (ViewGroup) adViewHolder.itemView;
                // The inflated container itself is the AdView's parent, and whatever an earlier
                // bind left in it is cleared first.
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }
                // A View can have only one parent, and addView throws if the AdView is still
                // attached elsewhere, for example to a container from a recycled holder.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }

                adCardView.addView(adView);
                break;
        }

    }

    /**
     * Holds one parent title and a LinearLayout of child TextViews built once, which a tap on the
     * title opens and shuts.
     */
    public class MenuItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private Context context;
        private TextView textView_parentName;
        private LinearLayout linearLayout_childItems;
        /**
         * Arrow drawn at the end of the title: down while collapsed, up while expanded.
         */
        private Drawable arrowUp, arrowDown;

        MenuItemViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            textView_parentName = itemView.findViewById(R.id.content_title);
            linearLayout_childItems = itemView.findViewById(R.id.ll_child_items);
            // Every new holder starts collapsed, matching the down arrow set just below.
            linearLayout_childItems.setVisibility(View.GONE);

            arrowUp = ContextCompat.getDrawable(itemView.getContext(), android.R.drawable.arrow_up_float);
            arrowDown = ContextCompat.getDrawable(itemView.getContext(), android.R.drawable.arrow_down_float);
            textView_parentName.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDown, null);
            // Create as many child views as the largest sub-title list needs
            int childValuesSize = 0;
            // The count is taken once, from the item list as it stands when this holder is built.
            for (int index = 0; index < recyclerViewItems.size(); index++) {
                if (recyclerViewItems.get(index) instanceof ParentDataItem) {
                    if (((ParentDataItem) recyclerViewItems.get(index)).getSubTitles().size() > childValuesSize) {
                        childValuesSize = ((ParentDataItem) recyclerViewItems.get(index)).getSubTitles().size();
                    }
                }
            }
            for (int i = 0; i < childValuesSize; i++) {
                TextView childView = new TextView(context);
                childView.setId(i);
                childView.setPadding(20, 30, 0, 30);
                childView.setGravity(Gravity.START);
                childView.setTypeface(childView.getTypeface(), android.graphics.Typeface.BOLD_ITALIC);
                childView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
                childView.setBackground(ContextCompat.getDrawable(context, R.drawable.background_sub_module_text));
                // Called after setTextAppearance, so this colour replaces the one from the style.
                childView.setTextColor(context.getResources().getColor(R.color.colorAccentLight));
                linearLayout_childItems.addView(childView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            textView_parentName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the title is wired to this listener, and it was found by R.id.content_title, so
            // every tap it receives passes this check.
            if (v.getId() == R.id.content_title) {
                // Expansion is kept only in the container's visibility, and the arrow is swapped
                // to match on each toggle.
                if (linearLayout_childItems.getVisibility() == View.VISIBLE) {
                    linearLayout_childItems.setVisibility(View.GONE);
                    textView_parentName.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDown, null);
                } else {
                    linearLayout_childItems.setVisibility(View.VISIBLE);
                    textView_parentName.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUp, null);
                }
            }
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
