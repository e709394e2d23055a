/*
 * Binds the fragment_prays views, the verse text, the requests text and the add button, so the
 * prayer screen reaches them through fields. Both inflate overloads end in bind. bind looks the
 * three children up in order and casts the root to CoordinatorLayout. If a child is missing, bind
 * throws a NullPointerException naming the first one absent.
 */
package com.bravilia.cumbresiasd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.bravilia.cumbresiasd.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the views of the fragment_prays layout: a CoordinatorLayout root, the verse and requests
 * texts and the add button.
 */
public final class FragmentPraysBinding implements ViewBinding {
  /**
   * This is the root handed out by getRoot for the fragment to show.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView tvPrayVerse;

  @NonNull
  public final TextView tvPrayMotive;

  /**
   * The add button sits under a CoordinatorLayout root, the parent type that Material floating
   * buttons and snackbars coordinate with.
   */
  @NonNull
  public final FloatingActionButton fabPrayAdd;

  private FragmentPraysBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView tvPrayVerse,
      @NonNull TextView tvPrayMotive, @NonNull FloatingActionButton fabPrayAdd) {
    this.rootView = rootView;
    this.tvPrayVerse = tvPrayVerse;
    this.tvPrayMotive = tvPrayMotive;
    this.fabPrayAdd = fabPrayAdd;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPraysBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPraysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_prays, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPraysBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the throw below can name it.
    int id;
    // The first child missing is the one reported.
    missingId: {
      id = R.id.tv_pray_verse;
      TextView tvPrayVerse = rootView.findViewById(id);
      if (tvPrayVerse == null) {
        break missingId;
      }

      // This is reached only if the verse view exists. With both texts missing, tv_pray_verse is
      // the one reported.
      id = R.id.tv_pray_motive;
      TextView tvPrayMotive = rootView.findViewById(id);
      if (tvPrayMotive == null) {
        break missingId;
      }

      id = R.id.fab_pray_add;
      FloatingActionButton fabPrayAdd = rootView.findViewById(id);
      if (fabPrayAdd == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new FragmentPraysBinding((CoordinatorLayout) rootView, tvPrayVerse, tvPrayMotive,
          fabPrayAdd);
    }
    // The failing id becomes its package:id/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
