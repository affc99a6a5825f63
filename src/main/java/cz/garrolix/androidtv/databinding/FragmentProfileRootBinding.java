/*
 * Gives typed access to the single FragmentContainerView in the profile root layout, with factory
 * methods that inflate fragment_profile_root or bind to an already inflated copy. The overloads
 * without a component use DataBindingUtil's default component and delegate to the deprecated
 * overloads. Those overloads do the work through ViewDataBinding with this layout id.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import cz.garrolix.androidtv.R;

public abstract class FragmentProfileRootBinding extends ViewDataBinding {
    @NonNull
    public final FragmentContainerView navHostFragment;

    protected FragmentProfileRootBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FragmentContainerView navHostFragment) {
        // The base class receives the number of observed fields; navHostFragment is then stored
        // once and never reassigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.navHostFragment = navHostFragment;
    }

    @NonNull
    public static FragmentProfileRootBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the view is attached to root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentProfileRootBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentProfileRootBinding>inflateInternal(inflater, R.layout.fragment_profile_root, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentProfileRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentProfileRootBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // itself.
        return ViewDataBinding.<FragmentProfileRootBinding>inflateInternal(inflater, R.layout.fragment_profile_root, null, false, component);
    }

    public static FragmentProfileRootBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentProfileRootBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of a fragment_profile_root tree.
        return (FragmentProfileRootBinding)bind(component, view, R.layout.fragment_profile_root);
    }
}
