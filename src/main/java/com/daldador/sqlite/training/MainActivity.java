/*
 * Builds the home screen's two-tab pager. On the first run only, it records that the run has
 * happened and starts the intro on top. The first-run flag lives in the preferences file reached
 * through BaseActivity and reads true when absent, so a fresh install counts as a first run.
 * Permission results that arrive at this activity are passed on to every fragment the support
 * manager holds, which is how the tabs' own handlers learn of a grant.
 */
package com.daldador.sqlite.training;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.daldador.sqlite.training.Activities.AppIntroActivity;
import com.daldador.sqlite.training.frags.DatabaseListFragment;
import com.daldador.sqlite.training.frags.MainActivityFragment;
import com.daldador.sqlite.training.utils.AppConfig;

/**
 * Home screen: a Tutorial tab and a Training tab. The first launch opens the intro first.
 */
public class MainActivity extends BaseActivity {

    private static final String[] TAB_TITLES = {"Tutorial", "Training"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Page 0 is the tutorial list and any other position is the database list;
                // getCount limits the pager to two pages.
                return position == 0 ? MainActivityFragment.newInstance() : DatabaseListFragment.newInstance();
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TAB_TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        SharedPreferences preferences = getSharedPreferences();
        if (preferences.getBoolean(AppConfig.PREFER_BOOLEAN_IS_FIRSTTIME, true)) {
            // The flag is written before the intro starts, so a second launch reads false and
            // opens no intro.
            preferences.edit().putBoolean(AppConfig.PREFER_BOOLEAN_IS_FIRSTTIME, false).apply();
            startActivity(new Intent(this, AppIntroActivity.class));
        }
    }

    /**
     * PermissionUtils asks through this activity, so the answer is handed on to the tabs' fragments.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // getFragments lists the fragments this manager holds, here the pager's pages. Fragments
        // nested in their child managers are not reached by this loop.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
