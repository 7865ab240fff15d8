// Stand-in for Y_DividerItemDecoration (not served by any registry): only the members this app calls.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves room on each side of an item for the lines getDivider gives for its position, and draws
 * them there. A side's paddings shorten its line at its start and end.
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final float density;
    private final Paint paint = new Paint();

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public abstract Y_Divider getDivider(int itemPosition);

    private int px(Y_Divider divider, int side) {
        return divider.have[side] ? (int) (divider.widthDp[side] * density) : 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Y_Divider divider = getDivider(parent.getChildAdapterPosition(view));
        outRect.set(px(divider, 0), px(divider, 1), px(divider, 2), px(divider, 3));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_Divider divider = getDivider(parent.getChildAdapterPosition(child));
            int l = child.getLeft();
            int t = child.getTop();
            int r = child.getRight();
            int b = child.getBottom();
            for (int side = 0; side < 4; side++) {
                int width = px(divider, side);
                if (width == 0) {
                    continue;
                }
                int start = (int) (divider.startPaddingDp[side] * density);
                int end = (int) (divider.endPaddingDp[side] * density);
                paint.setColor(divider.color[side]);
                if (side == 0) {
                    c.drawRect(l - width, t - px(divider, 1) + start, l, b + px(divider, 3) - end, paint);
                } else if (side == 2) {
                    c.drawRect(r, t - px(divider, 1) + start, r + width, b + px(divider, 3) - end, paint);
                } else if (side == 1) {
                    c.drawRect(l + start, t - width, r - end, t, paint);
                } else {
                    c.drawRect(l + start, b, r - end, b + width, paint);
                }
            }
        }
    }
}
