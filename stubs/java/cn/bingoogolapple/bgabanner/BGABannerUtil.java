// Stand-in for BGABanner (bga-banner 2.1.7 needs the old support library): only the members this app calls.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.TypedValue;

public final class BGABannerUtil {
    private BGABannerUtil() {
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}
