/*
 * Exposes the profile delete confirmation layout as typed fields, where avatar is not a view but
 * the binding of an included profile_item layout. All creation paths end in ViewDataBinding with
 * R.layout.fragment_profile_delete_confirm. Overloads without a component pass DataBindingUtil's
 * default one, and the result is cast to this type. FragmentProfileDeleteConfirmBindingImpl fills
 * these fields and keeps avatar's binding in step with its own.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public abstract class FragmentProfileDeleteConfirmBinding extends ViewDataBinding {
  /**
   * Child binding for the included profile item; its views are reached through that binding rather
   * than directly from this class.
   */
  @NonNull
  public final ProfileItemBinding avatar;

  @NonNull
  public final FrameLayout buttonsContainer;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount counts the observed fields; the other arguments are the resolved views and
   * bindings, each stored once.
   */
  protected FragmentProfileDeleteConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProfileItemBinding avatar, FrameLayout buttonsContainer,
      ConstraintLayout content, AppCompatTextView description, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.buttonsContainer = buttonsContainer;
    this.content = content;
    this.description = description;
    this.title = title;
  }

  @NonNull
  public static FragmentProfileDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentProfileDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, if not null, gives the top view its layout parameters, and attachToRoot decides
    // whether the tree is added to it.
    return (FragmentProfileDeleteConfirmBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profile_delete_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentProfileDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view is returned unattached and without container
    // layout parameters.
    return (FragmentProfileDeleteConfirmBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profile_delete_confirm, null, false, component);
  }

  public static FragmentProfileDeleteConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentProfileDeleteConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout; the layout id decides which binding class is
    // created.
    return (FragmentProfileDeleteConfirmBinding)bind(component, view, R.layout.fragment_profile_delete_confirm);
  }
}
