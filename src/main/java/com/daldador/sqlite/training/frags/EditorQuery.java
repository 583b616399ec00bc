/*
 * Runs the statement typed in the Query tab against the host activity's database and lists the
 * result below it. onCreate picks up a "query" extra only on a fresh start. onViewCreated sets up
 * keyword completion, the length limit and the run button, fills the editor, and may run the
 * statement once. runQuery opens the database by the path in EditorMainActivity.dbName for each
 * run and closes it whether or not the statement fails. It records the statement with
 * SqlLiteDbHelper only when no SQLException was thrown.
 */
package com.daldador.sqlite.training.frags;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daldador.sqlite.training.EditorMainActivity;
import com.daldador.sqlite.training.R;
import com.daldador.sqlite.training.dbs.SqlLiteDbHelper;
import com.daldador.sqlite.training.utils.AppConfig;
import com.daldador.sqlite.training.utils.SpaceTokenizer;
import com.daldador.sqlite.training.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * The Query tab: runs the typed statement on the host's database and shows its rows, or that it
 * ran, or SQLite's error. Every statement that ran is saved in the history.
 */
public class EditorQuery extends Fragment {

    @BindView(R.id.query_txt)
    TextView queryText;
    @BindView(R.id.query_output_txt_title)
    TextView query_output_txt_title;
    @BindView(R.id.output_layout)
    RelativeLayout outputLayout;
    @BindView(R.id.multiAutoCompleteTextView)
    MultiAutoCompleteTextView queryEditText;
    @BindView(R.id.query_input_edt_layout)
    TextInputLayout textInputLayout;
    @BindView(R.id.ll_output_layout)
    LinearLayout linearLayoutOutput;
    @BindView(R.id.ll_query_layout)
    LinearLayout linearLayoutQuery;
    @BindView(R.id.query_hanlde_imagebtn)
    ImageButton queryHandleImageBtn;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView, which nulls the
     * bound view fields.
     */
    Unbinder unbinder;

    /**
     * The statement to show when the view is (re)built; runOnStart is set only for the "query"
     * extra of a fresh editor, so a "Try Now" statement runs once.
     */
    private String query;
    private boolean runOnStart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a restore, query and runOnStart keep null and false, so a saved editor does not run
        // the extra's statement a second time.
        if (savedInstanceState == null) {
            query = getActivity().getIntent().getStringExtra("query");
            // Any extra that is present arms the one-time run, even an empty one; runQuery then
            // reports "Type a statement first." because the trimmed text is empty.
            runOnStart = query != null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_editor_query, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Suggestions come from the sql_keywords array. SpaceTokenizer makes each space-separated
        // word complete on its own, so in "select * fr" only "fr" is completed.
        queryEditText.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line,
                getResources().getStringArray(R.array.sql_keywords)));
        queryEditText.setTokenizer(new SpaceTokenizer());
        // The filter and the counter use the same limit. Text longer than QUERY_EDITOR_MAX_LENGTH
        // is cut to that length, including text set from the extra or by setQuery.
        queryEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(AppConfig.QUERY_EDITOR_MAX_LENGTH)});
        textInputLayout.setCounterEnabled(true);
        textInputLayout.setCounterMaxLength(AppConfig.QUERY_EDITOR_MAX_LENGTH);
        queryHandleImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runQuery();
            }
        });
        // Each time the view is rebuilt, the editor shows whatever the extra or setQuery last put
        // in query.
        if (query != null) {
            queryEditText.setText(query);
        }
        if (runOnStart) {
            // Cleared before the run, so a later rebuild of this page's view does not run the
            // statement again.
            runOnStart = false;
            runQuery();
        }
    }

    /**
     * Puts a statement into the editor, for the History tab's tap.
     */
    public void setQuery(String query) {
        this.query = query;
        // The view fields are null after onDestroyView. In that case query alone keeps the text,
        // and onViewCreated shows it on the next rebuild.
        if (queryEditText != null) {
            queryEditText.setText(query);
        }
    }

    public void runQuery() {
        // The text is trimmed, so input of only spaces counts as empty and the statement saved to
        // history has no outer blanks.
        String statement = queryEditText.getText().toString().trim();
        // Old output is cleared first, also when the statement turns out to be empty.
        linearLayoutOutput.removeAllViews();
        if (statement.isEmpty()) {
            query_output_txt_title.setText("Type a statement first.");
            return;
        }
        // The cast requires the host activity to be EditorMainActivity.
        SQLiteDatabase db = Utility.openDB(((EditorMainActivity) getActivity()).dbName);
        try {
            Cursor cursor = Utility.getCursorFromQry(db, statement);
            try {
                // Counting steps the statement, so this is where any statement runs.
                int rows = cursor.getCount();
                // A statement that returns columns is shown as a table even with zero rows: a
                // SELECT matching nothing shows "0 row(s)" and the header line. INSERT, UPDATE and
                // DDL return no columns and take the else branch.
                if (cursor.getColumnCount() > 0) {
                    query_output_txt_title.setText(rows + " row(s)");
                    // The header joins the column names with " | ", for example "id | name".
                    addOutputLine(TextUtils.join(" | ", cursor.getColumnNames()), true);
                    while (cursor.moveToNext()) {
                        List<String> values = new ArrayList<>();
                        for (int i = 0; i < cursor.getColumnCount(); i++) {
                            // SQL NULL is printed as the word NULL; every other value is printed
                            // as getString returns it.
                            values.add(cursor.isNull(i) ? "NULL" : cursor.getString(i));
                        }
                        addOutputLine(TextUtils.join(" | ", values), false);
                    }
                } else {
                    query_output_txt_title.setText("Statement ran.");
                }
            } finally {
                cursor.close();
            }
            // Reached only when no SQLException was thrown, so a failed statement never enters the
            // history. Each successful run is passed to insert, repeats included.
            SqlLiteDbHelper.getInstance(getActivity()).insert(statement);
        } catch (SQLException e) {
            query_output_txt_title.setText("Error");
            addOutputLine(e.getMessage(), false);
        } finally {
            // Runs after success and failure alike, so each run opens and closes its own
            // connection.
            Utility.closeDB(db);
        }
    }

    private void addOutputLine(String text, boolean header) {
        // Each line is a new monospaced TextView, and only the header line is bold.
        TextView line = new TextView(getActivity());
        line.setText(text);
        if (header) {
            line.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        } else {
            line.setTypeface(Typeface.MONOSPACE);
        }
        linearLayoutOutput.addView(line);
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound views, which is why setQuery checks queryEditText for null.
        unbinder.unbind();
        super.onDestroyView();
    }
}
