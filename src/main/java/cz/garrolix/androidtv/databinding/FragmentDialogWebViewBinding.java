/*
 * Gives typed access to the fragment_dialog_web_view layout, whose single exposed view is a
 * WebView. The static factories inflate that layout or wrap an already inflated root. All of them
 * reach base-class calls keyed by the fragment_dialog_web_view layout id, and the overloads
 * without a component argument supply the default binding component.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public abstract class FragmentDialogWebViewBinding extends ViewDataBinding {

    @NonNull
    public final WebView webView;

    /**
     * Only subclasses call this, passing the WebView already located in the inflated tree.
     */
    protected FragmentDialogWebViewBinding(Object _bindingComponent, View _root,
        int _localFieldCount, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }

    /**
     * Uses the default component, which stays null unless one was set globally through
     * DataBindingUtil.
     */
    @NonNull
    public static FragmentDialogWebViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true the inflated tree is added to root. When it is false, root (if
     * given) only supplies layout parameters.
     */
    @Deprecated
    @NonNull
    public static FragmentDialogWebViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentDialogWebViewBinding>inflateInternal(inflater, R.layout.fragment_dialog_web_view, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the top view's layout parameters are not resolved against a
     * container.
     */
    @NonNull
    public static FragmentDialogWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDialogWebViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentDialogWebViewBinding>inflateInternal(inflater, R.layout.fragment_dialog_web_view, null, false, component);
    }

    /**
     * Attaches to a view that is already the root of this layout rather than inflating a new one.
     */
    public static FragmentDialogWebViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDialogWebViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Keyed by the fragment_dialog_web_view layout id; the base class result is cast to this
        // type.
        return (FragmentDialogWebViewBinding)bind(component, view, R.layout.fragment_dialog_web_view);
    }
}
