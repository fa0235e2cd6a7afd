package com.minoVan.TIPS2021.models;

/**
 * The ad unit ids from the JSON's "ads"; JsonMapper stores it with Gson, so the field names are its keys.
 */
public class Ad {
    private final String bannerId;
    private final String interstitialId;

    public Ad(String bannerId, String interstitialId) {
        this.bannerId = bannerId;
        this.interstitialId = interstitialId;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getInterstitialId() {
        return interstitialId;
    }
}
