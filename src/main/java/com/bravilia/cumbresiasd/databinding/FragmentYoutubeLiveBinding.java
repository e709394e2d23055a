/*
 * Binds the live-video layout: a FrameLayout root that contains one YouTubePlayerView from the
 * player library, found by id. inflate produces the tree and passes it to bind. bind fails with a
 * NullPointerException naming the id if the player view is absent.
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
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class FragmentYoutubeLiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  private FragmentYoutubeLiveBinding(@NonNull FrameLayout rootView,
      @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYoutubeLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYoutubeLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout parameters; a true attachToParent with a null parent makes
    // the addView below throw.
    View root = inflater.inflate(R.layout.fragment_youtube_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYoutubeLiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup searches all descendants of rootView, so the player view may be nested at any
      // depth.
      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = rootView.findViewById(id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      // The cast requires the layout's outermost element to be a FrameLayout; otherwise it throws
      // ClassCastException.
      return new FragmentYoutubeLiveBinding((FrameLayout) rootView, youtubePlayerView);
    }
    // Reached only when the single lookup fails, so the message names the youtube_player_view id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
