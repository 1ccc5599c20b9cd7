/*
 * Checks the history screen. Rows stored through the BoxStore dao appear under day headers, newest
 * first, and a row saved while the screen is open shows up. Clicking a row opens its result, and
 * the subscribe and settings buttons act. The shown helper turns the adapter's items into header
 * strings and row dates, so whole lists can be compared with Arrays.asList.
 */
package com.cyrarex.app.aiphoto.best;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.Window;
import android.widget.ImageView;

import com.cyrarex.app.aiphoto.best.adapter.HistoryAdapter;
import com.cyrarex.app.aiphoto.best.bean.History;
import com.cyrarex.app.aiphoto.best.fragment.HistoryFragment;
import com.cyrarex.app.aiphoto.best.fragment.ProcessResultFragment;

import d1.TaskQueue;
import i4.BoxStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The history screen. */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreenTest {
    /**
     * One encoded photo is both the before and the after image of every stored row.
     */
    final String image = TaskQueue.toBase64(Screens.photo());

    long store(long date) {
        History history = new History();
        history.setDate(date);
        history.setBefore(image);
        history.setAfter(image);
        App.boxStore.getDao(History.class).put(history);
        // Returns the date so the caller can compare it with the listed item.
        return date;
    }

    /** The list shown: day headers, and each row as its date. */
    static List<Object> shown(Activity activity) {
        List<Object> items = new ArrayList<>(((HistoryAdapter) Screens.<HistoryFragment>shown(activity).recycler.getAdapter()).items);
        // Rows become their long dates, and header strings stay as they are.
        items.replaceAll(item -> item instanceof History ? ((History) item).getDate() : item);
        return items;
    }

    @Test
    public void listsFollowsAndOpensRows() throws Exception {
        // Dating this row two seconds back keeps it older than the row saved later, so the later
        // row lists first.
        long now = store(System.currentTimeMillis() - 2000);
        MainActivity main = Screens.home();
        // Item 0 of the options menu opens the history screen.
        assertTrue(main.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, Menu.NONE, 0));
        Activity history = Screens.startNext(main);
        HistoryFragment fragment = Screens.shown(history);
        assertEquals(Arrays.asList("Today", now), shown(history));

        new ProcessResultFragment().saveHistory(0, image, image, true);
        List<Object> items = shown(history);
        // One header plus two rows. The newer row, at index 1, comes before the first one stored.
        assertEquals(3, items.size());
        assertTrue((long) items.get(1) > now);
        // Waits until the third child, the older row, has its image decoded before clicking it.
        Screens.waitFor(() -> fragment.recycler.getChildCount() == 3 && ((ImageView) fragment.recycler.getChildAt(2)).getDrawable() != null);
        fragment.recycler.getChildAt(2).performClick();
        ProcessResultFragment result = Screens.shown(Screens.startNext(history));
        assertEquals(image, result.afterImage);
        // A fresh BoxStore still finds exactly two rows. So the saveHistory row was persisted, and
        // opening a row added none.
        assertEquals(2, new BoxStore(App.instance).getDao(History.class).getAll().size());

        fragment.subscribe.performClick();
        assertEquals(SubscribeActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        fragment.settings.performClick();
        // Settings finishes the history activity.
        assertTrue(history.isFinishing());
    }

    @Test
    public void groupsRowsByDay() throws Exception {
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MARCH, 5, 10, 0);
        long morning = store(day.getTimeInMillis());
        // Eight hours after 10:00 is 18:00 on the same day. Both rows fall under one "05 March"
        // header, with the evening row first.
        long evening = store(morning + 8 * 3600 * 1000);
        long today = store(System.currentTimeMillis());
        assertEquals(Arrays.asList("Today", today, "05 March", evening, morning), shown(Screens.start(HistoryActivity.class, new Intent())));
    }
}
