/*
 * Typed access to R.layout.card_info_with_description: a nested CardInfoBinding for the included
 * card and the description TextView, with static inflate and bind helpers that default to
 * DataBindingUtil's default component.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

/**
 * Binding for R.layout.card_info_with_description: the included card_info binding and the
 * description text below it.
 */
public abstract class CardInfoWithDescriptionBinding extends ViewDataBinding {
  /**
   * This is a whole binding, so its views are reached as cardInfo.title, cardInfo.rating and so
   * on.
   */
  @NonNull
  public final CardInfoBinding cardInfo;

  @NonNull
  public final TextView description;

  /**
   * _localFieldCount tells the base class how many observed local fields the subclass tracks.
   */
  protected CardInfoWithDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardInfoBinding cardInfo, TextView description) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardInfo = cardInfo;
    this.description = description;
  }

  /**
   * root provides layout params and, with attachToRoot true, receives the inflated view.
   */
  @NonNull
  public static CardInfoWithDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardInfoWithDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardInfoWithDescriptionBinding>inflateInternal(inflater, R.layout.card_info_with_description, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static CardInfoWithDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardInfoWithDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CardInfoWithDescriptionBinding>inflateInternal(inflater, R.layout.card_info_with_description, null, false, component);
  }

  /**
   * The view must be the root of card_info_with_description; the binding is cast to this type.
   */
  public static CardInfoWithDescriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is typed Object and is handed to the binding lookup.
   */
  @Deprecated
  public static CardInfoWithDescriptionBinding bind(@NonNull View view, @Nullable Object component) {
    return (CardInfoWithDescriptionBinding)bind(component, view, R.layout.card_info_with_description);
  }
}
