/*
 * Binds the fragment_meditations views so a meditation screen can set its title and HTML content
 * and wire the share button through fields. Both inflate overloads funnel into bind. bind first
 * casts the root to FrameLayout for flMeditationContainer, then looks up the title, content and
 * button in that order. If a child is missing, bind throws a NullPointerException naming the first
 * one absent. A root of another type fails the cast with ClassCastException before any child is
 * checked.
 */
package com.bravilia.cumbresiasd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravilia.cumbresiasd.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the views of the fragment_meditations layout. flMeditationContainer is the root
 * FrameLayout itself, so it and getRoot() are the same object.
 */
public final class FragmentMeditationsBinding implements ViewBinding {
  /**
   * This is the value getRoot returns, the same object as flMeditationContainer.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flMeditationContainer;

  @NonNull
  public final TextView tvMeditationTitle;

  @NonNull
  public final TextView tvMeditationContent;

  /**
   * Only this button is exposed, so any sharing action has to be attached through it by the
   * caller.
   */
  @NonNull
  public final FloatingActionButton fabShareMeditation;

  private FragmentMeditationsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flMeditationContainer, @NonNull TextView tvMeditationTitle,
      @NonNull TextView tvMeditationContent, @NonNull FloatingActionButton fabShareMeditation) {
    this.rootView = rootView;
    this.flMeditationContainer = flMeditationContainer;
    this.tvMeditationTitle = tvMeditationTitle;
    this.tvMeditationContent = tvMeditationContent;
    this.fabShareMeditation = fabShareMeditation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeditationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes yield no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeditationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_meditations, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeditationsBinding bind(@NonNull View rootView) {
    // The container is the root, so this cast replaces a lookup.
    FrameLayout flMeditationContainer = (FrameLayout) rootView;
    // This is assigned before each lookup so the throw after the block knows which id failed.
    int id;
    // The first child missing is the one reported.
    missingId: {
      id = R.id.tv_meditation_title;
      TextView tvMeditationTitle = rootView.findViewById(id);
      if (tvMeditationTitle == null) {
        break missingId;
      }

      // This lookup is reached only if the title was found. For example, a layout lacking both
      // text views reports tv_meditation_title.
      id = R.id.tv_meditation_content;
      TextView tvMeditationContent = rootView.findViewById(id);
      if (tvMeditationContent == null) {
        break missingId;
      }

      // If only this view is absent, id is R.id.fab_share_meditation and the message names
      // fab_share_meditation.
      id = R.id.fab_share_meditation;
      FloatingActionButton fabShareMeditation = rootView.findViewById(id);
      if (fabShareMeditation == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as flMeditationContainer, so both fields hold
      // one view.
      return new FragmentMeditationsBinding((FrameLayout) rootView, flMeditationContainer,
          tvMeditationTitle, tvMeditationContent, fabShareMeditation);
    }
    // getResourceName turns the failing id into the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
