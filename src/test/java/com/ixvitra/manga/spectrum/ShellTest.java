/*
 * Tests the shell MainActivity builds around its content: the splash and onboarding on first run,
 * and the bottom tabs that each keep their own fragment stack. It also covers back handling, the
 * toolbar menu signed out and in, EventBus events, the forced-update dialog, logout and the more
 * tab. Several static helpers are used elsewhere: startMain waits until tab 0 holds HomeFragment,
 * signUp goes through the real sign-up form, and openAccount waits for the loaded user before
 * tapping the avatar. Timing checks advance Robolectric's main looper by explicit durations.
 */
package com.ixvitra.manga.spectrum;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ixvitra.manga.spectrum.activities.PointStoreActivity;
import com.ixvitra.manga.spectrum.activities.base.FragmentStackActivity;
import com.ixvitra.manga.spectrum.activities.main.MainActivity;
import com.ixvitra.manga.spectrum.activities.main.sections.DirectoryFragment;
import com.ixvitra.manga.spectrum.activities.main.sections.HomeFragment;
import com.ixvitra.manga.spectrum.activities.main.sections.MoreFragment;
import com.ixvitra.manga.spectrum.activities.main.tabs.HomePagerFragment;
import com.ixvitra.manga.spectrum.activities.search.SearchActivity;
import com.ixvitra.manga.spectrum.activities.settings.AccountActivity;
import com.ixvitra.manga.spectrum.activities.settings.VerifyAccountActivity;
import com.ixvitra.manga.spectrum.activities.user.LoginActivity;
import com.ixvitra.manga.spectrum.activities.user.OnBoardingActivity;
import com.ixvitra.manga.spectrum.activities.user.SignUpActivity;
import com.ixvitra.manga.spectrum.data.Chapter;
import com.ixvitra.manga.spectrum.data.User;
import com.ixvitra.manga.spectrum.utils.helpers.ViewUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import eventbus.EventBus;

public class ShellTest extends AppTestBase {

    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> content(main, 0) instanceof HomeFragment);
        return main;
    }

    /** The fragment shown in a tab's frame. */
    static Fragment content(MainActivity main, int tab) {
        // Each tab has a host fragment tagged by getTabTag, and its child manager holds the tab's
        // current screen at R.id.container. Returns null before the host is added.
        Fragment host = main.getSupportFragmentManager().findFragmentByTag(main.getTabTag(tab));
        return host == null ? null : host.getChildFragmentManager().findFragmentById(R.id.container);
    }

    static Intent nextStarted(Activity activity) {
        // Robolectric removes the intent it returns, so each call yields the next launch, and a
        // call can also be used just to drop one.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void clickPositive(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's click effects are posted to the main looper, so idling it lets them happen
        // before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for the signed-in user from get_user, then taps the avatar. */
    static Intent openAccount(MainActivity main) {
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // Waits for both the account menu item and the user read from MainActivity's private field
        // before tapping the item's action view, then returns the intent that tap started.
        waitFor(() -> menu.findItem(R.id.action_account) != null && shownUser(main) != null);
        menu.findItem(R.id.action_account).getActionView().performClick();
        return nextStarted(main);
    }

    @Test
    public void firstStartFadesSplashAsksStorageAndOpensOnboarding() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // First run starts OnBoardingActivity straight away, before the splash ends.
        assertEquals(OnBoardingActivity.class.getName(), className(nextStarted(main)));

        View splash = main.findViewById(R.id.splash_screen);
        // At 2500 ms the splash still shows and no permission has been asked. 600 ms later, 3100
        // ms in total, the splash is gone and WRITE_EXTERNAL_STORAGE has been requested, so the
        // change falls between those two points.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertNull(shadowOf(main).getLastRequestedPermission());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, splash.getVisibility());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void onboardingGoMarksFirstRunDone() {
        ActivityController<OnBoardingActivity> controller = Robolectric.buildActivity(OnBoardingActivity.class).setup();
        OnBoardingActivity board = controller.get();
        // Tapping welcome hides this screen's splash.
        board.findViewById(R.id.welcome).performClick();
        assertEquals(View.GONE, board.findViewById(R.id.splash_screen).getVisibility());

        ViewPager pager = board.findViewById(R.id.swipe_container);
        View go = board.findViewById(R.id.go);
        assertEquals(3, pager.getAdapter().getCount());
        // Go stays invisible on the first of the three pages.
        assertEquals(View.INVISIBLE, go.getVisibility());

        pager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, go.getVisibility());
        assertEquals(View.INVISIBLE, board.findViewById(R.id.dots).getVisibility());
        // The last child is taken as page 2 here, right after switching to it.
        assertEquals(board.getString(R.string.fast_downloads),
                ((TextView) pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.title)).getText().toString());

        // Stepping back to page 1 hides go and shows the dots again, so both follow the current
        // page in either direction.
        pager.setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.INVISIBLE, go.getVisibility());
        assertEquals(View.VISIBLE, board.findViewById(R.id.dots).getVisibility());

        pager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        assertTrue(App.isFirstTime());
        // Go clears the first-run flag and starts MainActivity through the application context.
        go.performClick();
        assertFalse(App.isFirstTime());
        assertEquals(MainActivity.class.getName(), className(shadowOf(App.getInstance()).getNextStartedActivity()));

        // A rotation restores the pages with their own content.
        ViewPager restored = controller.recreate().get().findViewById(R.id.swipe_container);
        shadowOf(getMainLooper()).idle();
        assertEquals(2, restored.getCurrentItem());
        // After recreation all children are searched, so the check passes whichever child holds
        // the last page's title.
        boolean lastPageShown = false;
        for (int i = 0; i < restored.getChildCount(); i++)
            lastPageShown |= board.getString(R.string.fast_downloads).equals(
                    ((TextView) restored.getChildAt(i).findViewById(R.id.title)).getText().toString());
        assertTrue(lastPageShown);
    }

    @Test
    public void tabsOpenInTheirFramesAndBackWalksHome() {
        MainActivity main = startMain();
        // The navigation bar has four touchable views, one per tab, in tab order.
        View[] buttons = ((LinearLayout) main.findViewById(R.id.navigation)).getTouchables().toArray(new View[0]);
        assertEquals(4, buttons.length);

        buttons[1].performClick();
        waitFor(() -> content(main, 1) instanceof DirectoryFragment);
        // Each tab's host fragment sits in its own frame, and switching tabs leaves the previous
        // host hidden rather than removed.
        assertEquals(R.id.directory_frame, ((View) main.getSupportFragmentManager().findFragmentByTag("directory").getView().getParent()).getId());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home").isHidden());

        buttons[2].performClick();
        waitFor(() -> content(main, 2) instanceof HomePagerFragment);
        buttons[3].performClick();
        waitFor(() -> content(main, 3) instanceof MoreFragment);

        // Two screens deep in the more tab: reselecting it trims back to its first screen.
        Fragment first = content(main, 3);
        FragmentManager more = main.getSupportFragmentManager().findFragmentByTag("more").getChildFragmentManager();
        main.replaceContent(new MoreFragment(), true);
        main.replaceContent(new MoreFragment(), true);
        // Two pushes on top of the first screen give three back stack entries. Reselecting the
        // current tab trims them to one and keeps the same first fragment instance.
        waitFor(() -> more.getBackStackEntryCount() == 3);
        buttons[3].performClick();
        waitFor(() -> more.getBackStackEntryCount() == 1);
        assertTrue(content(main, 3) == first);

        // Back pops within the tab first, then goes to tab 0.
        main.replaceContent(new MoreFragment(), true);
        waitFor(() -> content(main, 3) != first);
        // One back press pops inside the tab, and currentIndex still reads 3. The next back press
        // switches to tab 0, hiding more and showing home, without finishing.
        main.onBackPressed();
        waitFor(() -> content(main, 3) == first);
        assertEquals(3, FragmentStackActivity.currentIndex);
        main.onBackPressed();
        waitFor(() -> FragmentStackActivity.currentIndex == 0);
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("home").isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("more").isHidden());
        assertFalse(main.isFinishing());
    }

    @Test
    public void backOnFirstTabExitsOnlyOnSecondPressWithinTwoSeconds() {
        MainActivity main = startMain();
        // Worked timing: the first press shows double_back_exit. After 2100 ms that window has
        // lapsed, so the next press only shows the toast again. A third press 1500 ms later falls
        // within the two seconds and finishes the activity.
        main.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(main.getString(R.string.double_back_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Resets the recorded toasts so the check below sees the toast from this press.
        ShadowToast.reset();
        main.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(main.getString(R.string.double_back_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void signedOutMenuShowsLoginAndSearch() {
        MainActivity main = startMain();
        // Drops the intent started at launch so later nextStarted calls return the menu's
        // launches.
        nextStarted(main);
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        waitFor(() -> menu.findItem(R.id.action_login) != null);
        assertTrue(menu.findItem(R.id.action_login).isVisible());
        // Signed out, login and search are visible and account is hidden.
        assertFalse(menu.findItem(R.id.action_account).isVisible());
        assertTrue(menu.findItem(R.id.action_search).isVisible());

        menu.performIdentifierAction(R.id.action_login, 0);
        assertEquals(LoginActivity.class.getName(), className(nextStarted(main)));
        menu.performIdentifierAction(R.id.action_search, 0);
        assertEquals(SearchActivity.class.getName(), className(nextStarted(main)));
    }

    /** Signs up through the app's sign-up screen, which signs in the new account. */
    static void signUp(String name) {
        SignUpActivity form = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.username)).setText(name);
        ((EditText) form.findViewById(R.id.email)).setText(name + "@example.com");
        ((EditText) form.findViewById(R.id.password)).setText("password1");
        ((EditText) form.findViewById(R.id.repeat_password)).setText("password1");
        ((CompoundButton) form.findViewById(R.id.terms)).setChecked(true);
        form.findViewById(R.id.sign_up).performClick();
        // Blocks until App.isLoggedOut() returns true before handing back to the caller.
        waitFor(App::isLoggedOut);
    }

    static User shownUser(MainActivity main) {
        try {
            // MainActivity keeps the signed-in user in a private field named user, read here by
            // reflection. A missing or renamed field becomes an AssertionError.
            Field field = MainActivity.class.getDeclaredField("user");
            field.setAccessible(true);
            return (User) field.get(main);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void signedInMenuShowsAvatarOpeningAccountSettings() {
        signUp("reader");
        MainActivity main = startMain();
        Intent opened = openAccount(main);
        assertEquals(AccountActivity.class.getName(), className(opened));
        // The account screen receives the User as a serializable extra named user.
        assertEquals("reader", ((User) opened.getSerializableExtra("user")).username);
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertFalse(menu.findItem(R.id.action_login).isVisible());
        assertTrue(menu.findItem(R.id.action_account).isVisible());
    }

    @Test
    public void appEventsShowDialogsToastsAndRestart() {
        MainActivity main = startMain();
        nextStarted(main);

        // Each event is sent on EventBus, and the main looper is idled so MainActivity's handling
        // runs before the dialog or toast is read.
        EventBus.send("no_dpts");
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.no_dpts), message(dialog));
        clickPositive(dialog);
        // Accepting the no_dpts dialog starts PointStoreActivity; verify_user likewise leads to
        // VerifyAccountActivity.
        assertEquals(PointStoreActivity.class.getName(), className(nextStarted(main)));

        EventBus.send("verify_user");
        shadowOf(getMainLooper()).idle();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.verify_error), message(dialog));
        clickPositive(dialog);
        assertEquals(VerifyAccountActivity.class.getName(), className(nextStarted(main)));

        // Events that only inform map to toasts; each pair holds the event name and the expected
        // toast text.
        String[][] toasts = {{"service_start", main.getString(R.string.queue_started)},
                {"service_stopped", main.getString(R.string.queue_stopped)},
                {"network_down", main.getString(R.string.network_down)}};
        for (String[] toast : toasts) {
            EventBus.send(toast[0]);
            shadowOf(getMainLooper()).idle();
            assertEquals(toast[1], ShadowToast.getTextOfLatestToast());
        }

        EventBus.send("logout");
        shadowOf(getMainLooper()).idle();
        Intent restart = nextStarted(main);
        assertEquals(MainActivity.class.getName(), className(restart));
        // logout restarts MainActivity as a new task that clears the old one. The flags are masked
        // so any other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void updateDialogOnlyWhenServerNeedsANewerVersionAndComesBack() {
        MainActivity current = startMain();
        shadowOf(getMainLooper()).idle();
        // With the server's minimum at the app's current version code, no dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
        current.finish();

        // Raising the minimum one above the running version code makes the next start show
        // must_update.
        server.setLeastVersionCode(App.getInstance().getVersionCode() + 1);
        startMain();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(App.getContext().getString(R.string.must_update), message(update));
        update.dismiss();
        shadowOf(getMainLooper()).idle();
        // Dismissing does not get rid of the prompt: a new dialog, already showing, replaces the
        // dismissed one.
        assertTrue(ShadowDialog.getLatestDialog() != update && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutResetsPrefsChaptersAndToken() {
        signUp("leaver");
        // Sets up state for logout to reset: save format 2, a stored chapter with rowid 7, and the
        // current push token.
        App.getInstance().setSaveAs(2);
        Chapter chapter = new Chapter();
        chapter.rowid = 7;
        chapter.title = "queued";
        assertTrue(chapter.save());
        String token = App.getPushToken();

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, openAccount(startMain())).setup().get();
        account.findViewById(R.id.logout).performClick();
        clickPositive(ShadowDialog.getLatestDialog());
        // Logout is complete once a new non-empty push token is present and isLoggedOut is false.
        waitFor(() -> !App.isLoggedOut() && App.getPushToken() != null && !App.getPushToken().isEmpty());

        assertFalse(token.equals(App.getPushToken()));
        // Logout sets the save format back to 0 and removes stored chapters, while isFirstTime
        // stays false.
        assertEquals(0, App.getInstance().saveAs);
        assertFalse(App.isFirstTime());
        assertNull(DataQueries.getOldestPendingChapter());
        assertEquals(MainActivity.class.getName(), className(nextStarted(account)));
    }

    @Test
    public void moreShowsPointsStoresSaveFormatAndOpensLinksAndStore() {
        signUp("saver");
        MainActivity main = startMain();
        main.selectTab(3);
        waitFor(() -> content(main, 3) instanceof MoreFragment);
        View more = content(main, 3).getView();
        // A freshly signed-up account shows 10 points and the basic account label.
        assertEquals("10", ((TextView) more.findViewById(R.id.total)).getText().toString());
        assertEquals(main.getString(R.string.basic_account), ((TextView) more.findViewById(R.id.premium)).getText().toString());

        TextView folder = more.findViewById(R.id.folder), zip = more.findViewById(R.id.zip), pdf = more.findViewById(R.id.pdf);
        // The selected save format is drawn in the accent color and the others in the primary text
        // color, with folder selected at first. Worked example: tapping pdf sets saveAs to 2;
        // tapping zip sets it to 1 and writes save_as 1 to the USER_DATA preferences.
        assertEquals(ViewUtils.accentColor, folder.getCurrentTextColor());
        pdf.performClick();
        assertEquals(2, App.getInstance().saveAs);
        assertEquals(ViewUtils.accentColor, pdf.getCurrentTextColor());
        assertEquals(ViewUtils.textPrimaryColor, folder.getCurrentTextColor());
        zip.performClick();
        assertEquals(1, main.getSharedPreferences("USER_DATA", 0).getInt("save_as", -1));
        assertEquals(ViewUtils.textPrimaryColor, pdf.getCurrentTextColor());

        // Each pair holds a link view and the string resource with its address. Tapping the view
        // starts ACTION_VIEW with that data through the application context.
        int[][] links = {{R.id.faq, R.string.faq_link}, {R.id.disclaimer, R.string.disclaimer_link},
                {R.id.policy, R.string.policy_link}, {R.id.terms, R.string.terms_link}};
        for (int[] link : links) {
            more.findViewById(link[0]).performClick();
            Intent browse = shadowOf(App.getInstance()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browse.getAction());
            assertEquals(main.getString(link[1]), browse.getDataString());
        }

        // Purchase opens PointStoreActivity from the main activity.
        more.findViewById(R.id.purchase).performClick();
        assertEquals(PointStoreActivity.class.getName(), className(nextStarted(main)));
    }
}
