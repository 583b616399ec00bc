package com.daldador.sqlite.training.interfaces;

/**
 * Callback for switching from the editor to the query tab; the query text is handed over as
 * given.
 */
public interface EditorSwitchTabListener {

    void onSwitchTabToQuery(String query);
}
