/*
 * Receives tap and long-press events, each carrying the ContentFeeds item that was touched.
 */
package com.daldador.sqlite.training.interfaces;

import com.daldador.sqlite.training.models.ContentFeeds;

public interface OnItemClickListener {

    void onItemClick(ContentFeeds contentFeeds);

    void onItemLongClick(ContentFeeds contentFeeds);
}
