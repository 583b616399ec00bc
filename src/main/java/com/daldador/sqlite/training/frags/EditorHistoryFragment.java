/*
 * Shows the saved query history from SqlLiteDbHelper in a RecyclerView, with AdView banners mixed
 * into the same item list every AppConfig.ITEMS_PER_AD positions. addMenuItems rebuilds that
 * shared list in place: it destroys the old banners, refetches the rows, inserts new banners and
 * loads them one after another through loadBannerAd. It runs from setUpListView, from onResume and
 * after a delete. A tap passes the query text to the host activity as an EditorSwitchTabListener,
 * and a long press opens deleteQuery's share-or-delete dialog. The host is cast to Activity and to
 * EditorMainActivity, so the fragment only works inside such a host.
 */
package com.daldador.sqlite.training.frags;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.github.florent37.materialviewpager.adapter.RecyclerViewMaterialAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.daldador.sqlite.training.EditorMainActivity;
import com.daldador.sqlite.training.R;
import com.daldador.sqlite.training.adapters.ListWithDeleteContentAdapter;
import com.daldador.sqlite.training.dbs.SqlLiteDbHelper;
import com.daldador.sqlite.training.interfaces.EditorSwitchTabListener;
import com.daldador.sqlite.training.interfaces.OnItemClickListener;
import com.daldador.sqlite.training.models.ContentFeeds;
import com.daldador.sqlite.training.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class EditorHistoryFragment extends Fragment {

    /**
     * Taken from the container in onCreateView and reused for the dialog, the theme preference and
     * the view-pager helper, each of which casts it to the host activity.
     */
    private Context context;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Holds ContentFeeds rows and AdView banners together; it is refilled in place rather than
     * replaced, and loadBannerAd may reach only banner positions in it.
     */
    private List<Object> recyclerViewItems = new ArrayList<>();
    Unbinder unbinder;

    /**
     * Stays null until setUpListView assigns it, so the first addMenuItems call, made before that,
     * skips the change notice.
     */
    private RecyclerView.Adapter mAdapter;

    public EditorHistoryFragment() {
        // Required empty public constructor
    }

    public static EditorHistoryFragment newInstance() {
        return new EditorHistoryFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A null container would fail here, so the fragment must be added into a parent view.
        context = container.getContext();
        View rootView = inflater.inflate(R.layout.fragment_database, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        setUpListView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void setUpListView() {

        // The list is filled before the adapter exists, so no notify is attempted here; onResume
        // rebuilds the list again afterwards.
        addMenuItems();

        ListWithDeleteContentAdapter listContentAdapter = new ListWithDeleteContentAdapter(recyclerViewItems, new OnItemClickListener() {
            @Override
            public void onItemClick(ContentFeeds item) {
                // The host is expected to implement EditorSwitchTabListener; if it does not, the
                // cast fails and the exception text is shown in a toast instead of crashing.
                try {
                    ((EditorSwitchTabListener) getActivity()).onSwitchTabToQuery(item.getContentDescription());
                } catch (ClassCastException err) {
                    Toast.makeText(getActivity(), err.toString(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onItemLongClick(ContentFeeds item) {
                deleteQuery(item);
            }
        });

        mAdapter = new RecyclerViewMaterialAdapter(listContentAdapter);
        mRecyclerView.setAdapter(mAdapter);

        // Registers this list with the material view pager so the pager's scrolling follows it;
        // the cast needs the container's context to be the activity.
        MaterialViewPagerHelper.registerRecyclerView((Activity) context, mRecyclerView, null);
    }

    /**
     * Offers two actions on a long-pressed row: index 0 shares the query text, and index 1 deletes
     * it from the database and rebuilds the list.
     */
    public void deleteQuery(final ContentFeeds item) {
        List<String> opts = new ArrayList<>();

        opts.add("Share Query");
        opts.add("Delete Query");

        // A ThemeKey of MODE_NIGHT_NO, which is also the default, gives the light dialog; any other
        // value gives the dark one.
        Theme theme = ((EditorMainActivity) context).getSharedPreferences().getInt(AppConfig.PREFER_THEME_TYPE, AppCompatDelegate.MODE_NIGHT_NO) == AppCompatDelegate.MODE_NIGHT_NO ? Theme.LIGHT : Theme.DARK;
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title("What you like to do?")
                .items(opts)
                .theme(theme)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View v, int index, CharSequence text) {
                        // Any index other than 1 (only 0 exists here) shares: the query text
                        // followed by the app_signature string is sent as plain text through a
                        // chooser.
                        if (index != 1) {
                            Intent sharingIntent = new Intent();
                            sharingIntent.setAction(Intent.ACTION_SEND);
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, item.getContentDescription() + getResources().getString(R.string.app_signature));
                            sharingIntent.setType("text/plain");
                            startActivity(Intent.createChooser(sharingIntent, "Share Query to"));
                        } else {
                            SqlLiteDbHelper.getInstance(getActivity()).deleteQuery(item.getContentDescription());
                            // Rebuilding refetches from the database, so the deleted row
                            // disappears and the banners are placed again around the new row
                            // count.
                            addMenuItems();
                        }
                    }
                }).show();
    }


    private void addMenuItems() {
        // Clearing first keeps repeated calls from onResume and from deletes from piling up
        // duplicate rows and ads. The banners about to be dropped are destroyed, so their pending
        // loads end with them.
        for (Object item : recyclerViewItems) {
            if (item instanceof AdView) {
                ((AdView) item).destroy();
            }
        }
        recyclerViewItems.clear();
        recyclerViewItems.addAll(SqlLiteDbHelper.getInstance(getActivity()).fetchQueryHistory());

        // Banners are inserted after the rows so their positions count against the final list, and
        // loading starts only once every banner is in place.
        addBannerAds();
        loadBannerAds();

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mRecyclerView.invalidate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        addMenuItems();
    }

    /**
     * The bound is read again on each pass, so each insert pushes later rows along. Example with
     * ITEMS_PER_AD of 3 and 5 rows: ads go in at 0, 3 and 6, giving ad,r0,r1,ad,r2,r3,ad,r4, and
     * the check at 9 fails against size 8. An empty history still gets one banner at 0.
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
     * Walks the banners one at a time. Each load, whether it succeeds or fails, starts the next at
     * index + ITEMS_PER_AD, the same stride addBannerAds used, and the walk ends once the index
     * passes the end of the list.
     */
    private void loadBannerAd(final int index) {

        if (index >= recyclerViewItems.size()) {
            return;
        }

        Object item = recyclerViewItems.get(index);
        // A non-banner at a stride position means the list and the stride no longer agree, and the
        // walk stops with an exception.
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
                // A banner is shown only once it is filled; a failed one is set GONE so no empty
                // slot remains.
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
        // Clears the bound RecyclerView field, which stays null until the next onCreateView binds
        // again.
        unbinder.unbind();
        super.onDestroyView();
    }
}
