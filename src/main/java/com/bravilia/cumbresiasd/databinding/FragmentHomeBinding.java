/*
 * Binds the fragment_home views, the news RecyclerView and the "no news" TextView, so the home
 * screen reaches both through fields. Each inflate overload ends in bind. bind looks the two
 * children up in a fixed order and casts the root to FrameLayout. If either child is missing, bind
 * throws a NullPointerException naming the first one absent, so a layout edit that drops an id
 * fails as soon as the screen is inflated.
 */
package com.bravilia.cumbresiasd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bravilia.cumbresiasd.R;

/**
 * Holds the views of the fragment_home layout: a FrameLayout root, the news list and the
 * "no news" text.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot for the fragment to show.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The list and the "no news" text below share the same screen space, so the caller decides which
   * is visible.
   */
  @NonNull
  public final RecyclerView rvNews;

  @NonNull
  public final TextView tvNewsNoFound;

  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvNews,
      @NonNull TextView tvNewsNoFound) {
    this.rootView = rootView;
    this.rvNews = rvNews;
    this.tvNewsNoFound = tvNewsNoFound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // The first child missing is the one reported.
    missingId: {
      // rv_news is checked first. If both views are absent, only rv_news is named in the error.
      id = R.id.rv_news;
      RecyclerView rvNews = rootView.findViewById(id);
      if (rvNews == null) {
        break missingId;
      }

      id = R.id.tv_news_no_found;
      TextView tvNewsNoFound = rootView.findViewById(id);
      if (tvNewsNoFound == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentHomeBinding((FrameLayout) rootView, rvNews, tvNewsNoFound);
    }
    // id holds whichever lookup broke out of the block, turned here into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
