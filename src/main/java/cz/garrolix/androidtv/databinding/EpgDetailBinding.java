/*
 * Declares the fields of the epg_detail layout: a backdrop image, two gradient views, a frame
 * wrapping an included card and that card's own nested binding. Static factories either inflate
 * epg_detail or bind an existing view from it. The default-component overloads forward to the
 * component overloads, which pass R.layout.epg_detail to ViewDataBinding. The concrete subclass in
 * EpgDetailBindingImpl fills these fields through the protected constructor.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public abstract class EpgDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backdrop;

  /**
   * A child binding rather than a view, so the card's own views are reached through its fields
   * instead of directly here.
   */
  @NonNull
  public final CardInfoWithDescriptionBinding cardInfo;

  @NonNull
  public final FrameLayout cardInfoWrapper;

  @NonNull
  public final View gradientBottom;

  @NonNull
  public final View gradientLeft;

  /**
   * gradientBottom and gradientLeft share the type View, so swapping them when calling this
   * constructor would compile but wire the wrong views; EpgDetailBindingImpl passes slot 5 for
   * bottom and slot 4 for left.
   */
  protected EpgDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backdrop, CardInfoWithDescriptionBinding cardInfo, FrameLayout cardInfoWrapper,
      View gradientBottom, View gradientLeft) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backdrop = backdrop;
    this.cardInfo = cardInfo;
    this.cardInfoWrapper = cardInfoWrapper;
    this.gradientBottom = gradientBottom;
    this.gradientLeft = gradientLeft;
  }

  @NonNull
  public static EpgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the detail view is added under root; false leaves it detached.
    return ViewDataBinding.<EpgDetailBinding>inflateInternal(inflater, R.layout.epg_detail, root, attachToRoot, component);
  }

  @NonNull
  public static EpgDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no container layout params are applied.
    return ViewDataBinding.<EpgDetailBinding>inflateInternal(inflater, R.layout.epg_detail, null, false, component);
  }

  public static EpgDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EpgDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id selecting this class for view.
    return (EpgDetailBinding)bind(component, view, R.layout.epg_detail);
  }
}
