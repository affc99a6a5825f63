/*
 * Declares the view fields of the labeled poster card and the static ways to get a binding for it.
 * The protected constructor only stores views that a subclass has already found. The inflate
 * overloads create card_labeled_poster anew, while bind wraps a view that already holds that
 * layout. The overloads with no component parameter fill in DataBindingUtil's default component
 * and then call the deprecated overloads that take one.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

/**
 * Binding for R.layout.card_labeled_poster: the poster with its included shadow overlay, and
 * the info strip with the title and the badge image.
 */
public abstract class CardLabeledPosterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final LinearLayout infoBackground;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final CardShadowOverlayBinding shadowOverlay;

  @NonNull
  public final TextView titleText;

  protected CardLabeledPosterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView badgeImage, LinearLayout infoBackground, ImageView poster,
      CardShadowOverlayBinding shadowOverlay, TextView titleText) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks, and
    // the base class sizes its observer slots from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeImage = badgeImage;
    this.infoBackground = infoBackground;
    this.poster = poster;
    this.shadowOverlay = shadowOverlay;
    this.titleText = titleText;
  }

  @NonNull
  public static CardLabeledPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardLabeledPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, LayoutInflater uses root only to build layout
    // parameters and does not add the new view to it.
    return ViewDataBinding.<CardLabeledPosterBinding>inflateInternal(inflater, R.layout.card_labeled_poster, root, attachToRoot, component);
  }

  @NonNull
  public static CardLabeledPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardLabeledPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the new root gets no layout parameters
    // from a parent.
    return ViewDataBinding.<CardLabeledPosterBinding>inflateInternal(inflater, R.layout.card_labeled_poster, null, false, component);
  }

  public static CardLabeledPosterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardLabeledPosterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast needs the binding found for this view to be a card_labeled_poster binding; a
    // binding of any other type would throw ClassCastException.
    return (CardLabeledPosterBinding)bind(component, view, R.layout.card_labeled_poster);
  }
}
