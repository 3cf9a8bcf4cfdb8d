/*
 * Walks the tour from a first launch. assertPage checks the pager's page, that only the matching
 * dot shows the white circle, that the back button is hidden on page 0, and the next button's
 * label. The test steps forward and back, reaches the last page and presses next once more, after
 * which the tour finishes and the main screen it opens stays.
 */
package com.tordelin.library.TomaLamYabkaAhad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalkthroughTest {
    /**
     * Dot i stands for pager page i, so the order here must follow the layout's dots.
     */
    private static final int[] DOTS = {R.id.page1, R.id.page2, R.id.page3, R.id.page4, R.id.page5, R.id.page6};

    private static void assertPage(Activity tour, int page, String label) {
        assertEquals(page, ((ViewPager) tour.findViewById(R.id.ViewPager)).getCurrentItem());
        for (int i = 0; i < DOTS.length; i++) {
            ImageView dot = tour.findViewById(DOTS[i]);
            assertTrue(App.shows(dot, i == page ? R.drawable.circlewhite : R.drawable.circle));
        }
        assertEquals(page == 0 ? View.INVISIBLE : View.VISIBLE, tour.findViewById(R.id.btnP).getVisibility());
        assertEquals(label, ((Button) tour.findViewById(R.id.btnNt)).getText().toString());
    }

    @Test
    public void nextAndBackWalkTheTourAndFinishStoresItsState() throws Exception {
        // follow is needed because, with no marker stored, the launcher finishes into Walkthrough.
        Activity tour = App.follow(App.launch());
        View next = tour.findViewById(R.id.btnNt);
        assertPage(tour, 0, "Start");
        next.performClick();
        assertPage(tour, 1, "Next");
        tour.findViewById(R.id.btnP).performClick();
        assertPage(tour, 0, "Start");
        // Five presses from page 0 reach page 5, the last, where the label reads "finish".
        for (int page = 1; page <= 5; page++) {
            next.performClick();
        }
        assertPage(tour, 5, "finish");

        next.performClick();
        assertTrue(tour.isFinishing());
        // The main screen stays open only if the tour stored its state, since MainActivity
        // otherwise hands over to Walkthrough again.
        Activity main = App.follow(tour);
        assertFalse(main.isFinishing());
    }
}
