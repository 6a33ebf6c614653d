// Stand-in for com.google.android.gms.ads.LoadAdError (AdMob; see AdSize).
package com.google.android.gms.ads;

/**
 * Unlike AdMob's class, no getCode or getMessage here.
 */
public final class LoadAdError {
    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "{ Code: " + code + ", Message: " + message + ", Domain: " + domain + " }";
    }
}
