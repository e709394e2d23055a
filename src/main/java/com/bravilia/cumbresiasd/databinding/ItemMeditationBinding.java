/*
 * Binds one meditation item: a CardView whose root doubles as the cvMeditationContainer field,
 * with an image, a LinearLayout of texts and two TextViews for date and title found by id. bind
 * casts the root first, then looks up the four children in order and throws a NullPointerException
 * naming the first missing id. inflate builds the tree and hands it to bind.
 */
package com.bravilia.cumbresiasd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.bravilia.cumbresiasd.R;
import com.bravilia.cumbresiasd.ui.SquareImageview;

public final class ItemMeditationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind assigns it from the root itself, not through a lookup.
   */
  @NonNull
  public final CardView cvMeditationContainer;

  @NonNull
  public final SquareImageview ivMeditation;

  @NonNull
  public final LinearLayout lnTexts;

  @NonNull
  public final TextView tvMeditationDate;

  @NonNull
  public final TextView tvMeditationTitle;

  private ItemMeditationBinding(@NonNull CardView rootView,
      @NonNull CardView cvMeditationContainer, @NonNull SquareImageview ivMeditation,
      @NonNull LinearLayout lnTexts, @NonNull TextView tvMeditationDate,
      @NonNull TextView tvMeditationTitle) {
    this.rootView = rootView;
    this.cvMeditationContainer = cvMeditationContainer;
    this.ivMeditation = ivMeditation;
    this.lnTexts = lnTexts;
    this.tvMeditationDate = tvMeditationDate;
    this.tvMeditationTitle = tvMeditationTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeditationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeditationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_meditation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeditationBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a CardView throws
    // ClassCastException before any child id is checked.
    CardView cvMeditationContainer = (CardView) rootView;
    int id;
    missingId: {
      // Checked in the order image, texts container, date, title; the first absent one is the id
      // reported.
      id = R.id.iv_meditation;
      SquareImageview ivMeditation = rootView.findViewById(id);
      if (ivMeditation == null) {
        break missingId;
      }

      id = R.id.ln_texts;
      LinearLayout lnTexts = rootView.findViewById(id);
      if (lnTexts == null) {
        break missingId;
      }

      id = R.id.tv_meditation_date;
      TextView tvMeditationDate = rootView.findViewById(id);
      if (tvMeditationDate == null) {
        break missingId;
      }

      id = R.id.tv_meditation_title;
      TextView tvMeditationTitle = rootView.findViewById(id);
      if (tvMeditationTitle == null) {
        break missingId;
      }

      // Passes the root twice, once as the private root and once as cvMeditationContainer.
      return new ItemMeditationBinding((CardView) rootView, cvMeditationContainer, ivMeditation,
          lnTexts, tvMeditationDate, tvMeditationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
