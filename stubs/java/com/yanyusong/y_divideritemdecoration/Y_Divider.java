// Stand-in for Y_DividerItemDecoration (not served by any registry): only the members this app calls.
package com.yanyusong.y_divideritemdecoration;

/** The lines drawn on the four sides of one item: index 0 left, 1 top, 2 right, 3 bottom. */
public class Y_Divider {
    final boolean[] have = new boolean[4];
    final int[] color = new int[4];
    final float[] widthDp = new float[4];
    final float[] startPaddingDp = new float[4];
    final float[] endPaddingDp = new float[4];
}
