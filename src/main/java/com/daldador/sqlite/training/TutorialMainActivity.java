/*
 * Displays tutorial pages in a swipeable pager, one web page fragment per item in a ContentFeeds
 * list passed through the intent, starting at the passed position or at the page saved before
 * recreation. The toolbar title follows the selected page, a dialog appears once on first use, a
 * bottom banner is loaded and tied to the activity lifecycle, and an interstitial is loaded up
 * front to be shown on back. The pager adapter reads the same childValues field, so that list must
 * be set before the adapter is attached.
 */
package com.daldador.sqlite.training;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.daldador.sqlite.training.frags.MyDialogFragment;
import com.daldador.sqlite.training.frags.TutorialWebViewFragment;
import com.daldador.sqlite.training.models.ContentFeeds;
import com.daldador.sqlite.training.utils.AppConfig;
import com.daldador.sqlite.training.utils.ReaderViewPagerTransformer;
import com.daldador.sqlite.training.utils.Utility;

import java.util.ArrayList;

public class TutorialMainActivity extends BaseActivity {

    @BindView(R.id.tutorial_viewpager)
    ViewPager pager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.adView)
    AdView adView;
    /**
     * Loaded once in onCreate and shown on back only if it has finished loading.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Items for every page, taken from the intent; both the toolbar titles and the pager adapter
     * index into it by page position.
     */
    private ArrayList<ContentFeeds> childValues;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_item_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        int pagerPosition = 0;
        // Get passed data from intent
        Intent passedIntent = getIntent();
        // Get item position
        if (passedIntent.hasExtra(AppConfig.TUTORIAL_ITEM_ID)) {
            pagerPosition = passedIntent.getIntExtra(AppConfig.TUTORIAL_ITEM_ID, 0);
        }
        // Get the child data items from intent
        if (passedIntent.hasExtra(AppConfig.TUTORIAL_CHILD_ITEM)) {
            childValues = passedIntent.getParcelableArrayListExtra(AppConfig.TUTORIAL_CHILD_ITEM);
        }

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // Requires the child list extra and a position inside it; with three items and
            // position 3, get throws IndexOutOfBoundsException before the pager is set up.
            toolbar.setTitle(childValues.get(pagerPosition).getContentTitle());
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

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        // Both branches attach the same adapter; only a restore reads the saved page and re-titles
        // the toolbar from it.
        if (savedInstanceState == null) {
            pager.setAdapter(adapter);
        } else {
            pager.setAdapter(adapter);
            // Restores the page saved under "viewpagerpos" in onSaveInstanceState; it takes the
            // intent's place as the page set below.
            pagerPosition = savedInstanceState.getInt("viewpagerpos", 0);
            if (toolbar != null) {
                toolbar.setTitle(childValues.get(pagerPosition).getContentTitle());
            }
        }

        // Keeps one page on each side of the current one alive; pages further away are destroyed
        // and their state kept by the state adapter.
        pager.setOffscreenPageLimit(1);
        // The intent's position, or the restored one after a rotation.
        pager.setCurrentItem(pagerPosition);
        // The true flag makes the pager draw pages from last to first while the transformer runs.
        pager.setPageTransformer(true,
                new ReaderViewPagerTransformer(ReaderViewPagerTransformer.TransformType.ZOOM_OUT)
        );


        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Fires once a page becomes current, by swipe or setCurrentItem, and copies that
            // item's title to the toolbar.
            @Override
            public void onPageSelected(int position) {
                pager.setNextFocusRightId(position);
                if (toolbar != null)
                    toolbar.setTitle(childValues.get(position).getContentTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        final SharedPreferences preferences = Utility.getPreferences(this);
        // getBoolean is only reached when the key is absent, where it returns the default false,
        // so the dialog shows until the flag is first written below.
        if (!preferences.contains(Utility.FIRST_LAUNCH_SWIPE) && !preferences.getBoolean(Utility.FIRST_LAUNCH_SWIPE, false)) {
            MyDialogFragment myDialogFragment = MyDialogFragment.newInstance(4);
            myDialogFragment.show(getSupportFragmentManager(), "dialog");
            preferences.edit().putBoolean(Utility.FIRST_LAUNCH_SWIPE, true).apply();
        }
        toolbar.inflateMenu(R.menu.menu_webview);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Loading now gives the interstitial time to be ready by the time the user presses back.
        mInterstitialAd.loadAd(adRequestBuilder.build());


        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                // Gets an ad request from Google Mobile Ads SDK.
                AdRequest adRequest = new AdRequest.Builder().build();
                // Load the adView with the ad request.
                adView.loadAd(adRequest);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Calling setAdListener again replaces the listener installed above; this one logs events,
        // shows the banner on load and hides it with GONE on failure, without requesting further
        // ads.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Code to be executed when an ad finishes loading.
                adView.setVisibility(View.VISIBLE);
                AppConfig.writeLog("onAdLoaded");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AppConfig.writeLog("onAdImpression");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Code to be executed when the ad is displayed.
                AppConfig.writeLog("onAdOpened");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                AppConfig.writeLog("The previous banner ad failed to load. Attempting to load the next banner ad in the items list.");
                adView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the current page under the key that onCreate reads back when the activity is
        // recreated, for example after rotation.
        outState.putInt("viewpagerpos", pager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // If the interstitial is not loaded yet nothing is shown; super.onBackPressed runs either
        // way.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        // The banner follows the activity: resume after super.onResume, pause and destroy before
        // the matching super call.
        super.onResume();
        // Resume the AdView.
        adView.resume();
    }

    @Override
    public void onPause() {
        // Pause the AdView.
        adView.pause();

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Destroy the AdView.
        adView.destroy();
        super.onDestroy();
    }

    /**
     * To be used with ViewPager to provide a source for views corresponding to
     * each page in the ViewPager.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Creates a fresh web page fragment from the item's URL; the state adapter calls this only
         * when no fragment exists for that page.
         */
        @Override
        public Fragment getItem(int pos) {
            return TutorialWebViewFragment.newInstance(pos, childValues.get(pos).getContentURL());
        }

        @Override
        public int getCount() {
            // Page count tracks childValues, so it must be non-null once the adapter is set.
            return childValues.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // refresh all fragments when data set changed
            return PagerAdapter.POSITION_NONE;
        }
    }
}
