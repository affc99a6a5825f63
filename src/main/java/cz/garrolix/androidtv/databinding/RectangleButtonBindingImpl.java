/*
 * Builds the rectangle button binding from an inflated tree. mapBindings collects the root
 * FrameLayout and the twelve id'd views into a 13-slot array, and the constructor reorders those
 * slots into the parent's alphabetical parameter list. Nothing is bound or observed, so the single
 * dirty flag only records whether a scheduled rebind is still pending. invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it under the binding's lock.
 */
package cz.garrolix.androidtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public class RectangleButtonBindingImpl extends RectangleButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids get slots 1 to 12 after the root at 0. The constructor's casts depend on these
        // numbers, for example negativeButton at 11 and its text at 12.
        sViewsWithIds.put(R.id.regularPart, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.dots, 4);
        sViewsWithIds.put(R.id.extraImage, 5);
        sViewsWithIds.put(R.id.extra, 6);
        sViewsWithIds.put(R.id.confirmPart, 7);
        sViewsWithIds.put(R.id.positiveButton, 8);
        sViewsWithIds.put(R.id.positiveButtonText, 9);
        sViewsWithIds.put(R.id.positiveButtonDots, 10);
        sViewsWithIds.put(R.id.negativeButton, 11);
        sViewsWithIds.put(R.id.negativeButtonText, 12);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public RectangleButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private RectangleButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields. Each argument is picked by slot: confirmPart, the first parameter,
        // comes from slot 7.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (com.eyalbira.loadingdots.LoadingDots) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.FrameLayout) bindings[8]
            , (com.eyalbira.loadingdots.LoadingDots) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then stores this binding on root so bind on the
        // same view returns it.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Accepts any id and value without storing them.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flags to 0 is the only work; no view is updated, and this replaces the
        // all-ones starting value if no invalidateAll came first.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    //end
}
