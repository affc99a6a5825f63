/*
 * Concrete binding for channel_sort_card. mapBindings fills a six-slot array, with slot 0 as the
 * root LinearLayout, exposed as frame, and slots 1 to 5 as the views listed in the static block.
 * The private constructor passes those slots to the parent's fields. With no includes, observed
 * fields or variables, the binding only keeps a single dirty bit, and executeBindings does nothing
 * beyond clearing it.
 */
package cz.garrolix.androidtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public class ChannelSortCardBindingImpl extends ChannelSortCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout has no include, so there is no include table.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.channelFrame, 1);
        sViewsWithIds.put(R.id.logo, 2);
        sViewsWithIds.put(R.id.channelNumber, 3);
        sViewsWithIds.put(R.id.movingHighlightFrame, 4);
        sViewsWithIds.put(R.id.title, 5);
    }

    public ChannelSortCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ChannelSortCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 observed fields matches onFieldChange, which always returns false. frame receives
        // bindings[0], the root.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.frame.setTag(null);
        setRootTag(root);
        // Sets the one dirty bit and requests the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change can request a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id reports as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bits is the whole bind; no view values are written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
