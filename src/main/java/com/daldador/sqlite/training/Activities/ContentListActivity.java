package com.daldador.sqlite.training.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.github.florent37.materialviewpager.adapter.RecyclerViewMaterialAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.daldador.sqlite.training.BaseActivity;
import com.daldador.sqlite.training.R;
import com.daldador.sqlite.training.adapters.TutorialContentAdapter;
import com.daldador.sqlite.training.models.ContentFeeds;
import com.daldador.sqlite.training.models.ParentDataItem;
import com.daldador.sqlite.training.utils.AppConfig;
import com.daldador.sqlite.training.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the entries of one parent item, read from its JSON file, with banner AdViews placed
 * between them.
 */
public class ContentListActivity extends BaseActivity {

    TutorialContentAdapter contentAdapter;
    /**
     * Holds ContentFeeds and AdView objects together; the ads are inserted at fixed intervals.
     */
    private List<Object> recyclerViewItems = new ArrayList<>();

    private int position = 0;
    private String title = "Learnhub";
    private ParentDataItem parentDataItem;
    private ArrayList<ContentFeeds> childValues;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        ButterKnife.bind(this);
        // Initializing Toolbar and setting it as the actionbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            // As we are using a Toolbar, we need to use Toolbar for this feature
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayUseLogoEnabled(false);
                actionBar.setHomeButtonEnabled(false);
            }
        }

        Intent i = getIntent();
        if (i.hasExtra(AppConfig.TUTORIAL_ITEM_ID)) {
            // Selects which inner array of the parent's JSON file is listed.
            position = getIntent().getIntExtra(AppConfig.TUTORIAL_ITEM_ID, 0);
        }
        if (i.hasExtra(AppConfig.TUTORIAL_ITEM_TITLE)) {
            try {
                // A failed cast is only logged; parentDataItem then stays null and no entries are
                // loaded.
                parentDataItem = (ParentDataItem) i.getSerializableExtra(AppConfig.TUTORIAL_ITEM_TITLE);
            } catch (Exception ex) {
                AppConfig.writeLog(ex.toString());
            }
        }
        if (parentDataItem != null) {
            setTitle(parentDataItem.getParentName());
        }
        // Attach Recycler View
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        // Setup Linear Layout Manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        // Get the child row items from file
        try {
            // Read or parse errors are only logged, leaving the list without entries.
            addMenuItems(parentDataItem, position);
        } catch (Exception ex) {
            AppConfig.writeLog(ex.toString());
        }

        // Loading Admob Ads
        addBannerAds();
        // Must follow addMenuItems, because the ad slots are spaced by the current item count.
        // With no entries, a single ad is still added at index 0.
        loadBannerAds();

        contentAdapter = new TutorialContentAdapter(this, recyclerViewItems, childValues);
        contentAdapter.setHasStableIds(true);

        RecyclerViewMaterialAdapter adapter = new RecyclerViewMaterialAdapter(contentAdapter);
        recyclerView.setAdapter(adapter);

        MaterialViewPagerHelper.registerRecyclerView(this, recyclerView, null);
    }

    /**
     * The file holds an array of arrays; fileNumber picks the inner array. Every entry needs
     * "title", "desc" and "url", or a JSONException is thrown. The entry's index j becomes its
     * position.
     */
    public ArrayList<ContentFeeds> getChildFeeds(ParentDataItem parentDataItem, int fileNumber) throws JSONException {
        String json;
        ArrayList<ContentFeeds> contentFeedsArrayList = new ArrayList<>();
        json = Utility.readFromFile(parentDataItem.getFileName(), this);
        // Get JSON array
        JSONArray feedArray = new JSONArray(json);
        // Get the row item at the given index within the JSON
        JSONArray rowObj = feedArray.getJSONArray(fileNumber);
        // Read each child row item
        for (int j = 0; j < rowObj.length(); j++) {
            AppConfig.writeLog(rowObj.getString(j));
            JSONObject entry = rowObj.getJSONObject(j);
            contentFeedsArrayList.add(new ContentFeeds(j, entry.getString("title"), entry.getString("desc"), entry.getString("url")));
        }
        return contentFeedsArrayList;
    }

    private void addMenuItems(final ParentDataItem parentDataItem, final int position) throws JSONException {
        // Get list of items from parent row
        if (parentDataItem == null) return;
        childValues = getChildFeeds(parentDataItem, position);
        for (ContentFeeds content : childValues) {
            recyclerViewItems.add(new ContentFeeds(content.getPosition(), content.getContentTitle(), content.getContentDescription(), content.getContentURL()));
        }
    }

    private void addBannerAds() {
        // Loop through the items array and place a new banner ad in every ith position in
        // the items List.
        for (int i = 0; i <= recyclerViewItems.size(); i += AppConfig.ITEMS_PER_AD) {
            final AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
            // Inserting shifts later items, so the ads land exactly every ITEMS_PER_AD slots. With
            // ITEMS_PER_AD = 4 and 8 entries, ads go to 0, 4 and 8, giving 11 items.
            recyclerViewItems.add(i, adView);
        }
    }

    private void loadBannerAds() {
        // Load the first banner ad in the items List
        loadBannerAd(0);
    }

    private void loadBannerAd(final int index) {

        // Ends the chain once the index passes the last item.
        if (index >= recyclerViewItems.size()) {
            return;
        }

        Object item = recyclerViewItems.get(index);
        // Only indexes 0, ITEMS_PER_AD, 2*ITEMS_PER_AD and so on are visited, matching the slots
        // filled by addBannerAds.
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad ad.");
        }

        final AdView adView = (AdView) item;

        // Set an AdListener on the AdView to wait for the previous banner ad
        // to finish loading before loading the next ad in the items list.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The previous banner ad loaded successfully, call this method again to
                // load the next ad in the items list.
                loadBannerAd(index + AppConfig.ITEMS_PER_AD);
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The previous banner ad failed to load. Call this method again to load
                // the next ad in the items list.
                AppConfig.writeLog("The previous banner ad failed to load. Attempting to load the next banner ad in the items list.");
                loadBannerAd(index + AppConfig.ITEMS_PER_AD);
                adView.setVisibility(View.GONE);
            }
        });

        // Load the banner ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public int getLayoutId() {
        return R.layout.content_list_main;
    }
}
