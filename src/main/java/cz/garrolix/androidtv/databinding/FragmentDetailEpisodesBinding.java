/*
 * Gives typed access to the views of the fragment_detail_episodes layout. There are five views and
 * one nested card info binding, all held in non-null final fields. The static factories either
 * inflate that layout or attach to a root that was already inflated. Every path ends in one of two
 * base-class calls keyed by the fragment_detail_episodes layout id, and the shorter overloads fill
 * in the default binding component first.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.android.common.util.MaskedFrameLayout;
import cz.garrolix.androidtv.R;
import cz.garrolix.androidtv.component.leanback.FocusControlConstraintLayout;
import cz.garrolix.androidtv.component.leanback.ShadowableFrameLayout;

public abstract class FragmentDetailEpisodesBinding extends ViewDataBinding {

    @NonNull
    public final MaskedFrameLayout buttonsContainer;

    @NonNull
    public final ShadowableFrameLayout buttonsContainerWrapper;

    /**
     * This is a nested binding, not a view; the included card layout's own views are reached
     * through it.
     */
    @NonNull
    public final CardInfoBinding cardInfo;

    @NonNull
    public final MaskedFrameLayout episodesContainer;

    @NonNull
    public final ShadowableFrameLayout episodesContainerWrapper;

    @NonNull
    public final FocusControlConstraintLayout focusControlConstraintLayout;

    /**
     * Only subclasses call this, passing views they have already located in the inflated tree. The
     * local field count tells the base class how many observed objects to track.
     */
    protected FragmentDetailEpisodesBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaskedFrameLayout buttonsContainer, ShadowableFrameLayout buttonsContainerWrapper,
        CardInfoBinding cardInfo, MaskedFrameLayout episodesContainer,
        ShadowableFrameLayout episodesContainerWrapper,
        FocusControlConstraintLayout focusControlConstraintLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonsContainer = buttonsContainer;
        this.buttonsContainerWrapper = buttonsContainerWrapper;
        this.cardInfo = cardInfo;
        this.episodesContainer = episodesContainer;
        this.episodesContainerWrapper = episodesContainerWrapper;
        this.focusControlConstraintLayout = focusControlConstraintLayout;
    }

    /**
     * Uses the default component, which stays null unless one was set globally through
     * DataBindingUtil.
     */
    @NonNull
    public static FragmentDetailEpisodesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true the inflated tree is added to root. When it is false, root (if
     * given) only supplies layout parameters for the layout's top view.
     */
    @Deprecated
    @NonNull
    public static FragmentDetailEpisodesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentDetailEpisodesBinding>inflateInternal(inflater, R.layout.fragment_detail_episodes, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the layout's top-level layout parameters are not resolved
     * against any container.
     */
    @NonNull
    public static FragmentDetailEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDetailEpisodesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentDetailEpisodesBinding>inflateInternal(inflater, R.layout.fragment_detail_episodes, null, false, component);
    }

    /**
     * Wraps a view that is already the root of this layout instead of inflating a new one.
     */
    public static FragmentDetailEpisodesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDetailEpisodesBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup is keyed by the fragment_detail_episodes layout id, and the result is cast to
        // this type.
        return (FragmentDetailEpisodesBinding)bind(component, view, R.layout.fragment_detail_episodes);
    }
}
