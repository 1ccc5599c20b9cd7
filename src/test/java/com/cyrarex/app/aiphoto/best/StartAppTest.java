/*
 * Drives MainActivity through a first launch: each of the three guide pages is checked by its
 * pageIndex, printed and advanced with next_page; the home screen must then hold colorize, enhance
 * and anim; every activity the home screen started is opened and printed in a chain; and a second
 * launch must show HomeFragment at once.
 */
package com.cyrarex.app.aiphoto.best;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.cyrarex.app.aiphoto.best.fragment.GuideFragment;
import com.cyrarex.app.aiphoto.best.fragment.HomeFragment;
import com.nm.photo.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the launcher as a new user opens it, each screen printed. The README's start command
 * runs this test alone.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    @Test
    public void firstStartShowsTheGuideThenHome() throws Exception {
        MainActivity main = Screens.start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        // Three clicks leave the guide; a page that is skipped or shown twice fails the pageIndex
        // check below.
        for (int page = 0; page < 3; page++) {
            GuideFragment guide = Screens.shown(main);
            assertEquals(page, guide.pageIndex);
            System.out.print(Screens.describe(main));
            main.findViewById(R.id.next_page).performClick();
            // Runs what the click posted to the main looper, so the next shown() reads the page
            // the click led to.
            Screens.idle();
        }
        System.out.print(Screens.describe(main));
        assertNotNull(main.findViewById(R.id.colorize));
        assertNotNull(main.findViewById(R.id.enhance));
        assertNotNull(main.findViewById(R.id.anim));
        // startNext gives null once the last activity started nothing, which ends the chain.
        for (Activity next = Screens.startNext(main); next != null; next = Screens.startNext(next)) {
            System.out.print(Screens.describe(next));
        }

        // A new launch in the same test; it can show HomeFragment only if the guide run above left
        // state behind that MainActivity reads.
        MainActivity again = Screens.start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(HomeFragment.class, Screens.shown(again).getClass());
    }
}
