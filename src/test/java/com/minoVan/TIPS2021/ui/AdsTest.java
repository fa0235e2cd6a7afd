/*
 * Checks the ad wiring across the list and page screens. Here a loaded AdView shows "Ad " plus its
 * unit id as text, and the interstitial shows the same in a dialog. The list is started with the
 * sample JSON, and a row tap must show the interstitial and start the page screen. Destroying each
 * screen must then clear its banner.
 */
package com.minoVan.TIPS2021.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minoVan.TIPS2021.Flow;
import com.minoVan.TIPS2021.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void bannersShowOnBothScreensAndARowTapShowsTheInterstitial() throws Exception {
        ActivityController<MainActivity> listScreen = MainActivityTest.start(Flow.sampleJson());
        MainActivity list = listScreen.get();
        TextView listBanner = banner(list, R.id.mainAdContainer);
        assertEquals("Ad sample-banner-unit", listBanner.getText().toString());

        ((RecyclerView) list.findViewById(R.id.mainRecycler)).getChildAt(0).performClick();
        assertEquals("Ad sample-interstitial-unit", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ActivityController<PageDetailsActivity> page =
                Robolectric.buildActivity(PageDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        TextView pageBanner = banner(page.get(), R.id.detailsAdContainer);
        assertEquals("Ad sample-banner-unit", pageBanner.getText().toString());

        // AdView.destroy sets null text, which a TextView reads back as an empty string.
        page.destroy();
        assertEquals("", pageBanner.getText().toString());
        listScreen.destroy();
        assertEquals("", listBanner.getText().toString());
    }

    private static TextView banner(Activity activity, int container) {
        ViewGroup ads = activity.findViewById(container);
        // Exactly one child, so a second banner added to the same container fails here.
        assertEquals(1, ads.getChildCount());
        return (TextView) ads.getChildAt(0);
    }
}
