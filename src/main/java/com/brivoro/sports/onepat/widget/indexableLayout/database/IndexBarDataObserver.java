/*
 * Observer with a single empty change callback that subclasses may override.
 */
package com.brivoro.sports.onepat.widget.indexableLayout.database;

public class IndexBarDataObserver {

    public void onChanged(){

    }

}
