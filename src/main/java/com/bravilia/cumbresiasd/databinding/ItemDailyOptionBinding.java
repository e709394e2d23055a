/*
 * Binds one daily-option item: a CardView root holding a cover image of the SquareImageview type,
 * a LinearLayout container and a title TextView. The inflate overload that takes a parent gives
 * the card layout parameters from that parent and leaves it unattached unless asked. bind then
 * finds the three views by id in order and throws a NullPointerException naming the first one
 * missing.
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

/**
 * Built only through bind, so all three child fields are non-null in any instance.
 */
public final class ItemDailyOptionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SquareImageview ivDailyOptionCover;

  @NonNull
  public final LinearLayout lnDailyItemContainer;

  @NonNull
  public final TextView tvDailyOptionTitle;

  private ItemDailyOptionBinding(@NonNull CardView rootView,
      @NonNull SquareImageview ivDailyOptionCover, @NonNull LinearLayout lnDailyItemContainer,
      @NonNull TextView tvDailyOptionTitle) {
    this.rootView = rootView;
    this.ivDailyOptionCover = ivDailyOptionCover;
    this.lnDailyItemContainer = lnDailyItemContainer;
    this.tvDailyOptionTitle = tvDailyOptionTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is decided only by the next step, never by the inflater.
    View root = inflater.inflate(R.layout.item_daily_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run cover, container, title; if the cover and container were both missing, the
      // message would name iv_daily_option_cover because it is checked first.
      id = R.id.iv_daily_option_cover;
      SquareImageview ivDailyOptionCover = rootView.findViewById(id);
      if (ivDailyOptionCover == null) {
        break missingId;
      }

      id = R.id.ln_daily_item_container;
      LinearLayout lnDailyItemContainer = rootView.findViewById(id);
      if (lnDailyItemContainer == null) {
        break missingId;
      }

      id = R.id.tv_daily_option_title;
      TextView tvDailyOptionTitle = rootView.findViewById(id);
      if (tvDailyOptionTitle == null) {
        break missingId;
      }

      // The root must be a CardView for this cast to succeed; a missing child is caught before
      // this point, but a wrong root type only here.
      return new ItemDailyOptionBinding((CardView) rootView, ivDailyOptionCover,
          lnDailyItemContainer, tvDailyOptionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
