// Stand-in for Y_DividerItemDecoration (not served by any registry): only the members this app calls.
package com.yanyusong.y_divideritemdecoration;

/** Builds a Y_Divider side by side; widths and paddings are in dp. */
public class Y_DividerBuilder {
    private final Y_Divider divider = new Y_Divider();

    private Y_DividerBuilder side(int side, boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        divider.have[side] = isHave;
        divider.color[side] = color;
        divider.widthDp[side] = widthDp;
        divider.startPaddingDp[side] = startPaddingDp;
        divider.endPaddingDp[side] = endPaddingDp;
        return this;
    }

    public Y_DividerBuilder setLeftSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        return side(0, isHave, color, widthDp, startPaddingDp, endPaddingDp);
    }

    public Y_DividerBuilder setTopSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        return side(1, isHave, color, widthDp, startPaddingDp, endPaddingDp);
    }

    public Y_DividerBuilder setRightSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        return side(2, isHave, color, widthDp, startPaddingDp, endPaddingDp);
    }

    public Y_DividerBuilder setBottomSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        return side(3, isHave, color, widthDp, startPaddingDp, endPaddingDp);
    }

    public Y_Divider create() {
        return divider;
    }
}
