/*
 * Supplies a list of messages to a recycler view, choosing each row's view type from the message's
 * type enum and grouping rows under headers. Item counts come straight from the message list,
 * which starts empty, so no rows show until messages are added. Only header holders are actually
 * created, inflated from the header layout. The item holder factories return null and item binding
 * does nothing. The header ids split positions into three groups.
 */
package com.selberix.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.model.MsgModel;
import com.selberix.utils.DebugLog;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClassCircleAdapter extends UltimateDifferentViewTypeAdapter {


    List<MsgModel> messages = new ArrayList<>();

    @Override
    public Enum getEnumFromPosition(int position) {
        // Throws for a position outside the list, so this must match the item counts below.
        return messages.get(position).getMsgType();
    }

    @Override
    public Enum getEnumFromOrdinal(int position) {
        // Turns an ordinal back into its MessageType constant, so the ordinal must lie inside the
        // enum's range or the array index fails.
        return AppConstants.MessageType.values()[position];
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getAdapterItemCount() {
        return messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false so that the recycler view attaches the header itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classcircle_message_header, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        DebugLog.logWithTag("onBindHeaderViewHolder", position + "");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Item binding is not done here.
    }

    // Header id groups items: positions 0-2, 3-5 and the rest.
    @Override
    public long generateHeaderId(int position) {
        // For example, position 4 gets id 2 and position 10 gets id 3; the three ids differ, so
        // each group gets its own header.
        if (position < 3)
            return 0;
        else if (position < 6)
            return 2;
        else
            return 3;
    }


    static class HeaderViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.classcircle_item_message_header_tv_date)
        TextView classcircleItemMessageHeaderTvDate;

        HeaderViewHolder(View view) {
            super(view);
            // Binding in the constructor fills the date field before the holder is handed out.
            ButterKnife.bind(this, view);
        }
    }
}
