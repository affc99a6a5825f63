/*
 * Binds R.layout.card_info, a LinearLayout root with thirteen views that have ids, and binds no
 * expressions. The constructor maps the views into a 14-slot array, passes the slots to
 * CardInfoBinding in its parameter order, tags the root and sets the single dirty bit;
 * executeBindings just clears that bit.
 */
package cz.garrolix.androidtv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public class CardInfoBindingImpl extends CardInfoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot numbers follow this list: title is 1, year is 4 and date is 13; slot 0 is the root.
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.secondRowGroup, 2);
    sViewsWithIds.put(R.id.secondRowGroupContent, 3);
    sViewsWithIds.put(R.id.year, 4);
    sViewsWithIds.put(R.id.ratingAge, 5);
    sViewsWithIds.put(R.id.rating, 6);
    sViewsWithIds.put(R.id.genres, 7);
    sViewsWithIds.put(R.id.genresMoreInfo, 8);
    sViewsWithIds.put(R.id.thirdRowGroup, 9);
    sViewsWithIds.put(R.id.seasonCount, 10);
    sViewsWithIds.put(R.id.duration, 11);
    sViewsWithIds.put(R.id.channelTitle, 12);
    sViewsWithIds.put(R.id.date, 13);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public CardInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 is the thirteen ids plus the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private CardInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments go in field-name order, so the slots are out of sequence: channelTitle takes slot
    // 12, date 13 and duration 11, while title, at slot 1, comes near the end.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.RatingBar) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[10]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root's layout tag is cleared before setRootTag records this binding on it.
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
        // Set from construction, because the constructor calls invalidateAll, until the first
        // executeBindings.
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
    // There are no bound expressions, so a pass leaves every view as it is and only resets the
    // flag.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
