/*
 * Gives typed access to the fragment_epg layout. It exposes nine non-null fields: a background
 * view, a coordinator layout, a progress bar, an indicator layout, a stack of layers, a line view,
 * an EpgScrollView, a text view, and the included EPG detail binding. The static factories either
 * inflate fragment_epg or attach to an existing root. Both routes go through base-class calls
 * keyed by that layout id, and the overloads without a component argument fill in the default
 * binding component.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;
import cz.garrolix.androidtv.epg.EpgScrollView;

public abstract class FragmentEpgBinding extends ViewDataBinding {

    @NonNull
    public final View background;

    @NonNull
    public final CoordinatorLayout contentContainer;

    /**
     * A nested binding rather than a view; the included detail layout's own views are reached
     * through it.
     */
    @NonNull
    public final EpgDetailBinding detail;

    @NonNull
    public final ProgressBar epgProgressBar;

    @NonNull
    public final RelativeLayout indicator;

    @NonNull
    public final FrameLayout layers;

    @NonNull
    public final View line;

    @NonNull
    public final EpgScrollView scrollView;

    @NonNull
    public final TextView text;

    /**
     * Only subclasses call this, passing views in parameter order. Background and line are both
     * plain View parameters, so swapping them would compile but bind the wrong views.
     */
    protected FragmentEpgBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View background, CoordinatorLayout contentContainer, EpgDetailBinding detail,
        ProgressBar epgProgressBar, RelativeLayout indicator, FrameLayout layers, View line,
        EpgScrollView scrollView, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.contentContainer = contentContainer;
        this.detail = detail;
        this.epgProgressBar = epgProgressBar;
        this.indicator = indicator;
        this.layers = layers;
        this.line = line;
        this.scrollView = scrollView;
        this.text = text;
    }

    /**
     * Uses the default component, which stays null unless one was set globally through
     * DataBindingUtil.
     */
    @NonNull
    public static FragmentEpgBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true the inflated tree is added to root. When it is false, root (if
     * given) only supplies layout parameters.
     */
    @Deprecated
    @NonNull
    public static FragmentEpgBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentEpgBinding>inflateInternal(inflater, R.layout.fragment_epg, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the top view's layout parameters are not resolved against any
     * container.
     */
    @NonNull
    public static FragmentEpgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentEpgBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentEpgBinding>inflateInternal(inflater, R.layout.fragment_epg, null, false, component);
    }

    /**
     * Wraps a view that is already the root of fragment_epg rather than inflating a new one.
     */
    public static FragmentEpgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentEpgBinding bind(@NonNull View view, @Nullable Object component) {
        // The base class lookup is keyed by the fragment_epg layout id, and the result is cast to
        // this type.
        return (FragmentEpgBinding)bind(component, view, R.layout.fragment_epg);
    }
}
