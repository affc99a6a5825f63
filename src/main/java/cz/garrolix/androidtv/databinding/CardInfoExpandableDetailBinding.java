/*
 * Typed access to R.layout.card_info_expandable_detail, whose only field is the binding of an
 * included layout rather than a view; the inflate and bind helpers default to DataBindingUtil's
 * default component.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

/**
 * Binding for R.layout.card_info_expandable_detail. cardInfoWithDescription is the binding of
 * the included card_info_with_description layout.
 */
public abstract class CardInfoExpandableDetailBinding extends ViewDataBinding {
  /**
   * The nested views are reached through it, for example cardInfoWithDescription.cardInfo.title or
   * cardInfoWithDescription.description.
   */
  @NonNull
  public final CardInfoWithDescriptionBinding cardInfoWithDescription;

  /**
   * For this layout the implementation passes 1 as _localFieldCount because it observes the
   * included binding as a local field.
   */
  protected CardInfoExpandableDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardInfoWithDescriptionBinding cardInfoWithDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardInfoWithDescription = cardInfoWithDescription;
  }

  /**
   * root provides layout params and, with attachToRoot true, receives the inflated view.
   */
  @NonNull
  public static CardInfoExpandableDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardInfoExpandableDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardInfoExpandableDetailBinding>inflateInternal(inflater, R.layout.card_info_expandable_detail, root, attachToRoot, component);
  }

  /**
   * Inflates unattached; the caller adds the root view where it belongs.
   */
  @NonNull
  public static CardInfoExpandableDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit component, no parent, not attached.
   */
  @NonNull
  @Deprecated
  public static CardInfoExpandableDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CardInfoExpandableDetailBinding>inflateInternal(inflater, R.layout.card_info_expandable_detail, null, false, component);
  }

  /**
   * The view must be the root of card_info_expandable_detail; the result is cast to this type.
   */
  public static CardInfoExpandableDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardInfoExpandableDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (CardInfoExpandableDetailBinding)bind(component, view, R.layout.card_info_expandable_detail);
  }
}
