package com.bravilia.cumbresiasd.base;

import android.content.Context;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import com.bravilia.cumbresiasd.R;
import com.bravilia.cumbresiasd.util.PreferenceUtils;
import com.bravilia.cumbresiasd.util.UiMessagesUtil;

import timber.log.Timber;

/**
 * Helpers shared by the app's fragments. Written in Java so Kotlin subclasses can read the
 * preferences both as preferenceUtils and as getPreferenceUtils().
 */
public class BaseFragment extends Fragment {

  /**
   * A new wrapper over the app's preference file, or null while the fragment has no context.
   */
  @Nullable
  public PreferenceUtils getPreferenceUtils() {
    Context context = getContext();
    return context == null ? null : new PreferenceUtils(context);
  }

  public void showDialog(@NonNull Context context) {
    showDialog(context, context.getString(R.string.load_label));
  }

  public void showDialog(@NonNull Context context, @Nullable String message) {
    UiMessagesUtil.INSTANCE.showProgressDialog(context, message);
  }

  public void hideDialog() {
    UiMessagesUtil.INSTANCE.hideProgressDialog();
  }

  public boolean checkConnectivity(@NonNull Context context) {
    return CumbresApp.Companion.verifyAvailableNetwork(context);
  }

  /**
   * No crash-reporting service is linked, so the error is only logged.
   */
  public void firebaseGenericReport(@NonNull String tag, @NonNull Exception e) {
    Timber.tag(tag).e(e);
  }

  @NonNull
  protected Spanned fromHtml(@NonNull String html) {
    return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
  }
}
