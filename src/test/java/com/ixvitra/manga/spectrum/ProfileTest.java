/*
 * Tests the profile screen and the queue tab's own lists, using data that the app's own requests
 * send to the test server. send posts any LiveRequest with name/value parameters and blocks on its
 * LiveData result. alice uses it to build a user with a private favourite list, one favourite and
 * one comment. show switches a ViewPager page and waits until that page's list has finished
 * loading. These static helpers are also called from other tests, such as SearchTest.
 */
package com.ixvitra.manga.spectrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.ixvitra.manga.spectrum.activities.main.MainActivity;
import com.ixvitra.manga.spectrum.activities.profile.ProfileActivity;
import com.ixvitra.manga.spectrum.activities.profile.fragments.CommentsFragment;
import com.ixvitra.manga.spectrum.activities.profile.fragments.FavoritesFragment;
import com.ixvitra.manga.spectrum.activities.profile.fragments.HistoryFragment;
import com.ixvitra.manga.spectrum.request.ChangePrivateRequest;
import com.ixvitra.manga.spectrum.request.EditProfileRequest;
import com.ixvitra.manga.spectrum.request.LiveRequest;
import com.ixvitra.manga.spectrum.request.MangaListRequest.FavoritesListRequest;
import com.ixvitra.manga.spectrum.request.MangaRequest;
import com.ixvitra.manga.spectrum.request.PostCommentRequest;
import com.ixvitra.manga.spectrum.utils.api.service.response.ResposeData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ProfileTest extends AppTestBase {

    /** Sends one of the app's own requests with the given params and waits for its answer. */
    static <D extends ResposeData> D send(LiveRequest<D> request, String... params) {
        // Waits for a non-null push token before any parameter is added or the load starts.
        // Parameters are read as name/value pairs, so an odd count throws on the last index; with
        // none, the request is sent bare.
        waitFor(() -> App.getPushToken() != null);
        for (int i = 0; i < params.length; i += 2) request.getLoader().addParam(params[i], params[i + 1]);
        request.getLoader().loadAsync();
        // Returns the first non-null value the request's LiveData holds.
        waitFor(() -> request.getResult().getValue() != null);
        return request.getResult().getValue();
    }

    /** Signs up alice (user 1) with private favourites, one favourite and one comment. */
    static void alice() {
        ShellTest.signUp("alice");
        // Setting private_favorites to true is what later makes another user see empty_private on
        // alice's favourites tab.
        send(new ChangePrivateRequest(), "field", "private_favorites", "value", "true");
        send(new MangaRequest.FavoriteRequest(), "manga_id", "3");
        send(new PostCommentRequest(), "manga_id", "5", "comment", "Loved the ending");
    }

    /**
     * Returns the first fragment of TYPE the manager holds, or null while none is attached. show
     * and its wait condition call it on every poll, so each poll sees the current instance.
     */
    static <F extends Fragment> F page(FragmentManager fm, Class<F> type) {
        for (Fragment f : fm.getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** Shows a pager page and waits until its list ended loading. */
    static <F extends Fragment> F show(ViewPager pager, FragmentManager fm, int position, Class<F> type) {
        pager.setCurrentItem(position);
        // All four conditions must hold: the page is attached and resumed, its large progress bar
        // is gone and its swipe-to-refresh is idle. Row counts read afterwards therefore reflect a
        // finished load.
        waitFor(() -> page(fm, type) != null && page(fm, type).isResumed()
                && page(fm, type).getView().findViewById(R.id.progressBarLarge).getVisibility() == View.GONE
                && !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) page(fm, type).getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        return page(fm, type);
    }

    static RecyclerView rows(Fragment f) {
        return f.getView().findViewById(R.id.recycler);
    }

    static TextView empty(Fragment f) {
        return f.getView().findViewById(android.R.id.empty);
    }

    @Test
    public void anotherUsersProfileKeepsPrivateListsUnasked() {
        alice();
        // bob signs up after alice, so user 1's profile is viewed by someone else.
        ShellTest.signUp("bob");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, new Intent().putExtra("user_id", "1")).setup().get();
        waitFor(() -> profile.user != null);
        assertEquals("alice", profile.getSupportActionBar().getTitle());
        assertEquals(View.GONE, profile.findViewById(R.id.progressBar).getVisibility());
        TabLayout tabs = profile.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        // Tab labels are counts: one favourite, no history and one comment, which is the data
        // alice() created.
        String[] counts = {"1", "0", "1"};
        for (int i = 0; i < 3; i++) {
            assertEquals(counts[i], tabs.getTabAt(i).getText());
            assertNotNull(tabs.getTabAt(i).getIcon());
        }

        ViewPager pager = profile.findViewById(R.id.swipe_container);
        FragmentManager fm = profile.getSupportFragmentManager();
        FavoritesFragment favorites = show(pager, fm, 0, FavoritesFragment.class);
        // No favourites result exists for another user's private list, because the list is never
        // requested; the empty view shows empty_private instead.
        assertNull(ViewModelProviders.of(favorites).get(FavoritesListRequest.class).getResult().getValue());
        assertEquals(profile.getString(R.string.empty_private), empty(favorites).getText().toString());
        assertEquals(View.VISIBLE, empty(favorites).getVisibility());

        HistoryFragment history = show(pager, fm, 1, HistoryFragment.class);
        // History has nothing to show, so it gets the plain empty text.
        assertEquals(profile.getString(R.string.empty), empty(history).getText().toString());
        CommentsFragment comments = show(pager, fm, 2, CommentsFragment.class);
        waitFor(() -> rows(comments).getChildCount() == 1);
    }

    @Test
    public void ownProfileShowsTheAvatarMenuAndOwnPrivateList() {
        alice();
        // A default avatar is chosen before the screen opens, so the avatar view gets an image
        // controller to wait for.
        send(new EditProfileRequest(), "avatar_default", "3");
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class, new Intent().putExtra("user_id", "1")).setup();
        ProfileActivity own = controller.get();
        waitFor(() -> own.user != null);
        // On her own profile the toolbar menu gains action_avatar; the test waits for it and for
        // the avatar's controller.
        waitFor(() -> ((Toolbar) own.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_avatar) != null);
        waitFor(() -> ((SimpleDraweeView) own.findViewById(R.id.avatar)).hasController());
        FavoritesFragment favorites = show(own.findViewById(R.id.swipe_container), own.getSupportFragmentManager(), 0, FavoritesFragment.class);
        // alice's own favourites are shown to her even though they are private: one row.
        waitFor(() -> rows(favorites).getChildCount() == 1);

        // Turned, the kept answer comes back before the menu, which then loads the avatar.
        ProfileActivity turned = controller.recreate().get();
        waitFor(() -> turned.findViewById(R.id.avatar) != null && ((SimpleDraweeView) turned.findViewById(R.id.avatar)).hasController());
    }

    @Test
    public void queuePagerListsTheSignedInUsersOwn() {
        alice();
        // queue is the tag of tab 2's host fragment, found through BrowseTest.tabContent after
        // selecting that tab.
        MainActivity main = BrowseTest.startMain().get();
        main.selectTab(2);
        waitFor(() -> BrowseTest.tabContent(main, "queue") != null);
        Fragment queue = BrowseTest.tabContent(main, "queue");
        TabLayout tabs = queue.getView().findViewById(R.id.tabs);
        // Five tabs in this order. Favourites sits at position 3 and comments at 4, which is where
        // show is pointed below.
        int[] titles = {R.string.pending, R.string.completed, R.string.browsed, R.string.favorites, R.string.comments};
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) assertEquals(main.getString(titles[i]), tabs.getTabAt(i).getText());
        ViewPager pager = queue.getView().findViewById(R.id.swipe_container);
        FragmentManager fm = queue.getChildFragmentManager();
        RecyclerView favorites = rows(show(pager, fm, 3, FavoritesFragment.class));
        waitFor(() -> favorites.getChildCount() == 1);
        // The one favourite is manga 3, listed by its title.
        assertEquals("Crimson Academy", BrowseTest.text(favorites.getChildAt(0), R.id.title));
        RecyclerView comments = rows(show(pager, fm, 4, CommentsFragment.class));
        waitFor(() -> comments.getChildCount() == 1);
    }
}
