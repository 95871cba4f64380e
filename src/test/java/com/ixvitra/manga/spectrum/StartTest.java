/*
 * Checks that a freshly started MainActivity ends up showing its home section.
 */
package com.ixvitra.manga.spectrum;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.ixvitra.manga.spectrum.activities.main.MainActivity;
import com.ixvitra.manga.spectrum.activities.main.sections.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsHomeTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls until the fragment tagged "home" exists and holds a HomeFragment in its container;
        // a missing tag or another child keeps it waiting.
        waitFor(() -> {
            Fragment home = activity.getSupportFragmentManager().findFragmentByTag("home");
            return home != null && home.getChildFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment;
        });
    }
}
