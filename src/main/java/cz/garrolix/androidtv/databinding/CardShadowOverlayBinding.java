/*
 * Declares the views of the shadow overlay and the static ways to get a binding for it. The
 * constructor only stores views that a subclass has already found. The inflate overloads create
 * card_shadow_overlay anew, and bind wraps a view that already holds that layout. The overloads
 * with no component parameter pass DataBindingUtil's default component to the deprecated overloads
 * that take one.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

/**
 * Binding for R.layout.card_shadow_overlay. The root is container; inside it are the countdown
 * (label and time), the purchasable icon and the unavailable icon.
 */
public abstract class CardShadowOverlayBinding extends ViewDataBinding {
  @NonNull
  public final TextView availableInLabel;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout countdownContainer;

  @NonNull
  public final TextView countdownTime;

  @NonNull
  public final ImageView purchasableView;

  @NonNull
  public final ImageView unavailableView;

  protected CardShadowOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView availableInLabel, FrameLayout container, LinearLayout countdownContainer,
      TextView countdownTime, ImageView purchasableView, ImageView unavailableView) {
    // _localFieldCount is the number of observable fields the subclass tracks; the base class
    // sizes its observer slots from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.availableInLabel = availableInLabel;
    this.container = container;
    this.countdownContainer = countdownContainer;
    this.countdownTime = countdownTime;
    this.purchasableView = purchasableView;
    this.unavailableView = unavailableView;
  }

  @NonNull
  public static CardShadowOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardShadowOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, LayoutInflater takes only layout parameters
    // from root and returns the view detached.
    return ViewDataBinding.<CardShadowOverlayBinding>inflateInternal(inflater, R.layout.card_shadow_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static CardShadowOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardShadowOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout parameters are applied.
    return ViewDataBinding.<CardShadowOverlayBinding>inflateInternal(inflater, R.layout.card_shadow_overlay, null, false, component);
  }

  public static CardShadowOverlayBinding bind(@NonNull View view) {
    // Uses the default component, like the other overloads without a component parameter.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardShadowOverlayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding found for the view belongs to another
    // layout.
    return (CardShadowOverlayBinding)bind(component, view, R.layout.card_shadow_overlay);
  }
}
