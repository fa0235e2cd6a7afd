package com.minoVan.TIPS2021;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** What the tests share: the sample JSON from stubs/, and waiting on the app's background fetch. */
public final class Flow {
    public static String sampleJson() throws Exception {
        return String.join("", Files.readAllLines(Paths.get("stubs/app.json")));
    }

    /** Runs the main looper, clock included, until the activity starts another one or millis pass. */
    public static Intent nextStarted(Activity activity, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }
}
