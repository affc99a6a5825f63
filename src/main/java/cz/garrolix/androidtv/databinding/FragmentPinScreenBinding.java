/*
 * Exposes the 18 views of the PIN screen layout as final typed fields. Besides text labels, six
 * input text views and an error message with its icon, it holds constraint helpers, a Group, a
 * Barrier and a Guideline, that show no content but shape the layout. The constructor stores
 * whatever the subclass passes in. The static inflate and bind factories hand
 * R.layout.fragment_pin_screen to the library, and the shorter overloads supply the default
 * component.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public abstract class FragmentPinScreenBinding extends ViewDataBinding {
  @NonNull
  public final TextView body1;

  @NonNull
  public final TextView body2;

  @NonNull
  public final TextView pinBackgroundInputLabel;

  @NonNull
  public final View pinBackgroundRightSide;

  /**
   * Setting this Group's visibility applies it to every view the Group references in the layout,
   * so those views appear or disappear together. The referenced ids are defined in the layout, not
   * here.
   */
  @NonNull
  public final Group pinErrorGroup;

  @NonNull
  public final TextView pinErrorMessage;

  @NonNull
  public final ImageView pinErrorMessageIcon;

  /**
   * pinInput1 to pinInput6 are separate text views, so code that fills them must address each
   * field by its number.
   */
  @NonNull
  public final AppCompatTextView pinInput1;

  @NonNull
  public final AppCompatTextView pinInput2;

  @NonNull
  public final AppCompatTextView pinInput3;

  @NonNull
  public final AppCompatTextView pinInput4;

  @NonNull
  public final AppCompatTextView pinInput5;

  @NonNull
  public final AppCompatTextView pinInput6;

  /**
   * A Barrier places itself at the outermost edge of the views it references and moves when their
   * sizes change, taking any view constrained to it along.
   */
  @NonNull
  public final Barrier pinInputTop;

  @NonNull
  public final FrameLayout pinKeyboardContainer;

  /**
   * A Guideline is never drawn; it only fixes a position that other views constrain against.
   */
  @NonNull
  public final Guideline pinScreenGuideline;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView title;

  /**
   * The parameter order here sets the order of the casts in the subclass's super call; adding a
   * view means changing both places.
   */
  protected FragmentPinScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView body1, TextView body2, TextView pinBackgroundInputLabel, View pinBackgroundRightSide,
      Group pinErrorGroup, TextView pinErrorMessage, ImageView pinErrorMessageIcon,
      AppCompatTextView pinInput1, AppCompatTextView pinInput2, AppCompatTextView pinInput3,
      AppCompatTextView pinInput4, AppCompatTextView pinInput5, AppCompatTextView pinInput6,
      Barrier pinInputTop, FrameLayout pinKeyboardContainer, Guideline pinScreenGuideline,
      ConstraintLayout rootLayout, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.body1 = body1;
    this.body2 = body2;
    this.pinBackgroundInputLabel = pinBackgroundInputLabel;
    this.pinBackgroundRightSide = pinBackgroundRightSide;
    this.pinErrorGroup = pinErrorGroup;
    this.pinErrorMessage = pinErrorMessage;
    this.pinErrorMessageIcon = pinErrorMessageIcon;
    this.pinInput1 = pinInput1;
    this.pinInput2 = pinInput2;
    this.pinInput3 = pinInput3;
    this.pinInput4 = pinInput4;
    this.pinInput5 = pinInput5;
    this.pinInput6 = pinInput6;
    this.pinInputTop = pinInputTop;
    this.pinKeyboardContainer = pinKeyboardContainer;
    this.pinScreenGuideline = pinScreenGuideline;
    this.rootLayout = rootLayout;
    this.title = title;
  }

  @NonNull
  public static FragmentPinScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPinScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the result is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentPinScreenBinding>inflateInternal(inflater, R.layout.fragment_pin_screen, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPinScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPinScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPinScreenBinding>inflateInternal(inflater, R.layout.fragment_pin_screen, null, false, component);
  }

  public static FragmentPinScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPinScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_pin_screen layout; the library's result is cast to this
    // type.
    return (FragmentPinScreenBinding)bind(component, view, R.layout.fragment_pin_screen);
  }
}
