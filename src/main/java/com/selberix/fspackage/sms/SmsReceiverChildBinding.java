/*
 * Binds a child row of the receiver list by putting the model's subscriber name into the name
 * text, and exposes the expand icon for outside use. It observes no objects: the constructor
 * declares zero local fields, setModel stores the model without registering it, and onFieldChange
 * always returns false. The name is therefore refreshed only when setModel or invalidateAll marks
 * the binding dirty and the pass that follows runs.
 */
package com.selberix.fspackage.sms;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selberix.fspackage.R;
import com.selberix.model.sms.SMSReciverChildrenModel;

public class SmsReceiverChildBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 2 is the expand icon; slot 1, the name text, is found by its binding tag.
        sViewsWithIds.put(R.id.iv_child_expand, 2);
    }
    @NonNull
    public final ImageView ivExpand;

    @Nullable
    private SMSReciverChildrenModel model;
    // bits of the bindings that still have to be evaluated
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView tvName;

    public SmsReceiverChildBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields, which matches onFieldChange having no cases.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivExpand = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 marks a full refresh and setModel sets 0x1; the pass checks both under the 0x3
            // mask.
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
        // Only variable id 2 is accepted; any other id returns false.
        if (2 == variableId) {
            setModel((SMSReciverChildrenModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable SMSReciverChildrenModel Model) {
        // The model is stored without a registration, so edits inside it reach the view only after
        // another setModel or invalidateAll.
        this.model = Model;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String modelSubscribername = null;
        com.selberix.model.sms.SMSReciverChildrenModel model = this.model;

        // Any set bit reads the name again; a null model leaves it null, and the text view gets
        // null.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read model.subscribername
                    if (model != null) {
                        modelSubscribername = model.getSubscribername();
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, modelSubscribername);
        }
    }
}
