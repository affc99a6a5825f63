/*
 * Holds typed references to the recordings screen views, including capacity text and progress, a
 * records container, a buttons container and an empty-state area. The static factories inflate
 * fragment_pvr or bind an existing tree. The overloads without a component use DataBindingUtil's
 * default component and delegate to the deprecated ones, which call ViewDataBinding. The protected
 * constructor assigns every final field once.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.android.common.util.MaskedFrameLayout;
import cz.garrolix.androidtv.R;
import cz.garrolix.androidtv.component.leanback.FocusControlConstraintLayout;
import cz.garrolix.androidtv.component.leanback.ShadowableFrameLayout;
import cz.garrolix.androidtv.pvr.PvrRootFrameLayout;

public abstract class FragmentPvrBinding extends ViewDataBinding {
    @NonNull
    public final ImageView background;

    @NonNull
    public final ShadowableFrameLayout buttonsContainer;

    @NonNull
    public final ProgressBar capacityProgress;

    @NonNull
    public final TextView capacityText;

    @NonNull
    public final FrameLayout cardInfoContainer;

    /**
     * emptyContainer is the FrameLayout that holds the included empty-state layout, whose binding
     * is emptyView.
     */
    @NonNull
    public final FrameLayout emptyContainer;

    /**
     * emptyView is a binding for an included layout, not a View; its views are reached through
     * emptyView.getRoot() or its own fields.
     */
    @NonNull
    public final LeanbackEmptyViewBinding emptyView;

    @NonNull
    public final FocusControlConstraintLayout focusConstraintLayout;

    @NonNull
    public final MaskedFrameLayout recordsContainer;

    @NonNull
    public final ShadowableFrameLayout recordsContainerWrapper;

    /**
     * The outermost view of the layout, typed as the custom PvrRootFrameLayout.
     */
    @NonNull
    public final PvrRootFrameLayout rootFrame;

    @NonNull
    public final TextView title;

    /**
     * _localFieldCount is passed to the base class, and every other argument is stored unchanged
     * in the field of the same name.
     */
    protected FragmentPvrBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView background, ShadowableFrameLayout buttonsContainer,
            ProgressBar capacityProgress, TextView capacityText, FrameLayout cardInfoContainer,
            FrameLayout emptyContainer, LeanbackEmptyViewBinding emptyView,
            FocusControlConstraintLayout focusConstraintLayout, MaskedFrameLayout recordsContainer,
            ShadowableFrameLayout recordsContainerWrapper, PvrRootFrameLayout rootFrame,
            TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.buttonsContainer = buttonsContainer;
        this.capacityProgress = capacityProgress;
        this.capacityText = capacityText;
        this.cardInfoContainer = cardInfoContainer;
        this.emptyContainer = emptyContainer;
        this.emptyView = emptyView;
        this.focusConstraintLayout = focusConstraintLayout;
        this.recordsContainer = recordsContainer;
        this.recordsContainerWrapper = recordsContainerWrapper;
        this.rootFrame = rootFrame;
        this.title = title;
    }

    @NonNull
    public static FragmentPvrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPvrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_pvr into root, attaching it only when attachToRoot is true.
        return ViewDataBinding.<FragmentPvrBinding>inflateInternal(inflater, R.layout.fragment_pvr, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPvrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPvrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller adds the returned root itself.
        return ViewDataBinding.<FragmentPvrBinding>inflateInternal(inflater, R.layout.fragment_pvr, null, false, component);
    }

    public static FragmentPvrBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPvrBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of a fragment_pvr tree.
        return (FragmentPvrBinding)bind(component, view, R.layout.fragment_pvr);
    }
}
