/*
 * Checks the first-launch route. With nothing stored, the launcher activity finishes and starts
 * Walkthrough; once the walkthrough marker is written, a new launch stays on the main screen, and
 * its read button starts Reading.
 */
package com.tordelin.library.TomaLamYabkaAhad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstLaunchTakesTheTourThenTheMainScreenOpensReading() throws Exception {
        Activity first = App.launch();
        // Finishing shows that the launcher hands over to Walkthrough rather than staying beneath
        // it.
        assertTrue(first.isFinishing());
        assertEquals(Walkthrough.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        App.walkthroughDone();
        Activity main = App.launch();
        assertFalse(main.isFinishing());
        main.findViewById(R.id.btnRead).performClick();
        assertEquals(Reading.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
