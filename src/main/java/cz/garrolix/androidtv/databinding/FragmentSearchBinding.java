/*
 * Holds typed references to the twenty-six id-carrying views of the fragment_search layout: the
 * search field, on-screen keys, voice key, suggestion and result containers and the no-results and
 * info states. Static inflate overloads create the layout and bind wraps an existing root; the
 * overloads without a component fetch DataBindingUtil's default component and delegate to the
 * deprecated variants, which pass R.layout.fragment_search to ViewDataBinding. The subclass
 * assigns every field once through the protected constructor, so the views are fixed for the
 * binding's life.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import cz.garrolix.androidtv.R;
import cz.garrolix.androidtv.component.leanback.FocusControlConstraintLayout;
import cz.garrolix.androidtv.pvr.PvrRootFrameLayout;

public abstract class FragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView clearSearchHistoryKey;

  @NonNull
  public final FocusControlConstraintLayout content;

  /**
   * The info state uses a background, icon and text trio, like the no-results state below it.
   */
  @NonNull
  public final View infoStateBackground;

  @NonNull
  public final ImageView infoStateIcon;

  @NonNull
  public final TextView infoStateText;

  /**
   * Container for the key views that follow, such as removeAllKey, spaceKey and removeKey.
   */
  @NonNull
  public final FrameLayout keyboardKeysContainer;

  @NonNull
  public final View noResultsStateBackground;

  @NonNull
  public final ImageView noResultsStateIcon;

  @NonNull
  public final TextView noResultsStateText;

  @NonNull
  public final AppCompatImageView removeAllKey;

  @NonNull
  public final AppCompatImageView removeKey;

  /**
   * A field named root that is the layout's PvrRootFrameLayout, separate from the ViewGroup
   * parameter root of the inflate overloads.
   */
  @NonNull
  public final PvrRootFrameLayout root;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final FrameLayout searchResults;

  @NonNull
  public final View searchResultsLeftGradient;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final View searchTextEndShadow;

  @NonNull
  public final View searchTextStartShadow;

  @NonNull
  public final AppCompatImageView spaceKey;

  @NonNull
  public final FrameLayout suggestions;

  @NonNull
  public final View suggestionsBottomGradient;

  @NonNull
  public final View suggestionsTopGradient;

  /**
   * The voice key's icon is kept both as a static ImageView and as a LottieAnimationView in
   * voiceSearchIconAnimated.
   */
  @NonNull
  public final ImageView voiceSearchIcon;

  @NonNull
  public final LottieAnimationView voiceSearchIconAnimated;

  @NonNull
  public final View voiceSearchKey;

  @NonNull
  public final TextView voiceSearchText;

  /**
   * The twenty-six view parameters are in alphabetical order of field name; the subclass must cast
   * its mapped slots to this order, not to layout order.
   */
  protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView clearSearchHistoryKey, FocusControlConstraintLayout content,
      View infoStateBackground, ImageView infoStateIcon, TextView infoStateText,
      FrameLayout keyboardKeysContainer, View noResultsStateBackground,
      ImageView noResultsStateIcon, TextView noResultsStateText, AppCompatImageView removeAllKey,
      AppCompatImageView removeKey, PvrRootFrameLayout root, ImageView searchIcon,
      FrameLayout searchResults, View searchResultsLeftGradient, EditText searchText,
      View searchTextEndShadow, View searchTextStartShadow, AppCompatImageView spaceKey,
      FrameLayout suggestions, View suggestionsBottomGradient, View suggestionsTopGradient,
      ImageView voiceSearchIcon, LottieAnimationView voiceSearchIconAnimated, View voiceSearchKey,
      TextView voiceSearchText) {
    // _localFieldCount is forwarded untouched; the subclass passes 0 since it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.clearSearchHistoryKey = clearSearchHistoryKey;
    this.content = content;
    this.infoStateBackground = infoStateBackground;
    this.infoStateIcon = infoStateIcon;
    this.infoStateText = infoStateText;
    this.keyboardKeysContainer = keyboardKeysContainer;
    this.noResultsStateBackground = noResultsStateBackground;
    this.noResultsStateIcon = noResultsStateIcon;
    this.noResultsStateText = noResultsStateText;
    this.removeAllKey = removeAllKey;
    this.removeKey = removeKey;
    // In the subclass this view is slot 0 of the mapped array, the same object that arrives as
    // _root.
    this.root = root;
    this.searchIcon = searchIcon;
    this.searchResults = searchResults;
    this.searchResultsLeftGradient = searchResultsLeftGradient;
    this.searchText = searchText;
    this.searchTextEndShadow = searchTextEndShadow;
    this.searchTextStartShadow = searchTextStartShadow;
    this.spaceKey = spaceKey;
    this.suggestions = suggestions;
    this.suggestionsBottomGradient = suggestionsBottomGradient;
    this.suggestionsTopGradient = suggestionsTopGradient;
    this.voiceSearchIcon = voiceSearchIcon;
    this.voiceSearchIconAnimated = voiceSearchIconAnimated;
    this.voiceSearchKey = voiceSearchKey;
    this.voiceSearchText = voiceSearchText;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated hierarchy is added to root; a non-null root also
    // supplies layout parameters when not attaching.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached root without parent layout parameters.
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, null, false, component);
  }

  public static FragmentSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated fragment_search; the cast narrows the
    // library's generic result.
    return (FragmentSearchBinding)bind(component, view, R.layout.fragment_search);
  }
}
