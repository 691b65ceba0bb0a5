/*
 * Runs small parts under Robolectric: int progressions and ranges, a minimum-level log filter, and
 * the splash theme switch on a bare activity.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import app.logging.MinLevelLogFilter;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R;
import ranges.IntProgression;
import ranges.IntRange;
import splash.SplashThemeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryPartsTest {

    /**
     * Gathers the elements by iterating, so the assertions see what a loop over the progression
     * yields.
     */
    private static List<Integer> list(IntProgression progression) {
        List<Integer> values = new ArrayList<>();
        progression.forEach(values::add);
        return values;
    }

    @Test
    public void progressionEndsOnItsLastReachableElement() {
        // 10 is reachable from 1 in steps of 3 (1, 4, 7, 10), so the end is kept.
        assertEquals(10, new IntProgression(1, 10, 3).getLast());
        assertEquals(Arrays.asList(1, 4, 7), list(new IntProgression(1, 9, 3)));
        assertEquals(Arrays.asList(9, 6, 3), list(new IntProgression(9, 1, -3)));
        // Counting down 10, 7, 4, 1 lands exactly on the end.
        assertEquals(1, new IntProgression(10, 1, -3).getLast());
        // A rising step with start above end yields no elements.
        assertTrue(new IntProgression(5, 1, 1).isEmpty());
        // An empty range built from any bounds equals the shared EMPTY one.
        assertEquals(IntRange.Companion.getEMPTY(), new IntRange(3, 2));
        // The text shows the last reached element, 3, not the requested end 1, and the step
        // without its sign.
        assertEquals("9 downTo 3 step 3", new IntProgression(9, 1, -3).toString());
    }

    @Test
    public void logFilterAcceptsFromItsMinimumLevel() {
        MinLevelLogFilter filter = new MinLevelLogFilter(4);
        assertTrue(filter.shouldLogLevel(4, "tag"));
        assertFalse(filter.shouldLogLevel(3, "tag"));
        // With a message and throwable the same cut-off at level 4 applies, whether the throwable
        // is null or set.
        assertTrue(filter.shouldLogWithThrowable(5, "tag", "message", null));
        assertFalse(filter.shouldLogWithThrowable(3, "tag", "message", new RuntimeException()));
    }

    @Test
    public void splashThemeGivesWayToThePostSplashTheme() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        activity.setTheme(R.style.SplashTheme);

        new SplashThemeHelper(activity).applySplashTheme();

        // The theme id is read by reflection because the activity has no public getter for it.
        assertEquals(R.style.AppTheme, (int) ReflectionHelpers.callInstanceMethod(activity, "getThemeResId"));
    }
}
