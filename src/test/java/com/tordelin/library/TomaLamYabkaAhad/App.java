/*
 * Drives the app's activities in Robolectric tests. launch starts from the manifest's launcher
 * intent and follow takes the intent an activity last started; both go through start, which builds
 * the named activity and runs it to the resumed state. idle advances the main looper's clock, and
 * walkthroughDone writes the marker through the same helper and preferences file that MainActivity
 * reads.
 */
package com.tordelin.library.TomaLamYabkaAhad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Opens the app's activities as Android would: from the launcher intent and from what they start. */
final class App {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static Activity launch() throws Exception {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    static Activity follow(Activity from) throws Exception {
        // With no started activity queued, the intent is null and start throws a
        // NullPointerException.
        return start(shadowOf(from).getNextStartedActivity());
    }

    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Marks the walkthrough as done, the way Walkthrough stores it. */
    static void walkthroughDone() {
        new SQLite(app(), app().getSharedPreferences("SQlite", Context.MODE_PRIVATE)).insertState("slogeyahaw");
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static boolean shows(ImageView view, int drawable) {
        // Comparing constant states matches a drawable loaded again from the same resource without
        // needing the same object.
        return view.getDrawable().getConstantState() == app().getDrawable(drawable).getConstantState();
    }
}
