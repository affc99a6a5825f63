/*
 * Exposes the three views of the epg_channel layout (the container frame, the logo image and the
 * number text) as final fields, and offers static factories to inflate that layout or bind an
 * existing view. The short inflate and bind overloads add DataBindingUtil's default component and
 * delegate to the component variants. Those pass R.layout.epg_channel to ViewDataBinding.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public abstract class EpgChannelBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView number;

  /**
   * Callers pass views positionally; since each argument has a distinct type here, a wrong order
   * would fail to compile rather than silently swap views.
   */
  protected EpgChannelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ImageView logo, TextView number) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.logo = logo;
    this.number = number;
  }

  @NonNull
  public static EpgChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpgChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated channel view becomes a child of root; root may be null
    // only when attachToRoot is false.
    return ViewDataBinding.<EpgChannelBinding>inflateInternal(inflater, R.layout.epg_channel, root, attachToRoot, component);
  }

  @NonNull
  public static EpgChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpgChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the view gets no layout params from a container until it is added to
    // one.
    return ViewDataBinding.<EpgChannelBinding>inflateInternal(inflater, R.layout.epg_channel, null, false, component);
  }

  public static EpgChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EpgChannelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the layout id leads the library to a binding of this class.
    return (EpgChannelBinding)bind(component, view, R.layout.epg_channel);
  }
}
