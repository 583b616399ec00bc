/*
 * Builds the tutorial index from the bundled data.json: each "content" entry becomes a
 * ParentDataItem, and its "sub_title" strings become ChildDataItem children. Banner AdViews are
 * then inserted into the same list every AppConfig.ITEMS_PER_AD positions and loaded one by one,
 * and ExpandableContentAdapter shows the mix. Tapping a child opens ContentListActivity with the
 * child's position and its parent item. All of this runs once per view in onViewCreated, and
 * onDestroyView destroys the banners made for that view.
 */
package com.daldador.sqlite.training.frags;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.github.florent37.materialviewpager.adapter.RecyclerViewMaterialAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.daldador.sqlite.training.Activities.ContentListActivity;
import com.daldador.sqlite.training.R;
import com.daldador.sqlite.training.adapters.ExpandableContentAdapter;
import com.daldador.sqlite.training.interfaces.OnChildItemClickListener;
import com.daldador.sqlite.training.models.ChildDataItem;
import com.daldador.sqlite.training.models.ParentDataItem;
import com.daldador.sqlite.training.utils.AppConfig;
import com.daldador.sqlite.training.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityFragment extends Fragment {

    /**
     * Holds ParentDataItem entries and AdView banners together; the click handler and the ad
     * loader both index into it.
     */
    private List<Object> recyclerViewItems = new ArrayList<>();

    /**
     * Reassigned for every parent, so each parent keeps its own child list rather than sharing
     * one.
     */
    ArrayList<ChildDataItem> childDataItems;

    Unbinder unbinder;

    public MainActivityFragment() {
    }


    public static Fragment newInstance() {
        return new MainActivityFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_main, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // A read or parse failure is only logged, and the banners are still added to whatever the
        // list then holds.
        try {
            addMenuItems();
        } catch (Exception err) {
            AppConfig.writeLog(err.toString());
        }
        addBannerAds();
        loadBannerAds();

        ExpandableContentAdapter adapter = new ExpandableContentAdapter(recyclerViewItems, new OnChildItemClickListener() {
            @Override
            public void onItemClick(int groupPosition, int childPosition) {
                try {
                    Intent itemDetailIntent = new Intent(getActivity(), ContentListActivity.class);
                    itemDetailIntent.putExtra(AppConfig.TUTORIAL_ITEM_ID, childPosition);
                    // The cast assumes groupPosition points at a ParentDataItem in
                    // recyclerViewItems; a failed cast or any other exception here ends in the
                    // generic toast.
                    itemDetailIntent.putExtra(AppConfig.TUTORIAL_ITEM_TITLE, (ParentDataItem) recyclerViewItems.get(groupPosition));
                    startActivity(itemDetailIntent);
                } catch (Exception err) {
                    AppConfig.showToast(getActivity(), "Something went wrong, please try again later.");
                }
            }
        });

        recyclerView.setAdapter(new RecyclerViewMaterialAdapter(adapter));
        MaterialViewPagerHelper.registerRecyclerView(getActivity(), recyclerView, null);
    }

    /**
     * Reads the file as a JSON object whose "content" array drives the list. getJSONObject and
     * getJSONArray throw JSONException on a missing key or a wrong type, while the optString
     * fields fall back to an empty string. Example: an entry with three "sub_title" strings gives
     * a parent with count 3 and three children, each also carrying the entry's "main_title".
     */
    private void addMenuItems() throws JSONException {
        String jsonString = Utility.readFromFile("data.json", getContext());
        JSONObject json = new JSONObject(jsonString);
        JSONArray dataArray = json.getJSONArray("content");

        // Cleared only after the JSON has parsed, so a failed read leaves the earlier contents in
        // place, while a successful rebuild for a new view starts empty.
        recyclerViewItems.clear();

        for (int index = 0; index < dataArray.length(); index++) {
            childDataItems = new ArrayList<>();

            JSONObject jsonObject = dataArray.getJSONObject(index);
            ParentDataItem parentDataItem = new ParentDataItem();
            parentDataItem.setParentName(jsonObject.optString("main_title"));
            parentDataItem.setFileName(jsonObject.optString("file_name"));

            JSONArray jsonArray = jsonObject.getJSONArray("sub_title");

            parentDataItem.setCount(jsonArray.length());

            for (int subindex = 0; subindex < jsonArray.length(); subindex++) {
                ChildDataItem childDataItem = new ChildDataItem(jsonArray.getString(subindex), jsonObject.optString("main_title"));
                childDataItems.add(childDataItem);
            }
            parentDataItem.setSubTitles(childDataItems);
            recyclerViewItems.add(parentDataItem);
        }
    }

    /**
     * Each insert grows the list the bound is checked against. With ITEMS_PER_AD of 3 and four
     * parents, ads land at 0, 3 and 6, giving ad,p0,p1,ad,p2,p3,ad.
     */
    private void addBannerAds() {
        // Loop through the items array and place a new banner ad in every ith position in
        // the items List.
        for (int i = 0; i <= recyclerViewItems.size(); i += AppConfig.ITEMS_PER_AD) {
            final AdView adView = new AdView(getActivity());
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));

            recyclerViewItems.add(i, adView);
        }
    }

    /**
     * Sets up and loads the banner ads.
     */
    private void loadBannerAds() {
        loadBannerAd(0);
    }

    /**
     * Visits only the stride positions addBannerAds filled. Each finished load, successful or not,
     * starts the next, so only one banner loads at a time, and the walk stops past the end of the
     * list.
     */
    private void loadBannerAd(final int index) {

        if (index >= recyclerViewItems.size()) {
            return;
        }

        Object item = recyclerViewItems.get(index);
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
                // A filled banner is shown; a failed one is set GONE so it takes no space.
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The previous banner ad failed to load. Call this method again to load
                // the next ad in the items list.
                AppConfig.writeLog("The previous banner ad failed to load. Attempting to"
                        + " load the next banner ad in the items list.");
                loadBannerAd(index + AppConfig.ITEMS_PER_AD);
                adView.setVisibility(View.GONE);
            }
        });

        // Load the banner ad.

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroyView() {
        // After unbind, the loop below still reaches every banner through recyclerViewItems, which
        // is a fragment field and outlives the view.
        unbinder.unbind();
        // The next view builds new banners, so these ones are released with this view.
        for (Object item : recyclerViewItems) {
            if (item instanceof AdView) {
                ((AdView) item).destroy();
            }
        }
        super.onDestroyView();
    }
}
