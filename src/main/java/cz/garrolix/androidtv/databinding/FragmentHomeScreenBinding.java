/*
 * Base binding type for the home screen layout. It exposes the backdrop image, gradient, content
 * and card containers, the root constraint layout, an overlay message view and a progress bar. The
 * card info part is exposed as a nested CardInfoWithDescriptionBinding rather than as a view. All
 * fields are final and set once in the constructor. Every static inflate or bind method ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_home_screen, and overloads
 * without a component use DataBindingUtil's default.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;
import cz.garrolix.androidtv.marketing_messages.view.OverlayMessage;

public abstract class FragmentHomeScreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backdrop;

  /**
   * cardInfo is a binding object, not a view. Its views are reached through its own fields.
   */
  @NonNull
  public final CardInfoWithDescriptionBinding cardInfo;

  @NonNull
  public final FrameLayout cardInfoWrapper;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout gradient;

  @NonNull
  public final ConstraintLayout homeContentRoot;

  @NonNull
  public final OverlayMessage overlayMessage;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The views and the nested card binding arrive already cast, in this order, and are stored
   * unchanged.
   */
  protected FragmentHomeScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backdrop, CardInfoWithDescriptionBinding cardInfo, FrameLayout cardInfoWrapper,
      FrameLayout contentContainer, FrameLayout gradient, ConstraintLayout homeContentRoot,
      OverlayMessage overlayMessage, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backdrop = backdrop;
    this.cardInfo = cardInfo;
    this.cardInfoWrapper = cardInfoWrapper;
    this.contentContainer = contentContainer;
    this.gradient = gradient;
    this.homeContentRoot = homeContentRoot;
    this.overlayMessage = overlayMessage;
    this.progressBar = progressBar;
  }

  @NonNull
  public static FragmentHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root becomes the parent only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the binding class that inflateInternal builds, and the generic
    // argument sets the return type.
    return ViewDataBinding.<FragmentHomeScreenBinding>inflateInternal(inflater, R.layout.fragment_home_screen, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view is returned detached.
    return ViewDataBinding.<FragmentHomeScreenBinding>inflateInternal(inflater, R.layout.fragment_home_screen, null, false, component);
  }

  public static FragmentHomeScreenBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_home_screen, because that layout id selects the binding
    // type being cast.
    return (FragmentHomeScreenBinding)bind(component, view, R.layout.fragment_home_screen);
  }
}
