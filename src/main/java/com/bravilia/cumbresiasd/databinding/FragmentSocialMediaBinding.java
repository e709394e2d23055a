/*
 * Binds the social-media layout, whose ConstraintLayout root contains a single TextView found by
 * id. Callers go through inflate, which hands the new tree to bind, or call bind on an existing
 * tree. A missing TextView ends in a NullPointerException naming its id.
 */
package com.bravilia.cumbresiasd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bravilia.cumbresiasd.R;

public final class FragmentSocialMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textShare;

  private FragmentSocialMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textShare) {
    this.rootView = rootView;
    this.textShare = textShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSocialMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSocialMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the check below adds root to parent only on
    // request, and a null parent then throws.
    View root = inflater.inflate(R.layout.fragment_social_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSocialMediaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches the whole subtree, so the TextView need not be a direct child of the
      // root.
      id = R.id.text_share;
      TextView textShare = rootView.findViewById(id);
      if (textShare == null) {
        break missingId;
      }

      return new FragmentSocialMediaBinding((ConstraintLayout) rootView, textShare);
    }
    // Converts the numeric id to its resource name for the message; getResourceName itself throws
    // Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
