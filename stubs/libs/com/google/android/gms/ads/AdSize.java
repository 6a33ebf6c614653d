// Stand-in for com.google.android.gms.ads.AdSize (AdMob; no served play-services-ads holds LoadAdError, so the
// ad classes the app calls are replaced together).
package com.google.android.gms.ads;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
