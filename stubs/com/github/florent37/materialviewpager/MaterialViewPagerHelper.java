// Stand-in for the material view pager's helper (the library is not served): the app has no
// collapsing pager header, so registering a list only hands its scroll listener to the list.
package com.github.florent37.materialviewpager;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

public final class MaterialViewPagerHelper {

    private MaterialViewPagerHelper() {
    }

    public static void registerRecyclerView(Activity activity, RecyclerView recyclerView, RecyclerView.OnScrollListener onScrollListener) {
        if (onScrollListener != null) {
            recyclerView.addOnScrollListener(onScrollListener);
        }
    }
}
