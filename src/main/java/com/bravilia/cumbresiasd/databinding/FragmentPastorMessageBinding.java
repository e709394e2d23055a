/*
 * Binds the fragment_pastor_message views so the pastor screen can fill a title, cover image,
 * YouTube player, subtitle and message through fields. The inflate overloads both end in bind.
 * bind runs five lookups in a fixed order and casts the root to NestedScrollView. If a child is
 * missing, bind throws a NullPointerException naming the first one absent, so a missing id fails
 * as soon as the screen is inflated, not when the view is first touched.
 */
package com.bravilia.cumbresiasd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.bravilia.cumbresiasd.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Holds the views of the fragment_pastor_message layout: a NestedScrollView root with the title,
 * cover, video player, subtitle and message.
 */
public final class FragmentPastorMessageBinding implements ViewBinding {
  /**
   * This NestedScrollView is returned by getRoot; the other five views lie under it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivCover;

  /**
   * The player view is kept here so the caller can attach it to a lifecycle and load a video into
   * it.
   */
  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvMessage;

  private FragmentPastorMessageBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView tvTitle, @NonNull ImageView ivCover,
      @NonNull YouTubePlayerView youtubePlayerView, @NonNull TextView tvSubtitle,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivCover = ivCover;
    this.youtubePlayerView = youtubePlayerView;
    this.tvSubtitle = tvSubtitle;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPastorMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPastorMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_pastor_message, parent, false);
    // attachToParent true is valid only with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPastorMessageBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so the error message names the view that failed.
    int id;
    // The first child missing is the one reported.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This runs only after tv_title is found. If iv_cover and tv_subtitle are both missing, only
      // iv_cover is reported.
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      // The lookup type is YouTubePlayerView, so the layout must hold that class, or a subclass,
      // under this id.
      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = rootView.findViewById(id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // This is the last lookup; passing it means all five views exist.
      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast requires a NestedScrollView root and throws ClassCastException for any other
      // layout root.
      return new FragmentPastorMessageBinding((NestedScrollView) rootView, tvTitle, ivCover,
          youtubePlayerView, tvSubtitle, tvMessage);
    }
    // The failing id becomes its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
