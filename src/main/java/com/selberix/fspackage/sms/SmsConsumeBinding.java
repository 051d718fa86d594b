/*
 * Binds one consumption record to a row by putting the record's date and detail into two text
 * views. Setting the record registers it as observed local field 0, and both a new record and a
 * whole-object change from the current one set dirty bit 0x1 and ask for a rebind. executeBindings
 * then reads both values from the current record and writes them, and leaves the text null when no
 * record is set.
 */
package com.selberix.fspackage.sms;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selberix.model.sms.SMSConsumeModel;

public class SmsConsumeBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id, because all three slots are found through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private SMSConsumeModel consume;
    // bits of the bindings that still have to be evaluated
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvDetail;
    @NonNull
    public final TextView tvDate;

    public SmsConsumeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Slot 0 is the root, 1 the date text and 2 the detail text, and the casts rely on that
        // order.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvDetail = (TextView) bindings[2];
        this.tvDetail.setTag(null);
        this.tvDate = (TextView) bindings[1];
        this.tvDate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-refresh bit; together with 0x1 it forms the 0x3 mask that
            // executeBindings uses.
            dirtyFlags = 0x2L;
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
        // Only variable id 3 is accepted; any other id returns false.
        if (3 == variableId) {
            setConsume((SMSConsumeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConsume(@Nullable SMSConsumeModel Consume) {
        // Registering before the record is stored means later changes from the new record, not the
        // old one, mark this binding dirty.
        updateRegistration(0, Consume);
        this.consume = Consume;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 3 changed, then schedules a pass.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeConsume((SMSConsumeModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConsume(SMSConsumeModel Consume, int fieldId) {
        // Only field id 0 marks the binding dirty; other field ids return false and trigger no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting the flags in one lock keeps any change made during the pass
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String consumeMsgdate = null;
        java.lang.String consumeMsgdetail = null;
        com.selberix.model.sms.SMSConsumeModel consume = this.consume;

        // Bit 0x1 or 0x2 makes both values be read again; with a null record both strings stay
        // null and both views get null text.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read consume.msgdate
                    if (consume != null) {
                        consumeMsgdate = consume.getMsgdate();
                    }
            // read consume.msgdetail
            if (consume != null) {
                consumeMsgdetail = consume.getMsgdetail();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDetail, consumeMsgdetail);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, consumeMsgdate);
        }
    }
}
