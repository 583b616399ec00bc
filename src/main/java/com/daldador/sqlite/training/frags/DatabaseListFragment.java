/*
 * Shows the files in the configured storage folder as a RecyclerView list with banner ads mixed
 * in, and lets the user open a file in EditorMainActivity or delete it. Each onResume rebuilds the
 * list. Once write-storage permission is granted, it also calls Utility.copyDataBaseFromAsset and
 * rebuilds the list again; a denied request only shows a toast. setUpListView is the single
 * rebuild path: it refills recyclerViewItems with file entries, inserts AdView banners, starts
 * loading them one after another and installs a new adapter. A tap validates and opens the file,
 * and a long press asks for confirmation and then deletes the file and its journal.
 */
package com.daldador.sqlite.training.frags;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.github.florent37.materialviewpager.adapter.RecyclerViewMaterialAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.daldador.sqlite.training.EditorMainActivity;
import com.daldador.sqlite.training.MainActivity;
import com.daldador.sqlite.training.R;
import com.daldador.sqlite.training.adapters.ListWithDeleteContentAdapter;
import com.daldador.sqlite.training.interfaces.OnItemClickListener;
import com.daldador.sqlite.training.models.ContentFeeds;
import com.daldador.sqlite.training.utils.AppConfig;
import com.daldador.sqlite.training.utils.PermissionUtils;
import com.daldador.sqlite.training.utils.Utility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DatabaseListFragment extends Fragment {


    /**
     * This must match the code checked in onRequestPermissionsResult; results with any other code
     * go to the superclass.
     */
    public static final int REQUEST_CODE_ASK_SINGLE_PERMISSION = 123;
    public static String[] permission = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * ButterKnife binds this in onCreateView and releases it through unbinder in onDestroyView, so
     * it is only usable between those two calls.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    Unbinder unbinder;

    /**
     * Full path of the file last chosen in goToWorkSpace or deleteDB. The delete callback and
     * deleteJournalFile read it later.
     */
    private String selectedDBName = "";
    private Context context;
    /**
     * Holds both ContentFeeds entries and AdView banners. loadBannerAd relies on the banners
     * sitting at every ITEMS_PER_AD-th index.
     */
    private List<Object> recyclerViewItems = new ArrayList<>();
    /**
     * Every setUpListView call replaces this with a new adapter.
     */
    private RecyclerView.Adapter mAdapter;

    public static DatabaseListFragment newInstance() {
        return new DatabaseListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_database, container, false);
        // The container's context is kept for toasts, dialogs and starting activities.
        // setUpListView casts it to Activity and deleteDB casts it to MainActivity, so the host
        // has to be a MainActivity.
        context = container.getContext();
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * A file counts as a database only if SQLite can open it read-write, and that handle is closed
     * at once. On failure the error is toasted and checkDBInstance stays null, so false is
     * returned. The ".." entry is rejected before any open is tried.
     */
    private boolean checkDataBase(String dbName) {
        if (dbName.equals(".."))
            return false;

        SQLiteDatabase checkDBInstance = null;
        try {
            checkDBInstance = SQLiteDatabase.openDatabase(dbName, null,SQLiteDatabase.OPEN_READWRITE);
            checkDBInstance.close();
        } catch (SQLiteException e) {
            AppConfig.showToast(context, "Error: "+e.getMessage());
        }
        return checkDBInstance != null;

    }

    /**
     * The list is rebuilt after the copy so the copied file appears. An IOException is only
     * logged, and the list stays as it was.
     */
    private void copyDBIfPermissionGranted(){
        try {
            Utility.copyDataBaseFromAsset(getActivity());
            setUpListView();

        } catch (IOException e) {
            AppConfig.writeLog("Error in copy DB-->"+e.toString());
        }
    }

    /**
     * Removes every name containing "journal" from the given list itself and returns that same
     * list. The names are gathered first and removed afterwards, because removing inside the
     * for-each loop would throw ConcurrentModificationException.
     */
    public static List<String> removeJournalFile(List<String> dbNames) {
        ArrayList<String> list = new ArrayList<String>();

        for (String name : dbNames) {
            if (name.contains("journal"))
                list.add(name);
        }

        dbNames.removeAll(list);

        return dbNames;

    }

    /**
     * The order matters: file entries must be in place before addBannerAds spaces the banners
     * among them, and the banners must exist before loadBannerAds starts at index 0.
     */
    private void setUpListView() {
        addMenuItems();
        addBannerAds();
        loadBannerAds();
        // specify an adapter
        ListWithDeleteContentAdapter listWithDeleteContentAdapter = new ListWithDeleteContentAdapter(recyclerViewItems, new OnItemClickListener() {
            @Override
            public void onItemClick(ContentFeeds item) {
                goToWorkSpace(item.getContentTitle());
            }

            @Override
            public void onItemLongClick(ContentFeeds item) {
                deleteDB(item.getContentTitle());
            }
        });
        // The list adapter is wrapped in RecyclerViewMaterialAdapter, and the RecyclerView is
        // registered with MaterialViewPagerHelper below, so the list scrolls with the
        // MaterialViewPager host.
        mAdapter = new RecyclerViewMaterialAdapter(listWithDeleteContentAdapter);
        mRecyclerView.setAdapter(mAdapter);

        MaterialViewPagerHelper.registerRecyclerView(((Activity) context), mRecyclerView, null);
    }

    private void addMenuItems() {
        // The banners about to be dropped are destroyed, so their pending loads end with them.
        for (Object item : recyclerViewItems) {
            if (item instanceof AdView) {
                ((AdView) item).destroy();
            }
        }
        recyclerViewItems.clear();

        File directory = new File(AppConfig.FILEPATH, AppConfig.FILE_FOLDER);
        // list() returns null when the folder is missing or unreadable, which leaves the list with
        // no file entries.
        String[] dbList = directory.list();
        List<String> dbFiles = new ArrayList<>();

        if (dbList != null) {
            for (String filename : dbList) {
                // Journal files are skipped by name, the same rule removeJournalFile applies.
                if (!filename.contains("journal")) {
                    dbFiles.add(filename);
                }
            }
        }

        for (int i = 0; i < dbFiles.size(); i++) {
            // The id is the position among files only; once banners are inserted it no longer
            // matches the adapter position.
            recyclerViewItems.add(new ContentFeeds(i, dbFiles.get(i), "", ""));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE_ASK_SINGLE_PERMISSION) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // If request is cancelled, the result arrays are empty.
            copyDBIfPermissionGranted();

        } else {

            AppConfig.showToast(getActivity(), "Permission Denied");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is rebuilt on every resume, so files that were copied or deleted show up. When
        // checkAndRequestPermission returns true, the copy runs here. A permission request is
        // answered in onRequestPermissionsResult, which runs the same copy on a grant.
        refreshDataList();
        if (PermissionUtils.checkAndRequestPermission(getActivity(), REQUEST_CODE_ASK_SINGLE_PERMISSION, "You need to grant access to Write Storage Permission", permission[0])) {

            copyDBIfPermissionGranted();
        }
    }

    private void deleteJournalFile() {
        // try to delete the journal file
        File journal = new File(selectedDBName + "-journal");
        // File.delete returns false when there is no journal, and that result is ignored.
        journal.delete();

    }

    public void refreshDataList() {

        // setUpListView installs a new adapter, so notifyDataSetChanged acts on that new adapter.
        setUpListView();
        mAdapter.notifyDataSetChanged();
        mRecyclerView.invalidate();
    }

    public void goToWorkSpace(String dbName) {
        // For example, the name "notes.db" becomes FILEPATH/FILE_FOLDER/notes.db. That path is
        // both validated and passed to the editor under TUTORIAL_DB_NAME.
        selectedDBName = new File(AppConfig.FILEPATH + File.separator + AppConfig.FILE_FOLDER + File.separator + dbName).getPath();

        if (checkDataBase(selectedDBName)) {
            try {
                Intent intent = new Intent(context, EditorMainActivity.class);
                intent.putExtra(AppConfig.TUTORIAL_DB_NAME, selectedDBName);
                context.startActivity(intent);

            } catch (SQLException mSQLException) {
                AppConfig.writeLog("Error: " + mSQLException.getMessage());
            }
        } else {
            // The substring starts at the last '/', so the toast shows the file name with its
            // leading slash, for example "/notes.db".
            AppConfig.showToast(context, "Error: " + selectedDBName.substring(selectedDBName.lastIndexOf('/')) + " is not a valid database!");
        }

    }

    public void deleteDB(String dbNamePath) {
        selectedDBName = new File(AppConfig.FILEPATH + File.separator + AppConfig.FILE_FOLDER + File.separator + dbNamePath).getPath();

        // The dialog theme follows the saved night-mode preference. MODE_NIGHT_NO, which is also
        // the default when nothing is saved, gives the light theme, and any other value gives the
        // dark one.
        new MaterialDialog.Builder(context)
                .title("Are you sure ?")
                .content("Won't be able to recover this file if deleted!")
                .positiveText("Yes, delete it!")
                .negativeText("No, cancel plz!")
                .theme(((MainActivity) context).getSharedPreferences().getInt(AppConfig.PREFER_THEME_TYPE, AppCompatDelegate.MODE_NIGHT_NO) == AppCompatDelegate.MODE_NIGHT_NO ? Theme.LIGHT : Theme.DARK)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        File file = new File(selectedDBName);
                        AppConfig.writeLog(file.getAbsolutePath());
                        // The list is refreshed and the journal removed only when the database
                        // file was actually deleted.
                        if (file.delete()) {
                            refreshDataList();
                            deleteJournalFile();
                        }
                    }
                })
                .show();
    }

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

    private void loadBannerAds() {
        // Load the first banner ad in the items list (subsequent ads will be loaded automatically
        // in sequence).
        loadBannerAd(0);
    }

    /**
     * Loads one banner at a time. Each banner's listener starts the banner ITEMS_PER_AD slots
     * further on, whether it loaded or failed, and the chain ends once the index passes the end of
     * the list. The throw below only happens if the spacing differs from the one addBannerAds
     * produced.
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
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The previous banner ad failed to load. Call this method again to load
                // the next ad in the items list.
                AppConfig.writeLog("The previous banner ad failed to load. Attempting to load the next banner ad in the items list.");
                loadBannerAd(index + AppConfig.ITEMS_PER_AD);
                // Failed banners are hidden with GONE, so their slot takes no space in the list.
                adView.setVisibility(View.GONE);
            }
        });

        // Load the banner ad.
        adView.loadAd(new AdRequest.Builder().build());

    }

    @Override
    public void onDestroyView() {
        // Unbinding clears mRecyclerView, so no list code may run after this until onCreateView
        // binds it again.
        unbinder.unbind();
        super.onDestroyView();
    }
}
