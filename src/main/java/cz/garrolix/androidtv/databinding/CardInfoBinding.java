/*
 * Typed access to R.layout.card_info: one final field per view with an id, set once by the
 * constructor, plus static inflate and bind helpers that default to DataBindingUtil's default
 * component.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

/**
 * Binding for R.layout.card_info: the title row, the second row (year, age rating, rating,
 * genres) with its more-info genres line, and the third row (seasons, duration, channel, date).
 */
public abstract class CardInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView channelTitle;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView genres;

  @NonNull
  public final TextView genresMoreInfo;

  @NonNull
  public final RatingBar rating;

  @NonNull
  public final TextView ratingAge;

  @NonNull
  public final TextView seasonCount;

  /**
   * secondRowGroup is a FrameLayout and secondRowGroupContent a LinearLayout; CardInfoBindingImpl
   * gives them slots 2 and 3.
   */
  @NonNull
  public final FrameLayout secondRowGroup;

  @NonNull
  public final LinearLayout secondRowGroupContent;

  @NonNull
  public final LinearLayout thirdRowGroup;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView year;

  /**
   * Parameters come in alphabetical field order, not layout order, so an implementation must pass
   * each slot to the matching parameter; a swapped pair of TextViews would still compile and bind
   * the wrong views.
   */
  protected CardInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView channelTitle, TextView date, TextView duration, TextView genres,
      TextView genresMoreInfo, RatingBar rating, TextView ratingAge, TextView seasonCount,
      FrameLayout secondRowGroup, LinearLayout secondRowGroupContent, LinearLayout thirdRowGroup,
      TextView title, TextView year) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelTitle = channelTitle;
    this.date = date;
    this.duration = duration;
    this.genres = genres;
    this.genresMoreInfo = genresMoreInfo;
    this.rating = rating;
    this.ratingAge = ratingAge;
    this.seasonCount = seasonCount;
    this.secondRowGroup = secondRowGroup;
    this.secondRowGroupContent = secondRowGroupContent;
    this.thirdRowGroup = thirdRowGroup;
    this.title = title;
    this.year = year;
  }

  /**
   * root provides layout params and, with attachToRoot true, becomes the parent of the inflated
   * card.
   */
  @NonNull
  public static CardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id is fixed to card_info here; every inflate overload ends in inflateInternal.
   */
  @NonNull
  @Deprecated
  public static CardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardInfoBinding>inflateInternal(inflater, R.layout.card_info, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, which leaves placement to the caller.
   */
  @NonNull
  public static CardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CardInfoBinding>inflateInternal(inflater, R.layout.card_info, null, false, component);
  }

  /**
   * The view must be the root of a card_info layout; the binding is cast to CardInfoBinding.
   */
  public static CardInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is typed Object and is handed to the binding lookup.
   */
  @Deprecated
  public static CardInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (CardInfoBinding)bind(component, view, R.layout.card_info);
  }
}
