/*
 * Fills the ten ItemChannelListBinding fields from one pass over the item view. Nine children are
 * found by id into slots 1 to 9, and the root FrameLayout fills slot 0 and the container field.
 * Nothing is observed and no variables exist, so the dirty flag only moves between 1, set by
 * invalidateAll, and 0, cleared by executeBindings.
 */
package cz.garrolix.androidtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public class ItemChannelListBindingImpl extends ItemChannelListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots assigned here do not follow the superclass parameter order: logo is slot 1, while
        // channelNumber, the first constructor argument, is slot 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logo, 1);
        sViewsWithIds.put(R.id.channelNumber, 2);
        sViewsWithIds.put(R.id.channelTitle, 3);
        sViewsWithIds.put(R.id.channelProgram, 4);
        sViewsWithIds.put(R.id.timeRange, 5);
        sViewsWithIds.put(R.id.eventProgress, 6);
        sViewsWithIds.put(R.id.nextProgram, 7);
        sViewsWithIds.put(R.id.focusOverlay, 8);
        sViewsWithIds.put(R.id.dpadIcon, 9);
    }

    public ItemChannelListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemChannelListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are reordered to match the alphabetical parameter list, so the slots are passed as
        // 2, 4, 3, 0, 9, 6, 8, 1, 7, 5.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ProgressBar) bindings[6]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        this.container.setTag(null);
        setRootTag(root);
        // Called last, so the single rebind is requested only after all views and the root tag are
        // set. It also replaces the all-ones initial flag value with 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    //end
}
