/*
 * Robolectric tests of the training side of the app: the database folder list on the home screen's
 * second tab, and the editor's Query, Schema and History tabs working on the tutorial database.
 * setUp resets the history helper's static fields by reflection, empties the database folder and
 * marks the first run as done. As a result no intro starts and no history or file from an earlier
 * test is seen. Helpers build a home screen through the storage-permission dialog, build an editor
 * with an optional "query" extra, lay out a RecyclerView to collect its rows by text, and read the
 * output lines and the stored history.
 */
package com.daldador.sqlite.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daldador.sqlite.training.adapters.ListWithDeleteContentAdapter;
import com.daldador.sqlite.training.dbs.SqlLiteDbHelper;
import com.daldador.sqlite.training.frags.EditorHistoryFragment;
import com.daldador.sqlite.training.models.ContentFeeds;
import com.daldador.sqlite.training.utils.AppConfig;
import com.daldador.sqlite.training.utils.SpaceTokenizer;
import com.daldador.sqlite.training.utils.Utility;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 7 to 10: the database list, and the editor's Query, Schema and History tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The list reads files from this folder, and the grant is expected to copy the tutorial
     * database into it as tutorialDb.
     */
    private final File folder = new File(AppConfig.FILEPATH, AppConfig.FILE_FOLDER);
    private final File tutorialDb = new File(folder, AppConfig.DATABASE_NAME);

    @Before
    public void setUp() throws Exception {
        // The history helper is a process-wide singleton: each test starts with its own history.
        for (String name : new String[]{"sInstance", "db"}) {
            // Setting both static fields to null makes the next getInstance create a new helper.
            // The names must match SqlLiteDbHelper's fields, or getDeclaredField throws
            // NoSuchFieldException.
            Field field = SqlLiteDbHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // listFiles returns null when the folder does not exist yet, and the loop condition
        // handles that case. A subfolder that is not empty is not removed.
        File[] old = folder.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        // commit writes the flag synchronously before any activity reads it. With the flag false,
        // MainActivity starts no intro that a later getNextStartedActivity would pick up.
        app.getSharedPreferences(AppConfig.MY_PREFERENCES, 0).edit().putBoolean(AppConfig.PREFER_BOOLEAN_IS_FIRSTTIME, false).commit();
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, such as dialogs and list updates posted after
        // a click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and returns its rows' titles, keyed by adapter position. */
    private static Map<String, View> rows(RecyclerView list) {
        // Without a measure and layout pass the RecyclerView has no child views. At 480 by 2000
        // pixels it is tall enough for the few rows these tests create.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        Map<String, View> rows = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A database row shows its name as title, a history row its statement as description.
            for (int id : new int[]{R.id.content_title, R.id.content_description}) {
                TextView text = list.getChildAt(i).findViewById(id);
                // Only visible texts count, so a row that hides one of its texts is keyed by the
                // other.
                if (text != null && text.getVisibility() == View.VISIBLE) {
                    // A later row with the same text replaces an earlier one, so duplicate texts
                    // appear as a single key.
                    rows.put(text.getText().toString(), list.getChildAt(i));
                }
            }
        }
        return rows;
    }

    private MainActivity trainingWithPermission() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The home screen first shows its own dialog with an Agree button, and clicking it sends
        // the system request.
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Agree", ask.getActionButton(DialogAction.POSITIVE).getText().toString());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // Discarded so that later getNextStartedActivity calls see only the Intents started by the
        // code under test.
        shadowOf(home).getNextStartedActivity(); // the system's permission screen

        // The grant is set on the shadow first, so permission checks made while the result is
        // handled see it as granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // MainActivity passes this result on to its fragments, which react to the grant.
        home.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        return home;
    }

    private static RecyclerView databaseList(MainActivity home) {
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The Training page's list is reached through the pager's second child view.
        return (RecyclerView) pager.getChildAt(1).findViewById(R.id.recyclerView);
    }

    @Test
    public void grantCopiesTutorialDatabaseAndListsFilesWithoutJournals() throws Exception {
        // A journal file and a file that is not a database are placed in the folder before the
        // grant. The list must hide the journal and keep notes.txt.
        folder.mkdirs();
        new File(folder, "old.db-journal").createNewFile();
        new File(folder, "notes.txt").createNewFile();

        MainActivity home = trainingWithPermission();

        // A non-empty tutorial file shows that the grant copied the database from the assets.
        assertTrue(tutorialDb.length() > 0);
        Map<String, View> rows = rows(databaseList(home));
        assertEquals(2, rows.size());
        assertTrue(rows.containsKey("sqlitetutorial.sqlite"));
        assertTrue(rows.containsKey("notes.txt"));
    }

    @Test
    public void tapOpensEditorOrRejectsNonDatabase() throws Exception {
        folder.mkdirs();
        // Plain text makes notes.txt unreadable as SQLite, so tapping it must show a toast instead
        // of opening the editor.
        java.nio.file.Files.write(new File(folder, "notes.txt").toPath(), "plain text, no database".getBytes());
        MainActivity home = trainingWithPermission();
        Map<String, View> rows = rows(databaseList(home));

        rows.get("notes.txt").performClick();
        assertEquals("Error: /notes.txt is not a valid database!", ShadowToast.getTextOfLatestToast());

        rows.get("sqlitetutorial.sqlite").performClick();
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(EditorMainActivity.class.getName(), editor.getComponent().getClassName());
        // The editor must receive the full path of the copied tutorial database in "dbname".
        assertEquals(tutorialDb.getPath(), editor.getStringExtra("dbname"));
    }

    @Test
    public void longPressAsksThenDeletesWithoutOpeningEditor() {
        folder.mkdirs();
        // An empty database is created and closed, so the folder holds a real SQLite file named
        // scratch.db.
        SQLiteDatabase.openOrCreateDatabase(new File(folder, "scratch.db"), null).close();
        MainActivity home = trainingWithPermission();
        View row = rows(databaseList(home)).get("scratch.db");

        // A real long press: down, held past the timeout, then up.
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // idleFor advances the clock past the long-press timeout by 500 ms, so the row's pending
        // long-press callback fires before the up event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 500));
        row.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        // The long press must not also count as a tap, so no editor may have been started.
        assertNull(shadowOf(home).getNextStartedActivity());

        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Yes, delete it!", ask.getActionButton(DialogAction.POSITIVE).getText().toString());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // After the deletion is confirmed, both the file and its row must be gone.
        assertFalse(new File(folder, "scratch.db").exists());
        assertFalse(rows(databaseList(home)).containsKey("scratch.db"));
    }

    @Test
    public void recycledRowShowsTitleAndDescriptionAgain() {
        // The adapter is given an AdView, an empty ContentFeeds and a filled one. Both texts of
        // the row returned by rebound must be visible.
        View row = TutorialTest.rebound(new ListWithDeleteContentAdapter(java.util.Arrays.<Object>asList(new AdView(app),
                new ContentFeeds("", ""), new ContentFeeds("scratch.db", "SELECT 1")), null));
        assertEquals(View.VISIBLE, row.findViewById(R.id.content_title).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.content_description).getVisibility());
    }

    private EditorMainActivity editor(String query) throws Exception {
        // Makes sure the tutorial database file exists at tutorialDb before the editor opens it.
        Utility.copyDataBaseFromAsset(app);
        Intent intent = new Intent(app, EditorMainActivity.class).putExtra("dbname", tutorialDb.getPath());
        // Without the extra, EditorQuery neither fills the editor nor runs anything at start.
        if (query != null) {
            intent.putExtra("query", query);
        }
        EditorMainActivity editor = Robolectric.buildActivity(EditorMainActivity.class, intent).setup().get();
        // Idling lets the pager create its pages, so the Query tab's start-up run has happened
        // before the editor is returned.
        idle();
        return editor;
    }

    private static List<String> output(EditorMainActivity editor) {
        // Each child of the output layout is one line: the header first and then one line per row,
        // or the error message on its own.
        LinearLayout lines = editor.findViewById(R.id.ll_output_layout);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < lines.getChildCount(); i++) {
            texts.add(((TextView) lines.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static List<String> history(Application app) {
        List<String> texts = new ArrayList<>();
        // The order fetchQueryHistory returns is kept, so assertions on this list check the
        // helper's ordering.
        for (ContentFeeds feed : SqlLiteDbHelper.getInstance(app).fetchQueryHistory()) {
            texts.add(feed.getContentDescription());
        }
        return texts;
    }

    @Test
    public void queryTabShowsRowsRunsChangesAndReportsErrors() throws Exception {
        // The extra's statement runs at start. Its output must be the header "name" followed by
        // Alice and Bruno, which gives "2 row(s)".
        EditorMainActivity editor = editor("SELECT name FROM employees WHERE salary > 5000 ORDER BY name");
        TextView title = editor.findViewById(R.id.query_output_txt_title);
        assertEquals("SQLite Tutorial", editor.getString(R.string.app_name));
        assertEquals("sqlitetutorial.sqlite", editor.getSupportActionBar().getTitle());
        assertEquals("2 row(s)", title.getText().toString());
        assertEquals(java.util.Arrays.asList("name", "Alice", "Bruno"), output(editor));

        MultiAutoCompleteTextView input = editor.findViewById(R.id.multiAutoCompleteTextView);
        input.setText("INSERT INTO departments (name) VALUES ('Support')");
        // The run button is clicked as a user would, on the same editor instance.
        editor.findViewById(R.id.query_hanlde_imagebtn).performClick();
        assertEquals("Statement ran.", title.getText().toString());
        // A separate connection reads the file, so the INSERT must have been written to it, not
        // only held by the editor's connection.
        SQLiteDatabase db = Utility.openDB(tutorialDb.getPath());
        // Four rows after one INSERT means the file held three before it.
        assertEquals(4, Utility.getCursorFromQry(db, "SELECT * FROM departments").getCount());
        Utility.closeDB(db);

        // The misspelt keyword makes SQLite raise a syntax error, and the error message becomes
        // the first output line.
        input.setText("SELEC name FROM employees");
        editor.findViewById(R.id.query_hanlde_imagebtn).performClick();
        assertEquals("Error", title.getText().toString());
        assertTrue(output(editor).get(0).contains("syntax error"));

        // Only the two statements that ran are in the history, and the failed one is absent.
        assertEquals(java.util.Arrays.asList("SELECT name FROM employees WHERE salary > 5000 ORDER BY name",
                "INSERT INTO departments (name) VALUES ('Support')"), history(app));
    }

    @Test
    public void schemaTabListsTablesViewsAndEachTriggerWithColumnLabels() throws Exception {
        Utility.copyDataBaseFromAsset(app);
        SQLiteDatabase db = Utility.openDB(tutorialDb.getPath());
        // A trigger and a table with a space in its name are added before the editor opens. The
        // Schema tab must list each trigger once and quote the odd table name correctly.
        db.execSQL("CREATE TRIGGER no_empty_names BEFORE INSERT ON departments BEGIN SELECT RAISE(ABORT, 'empty') WHERE NEW.name = ''; END");
        db.execSQL("CREATE TABLE \"night shifts\" (day TEXT)");
        Utility.closeDB(db);
        EditorMainActivity editor = editor(null);

        ExpandableListAdapter schema = ((ExpandableListView) editor.findViewById(R.id.expandableListView)).getExpandableListAdapter();
        Map<String, List<String>> groups = new HashMap<>();
        for (int g = 0; g < schema.getGroupCount(); g++) {
            List<String> children = new ArrayList<>();
            for (int c = 0; c < schema.getChildrenCount(g); c++) {
                @SuppressWarnings("unchecked")
                Map<String, String> child = (Map<String, String>) schema.getChild(g, c);
                // Each child map has a GROUP label and a CHILD text. For a column these give name,
                // type, nullability and a PK mark, so a non-key NOT NULL TEXT column reads "name:
                // TEXT NOTNULL " with a trailing space.
                children.add(child.get("GROUP") + ": " + child.get("CHILD"));
            }
            groups.put(((Map<?, ?>) schema.getGroup(g)).get("GROUP").toString(), children);
        }
        assertTrue(groups.get("employees(table)").contains("id: INTEGER NULL PK"));
        assertTrue(groups.get("employees(table)").contains("name: TEXT NOTNULL "));
        // Groups are keyed as name(type), and a view lists its columns the same way a table does.
        assertEquals(java.util.Arrays.asList("name: TEXT NULL ", "salary: REAL NULL "), groups.get("well_paid(view)"));
        assertEquals(java.util.Arrays.asList("day: TEXT NULL "), groups.get("night shifts(table)"));
        // A trigger group holds one child, labelled with the table the trigger fires on and
        // holding its CREATE TRIGGER text.
        assertEquals(1, groups.get("log_salary_change(trigger)").size());
        assertTrue(groups.get("log_salary_change(trigger)").get(0).startsWith("employees(table): CREATE TRIGGER log_salary_change"));
        assertEquals(1, groups.get("no_empty_names(trigger)").size());
        assertTrue(groups.get("no_empty_names(trigger)").get(0).startsWith("departments(table): CREATE TRIGGER no_empty_names"));
    }

    @Test
    public void historyCountsRepeatsMostRunFirstAndKeepsQuotes() {
        // Statements go straight to the helper: one statement once, one ten times and one nine
        // times.
        SqlLiteDbHelper helper = SqlLiteDbHelper.getInstance(app);
        helper.insert("SELECT 'once'");
        for (int i = 0; i < 10; i++) {
            helper.insert("SELECT 10");
        }
        for (int i = 0; i < 9; i++) {
            helper.insert("SELECT 9");
        }

        // The most-run statement comes first: SELECT 10 with 10 runs, then SELECT 9 with 9 runs,
        // then SELECT 'once' with 1 run.
        assertEquals(java.util.Arrays.asList("SELECT 10", "SELECT 9", "SELECT 'once'"), history(app));
        // The helper is asked with ## in place of each single quote of the stored statement, and
        // must still report it as existing.
        assertTrue(helper.queryExists("SELECT ##once##"));
        // Deleting by the original quoted text removes only that statement.
        helper.deleteQuery("SELECT 'once'");
        assertEquals(java.util.Arrays.asList("SELECT 10", "SELECT 9"), history(app));
    }

    private static RecyclerView historyList(EditorMainActivity editor) {
        for (Fragment fragment : editor.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EditorHistoryFragment) {
                // Found by type among the manager's fragments, not by pager position.
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no History tab");
    }

    @Test
    public void historyTapFillsQueryTabAndLongPressSharesOrDeletes() throws Exception {
        // The history is seeded before the editor opens, so the History tab lists it when it is
        // created.
        SqlLiteDbHelper.getInstance(app).insert("SELECT * FROM departments");
        EditorMainActivity editor = editor(null);
        ViewPager pager = editor.findViewById(R.id.viewpager);
        // Selecting page 2 makes the pager create the History fragment's view, which the lookup
        // below needs.
        pager.setCurrentItem(2);
        idle();
        RecyclerView list = historyList(editor);

        rows(list).get("SELECT * FROM departments").performClick();
        // A tap must switch back to the Query tab and put the statement in the editor.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("SELECT * FROM departments", ((TextView) editor.findViewById(R.id.multiAutoCompleteTextView)).getText().toString());

        pager.setCurrentItem(2);
        idle();
        // The list is looked up again after returning to page 2, because its view may have been
        // rebuilt.
        list = historyList(editor);
        rows(list).get("SELECT * FROM departments").performLongClick();
        MaterialDialog choice = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(java.util.Arrays.asList("Share Query", "Delete Query"), java.util.Arrays.asList(choice.getItems().get(0).toString(), choice.getItems().get(1).toString()));
        // Index 0 is selected on the dialog directly instead of through a click on a list row.
        choice.onItemSelected(choice, new View(editor), 0, "Share Query", false);
        Intent share = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the statement followed by the app_signature string.
        assertEquals("SELECT * FROM departments" + editor.getString(R.string.app_signature), share.getStringExtra(Intent.EXTRA_TEXT));

        rows(list).get("SELECT * FROM departments").performLongClick();
        choice = (MaterialDialog) ShadowDialog.getLatestDialog();
        choice.onItemSelected(choice, new View(editor), 1, "Delete Query", false);
        // Delete must remove the statement from the helper and its row from the list shown.
        assertTrue(history(app).isEmpty());
        assertFalse(rows(list).containsKey("SELECT * FROM departments"));
    }

    @Test
    public void queryEditorCompletesSqlWordsAndStopsAtMaxLength() throws Exception {
        EditorMainActivity editor = editor(null);
        MultiAutoCompleteTextView input = editor.findViewById(R.id.multiAutoCompleteTextView);

        // The word being typed starts after the last space; a chosen word gets one space after it.
        SpaceTokenizer tokenizer = new SpaceTokenizer();
        // In "select * fr" with the cursor at 11, the space at index 8 makes the word start at 9.
        assertEquals(9, tokenizer.findTokenStart("select * fr", 11));
        // From index 2 the word ends at the first space, index 6, which is the end of "select".
        assertEquals(6, tokenizer.findTokenEnd("select * fr", 2));
        assertEquals("FROM ", tokenizer.terminateToken("FROM").toString());
        // The adapter's item at position 1 must be FROM.
        assertEquals("FROM", input.getAdapter().getItem(1));

        // The text is 20 characters over the limit, and the length filter must cut what setText
        // receives to exactly the limit.
        char[] tooLong = new char[AppConfig.QUERY_EDITOR_MAX_LENGTH + 20];
        java.util.Arrays.fill(tooLong, 'x');
        input.setText(new String(tooLong));
        assertEquals(AppConfig.QUERY_EDITOR_MAX_LENGTH, input.getText().length());
    }
}
