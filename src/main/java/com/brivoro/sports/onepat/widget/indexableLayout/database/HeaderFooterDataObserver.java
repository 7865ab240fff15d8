/*
 * Generic observer with empty change, add and remove callbacks; the add and remove callbacks are
 * told whether a header is affected.
 */
package com.brivoro.sports.onepat.widget.indexableLayout.database;

public class HeaderFooterDataObserver<T> {

    public void onChanged() {

    }

    public void onAdd(boolean isHeader, T preData, T curData) {

    }

    public void onRemove(boolean isHeader, T curData) {

    }
}
