/*
 * Gives typed fields for the views of the event_detail_episode layout: a backdrop and focus
 * overlay image, text rows for title, channel, date, duration, season and episode number and
 * description, icons, two RectangleButtonView buttons in a container, and a nested
 * CardShadowOverlayBinding inside its wrapper card. Static factories inflate event_detail_episode
 * or bind a view built from it. The overloads without a component add DataBindingUtil's default
 * component and forward to the component overloads. Those pass R.layout.event_detail_episode to
 * ViewDataBinding. A subclass fills every field once through the protected constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;
import cz.garrolix.androidtv.component.button.RectangleButtonView;
import cz.garrolix.androidtv.pvr.view.EndFadingEdgeCardView;
import cz.garrolix.androidtv.pvr.view.EndFadingEdgeShapeableImageView;
import cz.garrolix.androidtv.pvr.view.StartFadingEdgeShapeableImageView;

public abstract class EventDetailEpisodeBinding extends ViewDataBinding {
  @NonNull
  public final EndFadingEdgeShapeableImageView backdrop;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final View buttonsContainerBackground;

  @NonNull
  public final TextView channel;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView dpadIcon;

  @NonNull
  public final TextView duration;

  /**
   * Typed as StartFadingEdgeShapeableImageView, while backdrop uses the End variant, so the two
   * image fields are not interchangeable.
   */
  @NonNull
  public final StartFadingEdgeShapeableImageView focusOverlay;

  @NonNull
  public final RectangleButtonView prolongButton;

  @NonNull
  public final RectangleButtonView recordDeleteButton;

  @NonNull
  public final ImageView recordIcon;

  @NonNull
  public final TextView seasonEpisodeNumber;

  /**
   * A child binding for the included shadow overlay; its views are reached through its own fields,
   * and it sits inside shadowOverlayWrapper.
   */
  @NonNull
  public final CardShadowOverlayBinding shadowOverlay;

  @NonNull
  public final EndFadingEdgeCardView shadowOverlayWrapper;

  @NonNull
  public final ConstraintLayout thirdRowGroup;

  @NonNull
  public final TextView title;

  /**
   * The constructor takes seventeen views by position. Six of them are TextViews (channel, date,
   * description, duration, seasonEpisodeNumber, title) and two are ImageViews (dpadIcon,
   * recordIcon). A swap within such a group compiles but wires the wrong view, so callers must
   * keep this exact order.
   */
  protected EventDetailEpisodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EndFadingEdgeShapeableImageView backdrop, LinearLayout buttonsContainer,
      View buttonsContainerBackground, TextView channel, TextView date, TextView description,
      ImageView dpadIcon, TextView duration, StartFadingEdgeShapeableImageView focusOverlay,
      RectangleButtonView prolongButton, RectangleButtonView recordDeleteButton,
      ImageView recordIcon, TextView seasonEpisodeNumber, CardShadowOverlayBinding shadowOverlay,
      EndFadingEdgeCardView shadowOverlayWrapper, ConstraintLayout thirdRowGroup, TextView title) {
    // The base constructor runs first, before any field here is assigned; until then every field
    // is still null.
    super(_bindingComponent, _root, _localFieldCount);
    this.backdrop = backdrop;
    this.buttonsContainer = buttonsContainer;
    this.buttonsContainerBackground = buttonsContainerBackground;
    this.channel = channel;
    this.date = date;
    this.description = description;
    this.dpadIcon = dpadIcon;
    this.duration = duration;
    this.focusOverlay = focusOverlay;
    this.prolongButton = prolongButton;
    this.recordDeleteButton = recordDeleteButton;
    this.recordIcon = recordIcon;
    this.seasonEpisodeNumber = seasonEpisodeNumber;
    this.shadowOverlay = shadowOverlay;
    this.shadowOverlayWrapper = shadowOverlayWrapper;
    this.thirdRowGroup = thirdRowGroup;
    this.title = title;
  }

  @NonNull
  public static EventDetailEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventDetailEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the episode view becomes a child of root; a null root is usable
    // only with false.
    return ViewDataBinding.<EventDetailEpisodeBinding>inflateInternal(inflater, R.layout.event_detail_episode, root, attachToRoot, component);
  }

  @NonNull
  public static EventDetailEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventDetailEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a container.
    return ViewDataBinding.<EventDetailEpisodeBinding>inflateInternal(inflater, R.layout.event_detail_episode, null, false, component);
  }

  public static EventDetailEpisodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventDetailEpisodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class for view; the cast assumes view was inflated from
    // event_detail_episode.
    return (EventDetailEpisodeBinding)bind(component, view, R.layout.event_detail_episode);
  }
}
