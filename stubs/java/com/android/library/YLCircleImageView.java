// Stand-in for YLCircleImageView (not served by any registry): only the members this app calls.
package com.android.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The app uses it as a plain ImageView; the corners are not rounded. */
public class YLCircleImageView extends ImageView {
    public YLCircleImageView(Context context) {
        super(context);
    }

    public YLCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
