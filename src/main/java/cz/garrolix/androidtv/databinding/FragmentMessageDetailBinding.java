/*
 * Provides named access to the sixteen views of the fragment_message_detail layout. These are a
 * FrameLayout root, a ScrollView, two ConstraintLayouts, images and text views, gradient views,
 * and an overlay made of a background view, a title, a QR-code image and a MessageButton. The
 * inflate overloads build a new tree from that layout, while the bind overloads attach to an
 * existing one. Each ends in ViewDataBinding with R.layout.fragment_message_detail and casts the
 * result to this type. Overloads without a component pass DataBindingUtil's default. As the class
 * is abstract, the views always come from a concrete subclass that locates them and passes them to
 * the constructor in parameter order.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import cz.garrolix.androidtv.R;
import cz.garrolix.androidtv.marketing_messages.view.MessageButton;

public abstract class FragmentMessageDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomIndicator;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView detailContainerBottomIndicatorIcon;

  @NonNull
  public final View detailContainerGradientBottom;

  @NonNull
  public final View detailContainerGradientTop;

  /**
   * image and overlayQrCode are Material ShapeableImageViews, which can clip their content to a
   * shape; nothing here sets one.
   */
  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final ImageView imageEmptyIcon;

  @NonNull
  public final TextView imageEmptyText;

  /**
   * An AppCompatTextView rather than a plain TextView, so AppCompat text features can be applied
   * to it.
   */
  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final View overlayBackground;

  /**
   * MessageButton is the app's own view type; this binding only holds the reference and attaches
   * no listener.
   */
  @NonNull
  public final MessageButton overlayButton;

  @NonNull
  public final ShapeableImageView overlayQrCode;

  @NonNull
  public final TextView overlayTitle;

  /**
   * The field named root is a FrameLayout distinct from the _root constructor argument and from
   * the root parameter of the static inflate methods.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final TextView title;

  /**
   * Views arrive in alphabetical order of field name. Several share a type, such as the two
   * ConstraintLayouts, the three plain Views and the two ShapeableImageViews. A subclass passing
   * them out of order would still compile but would bind the wrong views.
   */
  protected FragmentMessageDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bottomIndicator, ConstraintLayout content,
      ImageView detailContainerBottomIndicatorIcon, View detailContainerGradientBottom,
      View detailContainerGradientTop, ShapeableImageView image, ImageView imageEmptyIcon,
      TextView imageEmptyText, AppCompatTextView message, View overlayBackground,
      MessageButton overlayButton, ShapeableImageView overlayQrCode, TextView overlayTitle,
      FrameLayout root, ScrollView scrollContent, TextView title) {
    // ViewDataBinding receives only the component, the root and _localFieldCount; every field
    // below is assigned once and never changes afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomIndicator = bottomIndicator;
    this.content = content;
    this.detailContainerBottomIndicatorIcon = detailContainerBottomIndicatorIcon;
    this.detailContainerGradientBottom = detailContainerGradientBottom;
    this.detailContainerGradientTop = detailContainerGradientTop;
    this.image = image;
    this.imageEmptyIcon = imageEmptyIcon;
    this.imageEmptyText = imageEmptyText;
    this.message = message;
    this.overlayBackground = overlayBackground;
    this.overlayButton = overlayButton;
    this.overlayQrCode = overlayQrCode;
    this.overlayTitle = overlayTitle;
    // Here root is the FrameLayout parameter, not _root; the two are separate constructor
    // arguments.
    this.root = root;
    this.scrollContent = scrollContent;
    this.title = title;
  }

  @NonNull
  public static FragmentMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. With attachToRoot true the tree is added to root; with
    // false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMessageDetailBinding>inflateInternal(inflater, R.layout.fragment_message_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the caller to place the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attach, matching the single-argument overload above apart
    // from the explicit component.
    return ViewDataBinding.<FragmentMessageDetailBinding>inflateInternal(inflater, R.layout.fragment_message_detail, null, false, component);
  }

  public static FragmentMessageDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessageDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated fragment_message_detail tree, because the layout id
    // selects the binding that is built for it.
    return (FragmentMessageDetailBinding)bind(component, view, R.layout.fragment_message_detail);
  }
}
