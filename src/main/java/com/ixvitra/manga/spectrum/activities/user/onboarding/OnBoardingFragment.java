/*
 * Shows one page of the onboarding walkthrough. The factory stores the page index in the
 * fragment's arguments, and once the view exists that index picks the image, title and message
 * that fill the shared layout.
 */
package com.ixvitra.manga.spectrum.activities.user.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixvitra.manga.spectrum.R;

public class OnBoardingFragment extends Fragment {
  private int pageIndex;

  /**
   * The index travels in the arguments, so a fragment restored after a rotation keeps its page.
   */
  public static OnBoardingFragment newInstance(int index) {
    OnBoardingFragment f = new OnBoardingFragment();
    Bundle args = new Bundle();
    args.putInt("index", index);
    f.setArguments(args);
    return f;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Passing false keeps the view out of the container; the fragment manager attaches it itself.
    return inflater.inflate(R.layout.fragment_on_boarding, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The index is read only after the view exists. The fragment must come from newInstance, since
    // otherwise it has no arguments to read.
    pageIndex = getArguments().getInt("index");
    ImageView imageView = view.findViewById(R.id.image);
    TextView titleView = view.findViewById(R.id.title);
    TextView messageView = view.findViewById(R.id.text);
    // Indexes 0, 1 and 2 each fill the image, title and message. Any other index matches no case
    // and leaves the layout as inflated.
    switch (pageIndex) {
      case 0:
        imageView.setImageResource(R.drawable.daily_updates);
        titleView.setText(R.string.daily_updates);
        messageView.setText(R.string.daily_updates_message);
        break;

      case 1:
        imageView.setImageResource(R.drawable.stay_connected);
        titleView.setText(R.string.stay_connected);
        messageView.setText(R.string.stay_connected_message);
        break;

      case 2:
        imageView.setImageResource(R.drawable.fast_downloads);
        titleView.setText(R.string.fast_downloads);
        messageView.setText(R.string.fast_downloads_message);
        break;
    }
  }
}
