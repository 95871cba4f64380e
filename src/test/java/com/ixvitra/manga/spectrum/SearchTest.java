/*
 * Exercises SearchActivity's three tabs, genres, titles and users, which share one SearchView.
 * query sets the SearchView's text with or without submitting. rows joins the visible titles of a
 * tab's list, each followed by a semicolon, so an empty list gives an empty string. Typing without
 * submitting narrows rows already loaded, while submitting on titles or users loads from the
 * server.
 */
package com.ixvitra.manga.spectrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixvitra.manga.spectrum.activities.GenreActivity;
import com.ixvitra.manga.spectrum.activities.profile.ProfileActivity;
import com.ixvitra.manga.spectrum.activities.search.SearchActivity;
import com.ixvitra.manga.spectrum.request.GenresRequest;
import com.ixvitra.manga.spectrum.request.RegisterRequest;
import com.ixvitra.manga.spectrum.request.MangaListRequest.SearchByTitleRequest;
import com.ixvitra.manga.spectrum.utils.api.service.response.GenresResponse;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchTest extends AppTestBase {

    SearchActivity search;

    SearchActivity open() {
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        return search;
    }

    /** Shows a tab and returns its fragment once resumed. */
    Fragment tab(int position) {
        ((ViewPager) search.findViewById(R.id.swipe_container)).setCurrentItem(position);
        Fragment[] shown = new Fragment[1];
        waitFor(() -> {
            // Keeps the last resumed fragment in the manager's list order and returns it; the wait
            // ends as soon as any fragment is resumed.
            for (Fragment f : search.getSupportFragmentManager().getFragments()) if (f.isResumed()) shown[0] = f;
            return shown[0] != null;
        });
        return shown[0];
    }

    void query(String text, boolean submit) {
        ((SearchView) search.findViewById(R.id.search_view)).setQuery(text, submit);
        waitFor(() -> true);
    }

    static String rows(Fragment tab) {
        RecyclerView list = tab.getView().findViewById(R.id.recycler);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) b.append(BrowseTest.text(list.getChildAt(i), R.id.title)).append(';');
        return b.toString();
    }

    static void click(Fragment tab, int row) {
        ((RecyclerView) tab.getView().findViewById(R.id.recycler)).getChildAt(row).performClick();
    }

    @Test
    public void tabsFilterWhileTypingAndSearchTheirField() {
        ShellTest.signUp("alice");
        open();
        Fragment genres = tab(0);
        waitFor(() -> rows(genres).equals("Action;Comedy;Romance;Fantasy;Horror;"));
        // Typing ro without submitting matches Romance and Horror, so the filter ignores case and
        // matches anywhere in the name.
        query("ro", false);
        assertEquals("Romance;Horror;", rows(genres));
        click(genres, 0);
        Intent genre = shadowOf(search).getNextStartedActivity();
        assertEquals(GenreActivity.class.getName(), genre.getComponent().getClassName());

        Fragment titles = tab(1);
        // Submitting on the titles tab loads three titles. Typing row afterwards narrows them
        // locally to the two whose names contain it, and xyz leaves none, so the empty view shows.
        query("ro", true);
        waitFor(() -> rows(titles).equals("Fox Fire Road;Hollow Crown;Iron Sparrow;"));
        query("xyz", false);
        assertEquals(View.VISIBLE, ProfileTest.empty(titles).getVisibility());
        query("row", false);
        assertEquals("Hollow Crown;Iron Sparrow;", rows(titles));
        click(titles, 0);
        assertEquals("8", shadowOf(search).getNextStartedActivity().getStringExtra("manga_id"));

        Fragment users = tab(2);
        query("al", true);
        waitFor(() -> rows(users).equals("alice;"));
        click(users, 0);
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1", profile.getStringExtra("user_id"));

        // 21 readers: the list's end brings the one past the first page.
        for (int i = 10; i <= 30; i++)
            ProfileTest.send(new RegisterRequest(), "username", "reader" + i, "email", "reader" + i + "@mail.test",
                    "password", "password1", "cpassword", "password1");
        // reader10 to reader30 make 21 accounts, and the first page shows 20 of them.
        query("reader", true);
        // split drops the trailing empty piece after the last semicolon, so the array length
        // equals the row count.
        waitFor(() -> rows(users).split(";").length == 20);
        NestedScrollView scroll = users.getView().findViewById(R.id.nestedscrollview);
        // Scrolling to the bottom of the scroll view's content asks for the next page, which holds
        // the last reader, for 21 rows in all.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        waitFor(() -> rows(users).endsWith("reader29;reader30;"));
        assertEquals(21, rows(users).split(";").length);
    }

    @Test
    public void shortQueriesSendNothingAndGenresLoadOnce() {
        open();
        Fragment genres = tab(0);
        waitFor(() -> rows(genres).split(";").length == 5);
        // The request is taken from the fragment's ViewModel store, the same instance the page
        // uses, so its result can be compared by identity.
        GenresRequest genresRequest = ViewModelProviders.of(genres).get(GenresRequest.class);
        GenresResponse loaded = genresRequest.getResult().getValue();
        query("co", true);
        assertEquals("Comedy;", rows(genres));
        // Submitting co on genres filters locally: the result object is unchanged and nothing is
        // loading, so the genres are loaded once.
        assertSame(loaded, genresRequest.getResult().getValue());
        assertFalse(genresRequest.getLoader().isLoading());

        Fragment titles = tab(1);
        SearchByTitleRequest titleRequest = ViewModelProviders.of(titles).get(SearchByTitleRequest.class);
        // A one-character query submitted on titles starts no load, leaving the result null and
        // the list empty.
        query("a", true);
        assertFalse(titleRequest.getLoader().isLoading());
        assertNull(titleRequest.getResult().getValue());
        assertEquals("", rows(titles));
    }
}
