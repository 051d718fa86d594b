/*
 * Binds a section header row by writing the section's title into its text view. The section is
 * registered as observed local field 0 when it is set. A whole-object change sets bit 0x1, a
 * change tagged with field id 12 sets bit 0x2, and invalidateAll sets 0x4. All three bits fall
 * under the 0x7 mask in executeBindings, so any of them reads the title again and rewrites the
 * header.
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

import com.selberix.model.sms.SMSRecycleViewSection;

public class SmsSectionBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id, because both slots are found by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private SMSRecycleViewSection section;
    // bits of the bindings that still have to be evaluated
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView tvTitle;

    public SmsSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // 2 slots: 0 the root and 1 the title text.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 sits above the two change bits, which keeps the full refresh apart from field
            // changes while staying inside the 0x7 mask.
            dirtyFlags = 0x4L;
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
        // Only variable id 11 is accepted; any other id returns false.
        if (11 == variableId) {
            setSection((SMSRecycleViewSection) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSection(@Nullable SMSRecycleViewSection Section) {
        // Registering before the section is stored moves the change listener to the new section,
        // so edits to the old one no longer mark this binding dirty.
        updateRegistration(0, Section);
        this.section = Section;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSection((SMSRecycleViewSection) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSection(SMSRecycleViewSection Section, int fieldId) {
        // Field 0 sets 0x1 and field 12 sets 0x2; both return true so a rebind follows, and other
        // ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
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
        java.lang.String sectionTitle = null;
        com.selberix.model.sms.SMSRecycleViewSection section = this.section;

        // The title is the only bound value, so one mask covers every bit; a null section yields
        // null header text.
        if ((dirtyFlags & 0x7L) != 0) {

                    // read section.title
                    if (section != null) {
                        sectionTitle = section.getTitle();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, sectionTitle);
        }
    }
}
