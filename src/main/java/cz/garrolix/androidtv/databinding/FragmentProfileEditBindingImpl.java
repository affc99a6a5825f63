/*
 * Binds the profile edit layout's views into typed fields and forwards rebind work to the one
 * included profile_item layout. The static tables give each view a slot in a 21-entry array.
 * mapBindings fills that array from the root view, and the private constructor casts each slot
 * into the parent's fields. The binding declares no variables, so its dirty flags track only the
 * nested avatar binding and a full invalidation. executeBindings clears the flags and re-runs the
 * avatar's bindings, and invalidation, pending checks and the lifecycle owner are passed down to
 * the avatar as well.
 */
package cz.garrolix.androidtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.garrolix.androidtv.R;

public class FragmentProfileEditBindingImpl extends FragmentProfileEditBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 21 is the total slot count: the content root at 0, the included avatar binding at 1, and
        // the id-mapped views at 2 through 20; the same count must be passed to mapBindings below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        // The view in slot 0 contains one profile_item include, and its binding object is stored
        // in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"profile_item"},
            new int[] {1},
            new int[] {R.layout.profile_item});
        // Each entry maps a view id to its slot; the constructor reads the same slot numbers, so a
        // renumbered entry must be matched in the cast list.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.nameHint, 3);
        sViewsWithIds.put(R.id.nameWrapper, 4);
        sViewsWithIds.put(R.id.name, 5);
        sViewsWithIds.put(R.id.typeHint, 6);
        sViewsWithIds.put(R.id.type, 7);
        sViewsWithIds.put(R.id.childLockRoot, 8);
        sViewsWithIds.put(R.id.childLockTitle, 9);
        sViewsWithIds.put(R.id.childLockDescription, 10);
        sViewsWithIds.put(R.id.childLockSwitch, 11);
        sViewsWithIds.put(R.id.newPinTopDivider, 12);
        sViewsWithIds.put(R.id.newPinInfoIcon, 13);
        sViewsWithIds.put(R.id.newPinDescription, 14);
        sViewsWithIds.put(R.id.newPinButton, 15);
        sViewsWithIds.put(R.id.newPinBottomDivider, 16);
        sViewsWithIds.put(R.id.newPinGroup, 17);
        sViewsWithIds.put(R.id.otherSettingsText, 18);
        sViewsWithIds.put(R.id.buttonsContainer, 19);
        sViewsWithIds.put(R.id.progressBar, 20);
    }

    public FragmentProfileEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and returns the 21-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentProfileEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is only the avatar, handled as field
        // 0 in onFieldChange. The argument order follows the parent constructor, not slot order,
        // so each cast must stay paired with its own slot index.
        super(bindingComponent, root, 1
            , (cz.garrolix.androidtv.databinding.ProfileItemBinding) bindings[1]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.Switch) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (cz.garrolix.androidtv.profile.edit.PreImeEditText) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.view.View) bindings[16]
            , (cz.garrolix.androidtv.component.button.RectangleButtonView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ProgressBar) bindings[20]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Registers the avatar as a child binding, so its rebinds run from this binding's pass.
        setContainedBinding(this.avatar);
        // Slot 0 is not in sViewsWithIds, so mapBindings finds it by its tag; the tag is cleared
        // once the view is mapped, and setRootTag then stores this binding on root.
        this.content.setTag(null);
        setRootTag(root);
        // Starts with everything dirty, so the first pass covers both this binding and the avatar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is flag 1, the full-invalidate bit; the avatar is invalidated separately on
                // the next line.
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
        // Work is pending if either this binding's flags or the nested avatar's flags are set.
        if (avatar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the included layout so that both observe under one lifecycle.
        avatar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the avatar, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeAvatar((cz.garrolix.androidtv.databinding.ProfileItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAvatar(cz.garrolix.androidtv.databinding.ProfileItemBinding Avatar, int fieldId) {
        // field id 0 stands for "all fields"
        if (fieldId == 0) {
            // Sets flag 0 (0x1L), the avatar bit, and returns true so that a rebind is requested.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id is accepted and the value is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the work runs, so a change that arrives during the pass
            // sets them again.
            mDirtyFlags = 0;
        }
        // This is the only binding work: running the avatar's pending bindings.
        executeBindingsOn(avatar);
    }
    /**
     * Starts with all bits set; invalidateAll in the constructor replaces this with 0x2L.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): avatar
        flag 1 (0x2L): null
    flag mapping end*/
}
