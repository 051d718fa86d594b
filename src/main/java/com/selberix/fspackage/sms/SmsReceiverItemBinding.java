/*
 * Binds a receiver row that shows a name and a phone number, and looks up the switch and delete
 * button by id for outside use. The model is observed as local field 0, and its changes are split
 * into bits: 0x1 for the whole object, 0x2 for field id 8 and 0x4 for field id 9, with 0x8 as the
 * full refresh. executeBindings masks these bits so that field id 8 updates only the name and
 * field id 9 only the phone, while a whole-object change or a full refresh updates both.
 */
package com.selberix.fspackage.sms;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selberix.fspackage.R;
import com.selberix.model.sms.SMSReciverModel;
import com.kyleduo.switchbutton.SwitchButton;

public class SmsReceiverItemBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recycler_item_sb, 3);
        // Slots 3 and 4 are the switch and delete button; the name and phone texts in slots 1 and
        // 2 are found by their tags.
        sViewsWithIds.put(R.id.btnDelete, 4);
    }
    @NonNull
    public final ImageButton btnDelete;

    @Nullable
    private SMSReciverModel model;
    // bits of the bindings that still have to be evaluated
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final SwitchButton switchButton;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPhone;

    public SmsReceiverItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // 5 slots: 0 root, 1 name, 2 phone, 3 switch and 4 delete button, in the order the casts
        // expect.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnDelete = (ImageButton) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.switchButton = (SwitchButton) bindings[3];
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        this.tvPhone = (TextView) bindings[2];
        this.tvPhone.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the full-refresh bit, kept apart from the three change bits so that it falls
            // inside both masks 0xb and 0xd.
            dirtyFlags = 0x8L;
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
        // Only variable id 10 is accepted; any other id returns false.
        if (10 == variableId) {
            setModel((SMSReciverModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable SMSReciverModel Model) {
        // Registering before the model is stored moves the change listener to the new model.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((SMSReciverModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(SMSReciverModel Model, int fieldId) {
        // Field 0 sets 0x1 for a whole-object change, field 8 sets 0x2 and field 9 sets 0x4; any
        // other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 9) {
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
        java.lang.String modelName = null;
        com.selberix.model.sms.SMSReciverModel model = this.model;
        java.lang.String modelPhone = null;

        // 0xf covers all four bits, so the inner checks run only when something is dirty.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is 0x8, 0x4 and 0x1 together: a full refresh, a field-9 change or a whole-object
            // change. For example, flags of 0x2 alone fail this test, so the phone is neither read
            // nor written.
            if ((dirtyFlags & 0xdL) != 0) {
                // read model.phone
                if (model != null) {
                    modelPhone = model.getPhone();
                }
            }
            // 0xb is 0x8, 0x2 and 0x1 together, the bits that affect the name; flags of 0x4 alone
            // skip it.
            if ((dirtyFlags & 0xbL) != 0) {
                    // read model.name
                    if (model != null) {
                        modelName = model.getName();
                    }
            }
        }
        // This is the same mask as the read, so the name view is written only when the name was
        // read again and otherwise keeps its text instead of being set to null.
        if ((dirtyFlags & 0xbL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, modelName);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, modelPhone);
        }
    }
}
