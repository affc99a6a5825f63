/*
 * Gives typed access to the fragment_dialog_track_selector layout, which holds two recycler views
 * named audio and subtitles. The static factories inflate that layout or attach to an existing
 * root. Each path ends in a base-class call keyed by the fragment_dialog_track_selector layout id,
 * and the overloads without a component argument use the default binding component.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.garrolix.androidtv.R;

public abstract class FragmentDialogTrackSelectorBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView audio;

    @NonNull
    public final RecyclerView subtitles;

    /**
     * Only subclasses call this, passing the two recycler views in audio-then-subtitles order.
     * Both parameters share a type, so a swap would still compile.
     */
    protected FragmentDialogTrackSelectorBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RecyclerView audio, RecyclerView subtitles) {
        super(_bindingComponent, _root, _localFieldCount);
        this.audio = audio;
        this.subtitles = subtitles;
    }

    /**
     * Uses the default component, which stays null unless one was set globally through
     * DataBindingUtil.
     */
    @NonNull
    public static FragmentDialogTrackSelectorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true the inflated tree is added to root. When it is false, root (if
     * given) only supplies layout parameters.
     */
    @Deprecated
    @NonNull
    public static FragmentDialogTrackSelectorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentDialogTrackSelectorBinding>inflateInternal(inflater, R.layout.fragment_dialog_track_selector, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent container, so the top view's layout parameters go unresolved.
     */
    @NonNull
    public static FragmentDialogTrackSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDialogTrackSelectorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentDialogTrackSelectorBinding>inflateInternal(inflater, R.layout.fragment_dialog_track_selector, null, false, component);
    }

    /**
     * Wraps a view that is already the root of this layout instead of inflating a new one.
     */
    public static FragmentDialogTrackSelectorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDialogTrackSelectorBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Delegates to the base class lookup for the fragment_dialog_track_selector layout id and
        // casts the result.
        return (FragmentDialogTrackSelectorBinding)bind(component, view, R.layout.fragment_dialog_track_selector);
    }
}
