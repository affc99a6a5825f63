/*
 * Concrete binding for the calendar layout. It has no variables, no included layouts and no
 * observed fields, so its dirty-flag bookkeeping only records that one bind pass is owed after
 * construction or after invalidateAll. The constructor maps 11 view slots, passes slots 1 to 10 to
 * the base class, and keeps the root FrameLayout from slot 0 privately. executeBindings only
 * clears the mask, because there are no expressions to evaluate.
 */
package cz.garrolix.androidtv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public class FragmentEpgCalendarBindingImpl extends FragmentEpgCalendarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no includes, so no nested bindings are created.
        sIncludes = null;
        // Indexes 1 to 10 must match the array positions cast in the private constructor. Slot 0
        // is reserved for the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainCalendarLayout, 1);
        sViewsWithIds.put(R.id.currentMonthLabel, 2);
        sViewsWithIds.put(R.id.mondayLabel, 3);
        sViewsWithIds.put(R.id.tuesdayLabel, 4);
        sViewsWithIds.put(R.id.wednesdayLabel, 5);
        sViewsWithIds.put(R.id.thursdayLabel, 6);
        sViewsWithIds.put(R.id.fridayLabel, 7);
        sViewsWithIds.put(R.id.saturdayLabel, 8);
        sViewsWithIds.put(R.id.sundayLabel, 9);
        sViewsWithIds.put(R.id.calendarViewPager, 10);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentEpgCalendarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots are the root plus the ten views that have ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentEpgCalendarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, so onFieldChange never gets a field
        // to report.
        super(bindingComponent, root, 0
            , (cz.garrolix.androidtv.epg.calendar.CustomViewPager) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // The root FrameLayout has no entry in the id map, so it is held in this private field
        // rather than in a public one.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. It marks that a pass is owed, and no expression reads
                // it.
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
        // Every id is reported as accepted, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever schedules a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the mask is the whole bind pass. After it, hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
