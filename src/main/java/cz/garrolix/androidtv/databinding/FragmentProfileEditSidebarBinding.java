/*
 * Holds typed references to the views of the profile edit sidebar layout and provides factory
 * methods that either inflate that layout or attach to an existing inflated tree. The overloads
 * without a component fetch DataBindingUtil's default component and delegate to the deprecated
 * overloads. Those overloads pass the fragment_profile_edit_sidebar layout id to ViewDataBinding.
 * All fields are final and are set once by a subclass through the protected constructor.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public abstract class FragmentProfileEditSidebarBinding extends ViewDataBinding {
    @NonNull
    public final View background;

    @NonNull
    public final View bottomGradient;

    @NonNull
    public final FrameLayout optionsContainer;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout panel;

    @NonNull
    public final TextView title;

    @NonNull
    public final View topGradient;

    protected FragmentProfileEditSidebarBinding(Object _bindingComponent, View _root,
            int _localFieldCount, View background, View bottomGradient,
            FrameLayout optionsContainer,
            androidx.constraintlayout.widget.ConstraintLayout panel, TextView title,
            View topGradient) {
        // _localFieldCount tells the base class how many observable fields the subclass tracks,
        // and the remaining arguments are stored as-is.
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.bottomGradient = bottomGradient;
        this.optionsContainer = optionsContainer;
        this.panel = panel;
        this.title = title;
        this.topGradient = topGradient;
    }

    @NonNull
    public static FragmentProfileEditSidebarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentProfileEditSidebarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_profile_edit_sidebar under root, adding it to root only when
        // attachToRoot is true.
        return ViewDataBinding.<FragmentProfileEditSidebarBinding>inflateInternal(inflater, R.layout.fragment_profile_edit_sidebar, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentProfileEditSidebarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentProfileEditSidebarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and false, the tree is inflated without a parent and is not attached
        // to anything.
        return ViewDataBinding.<FragmentProfileEditSidebarBinding>inflateInternal(inflater, R.layout.fragment_profile_edit_sidebar, null, false, component);
    }

    public static FragmentProfileEditSidebarBinding bind(@NonNull View view) {
        // Wraps an already inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentProfileEditSidebarBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only when view is the root of a fragment_profile_edit_sidebar tree.
        return (FragmentProfileEditSidebarBinding)bind(component, view, R.layout.fragment_profile_edit_sidebar);
    }
}
