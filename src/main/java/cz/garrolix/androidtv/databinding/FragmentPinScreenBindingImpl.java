/*
 * Fills the PIN screen binding's fields from the view tree and keeps one dirty flag that records
 * whether a rebind is pending. A static table assigns each of 17 view ids a slot from 1 to 17,
 * mapBindings fills an 18-slot array with the root in slot 0, and the private constructor casts
 * each slot to its field. invalidateAll, hasPendingBindings and executeBindings set, read and
 * clear the flag under a lock on this object. No view is written during a rebind.
 */
package cz.garrolix.androidtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.garrolix.androidtv.R;

public class FragmentPinScreenBindingImpl extends FragmentPinScreenBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null, because the layout includes no other layouts.
        sIncludes = null;
        // The slot numbers must match the indexes cast in the private constructor. For example,
        // pinErrorGroup is put at 16 and read back from bindings[16] as a Group.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.body1, 2);
        sViewsWithIds.put(R.id.body2, 3);
        sViewsWithIds.put(R.id.pinScreenGuideline, 4);
        sViewsWithIds.put(R.id.pinBackgroundRightSide, 5);
        sViewsWithIds.put(R.id.pinBackgroundInputLabel, 6);
        sViewsWithIds.put(R.id.pinInputTop, 7);
        sViewsWithIds.put(R.id.pinInput1, 8);
        sViewsWithIds.put(R.id.pinInput2, 9);
        sViewsWithIds.put(R.id.pinInput3, 10);
        sViewsWithIds.put(R.id.pinInput4, 11);
        sViewsWithIds.put(R.id.pinInput5, 12);
        sViewsWithIds.put(R.id.pinInput6, 13);
        sViewsWithIds.put(R.id.pinErrorMessageIcon, 14);
        sViewsWithIds.put(R.id.pinErrorMessage, 15);
        sViewsWithIds.put(R.id.pinErrorGroup, 16);
        sViewsWithIds.put(R.id.pinKeyboardContainer, 17);
    }

    public FragmentPinScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the 17 ids plus slot 0 for the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentPinScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order rather than slot order. The last two
        // arguments are slot 0, the root ConstraintLayout that becomes rootLayout, and slot 1,
        // title.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.constraintlayout.widget.Barrier) bindings[7]
            , (android.widget.FrameLayout) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the mapping tag on the root layout before setRootTag stores this binding on the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Overwrites the field initializer's all-ones value with 0x1 and schedules the first
        // rebind.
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
        // Synchronized so that a flag written on another thread is seen here.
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
        // After this reset, hasPendingBindings returns false until invalidateAll is called again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
