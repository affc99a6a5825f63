/*
 * Holds typed references to the twenty views of R.layout.player_controls, which the protected
 * constructor stores once as final fields. They include six TextViews, seven ImageViews, a
 * FrameLayout, a ProgressBar, a SegmentedSeekBar, an AdControlView, a PreviewLayout, a
 * ConstraintLayout and a plain View. The static inflate overloads build a new tree from that
 * layout, while the bind overloads wrap one already inflated from it. Each overload without a
 * component argument passes DataBindingUtil's default component to a deprecated overload that
 * calls ViewDataBinding. The class itself sets no listeners or values on these views.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.android.vast.seekbar.SegmentedSeekBar;
import cz.garrolix.androidtv.R;
import cz.garrolix.androidtv.player.controls.seekbar.PreviewLayout;
import cz.garrolix.androidtv.player.controls.vast.AdControlView;

public abstract class PlayerControlsBinding extends ViewDataBinding {
  @NonNull
  public final AdControlView adControl;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final TextView channelInfo;

  /**
   * Declared as a plain View, so callers must cast it to use any subtype methods.
   */
  @NonNull
  public final View controls;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView pipButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ConstraintLayout playerControlsRoot;

  @NonNull
  public final FrameLayout previewFrame;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final PreviewLayout previewLayout;

  @NonNull
  public final ProgressBar previewProgressBar;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final ImageView recordButton;

  @NonNull
  public final SegmentedSeekBar seekbar;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView trackSelectorButton;

  /**
   * Parameters of the same type, such as the seven ImageViews and six TextViews, are told apart
   * only by position. A subclass must keep this exact order, or views end up silently swapped with
   * no cast error.
   */
  protected PlayerControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdControlView adControl, TextView buttonText, TextView channelInfo, View controls,
      TextView currentTime, TextView endTime, ImageView nextButton, ImageView pipButton,
      ImageView playButton, ConstraintLayout playerControlsRoot, FrameLayout previewFrame,
      ImageView previewImage, PreviewLayout previewLayout, ProgressBar previewProgressBar,
      ImageView previousButton, ImageView recordButton, SegmentedSeekBar seekbar, TextView startTime,
      TextView title, ImageView trackSelectorButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adControl = adControl;
    this.buttonText = buttonText;
    this.channelInfo = channelInfo;
    this.controls = controls;
    this.currentTime = currentTime;
    this.endTime = endTime;
    this.nextButton = nextButton;
    this.pipButton = pipButton;
    this.playButton = playButton;
    this.playerControlsRoot = playerControlsRoot;
    this.previewFrame = previewFrame;
    this.previewImage = previewImage;
    this.previewLayout = previewLayout;
    this.previewProgressBar = previewProgressBar;
    this.previousButton = previousButton;
    this.recordButton = recordButton;
    this.seekbar = seekbar;
    this.startTime = startTime;
    this.title = title;
    this.trackSelectorButton = trackSelectorButton;
  }

  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default component and otherwise behaves like the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the tree is added to root; if it is false, a non-null root only
    // lends layout parameters.
    return ViewDataBinding.<PlayerControlsBinding>inflateInternal(inflater, R.layout.player_controls, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no container layout parameters are applied to the root, which is
    // returned unattached.
    return ViewDataBinding.<PlayerControlsBinding>inflateInternal(inflater, R.layout.player_controls, null, false, component);
  }

  public static PlayerControlsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerControlsBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for this layout id and casts it, so the view must come from
    // player_controls.
    return (PlayerControlsBinding)bind(component, view, R.layout.player_controls);
  }
}
