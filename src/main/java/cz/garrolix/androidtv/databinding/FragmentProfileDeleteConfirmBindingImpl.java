/*
 * Builds the delete confirmation binding from an inflated tree and keeps the included profile item
 * binding in step with it. The public constructor runs mapBindings into 5 slots: slot 0 is the
 * root ConstraintLayout, slot 1 the profile_item include, and slots 2 to 4 the id-mapped title,
 * description and buttons container. The layout binds no variables, so rebinding only resets
 * mDirtyFlags under synchronized(this) and forwards to avatar, whose whole-binding changes set bit
 * 0x1.
 */
package cz.garrolix.androidtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public class FragmentProfileDeleteConfirmBindingImpl extends FragmentProfileDeleteConfirmBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots, the same count passed to mapBindings; the include under slot 0 takes slot 1,
        // and the id map fills slots 2 to 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"profile_item"},
            new int[] {1},
            new int[] {R.layout.profile_item});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.buttonsContainer, 4);
    }

    public FragmentProfileDeleteConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentProfileDeleteConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // content is slot 0, the root itself; the 1 is the single observed local field, the avatar
        // include.
        super(bindingComponent, root, 1
            , (cz.garrolix.androidtv.databinding.ProfileItemBinding) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        setContainedBinding(this.avatar);
        this.content.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag with no variable behind it, used to force a pass; avatar is
                // invalidated directly afterward.
                mDirtyFlags = 0x2L;
        }
        avatar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (avatar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        avatar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is avatar; no other id is observed, so any other id returns false.
                return onChangeAvatar((cz.garrolix.androidtv.databinding.ProfileItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAvatar(cz.garrolix.androidtv.databinding.ProfileItemBinding Avatar, int fieldId) {
        if (fieldId == cz.garrolix.androidtv.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the child binds, so a change reported meanwhile is kept as a new bit.
            mDirtyFlags = 0;
        }
        executeBindingsOn(avatar);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, since there are no variables.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): avatar
        flag 1 (0x2L): null
    flag mapping end*/
}
