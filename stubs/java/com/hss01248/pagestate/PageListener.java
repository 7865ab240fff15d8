// Stand-in for PageStateManager (not served by any registry): only the members this app calls.
package com.hss01248.pagestate;

import android.view.View;

/** Callbacks of a PageManager's state views. */
public interface PageListener {
    /** Called when the error view is clicked. */
    void onRetry(View retryView);

    /** Called when the empty view is clicked. */
    default void onEmtptyViewClicked(View emptyView) {
    }

    /** The layout of this page's empty view; 0 uses the one given to PageManager.initInApp. */
    default int generateEmptyLayoutId() {
        return 0;
    }
}
