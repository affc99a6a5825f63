/*
 * Builds the channel-list binding by having mapBindings place the root and six id'd views into a
 * 7-slot array, then casting each slot to its field type. The static block fixes which slot each
 * id lands in. With no variables and no observed objects, its only state is a single dirty bit.
 * invalidateAll sets the bit and schedules a rebind, and executeBindings clears it.
 */
package cz.garrolix.androidtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public class FragmentChannelListBindingImpl extends FragmentChannelListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Underscored ids feed camelCase fields by slot; for example R.id.top_list goes to slot 2,
        // which the constructor casts into topList.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.frame, 1);
        sViewsWithIds.put(R.id.top_list, 2);
        sViewsWithIds.put(R.id.left_list, 3);
        sViewsWithIds.put(R.id.middle, 4);
        sViewsWithIds.put(R.id.right_list, 5);
        sViewsWithIds.put(R.id.bottom_list, 6);
    }

    public FragmentChannelListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the root's slot plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentChannelListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // focusSearchView takes slot 0, the root, and frame takes slot 1.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (cz.garrolix.androidtv.channel.list.FocusSearchFrameLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (cz.garrolix.androidtv.channel.list.item.MiddleView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Clears the root's layout tag after mapping; setRootTag then ties the root view to this
        // binding.
        this.focusSearchView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only defined flag, so it stands for a full refresh.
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
        // Ignores every id and value and reports true; nothing is stored.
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
            // Clearing the flag is the whole rebind; there is nothing to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
