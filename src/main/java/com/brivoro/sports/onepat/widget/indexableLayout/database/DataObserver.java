/*
 * Base observer whose three callbacks do nothing unless a subclass overrides them.
 */
package com.brivoro.sports.onepat.widget.indexableLayout.database;

public class DataObserver {

    public void onChanged(){

    }

    public void onSetListener(int position) {}

    public void onInited() {}
}
