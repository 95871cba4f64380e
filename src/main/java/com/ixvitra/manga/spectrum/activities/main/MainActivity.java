/*
 * Hosts the four bottom-navigation sections (home, directory, queue, more) on top of
 * FragmentStackActivity. Each position from 0 to 3 gets its frame, tag and fragment from three
 * parallel switches, which must stay in step. The tab index lives in the shared static
 * FragmentStackActivity.currentIndex. It is saved in onSaveInstanceState and read back in onCreate
 * before loadData navigates to it. A splash screen covers the first launch, and the toolbar
 * account item shows the user's avatar, which UserCallback loads.
 */
package com.ixvitra.manga.spectrum.activities.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.base.FragmentStackActivity;
import com.ixvitra.manga.spectrum.activities.main.sections.DirectoryFragment;
import com.ixvitra.manga.spectrum.activities.main.sections.HomeFragment;
import com.ixvitra.manga.spectrum.activities.main.sections.MoreFragment;
import com.ixvitra.manga.spectrum.activities.main.tabs.HomePagerFragment;
import com.ixvitra.manga.spectrum.activities.search.SearchActivity;
import com.ixvitra.manga.spectrum.activities.settings.AccountActivity;
import com.ixvitra.manga.spectrum.activities.settings.EditProfileActivity;
import com.ixvitra.manga.spectrum.activities.user.LoginActivity;
import com.ixvitra.manga.spectrum.activities.user.OnBoardingActivity;
import com.ixvitra.manga.spectrum.data.User;
import com.ixvitra.manga.spectrum.utils.api.service.response.ResposeData;
import com.ixvitra.manga.spectrum.utils.customviews.NavigationBarController;
import com.ixvitra.manga.spectrum.utils.helpers.ViewUtils;

public class MainActivity extends FragmentStackActivity {
    /**
     * Cached action view of the account menu item, kept so onPrepareOptionsMenu can reattach it
     * instead of loading the user again.
     */
    private ViewGroup avatarContainer;

  SimpleDraweeView avatarView;

  /**
   * Set by UserCallback when the load finishes, and replaced by onActivityResult when a user comes
   * back.
   */
  User user;

  private RelativeLayout splashScreen;
  public LinearLayout navigationLayout;
  private NavigationBarController navigationListener;

  @Override
    public void loadData() {
        // Uses the navigationLayout found in resetPaging, and must be built before selectTab,
        // which reads its buttons.
        navigationListener = new NavigationClickListener(this, navigationLayout);
        navigateTo(FragmentStackActivity.currentIndex);
    }

  /**
   * True when the activity is recreated from saved state; it skips the delayed splash fade and
   * hides the splash at once.
   */
  private boolean restored;


  /**
   * NEW_TASK plus CLEAR_TASK drops the existing task, so this activity becomes its only root.
   */
  public static Intent createIntent(Context context) {
    Intent intent = new Intent(context, MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    return intent;
  }

  public static void start(Context context) {
    context.startActivity(createIntent(context));
  }

  @Override
  public Class getModelClass() {
    return null;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.activity_main;
  }

  @Override
  protected void resetPaging() {
    navigationLayout = findViewById(R.id.navigation);
    splashScreen = findViewById(R.id.splash_screen);

    // After a restore the splash is hidden at once, because onResume only schedules the fade for a
    // fresh start.
    if (restored) ViewUtils.hideGone(splashScreen);
  }

  @Override
  public boolean hasOptionsMenu() {
    return false;
  }

  @Override
  protected void onRootBackPressed() {
    // Back on a root fragment returns to the home tab instead of leaving the activity.
    selectTab(0);
  }

  @Override
  public void onDataReceived(ResposeData response) {

  }

  @Override
  protected void handleIntent(Intent intent) {

  }

  @Override
  public void initViews() {
    setTitle(null);
  }

  @Override
  public int getContainerId(int position) {
    switch (position) {
      case 0:
        return R.id.home_frame;
      case 1:
        return R.id.directory_frame;
      case 2:
        return R.id.queue_frame;
      case 3:
        return R.id.more_frame;
    }
    // Positions outside 0 to 3 fall through to 0 here, to "" in getTabTag and to null in
    // createTabFragment.
    return 0;
  }

  @Override
  public String getTabTag(int position) {
    switch (position) {
      case 0:
        return "home";
      case 1:
        return "directory";
      case 2:
        return "queue";
      case 3:
        return "more";
    }
    return "";
  }

  @Override
  public boolean hasBackButton() {
    return false;
  }

  @Override
  public Fragment createTabFragment(int position) {
    switch (position) {
      case 0:
        return new HomeFragment();
      case 1:
        return new DirectoryFragment();
      case 2:
        return new HomePagerFragment();
      case 3:
        return new MoreFragment();
    }
    return null;
  }


  public void selectTab(int position) {
    // Clicks the navigation button, so the highlight and the fragment switch both go through
    // NavigationClickListener.onClick.
    navigationListener.buttons[position].performClick();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == EditProfileActivity.requestCode) {
      if (data != null) {
        User user = (User) data.getSerializableExtra("user");
        if (user != null) {
          if (!this.user.avatar.equalsIgnoreCase(user.avatar) || !this.user.avatar_default.equalsIgnoreCase(user.avatar_default)) {
            // The avatar image is reloaded only when the avatar or avatar_default string differs,
            // ignoring case.
            user.loadAvatar(avatarView);
          }
          this.user = user;
        }
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // restored and currentIndex are set before super.onCreate; resetPaging reads restored and
    // loadData reads currentIndex.
    restored = savedInstanceState != null;
    if (restored) {
      FragmentStackActivity.currentIndex = savedInstanceState.getInt("current_top_fragment");
    }
    if (App.isFirstTime()) {
      OnBoardingActivity.start(this);
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public void reset() {

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    switch (id) {
      case R.id.action_login:
        LoginActivity.start(this);
        return true;
      case R.id.action_account:
        if (App.isLoggedOut())
          AccountActivity.open(this, user);
        return true;
      case R.id.action_search:
        SearchActivity.open(this);
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    if (App.isLoggedOut()) {
      MenuItem item = menu.findItem(R.id.action_account);
      // First pass: takes the item's action view, forwards its clicks to onOptionsItemSelected and
      // starts the user load. Later passes reattach the cached container.
      if (avatarView == null && avatarContainer == null) {
        avatarContainer = (ViewGroup) item.getActionView();
        avatarView = avatarContainer.findViewById(R.id.avatar);
        avatarContainer.setOnClickListener(v -> onOptionsItemSelected(item));
        new UserCallback(this)
            .getLoader()
            .loadAsync();
      } else {
        item.setActionView(avatarContainer);
      }
    } else {
      menu.findItem(R.id.action_account).setVisible(false);
      menu.findItem(R.id.action_login).setVisible(true);
    }
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (!restored) {
      // fade the splash screen out after a short delay
      new Handler().postDelayed(() -> {
        ViewUtils.hideGoneWithAnimation(splashScreen, this, R.anim.fade_out);
        requestStoragePermission();
      }, 3000);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Read back in onCreate under the same key.
    outState.putInt("current_top_fragment", FragmentStackActivity.currentIndex);
    super.onSaveInstanceState(outState);
  }

}
