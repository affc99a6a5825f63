/*
 * Gives typed access to the fragment_dialog_epg_select_day layout through two non-null frame
 * layout fields. Its static factories inflate that layout or wrap an existing root. They all end
 * in base-class calls keyed by the fragment_dialog_epg_select_day layout id, and the overloads
 * without a component argument pass the default binding component.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public abstract class FragmentDialogEpgSelectDayBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout epgSelectDayContainer;

    @NonNull
    public final FrameLayout epgSelectDayRoot;

    /**
     * Only subclasses call this, handing over frames already located in the inflated tree. The
     * local field count tells the base class how many observed objects to track.
     */
    protected FragmentDialogEpgSelectDayBinding(Object _bindingComponent, View _root,
        int _localFieldCount, FrameLayout epgSelectDayContainer, FrameLayout epgSelectDayRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.epgSelectDayContainer = epgSelectDayContainer;
        this.epgSelectDayRoot = epgSelectDayRoot;
    }

    /**
     * Uses the default component, which stays null unless one was set globally through
     * DataBindingUtil.
     */
    @NonNull
    public static FragmentDialogEpgSelectDayBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true the inflated tree is added to root. When it is false, root (if
     * given) only supplies layout parameters.
     */
    @Deprecated
    @NonNull
    public static FragmentDialogEpgSelectDayBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentDialogEpgSelectDayBinding>inflateInternal(inflater, R.layout.fragment_dialog_epg_select_day, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the layout's top-level layout parameters are not resolved
     * against a container.
     */
    @NonNull
    public static FragmentDialogEpgSelectDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDialogEpgSelectDayBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentDialogEpgSelectDayBinding>inflateInternal(inflater, R.layout.fragment_dialog_epg_select_day, null, false, component);
    }

    /**
     * Wraps a view that is already the root of this layout rather than inflating a new one.
     */
    public static FragmentDialogEpgSelectDayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDialogEpgSelectDayBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The lookup is keyed by the fragment_dialog_epg_select_day layout id, and the result is
        // cast to this type.
        return (FragmentDialogEpgSelectDayBinding)bind(component, view, R.layout.fragment_dialog_epg_select_day);
    }
}
