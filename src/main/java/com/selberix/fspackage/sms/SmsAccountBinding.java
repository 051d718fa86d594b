/*
 * Binds the SMS account layout, where the only view with a binding is the count text. The view
 * model, its selectedAccount observable field and the account that field holds are observed as
 * local fields 2, 1 and 0, and a change to any of them sets a dirty bit and asks for a rebind.
 * executeBindings then reads the chain again from the view model down to the account's total
 * count, moves the observers onto whatever objects are current, and writes the count as text. The
 * two buttons are only looked up so outside code can use them.
 */
package com.selberix.fspackage.sms;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selberix.fspackage.R;
import com.selberix.model.sms.SMSAccountModel;
import com.selberix.presenter.sms.SmsSubscribeViewModel;

public class SmsAccountBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btn_introduce, 2);
        // Slots 2 and 3 hold the buttons; slot 1, the count text, is not in this map and is found
        // by its tag, which the constructor clears afterwards.
        sViewsWithIds.put(R.id.btnCharge, 3);
    }

    @NonNull
    public final Button btnCharge;
    @NonNull
    public final Button btnIntroduce;

    @Nullable
    private SmsSubscribeViewModel viewModel;
    // bits of the bindings that still have to be evaluated
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvCount;

    public SmsAccountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observed local fields: 0 the account model, 1 the selectedAccount
        // field and 2 the view model, matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnCharge = (Button) bindings[3];
        this.btnIntroduce = (Button) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCount = (TextView) bindings[1];
        this.tvCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 lies above the four change bits 0x1 to 0x8 but still inside the 0x1f mask, so
            // it forces a full pass.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setViewModel((SmsSubscribeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SmsSubscribeViewModel ViewModel) {
        // Registering local field 2 before the field is stored moves the change listener onto the
        // new view model, so changes from a previous one no longer reach this binding.
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        // Tells listeners of this binding that variable 14 changed, then schedules the pass that
        // reads the new view model.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id goes to the handler for the object registered under it; an id
        // without a case returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeAccountModel((SMSAccountModel) object, fieldId);
            case 1 :
                return onChangeAccountBalance((ObservableField<SMSAccountModel>) object, fieldId);
            case 2 :
                return onChangeViewModel((SmsSubscribeViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAccountModel(SMSAccountModel AccountModel, int fieldId) {
        // Field 0 is a whole-object change and sets bit 0x1, while field 13 sets its own bit 0x8;
        // both return true so a rebind follows, and any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAccountBalance(ObservableField<SMSAccountModel> AccountBalance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(SmsSubscribeViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelAccountModelTotalcountText = null;
        com.selberix.presenter.sms.SmsSubscribeViewModel viewModel = this.viewModel;
        android.databinding.ObservableField<SMSAccountModel> viewModelAccountBalance = null;
        com.selberix.model.sms.SMSAccountModel viewModelAccountModel = null;

        // Every bit from 0x1 to 0x10 is inside the 0x1f mask, so any change reads the whole chain
        // again rather than only the part that changed.
        if ((dirtyFlags & 0x1fL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedAccount
                        viewModelAccountBalance = viewModel.selectedAccount;
                    }
                    // Registering again on each pass keeps local field 1 on the current
                    // selectedAccount; when the view model is null, null is registered in its
                    // place.
                    updateRegistration(1, viewModelAccountBalance);


                    if (viewModelAccountBalance != null) {
                        // read viewModel.selectedAccount.get()
                        viewModelAccountModel = viewModelAccountBalance.get();
                    }
                    // Local field 0 follows the account the field holds right now, so field
                    // changes on a newly selected account are observed too.
                    updateRegistration(0, viewModelAccountModel);


                    // a missing account shows a count of 0
                    viewModelAccountModelTotalcountText = String.valueOf(viewModelAccountModel != null ? viewModelAccountModel.getTotalcount() : 0);
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // For example, a total count of 25 sets the text to "25", while a null view model, an
            // empty field or a null account sets "0".
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, viewModelAccountModelTotalcountText);
        }
    }
}
