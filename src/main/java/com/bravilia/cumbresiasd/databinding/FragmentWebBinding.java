/*
 * Binds a layout made of a single WebView with no children, so the root and wbPages are the same
 * object and no lookup by id takes place.
 */
package com.bravilia.cumbresiasd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravilia.cumbresiasd.R;

public final class FragmentWebBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView wbPages;

  private FragmentWebBinding(@NonNull WebView rootView, @NonNull WebView wbPages) {
    this.rootView = rootView;
    this.wbPages = wbPages;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No id is searched here; a root of the wrong type surfaces as a ClassCastException rather than
   * a missing-view error.
   */
  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    // Explicit check because nothing else dereferences rootView before the casts, and casting null
    // succeeds, so without it a null root would yield a binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same reference as the root; both fields end up pointing to one WebView.
    WebView wbPages = (WebView) rootView;

    return new FragmentWebBinding((WebView) rootView, wbPages);
  }
}
