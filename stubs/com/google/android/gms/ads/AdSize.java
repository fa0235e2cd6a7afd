// Stand-in for the ads SDK (not served by any registry here): the sizes a banner can ask for.
package com.google.android.gms.ads;

public final class AdSize {
    /** As wide as the screen, with a height that suits it. */
    public static final AdSize SMART_BANNER = new AdSize();
}
