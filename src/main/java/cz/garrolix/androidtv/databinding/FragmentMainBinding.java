/*
 * Exposes typed references to the nine views of the fragment_main layout, from the
 * FocusControlLayout root down to the RecyclerView icon list and the plain View strips and
 * overlays. The binding comes either from inflating R.layout.fragment_main or from binding a view
 * already built from it. The non-deprecated overloads supply DataBindingUtil.getDefaultComponent()
 * and forward to the deprecated ones, which do the work through ViewDataBinding.inflateInternal or
 * bind. The fields are final, so each one refers to the same view for the binding's lifetime.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.garrolix.androidtv.R;
import cz.garrolix.androidtv.component.leanback.FocusControlLayout;

/**
 * Binding for R.layout.fragment_main. The root is rootLayout; it holds the content container,
 * the expanded menu (background and container) and the icon column with its list, background
 * and selected strip.
 */
public abstract class FragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout expandedMenuBackground;

  @NonNull
  public final FrameLayout expandedMenuContainer;

  /**
   * This field and iconBackground and selectedStrip are typed as plain View, so only View methods
   * are reachable through them without a cast.
   */
  @NonNull
  public final View horizontalScrollViewsOverlay;

  @NonNull
  public final View iconBackground;

  @NonNull
  public final RecyclerView iconsList;

  @NonNull
  public final LinearLayout iconsListContainer;

  @NonNull
  public final FocusControlLayout rootLayout;

  @NonNull
  public final View selectedStrip;

  /**
   * Nine views arrive in alphabetical order of the field names. There are three FrameLayout and
   * three View parameters, so a subclass that passes two of the same type in the wrong order still
   * compiles but binds the wrong views.
   */
  protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentContainer, FrameLayout expandedMenuBackground,
      FrameLayout expandedMenuContainer, View horizontalScrollViewsOverlay, View iconBackground,
      RecyclerView iconsList, LinearLayout iconsListContainer, FocusControlLayout rootLayout,
      View selectedStrip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
    this.expandedMenuBackground = expandedMenuBackground;
    this.expandedMenuContainer = expandedMenuContainer;
    this.horizontalScrollViewsOverlay = horizontalScrollViewsOverlay;
    this.iconBackground = iconBackground;
    this.iconsList = iconsList;
    this.iconsListContainer = iconsListContainer;
    this.rootLayout = rootLayout;
    this.selectedStrip = selectedStrip;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root. With false, root only provides layout
    // parameters for the new root view.
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give back a detached tree with no layout parameters from a parent.
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, null, false, component);
  }

  public static FragmentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks the binding up by R.layout.fragment_main, so the cast depends on view having been
    // inflated from that layout.
    return (FragmentMainBinding)bind(component, view, R.layout.fragment_main);
  }
}
