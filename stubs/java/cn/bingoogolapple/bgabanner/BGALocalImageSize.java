// Stand-in for BGABanner (bga-banner 2.1.7 needs the old support library): only the members this app calls.
package cn.bingoogolapple.bgabanner;

/** Size bounds for decoding local banner images; the stand-in shows them at their resource size. */
public class BGALocalImageSize {
    final int maxWidth;
    final int maxHeight;
    final float minWidth;
    final float minHeight;

    public BGALocalImageSize(int maxWidth, int maxHeight, float minWidth, float minHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }
}
