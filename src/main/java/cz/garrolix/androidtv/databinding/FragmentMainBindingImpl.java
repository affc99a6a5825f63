/*
 * Concrete binding for fragment_main. In its constructor it walks the inflated tree once, placing
 * views into slots by the id table. It then casts the slots to the types the superclass
 * constructor expects, clears the root's marker tag, stores itself on the root view and schedules
 * a first bind. No variables or observed fields exist, so the rest of the class only keeps a
 * single dirty bit: invalidateAll sets it and executeBindings clears it.
 */
package cz.garrolix.androidtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public class FragmentMainBindingImpl extends FragmentMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 8; slot 0 holds the root, which is why mapBindings is asked for 9
     * entries.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.content_container, 1);
        sViewsWithIds.put(R.id.horizontalScrollViewsOverlay, 2);
        sViewsWithIds.put(R.id.expanded_menu_background, 3);
        sViewsWithIds.put(R.id.expanded_menu_container, 4);
        sViewsWithIds.put(R.id.iconBackground, 5);
        sViewsWithIds.put(R.id.iconsListContainer, 6);
        sViewsWithIds.put(R.id.icons_list, 7);
        sViewsWithIds.put(R.id.selected_strip, 8);
    }

    public FragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not the slot order. For example, the
        // root from slot 0 becomes the FocusControlLayout argument, second to last; icons_list
        // from slot 7 is passed as the RecyclerView.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (cz.garrolix.androidtv.component.leanback.FocusControlLayout) bindings[0]
            , (android.view.View) bindings[8]
            );
        // Clears the layout-marker tag on rootLayout once mapBindings has read it. setRootTag then
        // records this binding on the root view passed in, and both must follow super because
        // rootLayout is assigned there.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit in use, since no variable changes are tracked.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the scheduled executeBindings resets the flags.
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
     * Initialized with all bits set; invalidateAll in the constructor body runs after this
     * initializer and sets the value to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
