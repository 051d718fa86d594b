/*
 * Binds the contact-edit layout by locating the root linear layout and the name and phone edit
 * fields by slot index, and holds a view model of the SMS-send type. It follows the
 * ViewDataBinding cycle: dirty bits are changed under the object's lock, a rebind is requested,
 * and executeBindings later takes and resets those bits in one locked step.
 */
package com.selberix.fspackage.sms;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selberix.fspackage.R;
import com.selberix.presenter.sms.SmsSendViewModel;

public class ContactEditBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final EditText edtName;
    @NonNull
    public final EditText edtPhone;

    @NonNull
    public final LinearLayout rootLayout;

    // bits of the bindings that still have to be evaluated
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.edt_name, 1);
        sViewsWithIds.put(R.id.edt_phone, 2);
    }

    public ContactEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // mapBindings walks the root view and fills 3 slots: 0 is the root layout, and 1 and 2 are
        // the edit fields taken from sViewsWithIds, so the casts below depend on this order.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.edtName = (EditText) bindings[1];
        this.edtPhone = (EditText) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root has already been located, so the tag it was found by is cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the starting value of -1, where all bits are set, with the single full-refresh
        // bit and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 stands for a full refresh and is kept apart from 0x1, which
            // onChangeViewModel sets.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending work, including the -1 start value.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 14 is handled; returning false for any other id tells the caller this
        // layout did not take the variable.
        if (14 == variableId) {
            setViewModel((SmsSendViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SmsSendViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the view model slot; any other id is ignored and reports no change.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModel((SmsSendViewModel) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModel(SmsSendViewModel ViewModel, int fieldId) {
        // Field id 0 is the whole-object change, and only it marks the binding dirty and returns
        // true so a rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and reset inside one lock, so a change that arrives during the
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Nullable
    private SmsSendViewModel viewModel;
}
