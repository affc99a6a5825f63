/*
 * Concrete binding for fragment_search that maps the inflated views into numbered slots and passes
 * them, cast to their widget types, into the base fields. mapBindings builds an array of
 * twenty-six entries, slot 0 being the root and slots 1 to 25 taken from sViewsWithIds. No
 * variables or observed fields exist, so a binding pass only clears the dirty flag that
 * invalidateAll sets and hasPendingBindings reads under the binding's lock.
 */
package cz.garrolix.androidtv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public class FragmentSearchBindingImpl extends FragmentSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots are numbered from 1 in the order listed here; slot 0 is reserved for the root
        // view.
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.searchResults, 2);
        sViewsWithIds.put(R.id.searchIcon, 3);
        sViewsWithIds.put(R.id.searchText, 4);
        sViewsWithIds.put(R.id.searchTextStartShadow, 5);
        sViewsWithIds.put(R.id.searchTextEndShadow, 6);
        sViewsWithIds.put(R.id.voiceSearchKey, 7);
        sViewsWithIds.put(R.id.voiceSearchText, 8);
        sViewsWithIds.put(R.id.voiceSearchIcon, 9);
        sViewsWithIds.put(R.id.voiceSearchIconAnimated, 10);
        sViewsWithIds.put(R.id.keyboardKeysContainer, 11);
        sViewsWithIds.put(R.id.removeAllKey, 12);
        sViewsWithIds.put(R.id.spaceKey, 13);
        sViewsWithIds.put(R.id.removeKey, 14);
        sViewsWithIds.put(R.id.clearSearchHistoryKey, 15);
        sViewsWithIds.put(R.id.suggestions, 16);
        sViewsWithIds.put(R.id.suggestionsTopGradient, 17);
        sViewsWithIds.put(R.id.suggestionsBottomGradient, 18);
        sViewsWithIds.put(R.id.noResultsStateBackground, 19);
        sViewsWithIds.put(R.id.noResultsStateIcon, 20);
        sViewsWithIds.put(R.id.noResultsStateText, 21);
        sViewsWithIds.put(R.id.infoStateBackground, 22);
        sViewsWithIds.put(R.id.infoStateIcon, 23);
        sViewsWithIds.put(R.id.infoStateText, 24);
        sViewsWithIds.put(R.id.searchResultsLeftGradient, 25);
    }

    public FragmentSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 26 counts the root plus the twenty-five id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's alphabetical parameter order, so indexes jump:
        // clearSearchHistoryKey is bindings[15], content bindings[1] and root bindings[0].
        // Swapping two entries of the same type, such as searchTextEndShadow at bindings[6] and
        // searchTextStartShadow at bindings[5], still compiles and runs but wires the wrong views.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (cz.garrolix.androidtv.component.leanback.FocusControlConstraintLayout) bindings[1]
            , (android.view.View) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.FrameLayout) bindings[11]
            , (android.view.View) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (cz.garrolix.androidtv.pvr.PvrRootFrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.view.View) bindings[25]
            , (android.widget.EditText) bindings[4]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.widget.FrameLayout) bindings[16]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[17]
            , (android.widget.ImageView) bindings[9]
            , (com.airbnb.lottie.LottieAnimationView) bindings[10]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // this.root is the PvrRootFrameLayout field from slot 0, while setRootTag receives the
        // constructor's View parameter of the same name; clearing the tag after mapping makes room
        // for the binding record.
        this.root.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and requests the first pass.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered; the constructor passed 0 local
        // fields.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id and value, including null.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to apply, a pass only resets the flag, so hasPendingBindings
            // reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
