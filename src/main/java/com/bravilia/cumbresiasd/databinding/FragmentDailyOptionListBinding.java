/*
 * Gives callers the one view of fragment_daily_option_list that matters, the devotionals
 * RecyclerView, as a field, so no later lookups are needed. Both inflate overloads end in bind.
 * bind finds the list by id and casts the root to FrameLayout. If the list is absent, bind throws
 * a NullPointerException naming the resource, so a layout without that id fails at inflation
 * instead of at first use.
 */
package com.bravilia.cumbresiasd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bravilia.cumbresiasd.R;

/**
 * Holds the views of the fragment_daily_option_list layout: a FrameLayout root wrapping the
 * devotionals list.
 */
public final class FragmentDailyOptionListBinding implements ViewBinding {
  /**
   * This is the inflated root; getRoot returns it for the fragment to display.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvDailyDevotionalList;

  private FragmentDailyOptionListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvDailyDevotionalList) {
    this.rootView = rootView;
    this.rvDailyDevotionalList = rvDailyDevotionalList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyOptionListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyOptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_daily_option_list, parent, false);
    // A true attachToParent needs a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyOptionListBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block for the throw below, with id still holding the lookup that failed.
    missingId: {
      id = R.id.rv_daily_devotional_list;
      RecyclerView rvDailyDevotionalList = rootView.findViewById(id);
      if (rvDailyDevotionalList == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root throws
      // ClassCastException.
      return new FragmentDailyOptionListBinding((FrameLayout) rootView, rvDailyDevotionalList);
    }
    // getResourceName gives the full form, e.g.
    // com.bravilia.cumbresiasd:id/rv_daily_devotional_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
