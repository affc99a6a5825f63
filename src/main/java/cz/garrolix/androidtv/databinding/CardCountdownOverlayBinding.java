/*
 * Typed view handle for the card_countdown_overlay layout: a progress bar, a RelativeLayout
 * container and a progress text view, each held in a final field. inflate creates a new view tree
 * and bind wraps one that is already inflated. Both delegate to ViewDataBinding keyed by the
 * layout id, and the overloads without a component pass DataBindingUtil's default component.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public abstract class CardCountdownOverlayBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final TextView progressText;

  /**
   * The three views are stored once after the base constructor has recorded the root. The
   * container is among them, so callers reach the root through progressContainer.
   */
  protected CardCountdownOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, RelativeLayout progressContainer, TextView progressText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.progressText = progressText;
  }

  /**
   * root supplies layout parameters, and the tree joins it only when attachToRoot is true.
   */
  @NonNull
  public static CardCountdownOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardCountdownOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardCountdownOverlayBinding>inflateInternal(inflater, R.layout.card_countdown_overlay, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root itself.
   */
  @NonNull
  public static CardCountdownOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardCountdownOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CardCountdownOverlayBinding>inflateInternal(inflater, R.layout.card_countdown_overlay, null, false, component);
  }

  /**
   * The view must come from card_countdown_overlay, because the layout id below decides which
   * binding is built before the cast.
   */
  public static CardCountdownOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardCountdownOverlayBinding bind(@NonNull View view, @Nullable Object component) {
    return (CardCountdownOverlayBinding)bind(component, view, R.layout.card_countdown_overlay);
  }
}
