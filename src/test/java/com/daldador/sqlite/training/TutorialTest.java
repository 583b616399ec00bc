/*
 * Drives the app under Robolectric from the home chapter list to a reader page and its editor
 * hand-off. chapterIntent builds MainActivity, checks the banner slot and a chapter row's expand
 * and collapse, then clicks a sub-title. readerIntent feeds that intent to ContentListActivity and
 * clicks an entry. The tests then build TutorialMainActivity with the result, or call the adapters
 * directly. Shared preferences persist across the activities built within one test, so a later
 * build sees what an earlier one wrote; page() relies on this by writing the theme before each
 * build.
 */
package com.daldador.sqlite.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldador.sqlite.training.Activities.ContentListActivity;
import com.daldador.sqlite.training.adapters.ExpandableContentAdapter;
import com.daldador.sqlite.training.adapters.TutorialContentAdapter;
import com.daldador.sqlite.training.frags.TutorialWebViewFragment;
import com.daldador.sqlite.training.models.ChildDataItem;
import com.daldador.sqlite.training.models.ContentFeeds;
import com.daldador.sqlite.training.models.ParentDataItem;
import com.daldador.sqlite.training.utils.AppConfig;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * Jobs 3 to 6: the chapter list, a chapter's entries, the reader and its pages.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    /**
     * Runs every task queued on the main looper, such as the load result AdView posts, so posted
     * work has finished before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the list at an adapter position (the list shows all of its few rows). */
    private static View row(RecyclerView list, int position) {
        // Returns null for a position with no laid-out holder, so this throws NullPointerException
        // if the row is off screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent chapterIntent(int subTitle) {
        // commit() writes synchronously, so the flag is stored before the activity below is built.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConfig.MY_PREFERENCES, 0).edit()
                .putBoolean(AppConfig.PREFER_BOOLEAN_IS_FIRSTTIME, false).commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView list = home.findViewById(R.id.viewpager).findViewById(R.id.recyclerView);
        // data.json has three chapters, so one banner slot comes first.
        assertEquals(4, list.getAdapter().getItemCount());
        // Row 0 is the banner slot: its first child is an AdView, expected GONE once idle() has
        // run.
        assertTrue(((ViewGroup) row(list, 0)).getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, ((ViewGroup) row(list, 0)).getChildAt(0).getVisibility());

        View chapter = row(list, 1);
        TextView title = chapter.findViewById(R.id.content_title);
        assertEquals("SQLite Basics", title.getText());
        View subTitles = chapter.findViewById(R.id.ll_child_items);
        assertEquals(View.GONE, subTitles.getVisibility());
        // The title toggles the sub-title block: click one opens it, two closes it, three opens it
        // again so a sub-title can be clicked.
        title.performClick();
        assertEquals(View.VISIBLE, subTitles.getVisibility());
        assertEquals("Querying Data", ((TextView) ((ViewGroup) subTitles).getChildAt(1)).getText());
        title.performClick();
        assertEquals(View.GONE, subTitles.getVisibility());
        title.performClick();

        ((ViewGroup) subTitles).getChildAt(subTitle).performClick();
        // Robolectric only records the started intent; ContentListActivity is not launched here.
        return shadowOf(home).getNextStartedActivity();
    }

    private Intent readerIntent() {
        // Sub-title index 1 is "Querying Data", whose list shows three rows: the banner slot at 0
        // and two entries at 1 and 2.
        ContentListActivity entries = Robolectric.buildActivity(ContentListActivity.class, chapterIntent(1)).setup().get();
        idle();
        RecyclerView list = entries.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("WHERE and ORDER BY", ((TextView) row(list, 2).findViewById(R.id.content_title)).getText());
        // Adapter position 2 is the second entry, so the reader should open with item_id 1, one
        // less than the position because of the banner slot.
        row(list, 2).performClick();
        return shadowOf(entries).getNextStartedActivity();
    }

    /** Binds one holder to the row at 1 and then, as a recycled holder, to the row at 2. */
    static View rebound(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        // A throwaway FrameLayout parent is enough for inflation; the view type of position 1 is
        // used for both binds, so positions 1 and 2 must share a type.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(1));
        adapter.onBindViewHolder(holder, 1);
        // Binding the same holder again imitates recycling: anything hidden for row 1 has to be
        // shown again for row 2.
        adapter.onBindViewHolder(holder, 2);
        return holder.itemView;
    }

    private static ParentDataItem chapter(String... subTitles) {
        ParentDataItem chapter = new ParentDataItem();
        // The list is set first because the loop appends to whatever getSubTitles returns.
        chapter.setSubTitles(new ArrayList<ChildDataItem>());
        for (String subTitle : subTitles) {
            chapter.getSubTitles().add(new ChildDataItem(subTitle, "Schema Objects"));
        }
        return chapter;
    }

    @Test
    public void recycledRowsShowAllOfTheirNewRow() {
        AdView banner = new AdView(RuntimeEnvironment.getApplication());
        // Row 1 has one sub-title and row 2 has two, so the second sub-title view must be visible
        // after the holder moves to row 2.
        View chapterRow = rebound(new ExpandableContentAdapter(Arrays.<Object>asList(banner, chapter("Tables"), chapter("Tables", "Views and Triggers")), null));
        assertEquals(View.VISIBLE, ((ViewGroup) chapterRow.findViewById(R.id.ll_child_items)).getChildAt(1).getVisibility());

        // Row 1 has an empty description and row 2 has "Filtering rows", so the description view
        // must come back to VISIBLE.
        View entryRow = rebound(new TutorialContentAdapter(RuntimeEnvironment.getApplication(), Arrays.<Object>asList(banner,
                new ContentFeeds(0, "SELECT", "", "html/select.html"), new ContentFeeds(1, "WHERE", "Filtering rows", "html/where.html")), null));
        assertEquals(View.VISIBLE, entryRow.findViewById(R.id.content_description).getVisibility());
    }

    @Test
    public void chapterRowExpandsAndOpensItsSubTitle() {
        Intent intent = chapterIntent(1);

        assertEquals(ContentListActivity.class.getName(), intent.getComponent().getClassName());
        // item_id matches the clicked sub-title index, and item_title carries the whole chapter
        // object, whose file name is basics.json.
        assertEquals(1, intent.getIntExtra("item_id", -1));
        assertEquals("basics.json", ((ParentDataItem) intent.getSerializableExtra("item_title")).getFileName());
    }

    @Test
    public void entryOpensReaderOnThatEntry() {
        Intent intent = readerIntent();

        assertEquals(TutorialMainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("item_id", -1));
        ArrayList<ContentFeeds> pages = intent.getParcelableArrayListExtra("child_item");
        assertEquals("html/select.html", pages.get(0).getContentURL());
        assertEquals(2, pages.size());
    }

    @Test
    public void readerTitleFollowsPageAndSwipeHintShowsOnce() {
        Intent intent = readerIntent();
        TutorialMainActivity reader = Robolectric.buildActivity(TutorialMainActivity.class, intent).setup().get();
        idle();
        Toolbar toolbar = reader.findViewById(R.id.toolbar);
        ViewPager pager = reader.findViewById(R.id.tutorial_viewpager);
        // The pager opens at the intent's item_id of 1, the clicked entry, and the toolbar shows
        // that page's title.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("WHERE and ORDER BY", toolbar.getTitle());
        assertNotNull(reader.getSupportFragmentManager().findFragmentByTag("dialog"));

        pager.setCurrentItem(0);
        assertEquals("SELECT", toolbar.getTitle());

        // Back on the reader finishes the activity rather than moving to another page.
        reader.onBackPressed();
        assertTrue(reader.isFinishing());

        TutorialMainActivity again = Robolectric.buildActivity(TutorialMainActivity.class, intent).setup().get();
        idle();
        // The second reader is built in the same test, so the state kept by the first one means
        // the swipe hint dialog is not shown again.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    /** The reader's current page (the second entry) with ThemeKey set first. */
    private TutorialWebViewFragment page(Intent intent, int themeKey) {
        // Theme key 1 gives the light code style and 2 the dark one, as the assertions below
        // check.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConfig.MY_PREFERENCES, 0).edit()
                .putInt(AppConfig.PREFER_THEME_TYPE, themeKey).commit();
        TutorialMainActivity reader = Robolectric.buildActivity(TutorialMainActivity.class, intent).setup().get();
        idle();
        for (Fragment fragment : reader.getSupportFragmentManager().getFragments()) {
            // The pager also keeps neighbouring pages, so fragments are matched by their "pos"
            // argument to find page 1, the current one.
            if (fragment instanceof TutorialWebViewFragment && fragment.getArguments().getInt("pos") == 1) {
                return (TutorialWebViewFragment) fragment;
            }
        }
        throw new AssertionError("no page 1");
    }

    private static ShadowWebView web(TutorialWebViewFragment page) {
        // getView() is non-null only once the fragment's view exists, which the setup and idle()
        // in page() ensure; the shadow records every load into the WebView.
        return shadowOf((WebView) page.getView().findViewById(R.id.webView1));
    }

    @Test
    public void pageUsesThemeStyleAndTryNowOpensEditor() {
        Intent intent = readerIntent();
        TutorialWebViewFragment light = page(intent, 1);
        ShadowWebView.LoadDataWithBaseURL loaded = web(light).getLastLoadDataWithBaseURL();
        // The base URL lets the page's CSS load fonts from the app's assets, matching what
        // Codeview.into passes.
        assertEquals("file:///android_asset/", loaded.baseUrl);
        assertTrue(loaded.data.contains("<h2>WHERE and ORDER BY</h2>"));
        assertTrue(loaded.data.contains("Atelier Cave Light"));
        assertFalse(loaded.data.contains("Atelier Cave Dark"));

        // A second reader is built with key 2; the light page above stays referenced and is used
        // again below.
        assertTrue(web(page(intent, 2)).getLastLoadDataWithBaseURL().data.contains("Atelier Cave Dark"));

        // The object the page registered under the JavaScript name "Android"; calling it from Java
        // imitates a script call from the page.
        TutorialWebViewFragment.WebAppInterface bridge = (TutorialWebViewFragment.WebAppInterface) web(light).getJavascriptInterface("Android");
        bridge.executeQueryInEditor("SELECT * FROM employees;");
        Intent editor = shadowOf(light.getActivity()).getNextStartedActivity();
        assertEquals(EditorMainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("SELECT * FROM employees;", editor.getStringExtra("query"));
        // Only the suffix is checked because the path starts with the device's storage root.
        assertTrue(editor.getStringExtra("dbname").endsWith("Daldador/SQLite Tutorial/DB/sqlitetutorial.sqlite"));
    }
}
