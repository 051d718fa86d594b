/*
 * Shows a ranked list of teachers, each row with a rank badge, an avatar, a name and an
 * answer-count line. Rank comes from the row position alone. Positions 0 to 2 get their own badge
 * images with no text; later positions get a plain badge showing position plus one. There is no
 * header, so positions index the list directly.
 */
package com.selberix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.TopTeacherModel;
import com.selberix.utils.AppResourceUtils;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TeacherRankAdapter extends UltimateViewAdapter {

    private List<TopTeacherModel> teachers;
    private Context context;

    public TeacherRankAdapter(List<TopTeacherModel> teachers,Context context) {
        this.teachers = teachers;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with no parent, so layout_ attributes on the layout's root are not applied.
        View v = View.inflate(context, R.layout.item_topteacher, null);
        return new TopTeacherViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Returns null, so this adapter supplies no holder through getViewHolder.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public int getAdapterItemCount() {
        return teachers.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any position outside 0 to size-1 binds nothing.
        if(position >= teachers.size() || position < 0) return;
        if (holder instanceof TopTeacherViewHolder) {
            TopTeacherViewHolder h = (TopTeacherViewHolder) holder;
            TopTeacherModel m = teachers.get(position);
            //名次
            if (position == 0) {
                h.number.setBackgroundResource(R.mipmap.icon_topteacher_no1);
                h.number.setText("");
            } else if (position == 1) {
                h.number.setBackgroundResource(R.mipmap.icon_topteacher_no2);
                h.number.setText("");
            } else if (position == 2) {
                h.number.setBackgroundResource(R.mipmap.icon_topteacher_no3);
                h.number.setText("");
            } else {
                h.number.setBackgroundResource(R.mipmap.icon_topteacher_normal);
                // Shows the 1-based rank, for example position 3 shows 4; text colour and centring
                // are set only in this branch.
                h.number.setText(position + 1 + "");
                h.number.setTextColor(AppResourceUtils.getColor2(com.keyboard.view.R.color.white));
                h.number.setGravity(Gravity.CENTER);
            }
            //头像
            String avaurl = m.getAvatarurl();
            // Only a non-empty URL starting with http is loaded; anything else shows the default
            // header image.
            if (TextUtils.isEmpty(avaurl) || !avaurl.startsWith("http")) {
                ImageLoader.displayResourceImage(R.mipmap.ic_header, h.avatar);
            }else {
                ImageLoader.displaySmallImage(avaurl, h.avatar);
            }
            //姓名
            String name = m.getUsername();
            h.name.setText(name);
            // The ask count fills the description text.
            int score = m.getAskcount();
            h.desc.setText("贡献"+score+"个答案");
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public class TopTeacherViewHolder extends RecyclerView.ViewHolder {
        TextView number;
        CircleImageView avatar;
        TextView name;
        TextView desc;
        public TopTeacherViewHolder(View v) {
            super(v);
            number = (TextView) v.findViewById(R.id.tv_topteacer_number);
            avatar = (CircleImageView) v.findViewById(R.id.civ_child_header);
            name = (TextView) v.findViewById(R.id.tv_topteacher_name);
            desc = (TextView) v.findViewById(R.id.tv_topteacher_desc);
        }
    }
}
