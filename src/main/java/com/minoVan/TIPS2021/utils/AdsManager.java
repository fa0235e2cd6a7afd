package com.minoVan.TIPS2021.utils;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

/**
 * One screen's ads: a smart banner and an interstitial, for the unit ids JsonMapper.getIds gives.
 */
public class AdsManager {
    private final Activity activity;
    private String bannerId;
    private AdView adView;
    private InterstitialAd interstitialAd;

    public AdsManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * ids: the banner unit id, then the interstitial unit id; empty when no ad was saved, and then
     * no ad shows.
     */
    public void init(List<String> ids) {
        if (ids.isEmpty()) return;
        bannerId = ids.get(0);
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(ids.get(1));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showSmartBannerAd(RelativeLayout container) {
        if (bannerId == null) return;
        adView = new AdView(activity);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(bannerId);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) interstitialAd.show();
    }

    public void onDestroy() {
        if (adView != null) adView.destroy();
    }
}
