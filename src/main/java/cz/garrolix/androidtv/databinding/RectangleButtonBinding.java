/*
 * Holds final references to twelve views of the rectangle button layout: two are LoadingDots views
 * from the loadingdots library, and the rest are platform or ConstraintLayout widgets. Instances
 * come from inflating rectangle_button or from binding a view already inflated from it. Each path
 * ends in ViewDataBinding with that layout id, and the concrete subclass supplies every view to
 * the protected constructor. No layout variables or observed fields are declared on this type.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eyalbira.loadingdots.LoadingDots;

import cz.garrolix.androidtv.R;

/**
 * Binding for R.layout.rectangle_button: the regular part (name, icon, extra text or image, loading
 * dots) and the confirm part with its positive and negative buttons.
 */
public abstract class RectangleButtonBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout confirmPart;

  @NonNull
  public final LoadingDots dots;

  @NonNull
  public final TextView extra;

  @NonNull
  public final ImageView extraImage;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  /**
   * Typed as FrameLayout, so it holds no text; its label is the separate negativeButtonText view.
   */
  @NonNull
  public final FrameLayout negativeButton;

  @NonNull
  public final TextView negativeButtonText;

  @NonNull
  public final FrameLayout positiveButton;

  @NonNull
  public final LoadingDots positiveButtonDots;

  @NonNull
  public final TextView positiveButtonText;

  @NonNull
  public final ConstraintLayout regularPart;

  /**
   * Takes twelve views in alphabetical order of their field names. Several share a type, so a
   * swapped argument would compile and bind the wrong view.
   */
  protected RectangleButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout confirmPart, LoadingDots dots, TextView extra, ImageView extraImage,
      ImageView icon, TextView name, FrameLayout negativeButton, TextView negativeButtonText,
      FrameLayout positiveButton, LoadingDots positiveButtonDots, TextView positiveButtonText,
      ConstraintLayout regularPart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmPart = confirmPart;
    this.dots = dots;
    this.extra = extra;
    this.extraImage = extraImage;
    this.icon = icon;
    this.name = name;
    this.negativeButton = negativeButton;
    this.negativeButtonText = negativeButtonText;
    this.positiveButton = positiveButton;
    this.positiveButtonDots = positiveButtonDots;
    this.positiveButtonText = positiveButtonText;
    this.regularPart = regularPart;
  }

  @NonNull
  public static RectangleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RectangleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RectangleButtonBinding>inflateInternal(inflater, R.layout.rectangle_button, root, attachToRoot, component);
  }

  @NonNull
  public static RectangleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RectangleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false: layout params from a parent are not applied, and the
    // root is returned unattached.
    return ViewDataBinding.<RectangleButtonBinding>inflateInternal(inflater, R.layout.rectangle_button, null, false, component);
  }

  public static RectangleButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RectangleButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from rectangle_button.
    return (RectangleButtonBinding)bind(component, view, R.layout.rectangle_button);
  }
}
