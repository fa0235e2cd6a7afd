/*
 * Exercises the list screen by building it straight from an intent whose "app" extra holds JSON,
 * the same extra the launcher sends. It covers the toolbar and rows drawn from the sample, and the
 * error panel for missing, incomplete or unparsable JSON with its restart button. It also covers
 * content without page1 and the exit confirmation on back.
 */
package com.minoVan.TIPS2021.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.minoVan.TIPS2021.Flow;
import com.minoVan.TIPS2021.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Shared with the ads and page tests; a null json leaves the extra out entirely rather than
     * storing a null string.
     */
    static ActivityController<MainActivity> start(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (json != null) intent.putExtra("app", json);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Idling the main looper lets pending layout run, so the RecyclerView has its rows when a
        // test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void listsThePagesUnderTheAppsNameAndColour() throws Exception {
        MainActivity activity = start(Flow.sampleJson()).get();
        Toolbar toolbar = activity.findViewById(R.id.home_toolbar);
        assertEquals("Tips 2021", toolbar.getTitle());
        // Color.parseColor gives the opaque ARGB 0xFF00796B, which must match the toolbar's
        // background ColorDrawable exactly.
        assertEquals(Color.parseColor("#00796B"), ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(View.GONE, activity.findViewById(R.id.errorPanel).getVisibility());
        RecyclerView rows = activity.findViewById(R.id.mainRecycler);
        assertEquals(3, rows.getChildCount());
        String[] titles = {"Getting started", "Daily tips", "Questions"};
        String[] images = {"start", "daily", "faq"};
        for (int i = 0; i < 3; i++) {
            View row = rows.getChildAt(i);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.item_title)).getText().toString());
            SimpleDraweeView img = row.findViewById(R.id.item_img);
            // Reads the address handed to each row's image controller by reflection, checking that
            // the img value became that row's image URL.
            Uri uri = ReflectionHelpers.callInstanceMethod(img.getController(), "getMainUri");
            assertEquals("https://example.com/img/" + images[i] + ".png", uri.toString());
        }
    }

    @Test
    public void missingOrBadDataShowsTheErrorPanelWhoseTryAgainRestarts() {
        // No extra at all gives a different message from an extra that fails to parse.
        assertPanel(start(null).get(), "didn't received any data!");
        // a first start: nothing was saved before, and the JSON lacks "ads"
        MainActivity activity = start("{\"app\":{\"name\":\"A\",\"color\":\"#000000\"},\"content\":{}}").get();
        assertPanel(activity, "Couldn't parse app data!");
        // Text that is not JSON at all ends in the same message as JSON lacking its ads.
        assertPanel(start("not json").get(), "Couldn't parse app data!");

        // Tapped on the activity from the missing-ads case, whose panel is still showing.
        activity.findViewById(R.id.btnTryAgain).performClick();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK makes the launcher start in a fresh task instead of on top of this screen.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    private static void assertPanel(MainActivity activity, String message) {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.errorPanel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mainRecycler).getVisibility());
        // startsWith allows detail text after the fixed message.
        assertTrue(((TextView) activity.findViewById(R.id.errorMsg)).getText().toString().startsWith(message));
    }

    @Test
    public void contentWithoutPage1ListsNoRows() {
        MainActivity activity = start("{\"app\":{\"name\":\"A\",\"color\":\"#000000\"},\"content\":{\"page2\":{}},"
                + "\"ads\":{\"bannerId\":\"b\",\"interstitialId\":\"i\"}}").get();
        // With only page2 under content, the JSON still parses with its ads, yet no row is listed
        // and no error shows.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.mainRecycler)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.errorPanel).getVisibility());
    }

    @Test
    public void backAsksBeforeExiting() throws Exception {
        MainActivity activity = start(Flow.sampleJson()).get();
        // The first back press only asks; the negative button dismisses the dialog and the screen
        // stays.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_exit_msg), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the click's dismissal run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
