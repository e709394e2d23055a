/*
 * Binds the youth_activity layout, a lone FrameLayout that is both the root and the
 * meditationsContainer field, so bind performs no lookup by id and only casts the view it
 * receives.
 */
package com.bravilia.cumbresiasd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravilia.cumbresiasd.R;

public final class YouthActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root, set from it directly in bind.
   */
  @NonNull
  public final FrameLayout meditationsContainer;

  private YouthActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout meditationsContainer) {
    this.rootView = rootView;
    this.meditationsContainer = meditationsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YouthActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YouthActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.youth_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YouthActivityBinding bind(@NonNull View rootView) {
    // Guards null explicitly, since the casts below would accept null and no other call
    // dereferences rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root other than a FrameLayout fails here with ClassCastException; this binding has no
    // missing-view error path.
    FrameLayout meditationsContainer = (FrameLayout) rootView;

    return new YouthActivityBinding((FrameLayout) rootView, meditationsContainer);
  }
}
