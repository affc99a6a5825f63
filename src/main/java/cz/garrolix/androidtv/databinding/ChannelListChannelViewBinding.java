/*
 * Declares the views of a channel row in the channel list and the static ways to get a binding for
 * it. The constructor stores views that a subclass has already found. The inflate overloads create
 * channel_list_channel_view anew, bind wraps a view that already holds it, and the overloads with
 * no component parameter pass DataBindingUtil's default component to the deprecated overloads that
 * take one.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

/**
 * Binding for R.layout.channel_list_channel_view: number, logo, channel title, and the current
 * event title with its progress.
 */
public abstract class ChannelListChannelViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView channelNumber;

  @NonNull
  public final TextView channelTitle;

  @NonNull
  public final ProgressBar eventProgress;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final ImageView logo;

  protected ChannelListChannelViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView channelNumber, TextView channelTitle, ProgressBar eventProgress, TextView eventTitle,
      ImageView logo) {
    // _localFieldCount is the number of observable fields the subclass tracks; the base class
    // sizes its observer slots from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.channelNumber = channelNumber;
    this.channelTitle = channelTitle;
    this.eventProgress = eventProgress;
    this.eventTitle = eventTitle;
    this.logo = logo;
  }

  @NonNull
  public static ChannelListChannelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChannelListChannelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, root supplies only layout parameters, and the
    // row is returned detached.
    return ViewDataBinding.<ChannelListChannelViewBinding>inflateInternal(inflater, R.layout.channel_list_channel_view, root, attachToRoot, component);
  }

  @NonNull
  public static ChannelListChannelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChannelListChannelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the row gets no parent layout parameters.
    return ViewDataBinding.<ChannelListChannelViewBinding>inflateInternal(inflater, R.layout.channel_list_channel_view, null, false, component);
  }

  public static ChannelListChannelViewBinding bind(@NonNull View view) {
    // Uses the default component, like the other overloads without a component parameter.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChannelListChannelViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding found for the view belongs to another
    // layout.
    return (ChannelListChannelViewBinding)bind(component, view, R.layout.channel_list_channel_view);
  }
}
