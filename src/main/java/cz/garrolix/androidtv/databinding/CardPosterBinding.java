/*
 * Declares the views of the plain poster card and the static ways to get a binding for it. The
 * constructor stores views that a subclass has already found. The inflate overloads create
 * card_poster anew, bind wraps a view that already holds it, and the overloads without a component
 * use DataBindingUtil's default component.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

/**
 * Binding for R.layout.card_poster: the poster image and the included shadow overlay.
 */
public abstract class CardPosterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView poster;

  @NonNull
  public final CardShadowOverlayBinding shadowOverlay;

  protected CardPosterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView poster, CardShadowOverlayBinding shadowOverlay) {
    // _localFieldCount is the number of observable fields the subclass tracks; the base class
    // sizes its observer slots from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.poster = poster;
    this.shadowOverlay = shadowOverlay;
  }

  @NonNull
  public static CardPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, root supplies only layout parameters, and the
    // inflated view is returned detached.
    return ViewDataBinding.<CardPosterBinding>inflateInternal(inflater, R.layout.card_poster, root, attachToRoot, component);
  }

  @NonNull
  public static CardPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the view is inflated without a parent and gets no parent layout
    // parameters.
    return ViewDataBinding.<CardPosterBinding>inflateInternal(inflater, R.layout.card_poster, null, false, component);
  }

  public static CardPosterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardPosterBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view that already holds card_poster; the cast throws
    // if the binding found is of another type.
    return (CardPosterBinding)bind(component, view, R.layout.card_poster);
  }
}
