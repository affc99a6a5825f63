/*
 * Gives typed access to the fragment_detail_more_info layout through twelve non-null fields:
 * eleven views plus the included card info binding. The views include five text views and a
 * description text view, a scroll view with its content column, a mask frame, a background view
 * and the top-level constraint layout. The static inflate and bind factories all reduce to two
 * base-class calls keyed by the fragment_detail_more_info layout id. The overloads without a
 * component argument supply the default binding component.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.android.common.util.MaskedFrameLayout;
import cz.garrolix.androidtv.R;

public abstract class FragmentDetailMoreInfoBinding extends ViewDataBinding {

    @NonNull
    public final TextView actors;

    /**
     * A nested binding, not a view; the included card's views are reached through it.
     */
    @NonNull
    public final CardInfoBinding cardInfo;

    @NonNull
    public final AppCompatTextView description;

    @NonNull
    public final TextView directors;

    @NonNull
    public final View gradientBackground;

    @NonNull
    public final MaskedFrameLayout mask;

    @NonNull
    public final TextView music;

    @NonNull
    public final TextView origins;

    /**
     * Filled from slot 0 of the mapped tree, which is the layout's top-level view. Inside the
     * subclass constructor this field is shadowed by a parameter of the same name.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView screenwriters;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final LinearLayout scrollViewContent;

    /**
     * Subclasses must pass views in the declared parameter order. Swapping two of the same type,
     * such as the five TextView parameters, would compile but bind the wrong views.
     */
    protected FragmentDetailMoreInfoBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView actors, CardInfoBinding cardInfo,
        AppCompatTextView description, TextView directors, View gradientBackground,
        MaskedFrameLayout mask, TextView music, TextView origins, ConstraintLayout root,
        TextView screenwriters, ScrollView scrollView, LinearLayout scrollViewContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actors = actors;
        this.cardInfo = cardInfo;
        this.description = description;
        this.directors = directors;
        this.gradientBackground = gradientBackground;
        this.mask = mask;
        this.music = music;
        this.origins = origins;
        this.root = root;
        this.screenwriters = screenwriters;
        this.scrollView = scrollView;
        this.scrollViewContent = scrollViewContent;
    }

    /**
     * Uses the default component, which stays null unless one was set globally through
     * DataBindingUtil.
     */
    @NonNull
    public static FragmentDetailMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true the inflated tree is added to root. When it is false, root (if
     * given) only supplies layout parameters.
     */
    @Deprecated
    @NonNull
    public static FragmentDetailMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentDetailMoreInfoBinding>inflateInternal(inflater, R.layout.fragment_detail_more_info, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the top view's layout parameters are not resolved against a
     * container.
     */
    @NonNull
    public static FragmentDetailMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDetailMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentDetailMoreInfoBinding>inflateInternal(inflater, R.layout.fragment_detail_more_info, null, false, component);
    }

    /**
     * Attaches to a view that is already the root of this layout rather than inflating a new one.
     */
    public static FragmentDetailMoreInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDetailMoreInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to the base class lookup for the fragment_detail_more_info layout id and casts
        // the result to this type.
        return (FragmentDetailMoreInfoBinding)bind(component, view, R.layout.fragment_detail_more_info);
    }
}
