/*
 * Locates the root LinearLayout and six views by id in a single walk of the inflated credentials
 * layout and passes them to FragmentLoginCredentialsBinding. A single dirty bit records whether a
 * binding pass is pending. executeBindings writes to no view; it only clears that bit.
 */
package cz.garrolix.androidtv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public class FragmentLoginCredentialsBindingImpl extends FragmentLoginCredentialsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.usernameTitle, 2);
    sViewsWithIds.put(R.id.usernameEditText, 3);
    sViewsWithIds.put(R.id.passwordTitle, 4);
    sViewsWithIds.put(R.id.passwordEditText, 5);
    sViewsWithIds.put(R.id.loginButton, 6);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentLoginCredentialsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // There are 7 slots: the root plus six mapped ids. A smaller count would leave no room for
    // loginButton's slot 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentLoginCredentialsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the superclass parameter order: loginButton comes from slot 6,
    // passwordEditText from 5, passwordTitle from 4, title from 1, usernameEditText from 3 and
    // usernameTitle from 2. A wrong index either throws ClassCastException or silently swaps views
    // of the same type.
    super(bindingComponent, root, 0
        , (cz.garrolix.androidtv.component.button.RectangleButtonView) bindings[6]
        , (cz.garrolix.androidtv.views.CustomEditText) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (cz.garrolix.androidtv.views.CustomEditText) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's own tag. setRootTag then stores this binding on the root so later lookups
    // of that view find it.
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
