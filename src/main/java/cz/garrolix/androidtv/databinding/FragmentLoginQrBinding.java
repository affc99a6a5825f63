/*
 * Gives typed, named access to the five views of the fragment_login_qr layout: two images, a
 * shimmer layout and two text views. The static inflate methods build a new view tree from that
 * layout and return its binding. The bind methods wrap a tree that is already inflated. Both paths
 * go through ViewDataBinding with R.layout.fragment_login_qr, and the overloads without a
 * component fill in DataBindingUtil's default component. The class is abstract, so the object
 * returned is always an instance of a concrete subclass.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import cz.garrolix.androidtv.R;

public abstract class FragmentLoginQrBinding extends ViewDataBinding {
  /**
   * Each view field is final and set exactly once by the constructor, so it keeps pointing at the
   * same view for the life of the binding.
   */
  @NonNull
  public final ImageView qrCodeImageView;

  @NonNull
  public final ImageView qrCodePlaceholder;

  @NonNull
  public final ShimmerFrameLayout qrCodeShimmerLayout;

  @NonNull
  public final TextView qrCodeText;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which uses it to size its table of observed
   * fields; the view arguments arrive already located by the subclass.
   */
  protected FragmentLoginQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView qrCodeImageView, ImageView qrCodePlaceholder,
      ShimmerFrameLayout qrCodeShimmerLayout, TextView qrCodeText, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qrCodeImageView = qrCodeImageView;
    this.qrCodePlaceholder = qrCodePlaceholder;
    this.qrCodeShimmerLayout = qrCodeShimmerLayout;
    this.qrCodeText = qrCodeText;
    this.title = title;
  }

  @NonNull
  public static FragmentLoginQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root. With false, root only supplies layout
    // parameters and the caller must add the returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginQrBinding>inflateInternal(inflater, R.layout.fragment_login_qr, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the layout_ attributes on the layout's root
    // element have no parent to resolve against; the caller places the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginQrBinding>inflateInternal(inflater, R.layout.fragment_login_qr, null, false, component);
  }

  public static FragmentLoginQrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginQrBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from fragment_login_qr, since the layout id is
    // what selects and checks the binding; the result is cast to this type.
    return (FragmentLoginQrBinding)bind(component, view, R.layout.fragment_login_qr);
  }
}
