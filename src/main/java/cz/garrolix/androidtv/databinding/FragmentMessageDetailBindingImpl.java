/*
 * Holds the message detail layout's views as fields and tracks, through one dirty flag, whether a
 * rebind is still pending. A static id table tells the library which of 16 array slots each found
 * view goes into, and the private constructor casts those slots into the superclass fields.
 * invalidateAll sets the flag and asks for a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is set. executeBindings does nothing but clear the flag,
 * so a rebind changes no view.
 */
package cz.garrolix.androidtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.garrolix.androidtv.R;

public class FragmentMessageDetailBindingImpl extends FragmentMessageDetailBinding {

    /**
     * Null, because this layout includes no other layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root view,
        // so these 15 ids fill slots 1 to 15 and the size passed to mapBindings is 16. Moving an
        // id to another slot requires changing the matching cast in the private constructor too.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollContent, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(R.id.imageEmptyIcon, 4);
        sViewsWithIds.put(R.id.imageEmptyText, 5);
        sViewsWithIds.put(R.id.overlayBackground, 6);
        sViewsWithIds.put(R.id.overlayTitle, 7);
        sViewsWithIds.put(R.id.overlayQrCode, 8);
        sViewsWithIds.put(R.id.overlayButton, 9);
        sViewsWithIds.put(R.id.message, 10);
        sViewsWithIds.put(R.id.title, 11);
        sViewsWithIds.put(R.id.detailContainerGradientTop, 12);
        sViewsWithIds.put(R.id.bottomIndicator, 13);
        sViewsWithIds.put(R.id.detailContainerGradientBottom, 14);
        sViewsWithIds.put(R.id.detailContainerBottomIndicatorIcon, 15);
    }

    public FragmentMessageDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the filled array, which the private
        // constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentMessageDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means there are no observed local fields. The casts follow the superclass
        // parameter order, not the slot order, which is why slot 13 comes first. A cast that does
        // not match the view's real type throws ClassCastException during construction.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[15]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[12]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.view.View) bindings[6]
            , (cz.garrolix.androidtv.marketing_messages.view.MessageButton) bindings[9]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tag that was used while mapping views, before setRootTag stores this binding
        // on the root view.
        this.root.setTag(null);
        setRootTag(root);
        // The field initializer has already set all 64 flag bits; this replaces them with 0x1 and
        // schedules the first rebind.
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
        // Reads the flag under the same lock that invalidateAll and executeBindings use to write
        // it.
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
        // Resetting to 0 makes hasPendingBindings return false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
