/*
 * Typed view handle for the ad_control layout. It holds eight views: two LinearLayout containers,
 * text views for description, remaining time and skip text, a skip icon, and two plain View
 * dividers. The constructor stores each view in a final field. inflate builds the tree and bind
 * wraps an existing one, and both delegate to ViewDataBinding with the layout id, using
 * DataBindingUtil's default component when none is given.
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

public abstract class AdControlBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout countdownContainer;

  @NonNull
  public final TextView description;

  /**
   * Declared as plain View, so callers get only View methods on the dividers unless they cast.
   */
  @NonNull
  public final View dividerCountdown;

  @NonNull
  public final View dividerSkip;

  @NonNull
  public final TextView remainingTime;

  @NonNull
  public final LinearLayout skipContainer;

  @NonNull
  public final ImageView skipIcon;

  @NonNull
  public final TextView skipText;

  /**
   * The parameters are in alphabetical order by field name, not layout order, and a subclass must
   * pass its views in exactly this order.
   */
  protected AdControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout countdownContainer, TextView description, View dividerCountdown,
      View dividerSkip, TextView remainingTime, LinearLayout skipContainer, ImageView skipIcon,
      TextView skipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countdownContainer = countdownContainer;
    this.description = description;
    this.dividerCountdown = dividerCountdown;
    this.dividerSkip = dividerSkip;
    this.remainingTime = remainingTime;
    this.skipContainer = skipContainer;
    this.skipIcon = skipIcon;
    this.skipText = skipText;
  }

  /**
   * root supplies layout parameters, and the tree is attached to it only when attachToRoot is
   * true.
   */
  @NonNull
  public static AdControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdControlBinding>inflateInternal(inflater, R.layout.ad_control, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller adds the returned root itself.
   */
  @NonNull
  public static AdControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdControlBinding>inflateInternal(inflater, R.layout.ad_control, null, false, component);
  }

  /**
   * The view must have been inflated from ad_control, because the layout id decides which binding
   * the lookup builds before the cast.
   */
  public static AdControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdControlBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdControlBinding)bind(component, view, R.layout.ad_control);
  }
}
