/*
 * Shows the database named in the launch Intent in three pager tabs, and lets the History tab send
 * a statement back to the Query tab. onCreate stores the path in dbName before it builds the
 * adapter, so the fragments that read it find it already set. The Schema tab gets it when it is
 * created, and the Query tab reads it from this activity each time it runs. The adapter keeps a
 * reference to the Query fragment whenever it instantiates page 0, and onSwitchTabToQuery uses
 * that reference after it selects page 0.
 */
package com.daldador.sqlite.training;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import com.daldador.sqlite.training.frags.EditorHistoryFragment;
import com.daldador.sqlite.training.frags.EditorQuery;
import com.daldador.sqlite.training.frags.EditorTableSchema;
import com.daldador.sqlite.training.interfaces.EditorSwitchTabListener;
import com.daldador.sqlite.training.utils.AppConfig;

import java.io.File;

/**
 * The SQL editor on the database named by the "dbname" extra, with Query, Schema and History tabs.
 */
public class EditorMainActivity extends BaseActivity implements EditorSwitchTabListener {

    /**
     * The order fixes the page index: 0 is Query, 1 is Schema and 2 is History. getCount and
     * getPageTitle read this array, and getItem's switch must follow the same order.
     */
    private static final String[] TAB_TITLES = {"Query", "Schema", "History"};

    /**
     * Path of the open database; the tabs read it.
     */
    public String dbName;
    private ViewPager viewPager;
    /**
     * Set in instantiateItem rather than getItem, and null until the pager first instantiates page
     * 0.
     */
    private EditorQuery editorQuery;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editor_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the adapter exists, because getItem passes dbName to the Schema tab and
        // EditorQuery reads it from this field.
        dbName = getIntent().getStringExtra(AppConfig.TUTORIAL_DB_NAME);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Only the last path segment is shown, so a path ending in sqlitetutorial.sqlite titles
        // the toolbar sqlitetutorial.sqlite.
        toolbar.setTitle(new File(dbName).getName());
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new EditorQuery();
                    case 1:
                        return EditorTableSchema.newInstance(dbName);
                    default:
                        // Position 2 and any higher position both land here.
                        return EditorHistoryFragment.newInstance();
                }
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Also reached for a fragment the manager restored, which getItem never builds.
                Object fragment = super.instantiateItem(container, position);
                if (position == 0) {
                    editorQuery = (EditorQuery) fragment;
                }
                return fragment;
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
    }

    @Override
    public void onSwitchTabToQuery(String query) {
        // The page is selected first. setQuery stores the text even when the fragment's view is
        // not bound, so the editor shows it once the view is rebuilt.
        viewPager.setCurrentItem(0);
        editorQuery.setQuery(query);
    }
}
