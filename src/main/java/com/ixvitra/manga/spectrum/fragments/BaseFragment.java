/*
 * Gives list and tab screens a common lifecycle. onCreate binds the host activity, builds a
 * fragment-scoped view model when the subclass names its class, routes results to onDataReceived
 * and errors to reset, then calls setup. onCreateView inflates the subclass layout and hands any
 * toolbar to the activity. onActivityCreated restores saved state and, for a first view only, runs
 * prepare and then either onRestoreLoad or onLoadIfNeeded. Two flags track whether the view was
 * destroyed and rebuilt, so a fragment returning from the back stack does not load again.
 */
package com.ixvitra.manga.spectrum.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.base.ViewModelActivity;
import com.ixvitra.manga.spectrum.request.LiveRequest;
import com.ixvitra.manga.spectrum.utils.api.service.response.ResposeData;
import com.ixvitra.manga.spectrum.utils.helpers.ActivityOptions;
import com.ixvitra.manga.spectrum.utils.helpers.ActivityOptionsHelper;
import com.ixvitra.manga.spectrum.utils.helpers.DataCallback;
import com.ixvitra.manga.spectrum.utils.helpers.LifecycleHelper;
import com.ixvitra.manga.spectrum.utils.helpers.ViewUtils;

public abstract class BaseFragment<M extends LiveRequest<D>, D extends ResposeData>
    extends Fragment implements
    ActivityOptions, DataCallback<M, D> {

  /**
   * Set by a cast in onCreate, so the host must be a ViewModelActivity or a ClassCastException is
   * thrown.
   */
  public ViewModelActivity activity;
  protected Context context;
  protected M viewModel;
  protected ViewGroup rootView;
  private LifecycleHelper lifecycleHelper;
  private boolean viewDestroyed, recreated;

  public BaseFragment() {
    lifecycleHelper = new LifecycleHelper(this);
    viewDestroyed = false;
    recreated = false;
  }

  public void onLoadIfNeeded() {

  }

  /**
   * viewDestroyed makes this true from onDestroyView until the next onActivityCreated, and
   * recreated keeps it true afterwards. Once a fragment has lost its view, it counts as recreated
   * from then on.
   */
  protected final boolean isRecreated() {
    return viewDestroyed || recreated;
  }

  protected void onRestoreLoad() {
  }

  protected final void setTransparentBackground() {
    rootView.setBackgroundColor(ViewUtils.getColor(context, android.R.color.transparent));
  }

  public boolean wantsOptionsMenu() {
    return false;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    // Reuses the fragment's current view if getView returns one; otherwise it inflates the
    // subclass layout without attaching it.
    rootView = (ViewGroup) getView();
    if (rootView == null) rootView = (ViewGroup) inflater.inflate(getLayoutRes(), container, false);

    Toolbar toolbar = rootView.findViewById(R.id.toolbar);
    // activity is set in onCreate, which runs before this method, so the toolbar can be handed
    // over here.
    if (toolbar != null) activity.setupToolbar(toolbar, hasBackButton());
    return rootView;
  }

  /**
   * Scoped to the activity, unlike viewModel, so all fragments of one activity get the same
   * instance of the class.
   */
  protected final <V extends LiveRequest> V getViewModel(Class<V> clazz) {
    return ViewModelProviders.of(activity).get(clazz);
  }

  public abstract int getLayoutRes();

  @Override public void onEventReceived(Context context, String action, Bundle extras) {

  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Clears what the menu already holds, so only this fragment's menu resource is shown.
    menu.clear();
    inflater.inflate(getMenuRes(), menu);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    if (savedInstanceState != null) onRestoreState(savedInstanceState);
    if (!isRecreated()) {
      prepare();
      if (savedInstanceState != null) onRestoreLoad();
      else onLoadIfNeeded();
    }
    // This is an assignment, not a comparison: recreated takes viewDestroyed's value, and if the
    // view had been destroyed that flag is cleared. After a return from the back stack, recreated
    // stays true and later calls skip prepare and loading.
    if (recreated = viewDestroyed) viewDestroyed = false;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = (ViewModelActivity) getActivity();
    context = getContext();
    setHasOptionsMenu(wantsOptionsMenu());
    Class<M> c = getModelClass();
    if (c != null) {
      viewModel = ViewModelProviders.of(this).get(c);
      viewModel.getResult().observe(this, this::onDataReceived);
      // The error value is ignored; every error triggers reset().
      viewModel.getError().observe(this, error -> reset());
    }
    // Runs after the view model is in place. If getModelClass returns null, viewModel stays
    // null during setup.
    setup();
  }

  @Override public String[] getFilterKeys() {
    return ActivityOptionsHelper.getFilterKeys(this);
  }

  @Override public boolean hasBackButton() {
    return ActivityOptionsHelper.hasBackButton(this);
  }

  @Override public String getEventName() {
    return ActivityOptionsHelper.getEventName(this);
  }

  @Override public int getMenuRes() {
    return ActivityOptionsHelper.getMenuRes(this);
  }

  protected void onRestoreState(Bundle savedInstanceState) {

  }

  @Override public void onDestroyView() {
    viewDestroyed = true;
    super.onDestroyView();
  }

  @Override public void onResume() {
    super.onResume();
    lifecycleHelper.onResume();
  }

  @Override public void onPause() {
    // The helper is paused before super, mirroring onResume, where it runs after super.
    lifecycleHelper.onPause();
    super.onPause();
  }
}
