/*
 * Parses a JSON document with "app", "content" and "ads" objects into an App whose Content holds
 * the pages, and stores the two ad ids as Gson JSON under the key "ad" in the package-named
 * private SharedPreferences. The static getIds reads that entry back, so it yields ids only after
 * map has run for the same context's package.
 */
package com.minoVan.TIPS2021.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.minoVan.TIPS2021.models.Ad;
import com.minoVan.TIPS2021.models.App;
import com.minoVan.TIPS2021.models.Content;
import com.minoVan.TIPS2021.models.Page;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMapper {

    /**
     * The full string is parsed again for each top-level object; a missing key or non-string field
     * throws JSONException, and since saveAd runs last, nothing is stored then.
     */
    public App map(Context context, String jsonString) throws JSONException {

        JSONObject appJson
                = new JSONObject(jsonString)
                .getJSONObject("app");


        App newApp = new App(
                appJson.getString("name"),
                appJson.getString("color")
        );

        Content newContent = new Content();
        List<Page> newPages = new ArrayList<>();

        JSONObject contentJson = new JSONObject(jsonString).getJSONObject("content");
        // pages are keyed "page1", "page2", ... and read until the first missing index
        boolean morePages = true;
        int i = 1;
        while (morePages) {
            if (contentJson.has("page" + i)) {
                JSONObject pageJson = contentJson.getJSONObject("page" + i);
                Page newPage = new Page(
                        pageJson.getString("title"),
                        pageJson.getString("url"),
                        pageJson.getString("img")
                );
                newPages.add(newPage);
                // The same list is passed on every iteration, so Content ends up holding all
                // pages; with no "page1" key setPages is never called.
                newContent.setPages(newPages);
                i++;
            } else {
                morePages = false;
            }
        }
        newApp.setContent(newContent);

        JSONObject adsJson = new JSONObject(jsonString).getJSONObject("ads");

        Ad ad = new Ad(
                adsJson.getString("bannerId"),
                adsJson.getString("interstitialId")
        );

        // Saving happens as a side effect before the App is returned and replaces any earlier "ad"
        // entry.
        saveAd(context, ad);

        return newApp;
    }


    private void saveAd(Context context, Ad ad) {


        SharedPreferences sharedPreferences =
                context.getSharedPreferences(
                        context.getPackageName(),
                        Context.MODE_PRIVATE
                );

        SharedPreferences.Editor editor = sharedPreferences.edit();

        Gson gson = new Gson();
        String preJson = gson.toJson(ad);
        Log.e("==>Json", preJson);
        editor.putString("ad", preJson);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a later getIds in this process sees the new ad.
        editor.apply();

    }


    private static Ad getAd(Context context) {

        SharedPreferences sharedPreferences =
                context.getSharedPreferences(
                        context.getPackageName(),
                        Context.MODE_PRIVATE
                );



        Gson gson = new Gson();
        // With no "ad" entry preJson is null, and Gson returns null for null input, which getIds
        // checks.
        String preJson = sharedPreferences.getString("ad",null);

    return gson.fromJson(preJson,Ad.class);


    }

    public static ArrayList<String> getIds(Context context) {

        ArrayList<String> adsIds = new ArrayList<>();
        // The list holds the banner id, then the interstitial id; it stays empty when map has
        // saved no ad yet.
        Ad ad = getAd(context);
        if (ad == null) return adsIds;
        adsIds.add(ad.getBannerId());
        adsIds.add(ad.getInterstitialId());
        return adsIds;


    }



}
