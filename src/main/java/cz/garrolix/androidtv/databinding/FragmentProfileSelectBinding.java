/*
 * Exposes typed references to the five views of the profile select layout, including the outer
 * FrameLayout named root and an edit RectangleButtonView. The static factories inflate
 * fragment_profile_select or bind an existing tree. The overloads without a component take
 * DataBindingUtil's default component and delegate to the deprecated overloads, which call
 * ViewDataBinding.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;
import cz.garrolix.androidtv.component.button.RectangleButtonView;

public abstract class FragmentProfileSelectBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentRoot;

    @NonNull
    public final RectangleButtonView editButton;

    @NonNull
    public final FrameLayout profileContainer;

    /**
     * This field is the outer FrameLayout of the layout; it is unrelated to the ViewGroup
     * parameter named root in the inflate methods, which is the parent to inflate into.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView title;

    protected FragmentProfileSelectBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayout contentRoot,
            RectangleButtonView editButton, FrameLayout profileContainer, FrameLayout root,
            TextView title) {
        // The base class receives the observed-field count, and each view reference is then stored
        // once.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentRoot = contentRoot;
        this.editButton = editButton;
        this.profileContainer = profileContainer;
        this.root = root;
        this.title = title;
    }

    @NonNull
    public static FragmentProfileSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentProfileSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_profile_select into root, adding it to root only when attachToRoot is
        // true.
        return ViewDataBinding.<FragmentProfileSelectBinding>inflateInternal(inflater, R.layout.fragment_profile_select, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentProfileSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentProfileSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent and without attaching the result.
        return ViewDataBinding.<FragmentProfileSelectBinding>inflateInternal(inflater, R.layout.fragment_profile_select, null, false, component);
    }

    public static FragmentProfileSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentProfileSelectBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of a fragment_profile_select tree.
        return (FragmentProfileSelectBinding)bind(component, view, R.layout.fragment_profile_select);
    }
}
