/*
 * Checks where the app shows ads to free users and that premium users see none: banner rows in the
 * recent-chapters list, native ads on home and in the manga screen's footer, and interstitials
 * sent over the event bus. The helpers build each screen with Robolectric and poll with waitFor
 * until its data arrives. rows and expectedRows turn a list into item indexes with -1 for an ad
 * row, so a whole layout is compared in one assertion. In the premium test the sign-up and
 * purchase come before any screen is built.
 */
package com.ixvitra.manga.spectrum;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.ixvitra.manga.spectrum.activities.PointStoreActivity;
import com.ixvitra.manga.spectrum.activities.RecentChaptersActivity;
import com.ixvitra.manga.spectrum.activities.main.MainActivity;
import com.ixvitra.manga.spectrum.activities.manga.MangaActivity;
import com.ixvitra.manga.spectrum.activities.user.LoginActivity;
import com.ixvitra.manga.spectrum.activities.user.OnBoardingActivity;
import com.ixvitra.manga.spectrum.data.Manga;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import eventbus.EventBus;

public class AdsTest extends AppTestBase {

    /** Recent chapters with both pages loaded (the catalogue has 36 chapters). */
    static RecentChaptersActivity recentChapters() {
        RecentChaptersActivity recent = Robolectric.buildActivity(RecentChaptersActivity.class).setup().get();
        // The first page comes from the server after setup, so this waits for the adapter to hold
        // anything before scrolling.
        waitFor(() -> recent.adapter.getItemCount() > 0);
        // Scrolling to the bottom of the scroll view's content brings in the second page. The next
        // wait needs at least 36 rows, which holds with banners (37 rows) and without them (36).
        recent.getScrollView().scrollTo(0, recent.getScrollView().getChildAt(0).getHeight());
        waitFor(() -> recent.getRecyclerView().getChildCount() >= 36);
        return recent;
    }

    /** The list indexes of the item rows in adapter order, -1 for a banner row. */
    static List<Integer> rows(RecyclerView list) {
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row's view id stands for its item index. Any row holding a native ad title counts
            // as a banner, whatever its id.
            rows.add(row.findViewById(R.id.native_ad_title) != null ? -1 : row.getId());
        }
        return rows;
    }

    /**
     * Builds the layout expected for a number of items. A banner goes in before an item whenever
     * the rows so far number 20 modulo 21, so every 21st row is a banner and none trails the list.
     * For example, 20 items give 0..19 with no banner, and 22 give 0..19, -1, 20, 21. With 36
     * items there is one banner, because the second would come only before item 40.
     */
    static List<Integer> expectedRows(int items, boolean ads) {
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < items; i++) {
            if (ads && rows.size() % 21 == 20) rows.add(-1);
            rows.add(i);
        }
        return rows;
    }

    static MangaActivity mangaScreen() {
        MangaActivity manga = Robolectric.buildActivity(MangaActivity.class,
                MangaActivity.createIntent(App.getContext(), "1")).setup().get();
        waitFor(() -> manga.adapter.getItemCount() > 0);
        return manga;
    }

    static int interstitialsOn(Class<? extends Activity> type) {
        Activity screen = Robolectric.buildActivity(type).setup().get();
        // The event is delivered on the main looper, so the looper is idled before the count is
        // read from the screen built just above.
        EventBus.send("serve_ad");
        shadowOf(getMainLooper()).idle();
        return InterstitialAd.shownOn(screen);
    }

    static boolean hasAd(View container) {
        return container.findViewById(R.id.native_ad_title) != null;
    }

    @Test
    public void freeUserGetsBannerRowsAndNativeAds() {
        MainActivity main = ShellTest.startMain();
        View home = ShellTest.content(main, 0).getView();
        // Native ads fill in after the screen loads, so this waits on the lower slot. The upper
        // slot is then checked with no further wait.
        waitFor(() -> hasAd(home.findViewById(R.id.down_ad)));
        assertTrue(hasAd(home.findViewById(R.id.up_ad)));

        RecentChaptersActivity recent = recentChapters();
        assertEquals(expectedRows(36, true), rows(recent.getRecyclerView()));

        MangaActivity manga = mangaScreen();
        waitFor(() -> hasAd(manga.getFooterContainer()));
    }

    @Test
    public void bannerRowsLeaveNoItemOut() {
        RecentChaptersActivity recent = recentChapters();
        List<Manga> all = new ArrayList<>();
        for (int i = 0; i < 36; i++) all.add(recent.adapter.getItem(i));
        // The sizes test the banner's edge: 20 items give no banner, 21 and 22 one before item 20,
        // and 36 a single banner.
        for (int size : new int[]{20, 21, 22, 36}) {
            recent.adapter.replaceItems(all.subList(0, size), true);
            // A condition that is already true makes waitFor idle the main looper exactly once, so
            // the replaced items are laid out before the rows are read.
            waitFor(() -> true);
            assertEquals(expectedRows(size, true), rows(recent.getRecyclerView()));
        }
    }

    @Test
    public void interstitialOnServeAdExceptOnboardingStoreAndFormScreens() {
        assertEquals(1, interstitialsOn(MainActivity.class));
        assertEquals(0, interstitialsOn(OnBoardingActivity.class));
        assertEquals(0, interstitialsOn(PointStoreActivity.class));
        assertEquals(0, interstitialsOn(LoginActivity.class));

        // The app serves one a minute after it starts, then every ten minutes.
        MainActivity main = ShellTest.startMain();
        // Eleven minutes covers the first interstitial at one minute and the next at eleven, hence
        // two.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertEquals(2, InterstitialAd.shownOn(main));
    }

    @Test
    public void premiumUserGetsNoAds() {
        // The user signs up and buys premium before main starts, so every screen below is built in
        // the premium state.
        ShellTest.signUp("patron");
        StoreTest.buy("premium", "order-9");

        MainActivity main = ShellTest.startMain();
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertEquals(0, InterstitialAd.shownOn(main));
        View home = ShellTest.content(main, 0).getView();
        assertFalse(hasAd(home.findViewById(R.id.up_ad)));
        assertFalse(hasAd(home.findViewById(R.id.down_ad)));

        assertEquals(expectedRows(36, false), rows(recentChapters().getRecyclerView()));
        MangaActivity manga = mangaScreen();
        // An ad that never appears can't be waited for, so one idle pass lets the footer settle
        // before the check.
        waitFor(() -> true);
        assertFalse(hasAd(manga.getFooterContainer()));
    }
}
