/*
 * Drives one full start and prints what appears, with the only check being that the launcher moves
 * on. It serves the sample JSON on a free local port and points the app at it through a system
 * property. It then runs the launcher until it starts another screen, builds that screen from the
 * captured intent, and prints its toolbar and list rows.
 */
package com.minoVan.TIPS2021;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Paths;

import jsonhost.JsonHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric (README: "Start"): serves stubs/app.json through the stand-in host,
 * launches the manifest's launcher activity, follows the fetch into the list and prints that screen.
 * Left out of the test run by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Port 0 lets the OS pick a free port, so url() below carries the real one.
        JsonHost host = new JsonHost(0, Paths.get("stubs/app.json"));
        // Set before the launcher is built, so that its fetch targets this host.
        System.setProperty("app.base.url", host.url());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class comes by name from the package's launch intent; setup() takes it
        // through create, start and resume.
        Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        System.out.println("Started " + screen.getClass().getSimpleName() + ", fetching " + Config.APP_BASE_URL);
        // Advances the main looper for up to 15 s; null means the launcher never started anything.
        Intent next = Flow.nextStarted(screen, 15000);
        // The host can go once the next intent is captured, because the fetched JSON travels in
        // that intent's "app" extra.
        host.stop();
        if (next == null) throw new AssertionError("the launcher opened no screen");
        screen = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        // Drains pending main-thread work so the list rows exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = screen.findViewById(R.id.home_toolbar);
        // The mask drops the alpha byte, so an opaque 0xFF00796B prints as #00796B.
        System.out.printf("%s: toolbar \"%s\" on #%06X%n", screen.getClass().getSimpleName(), toolbar.getTitle(),
                ((ColorDrawable) toolbar.getBackground()).getColor() & 0xFFFFFF);
        RecyclerView rows = screen.findViewById(R.id.mainRecycler);
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println("  row " + (i + 1) + ": " + ((TextView) rows.getChildAt(i).findViewById(R.id.item_title)).getText());
        }
    }
}
