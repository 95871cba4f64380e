package com.ixvitra.manga.spectrum.activities.tabs;

/**
 * Returns false for every provider, so shouldSetupTabs of TabbedActivity and TabbedFragment is
 * false unless a subclass overrides it.
 */
public final class TabOptions {

  public static boolean isEnabled(TabProvider provider) {
    return false;
  }

}
