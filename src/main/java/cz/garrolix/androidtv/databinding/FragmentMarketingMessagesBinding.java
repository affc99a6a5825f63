/*
 * Exposes the ten views of the fragment_marketing_messages layout as final fields. These include a
 * focus-control constraint layout, a shadowable list container, a detail container and a Lottie
 * animation view. They also include two gradient views, the empty-state text and icon, a title and
 * a PvrRootFrameLayout root. The inflate overloads create the tree from that layout, and the bind
 * overloads wrap one that already exists. Each overload funnels into ViewDataBinding with
 * R.layout.fragment_marketing_messages, and those without a component use DataBindingUtil's
 * default. Because the class is abstract, the views are always supplied by a concrete subclass
 * through the constructor.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import cz.garrolix.androidtv.R;
import cz.garrolix.androidtv.component.leanback.FocusControlConstraintLayout;
import cz.garrolix.androidtv.component.leanback.ShadowableFrameLayout;
import cz.garrolix.androidtv.pvr.PvrRootFrameLayout;

public abstract class FragmentMarketingMessagesBinding extends ViewDataBinding {
  /**
   * content, listContainer and root are the app's own layout subclasses; holding them as their
   * concrete types lets callers reach their extra methods without casting.
   */
  @NonNull
  public final FocusControlConstraintLayout content;

  @NonNull
  public final FrameLayout detailContainer;

  /**
   * A LottieAnimationView plays a Lottie animation. Here it is only a reference, and no animation
   * is set or started.
   */
  @NonNull
  public final LottieAnimationView emptyDetailStateIcon;

  @NonNull
  public final View emptyDetailStateIconBackground;

  @NonNull
  public final TextView emptyListStateText;

  @NonNull
  public final ShadowableFrameLayout listContainer;

  @NonNull
  public final View listContainerGradientBottom;

  @NonNull
  public final View listContainerGradientTop;

  /**
   * Named root, this field is separate from both the _root constructor argument and the root
   * parameter of the static inflate methods.
   */
  @NonNull
  public final PvrRootFrameLayout root;

  @NonNull
  public final TextView title;

  /**
   * Views arrive in alphabetical order of field name. The three plain View parameters,
   * emptyDetailStateIconBackground, listContainerGradientBottom and listContainerGradientTop,
   * share a type, so passing them out of order would still compile.
   */
  protected FragmentMarketingMessagesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FocusControlConstraintLayout content, FrameLayout detailContainer,
      LottieAnimationView emptyDetailStateIcon, View emptyDetailStateIconBackground,
      TextView emptyListStateText, ShadowableFrameLayout listContainer,
      View listContainerGradientBottom, View listContainerGradientTop, PvrRootFrameLayout root,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    // Inside the constructor, root refers to the PvrRootFrameLayout parameter, while _root is the
    // view handed to ViewDataBinding; the two are separate arguments.
    this.content = content;
    this.detailContainer = detailContainer;
    this.emptyDetailStateIcon = emptyDetailStateIcon;
    this.emptyDetailStateIconBackground = emptyDetailStateIconBackground;
    this.emptyListStateText = emptyListStateText;
    this.listContainer = listContainer;
    this.listContainerGradientBottom = listContainerGradientBottom;
    this.listContainerGradientTop = listContainerGradientTop;
    this.root = root;
    this.title = title;
  }

  @NonNull
  public static FragmentMarketingMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. With attachToRoot false, root only provides layout
    // parameters and the caller adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMarketingMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMarketingMessagesBinding>inflateInternal(inflater, R.layout.fragment_marketing_messages, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMarketingMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without any parent; the returned binding's root view is not attached anywhere yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMarketingMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMarketingMessagesBinding>inflateInternal(inflater, R.layout.fragment_marketing_messages, null, false, component);
  }

  public static FragmentMarketingMessagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMarketingMessagesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated fragment_marketing_messages tree, since the layout
    // id decides which binding is built.
    return (FragmentMarketingMessagesBinding)bind(component, view, R.layout.fragment_marketing_messages);
  }
}
