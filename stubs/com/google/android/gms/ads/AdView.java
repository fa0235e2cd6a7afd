// Stand-in for the ads SDK's banner (not served by any registry here): it reaches no network and
// serves no ad; once loaded it shows its unit id as a placeholder, until destroyed.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.LTGRAY);
        setText("Ad " + adUnitId);
    }

    public void destroy() {
        setText(null);
    }
}
