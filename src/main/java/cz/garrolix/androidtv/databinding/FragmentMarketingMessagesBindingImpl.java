/*
 * Concrete binding for fragment_marketing_messages. Its public constructor walks the inflated tree
 * once with mapBindings, placing views into ten slots using the id table, slot 0 being the root.
 * The private constructor casts each slot to the superclass's parameter types, clears the root's
 * marker tag, stores the binding on the root and calls invalidateAll. With no variables or
 * observed fields, executeBindings has nothing to apply beyond clearing the dirty bit, so the
 * pending state flips from true to false once the scheduled pass runs.
 */
package cz.garrolix.androidtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public class FragmentMarketingMessagesBindingImpl extends FragmentMarketingMessagesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Nine ids take slots 1 to 9 and the root takes slot 0, so mapBindings is asked for 10
     * entries.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.listContainer, 3);
        sViewsWithIds.put(R.id.listContainerGradientTop, 4);
        sViewsWithIds.put(R.id.listContainerGradientBottom, 5);
        sViewsWithIds.put(R.id.detailContainer, 6);
        sViewsWithIds.put(R.id.emptyListStateText, 7);
        sViewsWithIds.put(R.id.emptyDetailStateIconBackground, 8);
        sViewsWithIds.put(R.id.emptyDetailStateIcon, 9);
    }

    public FragmentMarketingMessagesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The tree is walked once here; the private constructor only casts the entries of the
        // returned array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentMarketingMessagesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters, not the slots. For example, content comes first
        // from slot 1, emptyDetailStateIcon from slot 9 is third, and the root from slot 0 is
        // ninth, just before title from slot 2.
        super(bindingComponent, root, 0
            , (cz.garrolix.androidtv.component.leanback.FocusControlConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (cz.garrolix.androidtv.component.leanback.ShadowableFrameLayout) bindings[3]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[4]
            , (cz.garrolix.androidtv.pvr.PvrRootFrameLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // this.root is the PvrRootFrameLayout from slot 0, while the unqualified root passed to
        // setRootTag is this constructor's View parameter. Clearing the marker tag must come after
        // super, because the field is assigned there.
        this.root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the 0x1 bit is used, since nothing else is tracked.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work from construction until executeBindings has cleared the flags.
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
    /**
     * All bits start set; invalidateAll in the constructor body runs after this initializer and
     * leaves 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
