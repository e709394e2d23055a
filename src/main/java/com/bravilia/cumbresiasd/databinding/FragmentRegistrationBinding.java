/*
 * Holds direct references to every view of the registration screen's layout, so callers reach them
 * through fields instead of repeated lookups. An instance comes from one of the two inflate
 * methods, which build the view tree and hand it to bind, or from calling bind on a tree that
 * already exists. bind looks up each of the seventeen child views by id in a fixed order. The
 * first one that is absent stops construction with a NullPointerException naming its id; otherwise
 * every field is filled, and all of them are final.
 */
package com.bravilia.cumbresiasd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.bravilia.cumbresiasd.R;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.indicators.PagerIndicator;
import com.jem.rubberpicker.RubberSeekBar;

/**
 * Instances can only come from bind, because the constructor is private, so any binding a caller
 * holds has passed every lookup.
 */
public final class FragmentRegistrationBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed through getRoot; bind casts the passed view
   * to NestedScrollView, so the layout's outermost element must be one.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView availableSpace;

  @NonNull
  public final Button btnParticipantRegister;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final PagerIndicator customIndicator;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ProgressBar progressBarRegister;

  @NonNull
  public final RubberSeekBar rubberRangePicker;

  @NonNull
  public final LinearLayout setRegistrationContainer;

  @NonNull
  public final SliderLayout slider;

  @NonNull
  public final TextView sliderPeopleCounter;

  @NonNull
  public final TextView tvLogo;

  @NonNull
  public final TextView tvRegistrationDate;

  @NonNull
  public final TextView tvSetSubtitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final LinearLayout userRegistrationContainer;

  /**
   * Stores the looked-up views unchanged; it does no checking of its own and relies on bind having
   * rejected any null.
   */
  private FragmentRegistrationBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView availableSpace, @NonNull Button btnParticipantRegister,
      @NonNull Button btnRegister, @NonNull PagerIndicator customIndicator,
      @NonNull EditText etEmail, @NonNull EditText etName, @NonNull EditText etPhone,
      @NonNull ProgressBar progressBarRegister, @NonNull RubberSeekBar rubberRangePicker,
      @NonNull LinearLayout setRegistrationContainer, @NonNull SliderLayout slider,
      @NonNull TextView sliderPeopleCounter, @NonNull TextView tvLogo,
      @NonNull TextView tvRegistrationDate, @NonNull TextView tvSetSubtitle,
      @NonNull TextView tvSubtitle, @NonNull LinearLayout userRegistrationContainer) {
    this.rootView = rootView;
    this.availableSpace = availableSpace;
    this.btnParticipantRegister = btnParticipantRegister;
    this.btnRegister = btnRegister;
    this.customIndicator = customIndicator;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etPhone = etPhone;
    this.progressBarRegister = progressBarRegister;
    this.rubberRangePicker = rubberRangePicker;
    this.setRegistrationContainer = setRegistrationContainer;
    this.slider = slider;
    this.sliderPeopleCounter = sliderPeopleCounter;
    this.tvLogo = tvLogo;
    this.tvRegistrationDate = tvRegistrationDate;
    this.tvSetSubtitle = tvSetSubtitle;
    this.tvSubtitle = tvSubtitle;
    this.userRegistrationContainer = userRegistrationContainer;
  }

  /**
   * Returns the view a caller places on screen, typed as NestedScrollView so no cast is needed.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; with a null parent the inflater does
   * not apply the root's parent-dependent layout attributes.
   */
  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root gets layout parameters suited to it, but always false for
    // attaching, so the check below is the only place the tree joins parent.
    View root = inflater.inflate(R.layout.fragment_registration, parent, false);
    // With attachToParent true, parent must be non-null despite its Nullable mark, or addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates to bind, so a layout lacking any required id fails here, after the tree may
    // already have been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree, not only one inflated here; findViewById searches rootView and its
   * descendants, so each id may sit at any depth.
   */
  @NonNull
  public static FragmentRegistrationBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so when a lookup fails the code after the block
    // still knows which id to report.
    int id;
    // Labeled block used for early exit: any failed lookup breaks out to the error path, and only
    // a full run of lookups reaches the return.
    missingId: {
      id = R.id.available_space;
      TextView availableSpace = rootView.findViewById(id);
      // Lookups run in field order, so the first absent id is the one reported; if both et_email
      // and et_name were absent, the message would name et_email because it is tried first.
      if (availableSpace == null) {
        break missingId;
      }

      id = R.id.btn_participant_register;
      Button btnParticipantRegister = rootView.findViewById(id);
      if (btnParticipantRegister == null) {
        break missingId;
      }

      id = R.id.btn_register;
      Button btnRegister = rootView.findViewById(id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.custom_indicator;
      PagerIndicator customIndicator = rootView.findViewById(id);
      if (customIndicator == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.progress_bar_register;
      ProgressBar progressBarRegister = rootView.findViewById(id);
      if (progressBarRegister == null) {
        break missingId;
      }

      id = R.id.rubber_range_picker;
      RubberSeekBar rubberRangePicker = rootView.findViewById(id);
      if (rubberRangePicker == null) {
        break missingId;
      }

      id = R.id.set_registration_container;
      LinearLayout setRegistrationContainer = rootView.findViewById(id);
      if (setRegistrationContainer == null) {
        break missingId;
      }

      id = R.id.slider;
      SliderLayout slider = rootView.findViewById(id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.slider_people_counter;
      TextView sliderPeopleCounter = rootView.findViewById(id);
      if (sliderPeopleCounter == null) {
        break missingId;
      }

      id = R.id.tv_logo;
      TextView tvLogo = rootView.findViewById(id);
      if (tvLogo == null) {
        break missingId;
      }

      id = R.id.tv_registration_date;
      TextView tvRegistrationDate = rootView.findViewById(id);
      if (tvRegistrationDate == null) {
        break missingId;
      }

      id = R.id.tv_set_subtitle;
      TextView tvSetSubtitle = rootView.findViewById(id);
      if (tvSetSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.user_registration_container;
      LinearLayout userRegistrationContainer = rootView.findViewById(id);
      if (userRegistrationContainer == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast still throws
      // ClassCastException if rootView is not a NestedScrollView, even though every child was
      // found.
      return new FragmentRegistrationBinding((NestedScrollView) rootView, availableSpace,
          btnParticipantRegister, btnRegister, customIndicator, etEmail, etName, etPhone,
          progressBarRegister, rubberRangePicker, setRegistrationContainer, slider,
          sliderPeopleCounter, tvLogo, tvRegistrationDate, tvSetSubtitle, tvSubtitle,
          userRegistrationContainer);
    }
    // Turns the numeric id into its resource name, such as "com.bravilia.cumbresiasd:id/et_email", so
    // the message names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no binding with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
