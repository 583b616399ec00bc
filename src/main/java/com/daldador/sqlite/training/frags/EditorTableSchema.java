/*
 * Lists the tables, views and triggers of the database named by the host EditorMainActivity in an
 * expandable list, with a banner ad under it. initViews opens the database, and getListInfo fills
 * two parallel lists: groupList gets one "name(type)" entry per object and childList gets that
 * object's children. SimpleExpandableListAdapter matches the two lists by position. Both lists are
 * filled with tables first, then views, then triggers, so this order of calls must be kept. The
 * banner is paused, resumed and destroyed along with the fragment.
 */
package com.daldador.sqlite.training.frags;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.daldador.sqlite.training.EditorMainActivity;
import com.daldador.sqlite.training.R;
import com.daldador.sqlite.training.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditorTableSchema extends Fragment {

    /**
     * Map keys shared by both lists: groups show KEY1 in text1, and children show KEY1 in text1
     * and KEY2 in text2.
     */
    private String KEY1 = "GROUP";
    private String KEY2 = "CHILD";
    /**
     * Indexed together with childList: entry n of childList holds the children of group n.
     */
    private List<Map<String, String>> groupList;
    private List<List<Map<String, String>>> childList;
    private Map<String, String> auxChildMap;
    private List<Map<String, String>> auxChildList;
    private Context context;
    private SQLiteDatabase db;
    private Cursor cursor;
    @BindView(R.id.expandableListView)
    ExpandableListView expListView;
    @BindView(R.id.adView)
    AdView mAdView;

    private HashMap<String, List<String>> hashMap;
    Unbinder unbinder;

    public EditorTableSchema() {
        // Required empty public constructor
    }

    public static EditorTableSchema newInstance() {
        return new EditorTableSchema();
    }

    public static EditorTableSchema newInstance(String dbName) {
        EditorTableSchema fragment = new EditorTableSchema();

        Bundle args = new Bundle();
        args.putString("dbname", dbName);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        context = container.getContext();

        View rootView = inflater.inflate(R.layout.fragment_editor_table_schema, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reads the database name from the host activity's dbName field, so this needs that host
        // with the field already set.
        initViews(((EditorMainActivity) context).dbName);

        // setNestedScrollingEnabled exists on views only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            expListView.setNestedScrollingEnabled(true);
        }
    }

    private void initViews(String db_name) {
        db = Utility.openDB(db_name);
        groupList = new ArrayList<>();
        childList = new ArrayList<>();
        getListInfo();

        SimpleExpandableListAdapter adapter = new SimpleExpandableListAdapter(getActivity(), groupList, R.layout.exp_table_title, new String[]{KEY1}, new int[]{R.id.text1}, childList, R.layout.exp_table_content, new String[]{KEY1, KEY2}, new int[]{R.id.text1, R.id.text2});
        expListView.setAdapter(adapter);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Adds one group per matching row (a table "users" becomes "users(table)") and returns the
     * bare names so the caller can look up their children. type is one of the fixed strings passed
     * by getListInfo.
     */
    public List<String> getNameFromMaster(String type) {
        cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='" + type + "'", null);
        List<String> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("name")));

            Map<String, String> mapAux = new HashMap<>();
            mapAux.put(KEY1, cursor.getString(cursor.getColumnIndex("name")) + "(" + type + ")");
            mapAux.put(KEY2, "");
            groupList.add(mapAux);
        }
        cursor.close();
        return list;
    }

    public void getChildPragmaInfo(List<String> list) {
        for (String value : list) {
            // Quoted as an identifier, so a name with a space or a quote in it is read whole.
            cursor = db.rawQuery("PRAGMA TABLE_INFO(\"" + value.replace("\"", "\"\"") + "\")", null);
            auxChildList = new ArrayList<>();
            while (cursor.moveToNext()) {
                auxChildMap = new HashMap<>();
                auxChildList.add(auxChildMap);
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                String notnull = cursor.getString(cursor.getColumnIndex("notnull"));
                if (notnull.equals("0")) {
                    notnull = type + " NULL ";
                } else {
                    notnull = type + " NOTNULL ";
                }
                String pk = cursor.getString(cursor.getColumnIndex("pk"));
                if (!pk.equals("0")) {
                    notnull = notnull + "PK";
                }
                auxChildMap.put(KEY1, name);
                auxChildMap.put(KEY2, notnull);
            }
            childList.add(auxChildList);
            cursor.close();
        }
    }

    public void getListInfo() {
        List<String> list = new ArrayList<>();
        List<String> listAux;
        listAux = getNameFromMaster("table");
        list.addAll(listAux);
        getChildPragmaInfo(listAux);
        listAux = getNameFromMaster("view");
        list.addAll(listAux);
        getChildPragmaInfo(listAux);
        // Trigger groups come from this query and their children from the next one, so the two are
        // matched by the row order sqlite_master returns.
        list.addAll(getNameFromMaster("trigger"));

        cursor = db.rawQuery("SELECT * FROM sqlite_master WHERE type='trigger'", null);
        while (cursor.moveToNext()) {
            // One child list per trigger group: its table as "name(table)" and its SQL followed
            // by "(sql)".
            auxChildList = new ArrayList<>();
            auxChildMap = new HashMap<>();
            auxChildMap.put(KEY1, cursor.getString(cursor.getColumnIndex("tbl_name")) + "(table)");
            auxChildMap.put(KEY2, cursor.getString(cursor.getColumnIndex("sql")) + "(sql)");
            auxChildList.add(auxChildMap);
            childList.add(auxChildList);
        }
        cursor.close();
    }

    @Override
    public void onResume() {
        // mAdView is null while no view is bound, hence the check; the ad is paused and resumed
        // together with the fragment.
        if (mAdView != null) {
            mAdView.resume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The ad is destroyed before unbind, since unbind clears mAdView and the null check would
        // then skip the destroy.
        if (mAdView != null) {
            mAdView.destroy();
        }
        unbinder.unbind();
        super.onDestroyView();
    }
}
