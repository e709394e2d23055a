/*
 * Binds the schedule layout, whose ConstraintLayout root holds one WebView found by id; inflate
 * builds the tree and passes it to bind, which throws a NullPointerException naming the id if the
 * WebView is absent.
 */
package com.bravilia.cumbresiasd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bravilia.cumbresiasd.R;

public final class FragmentScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView wvSchedule;

  private FragmentScheduleBinding(@NonNull ConstraintLayout rootView, @NonNull WebView wvSchedule) {
    this.rootView = rootView;
    this.wvSchedule = wvSchedule;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only informs layout parameters here; attaching happens in the next step and only when
    // requested, where a null parent would fail.
    View root = inflater.inflate(R.layout.fragment_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single lookup, so a failure report can only name wv_schedule.
      id = R.id.wv_schedule;
      WebView wvSchedule = rootView.findViewById(id);
      if (wvSchedule == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the top of the tree is not a ConstraintLayout.
      return new FragmentScheduleBinding((ConstraintLayout) rootView, wvSchedule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
