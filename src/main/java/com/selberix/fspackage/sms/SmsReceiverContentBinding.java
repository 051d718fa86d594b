/*
 * Binds a content row of the receiver list by putting the model's name into the name text, and
 * looks up the switch button by id so outside code can drive it. Each setModel registers the model
 * as observed local field 0, so a whole-object change from it sets bit 0x1, just as setting a new
 * model does, and each of these marks asks for a rebind. executeBindings clears the flags under
 * the lock and writes the current name, which is null when no model is set.
 */
package com.selberix.fspackage.sms;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selberix.fspackage.R;
import com.selberix.model.sms.SMSReciverContentModel;
import com.kyleduo.switchbutton.SwitchButton;

public class SmsReceiverContentBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 2 is the switch; slot 1, the name text, is found by its binding tag.
        sViewsWithIds.put(R.id.recycler_item_sb, 2);
    }
    @Nullable
    private SMSReciverContentModel model;
    // bits of the bindings that still have to be evaluated
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final SwitchButton switchButton;
    @NonNull
    public final TextView tvName;

    public SmsReceiverContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // 3 slots: 0 the root, 1 the name text and 2 the switch, in the order the casts below
        // expect.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.switchButton = (SwitchButton) bindings[2];
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-refresh bit, apart from 0x1, and both fall under the 0x3 mask in
            // executeBindings.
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
        // Only variable id 4 is accepted; any other id returns false.
        if (4 == variableId) {
            setModel((SMSReciverContentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable SMSReciverContentModel Model) {
        // Registering before the model is stored moves the change listener to the new model, so
        // the old one no longer marks this binding dirty.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((SMSReciverContentModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(SMSReciverContentModel Model, int fieldId) {
        // Only field id 0 marks the binding dirty; other ids return false and trigger no rebind.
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String modelName = null;
        com.selberix.model.sms.SMSReciverContentModel model = this.model;

        // Either bit 0x1 or 0x2 makes the name be read again; a null model yields null text.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read model.name
                    if (model != null) {
                        modelName = model.getName();
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, modelName);
        }
    }
}
