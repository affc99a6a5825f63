/*
 * Gives typed access to the views of the local_epg_item layout through final fields. These are two
 * LinearLayout frames, text views for title, date and time, duration, description and edge text,
 * and poster and watching-now images. The shadowOverlay field is not a View but a nested
 * CardShadowOverlayBinding for an included layout. The static factories either inflate
 * local_epg_item through ViewDataBinding.inflateInternal or attach to an existing view through
 * ViewDataBinding.bind. In both cases the library supplies the concrete subclass for this layout
 * id.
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
 * Binding for R.layout.local_epg_item, one card of the local EPG row in the player.
 */
public abstract class LocalEpgItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentFrame;

  @NonNull
  public final TextView dateAndTime;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView edgeText;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final CardShadowOverlayBinding shadowOverlay;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleFrame;

  @NonNull
  public final ImageView watchingNow;

  protected LocalEpgItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentFrame, TextView dateAndTime, TextView description, TextView duration,
      TextView edgeText, ImageView poster, CardShadowOverlayBinding shadowOverlay, TextView title,
      LinearLayout titleFrame, ImageView watchingNow) {
    // The superclass stores the root first. The ten fields are then each set once from the
    // arguments, which arrive in alphabetical order of field name.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFrame = contentFrame;
    this.dateAndTime = dateAndTime;
    this.description = description;
    this.duration = duration;
    this.edgeText = edgeText;
    this.poster = poster;
    this.shadowOverlay = shadowOverlay;
    this.title = title;
    this.titleFrame = titleFrame;
    this.watchingNow = watchingNow;
  }

  @NonNull
  public static LocalEpgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers avoid the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocalEpgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false leaves the card unattached; root only supplies layout parameters.
    return ViewDataBinding.<LocalEpgItemBinding>inflateInternal(inflater, R.layout.local_epg_item, root, attachToRoot, component);
  }

  @NonNull
  public static LocalEpgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocalEpgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the card root's layout_ attributes take effect only after it is
    // added to a container.
    return ViewDataBinding.<LocalEpgItemBinding>inflateInternal(inflater, R.layout.local_epg_item, null, false, component);
  }

  public static LocalEpgItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocalEpgItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from local_epg_item, since the cast depends on the binding
    // the library registers for that layout.
    return (LocalEpgItemBinding)bind(component, view, R.layout.local_epg_item);
  }
}
