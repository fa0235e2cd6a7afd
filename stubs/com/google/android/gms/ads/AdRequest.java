// Stand-in for the ads SDK (not served by any registry here): a request carries nothing and reaches no network.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
