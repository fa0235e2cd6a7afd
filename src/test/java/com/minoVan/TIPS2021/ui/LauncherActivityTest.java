/*
 * Runs the launcher against a local JsonHost serving a file under target that each test rewrites
 * first. It covers three cases: a successful fetch that hands the raw JSON to the list screen and
 * finishes the launcher, and an offline start whose dialog still fetches on retry. The third is a
 * failed or empty fetch that leaves the launcher open under a new dialog.
 */
package com.minoVan.TIPS2021.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.minoVan.TIPS2021.Flow;
import com.minoVan.TIPS2021.R;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import jsonhost.JsonHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    /**
     * A copy apart from stubs/app.json, so one test can empty it without touching the sample.
     */
    private static final Path SERVED = Paths.get("target/served-app.json");
    /** Config reads the address once, so every test serves on the first test's port. */
    private static int port;
    private JsonHost host;

    @Before
    public void serve() throws Exception {
        Files.write(SERVED, Flow.sampleJson().getBytes());
        host = new JsonHost(port, SERVED);
        // While port is still 0 the first host takes a free port; recording it makes every later
        // host, including the one rebuilt mid-test, bind that same port.
        port = URI.create(host.url()).getPort();
        System.setProperty("app.base.url", host.url());
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void fetchesTheAppAndOpensTheList() throws Exception {
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        Intent next = Flow.nextStarted(launcher, 10000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Flow.sampleJson(), next.getStringExtra("app"));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void offlineShowsTheDialogWhoseTryAgainFetchesAnyway() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network info, AppUtils.isConnected answers false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // 700 ms of looper time with no started activity shows the offline dialog does not fetch
        // on its own.
        assertNull(Flow.nextStarted(launcher, 700));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The network is still reported offline, yet the retry fetches the served JSON and opens
        // the list.
        assertEquals(Flow.sampleJson(), Flow.nextStarted(launcher, 10000).getStringExtra("app"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFailedFetchOrAnEmptyBodyShowsTheDialogAgain() throws Exception {
        host.stop();
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        // Polls in 50 ms steps, up to 100 times, because the failure dialog arrives only after the
        // background fetch fails.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) Flow.nextStarted(launcher, 50);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Exception: java.net.ConnectException"));
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(failed.isShowing());

        // The new host on the same port lets the retry reach the address the app already holds;
        // the emptied file makes JsonHost answer 200 with no body.
        host = new JsonHost(port, SERVED);
        Files.write(SERVED, new byte[0]);
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNull(Flow.nextStarted(launcher, 2000));
        assertFalse(launcher.isFinishing());
        // A different instance shows the empty body produced a fresh dialog, not the old one left
        // up.
        assertNotSame(failed, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
