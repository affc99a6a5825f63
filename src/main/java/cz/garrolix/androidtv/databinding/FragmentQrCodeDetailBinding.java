/*
 * Holds typed references to the four id-carrying views of the fragment_qr_code_detail layout and
 * offers static factories that either inflate that layout or wrap a view already inflated from it.
 * Each factory without a component argument fetches DataBindingUtil's default component and
 * forwards to its deprecated twin, which hands the layout id to ViewDataBinding. The concrete
 * subclass fills the public fields once through the protected constructor.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import cz.garrolix.androidtv.R;
import cz.garrolix.androidtv.component.button.RectangleButtonView;

public abstract class FragmentQrCodeDetailBinding extends ViewDataBinding {
  @NonNull
  public final RectangleButtonView close;

  @NonNull
  public final ShapeableImageView qrCode;

  @NonNull
  public final View qrCodeBackground;

  @NonNull
  public final TextView url;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the subclass passes 0 because it observes
   * no fields. The four views arrive in alphabetical order of field name, not in layout order.
   */
  protected FragmentQrCodeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RectangleButtonView close, ShapeableImageView qrCode, View qrCodeBackground, TextView url) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.qrCode = qrCode;
    this.qrCodeBackground = qrCodeBackground;
    this.url = url;
  }

  @NonNull
  public static FragmentQrCodeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new hierarchy is added to root; a non-null root also supplies
    // layout parameters when not attaching.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQrCodeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentQrCodeDetailBinding>inflateInternal(inflater, R.layout.fragment_qr_code_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQrCodeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQrCodeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<FragmentQrCodeDetailBinding>inflateInternal(inflater, R.layout.fragment_qr_code_detail, null, false, component);
  }

  public static FragmentQrCodeDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQrCodeDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated fragment_qr_code_detail; the cast narrows
    // the library's generic result.
    return (FragmentQrCodeDetailBinding)bind(component, view, R.layout.fragment_qr_code_detail);
  }
}
