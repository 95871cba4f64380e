package com.ixvitra.manga.spectrum.activities.tabs;

/**
 * Returns false for every provider, so TabbedFragment.shouldSetupTabs is false unless a subclass
 * overrides it.
 */
public final class TabOptions {

  public static boolean isEnabled(TabProvider provider) {
    return false;
  }

}
