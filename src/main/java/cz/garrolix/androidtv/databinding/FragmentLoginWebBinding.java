/*
 * Exposes the eight views of the fragment_login_web layout as final fields: five text views, an
 * image, a shimmer layout and a ConstraintLayout Barrier. Callers get an instance either by
 * inflating the layout through one of the inflate overloads or by binding an existing tree with
 * bind. Every path ends in ViewDataBinding with R.layout.fragment_login_web. Overloads that take
 * no component pass DataBindingUtil's default component. Because the class is abstract, the
 * constructor runs only from a concrete subclass, which finds the views and hands them over in
 * parameter order.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import cz.garrolix.androidtv.R;

public abstract class FragmentLoginWebBinding extends ViewDataBinding {
  @NonNull
  public final TextView alternativeTitle;

  /**
   * The Barrier is a ConstraintLayout helper; it draws nothing, but it is still exposed so code
   * can read or adjust its referenced views.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView pairingCodeTitle;

  @NonNull
  public final TextView pairingText;

  @NonNull
  public final TextView pinContent;

  @NonNull
  public final ImageView pinPlaceholder;

  @NonNull
  public final ShimmerFrameLayout pinShimmerLayout;

  @NonNull
  public final TextView title;

  /**
   * The parameters are in alphabetical order by field name, so a subclass must pass each view in
   * that order, whatever its position in the tree. Swapping two TextView arguments would still
   * compile but would bind the wrong views.
   */
  protected FragmentLoginWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alternativeTitle, Barrier barrier, TextView pairingCodeTitle, TextView pairingText,
      TextView pinContent, ImageView pinPlaceholder, ShimmerFrameLayout pinShimmerLayout,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alternativeTitle = alternativeTitle;
    this.barrier = barrier;
    this.pairingCodeTitle = pairingCodeTitle;
    this.pairingText = pairingText;
    this.pinContent = pinContent;
    this.pinPlaceholder = pinPlaceholder;
    this.pinShimmerLayout = pinShimmerLayout;
    this.title = title;
  }

  @NonNull
  public static FragmentLoginWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so behaviour depends on whatever DataBindingUtil holds when this
    // runs.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Casts the result to this type through the generic inflateInternal; root and attachToRoot
    // behave as in LayoutInflater.inflate.
    return ViewDataBinding.<FragmentLoginWebBinding>inflateInternal(inflater, R.layout.fragment_login_web, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller is responsible for placing the
    // returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginWebBinding>inflateInternal(inflater, R.layout.fragment_login_web, null, false, component);
  }

  public static FragmentLoginWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The passed view must be the root of an inflated fragment_login_web tree, because the layout
    // id decides which binding is built for it.
    return (FragmentLoginWebBinding)bind(component, view, R.layout.fragment_login_web);
  }
}
