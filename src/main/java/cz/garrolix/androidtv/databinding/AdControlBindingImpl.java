/*
 * Concrete binding for ad_control. A single scan of the inflated tree fills a nine-slot array with
 * the root FrameLayout and the eight views that have ids, and the constructor feeds those slots to
 * the base class. No variables are bound, so the dirty flag only records whether a rebind is
 * pending, and executeBindings just clears it.
 */
package cz.garrolix.androidtv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public class AdControlBindingImpl extends AdControlBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot numbers follow the order of the ids in the layout and start at 1, because slot 0 holds
   * the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.skipContainer, 1);
    sViewsWithIds.put(R.id.skipText, 2);
    sViewsWithIds.put(R.id.dividerSkip, 3);
    sViewsWithIds.put(R.id.skipIcon, 4);
    sViewsWithIds.put(R.id.countdownContainer, 5);
    sViewsWithIds.put(R.id.description, 6);
    sViewsWithIds.put(R.id.dividerCountdown, 7);
    sViewsWithIds.put(R.id.remainingTime, 8);
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;

  public AdControlBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 is the array size: the root in slot 0 plus the id slots 1 to 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private AdControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to match the base constructor's parameters. For example,
    // countdownContainer sits in slot 5 but is passed first, and skipText sits in slot 2 but is
    // passed last.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[5]
        , (TextView) bindings[6]
        , (View) bindings[7]
        , (View) bindings[3]
        , (TextView) bindings[8]
        , (LinearLayout) bindings[1]
        , (ImageView) bindings[4]
        , (TextView) bindings[2]
        );
    // The root is kept in a private field because no public field refers to it.
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty flag to 0x1 and schedules the first rebind.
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
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
