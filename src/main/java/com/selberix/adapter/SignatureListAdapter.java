/*
 * Fills an expandable list with exactly one group. The group header shows the model's current
 * signature, or the `no_signature` string when it is empty. The children are the model's signature
 * list, and a check icon appears on each child whose text equals the current signature. The list
 * of signatures is captured once in the constructor, but the current signature is read from the
 * model on every draw. Views are inflated anew on each call, so passed-in views are not reused.
 */
package com.selberix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selberix.fspackage.R;
import com.selberix.model.SignaturesModel;

import java.util.List;

public class SignatureListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private SignaturesModel  signaturesModel;
    private List<String> signatures;
    public SignatureListAdapter(Context context,SignaturesModel signaturesModel){
        this.context=context;
        this.signaturesModel=signaturesModel;
        // The list is read once, so the constructor needs a non-null model, and `getChildrenCount`
        // needs this list non-null.
        signatures=signaturesModel.getSignList();
    }


    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return signatures.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group index as a string, which is "0" for the single group.
        return "" + groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return signatures.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are the group and child positions, as returned by `getGroupId` and `getChildId`.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {

        // The passed-in view is replaced, so a new header row is inflated on every call.
        view= LayoutInflater.from(context).inflate(R.layout.item_picker_sign,viewGroup,false);
        TextView tv_sing=(TextView)view.findViewById(R.id.sign_tv_name);
        String sign=signaturesModel.getSignature();
        if (TextUtils.isEmpty(sign)){
            tv_sing.setText(R.string.no_signature);
        }else{
            tv_sing.setText(sign);
        }
        return view;


    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        view= LayoutInflater.from(context).inflate(R.layout.item_picker_sign_child,viewGroup,false);
        TextView tv_sing=(TextView)view.findViewById(R.id.sign_tv_name);
        ImageView iv=(ImageView)view.findViewById(R.id.iv_check);
        // An empty or null entry is shown as the `no_signature` string, like the header.
        if (TextUtils.isEmpty(signatures.get(childPosition))){
            tv_sing.setText(R.string.no_signature);
        }else{
            tv_sing.setText(signatures.get(childPosition));
        }

        // `TextUtils.equals` accepts nulls, so two nulls count as a match. For example, with
        // current signature "A" and list ["A", "B"], only child 0 shows the check.
        if (TextUtils.equals(signaturesModel.getSignature(), signatures.get(childPosition))){
            iv.setVisibility(View.VISIBLE);
        }else{
            iv.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
