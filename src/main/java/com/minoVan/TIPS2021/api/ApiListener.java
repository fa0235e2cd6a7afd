/*
 * Callbacks ApiUtils invokes with the result text, a thrown exception, or the timed-out URL.
 */
package com.minoVan.TIPS2021.api;

public interface ApiListener {
    void onSuccess(String result);
    void onFailed(Exception e);
    void onTimedOut(String url);
}
