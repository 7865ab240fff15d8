// Stand-in for BackgroundLibrary (not served by any registry): only the members this app calls.
package com.noober.background;

import android.app.Activity;

/** The library draws backgrounds from bl_* layout attributes; the stand-in installs nothing. */
public final class BackgroundLibrary {
    private BackgroundLibrary() {
    }

    public static void inject(Activity activity) {
    }
}
