/*
 * Concrete binding for the more-info detail layout. The constructor maps the inflated tree into
 * twelve slots using layout tags and a table of view ids, then passes each slot to the matching
 * parent field. The layout has no variables or expressions, so binding work is only forwarded to
 * the included card info binding: invalidation, pending checks, lifecycle owner and execution. A
 * 64-bit dirty mask, changed under a lock on this instance, records whether a rebind is pending.
 */
package cz.garrolix.androidtv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cz.garrolix.androidtv.R;

public class FragmentDetailMoreInfoBindingImpl extends FragmentDetailMoreInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are twelve slots: 0 is the root, 1 is the included card_info layout, and 2 to 11
        // are the id-mapped views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The include hangs off the view in slot 0 and its binding lands in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"card_info"},
            new int[] {1},
            new int[] {R.layout.card_info});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gradientBackground, 2);
        sViewsWithIds.put(R.id.mask, 3);
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.scrollViewContent, 5);
        sViewsWithIds.put(R.id.description, 6);
        sViewsWithIds.put(R.id.origins, 7);
        sViewsWithIds.put(R.id.directors, 8);
        sViewsWithIds.put(R.id.screenwriters, 9);
        sViewsWithIds.put(R.id.music, 10);
        sViewsWithIds.put(R.id.actors, 11);
    }

    public FragmentDetailMoreInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count passed here must match the IncludedLayouts size above, or mapping would
        // write past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentDetailMoreInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow slot numbers, not field order: actors comes from slot 11, description
        // from 6, and so on. The id table and these indexes must therefore change together.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[11]
            , (cz.garrolix.androidtv.databinding.CardInfoBinding) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[2]
            , (cz.garrolix.android.common.util.MaskedFrameLayout) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Links the nested binding to this one so its changes and rebinds run through the parent.
        setContainedBinding(this.cardInfo);
        // this.root is the constraint layout field from slot 0, while the bare root on the next
        // line is the constructor parameter. The tag is cleared first so setRootTag can store this
        // binding on the root for later bind calls.
        this.root.setTag(null);
        setRootTag(root);
        // Schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1, the whole-layout flag, and replaces a pending bit 0. Any
                // nonzero value is enough to report pending work.
                mDirtyFlags = 0x2L;
        }
        cardInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This is checked outside the lock because the nested binding tracks its own dirty state.
        if (cardInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the card layout observes with the same lifecycle owner.
        cardInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the card info binding; any other id is reported as unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeCardInfo((cz.garrolix.androidtv.databinding.CardInfoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCardInfo(cz.garrolix.androidtv.databinding.CardInfoBinding CardInfo, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets bit 0 and returns true, which prompts the base class to request
            // a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions here, a rebind only clears the mask and runs the nested
            // binding's pending work.
            mDirtyFlags = 0;
        }
        executeBindingsOn(cardInfo);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables; every id and value is accepted and discarded.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cardInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
