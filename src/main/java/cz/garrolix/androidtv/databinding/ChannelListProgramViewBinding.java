/*
 * Holds typed references to the views of the channel_list_program_view layout and provides static
 * factories that inflate it or attach to a view already inflated from it. Every inflate overload
 * ends in ViewDataBinding.inflateInternal, and every bind overload ends in the inherited
 * bind(component, view, layoutId). Unlike the middle-view binding, frame is the layout's own root
 * and progressFrame is typed as a ProgressBar. shadowOverlay is a nested binding that a subclass
 * wires in through the protected constructor.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public abstract class ChannelListProgramViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backdrop;

  @NonNull
  public final LinearLayout contentFrame;

  @NonNull
  public final ProgressBar eventProgress;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final FrameLayout logoFrame;

  @NonNull
  public final ProgressBar progressFrame;

  @NonNull
  public final CardShadowOverlayBinding shadowOverlay;

  @NonNull
  public final AppCompatTextView time;

  /**
   * Only subclasses call this. Each view is stored as given, and the subclass in this package
   * passes 1 as _localFieldCount, for the overlay binding.
   */
  protected ChannelListProgramViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backdrop, LinearLayout contentFrame,
      ProgressBar eventProgress, TextView eventTitle, FrameLayout frame, ImageView logo,
      FrameLayout logoFrame, ProgressBar progressFrame, CardShadowOverlayBinding shadowOverlay,
      AppCompatTextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backdrop = backdrop;
    this.contentFrame = contentFrame;
    this.eventProgress = eventProgress;
    this.eventTitle = eventTitle;
    this.frame = frame;
    this.logo = logo;
    this.logoFrame = logoFrame;
    this.progressFrame = progressFrame;
    this.shadowOverlay = shadowOverlay;
    this.time = time;
  }

  @NonNull
  public static ChannelListProgramViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChannelListProgramViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is used for layout parameters, and it becomes the parent only when attachToRoot is
    // true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.channel_list_program_view, root, attachToRoot, component);
  }

  @NonNull
  public static ChannelListProgramViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChannelListProgramViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<ChannelListProgramViewBinding>inflateInternal(inflater, R.layout.channel_list_program_view, null, false, component);
  }

  public static ChannelListProgramViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChannelListProgramViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast presumes view was inflated from channel_list_program_view.
    return (ChannelListProgramViewBinding)bind(component, view, R.layout.channel_list_program_view);
  }
}
