/*
 * Backs an AdapterView such as ListView with a list of teachers, each row showing an avatar and a
 * name. Only the first teacher of each initial also shows a letter label. getView reuses
 * convertView and keeps its ViewHolder in the view's tag. It then calls getSectionCharCode and
 * getFirstPositionOfLetter to decide whether this row starts its letter group. The labels read as
 * group titles only when the list is ordered by initial, because the scan picks the first match
 * anywhere in the list.
 */
package com.selberix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.TeacherTelModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TelAdapter extends BaseAdapter{

    private Context context;

    public TelAdapter(Context context, List<TeacherTelModel> teachers) {
        this.context = context;
        this.teachers = teachers;
    }

    @Override
    public int getCount() {
        return teachers.size();
    }

    @Override
    public Object getItem(int position) {
        return teachers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null ;
        // 1. 复用convertView
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_teladapter, null) ;
            holder = new ViewHolder(convertView) ;
            // 2. 传递标记
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final TeacherTelModel teacher = teachers.get(position);
        // Example with initials "a", "A", "b": position 1 gives 'A' (65), whose first position is
        // 0, so its label is hidden. Position 2 gives 'B', first found at 2, so the label shows
        // "b" as stored.
        int sectionCharCode = getSectionCharCode(position);
        int firstPositionOfLetter = getFirstPositionOfLetter(sectionCharCode);
        // 给视图进行赋值
        // 判断当前的条目的位置是否为当前的区域的首条目位置
        if(position == firstPositionOfLetter){
            holder.itemTvIndex.setVisibility(View.VISIBLE);
            holder.itemTvIndex.setText(teacher.getFirstLetter());
        }else{
            // 只有组首显示
            holder.itemTvIndex.setVisibility(View.GONE);
        }

        holder.itemTvName.setText(teacher.getTeachername());
        ImageLoader.displayImage(teacher.getAvatarurl(),holder.civHeader);
        // A new listener is set on every bind, so a recycled row toasts the teacher it shows now
        // rather than the one it was created for.
        holder.itemTvName.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Toast.makeText(context, "点击了对象"+teacher.getTeachername(), Toast.LENGTH_LONG).show();
            }
        });
        return convertView;
    }


    /**
     * Returns the uppercased first character of the teacher's initial as an int. Each initial must
     * be a non-empty string, because charAt(0) throws otherwise.
     */
    public int getSectionCharCode(int position) {
        return teachers.get(position).getFirstLetter().toUpperCase().charAt(0);
    }

    /**
     * Scans linearly from the top, so each getView costs time in proportion to the list size.
     * Returns -1 when no initial matches, and no position equals -1.
     */
    public int getFirstPositionOfLetter(int letter) {
        for (int pos = 0; pos < teachers.size(); pos++) {
           char pinyin = teachers.get(pos).getFirstLetter().toUpperCase().charAt(0);

            if(pinyin == letter){
                return pos;
            }
        }
        return -1;
    }

    /**
     * Stored in convertView's tag. Its fields are filled by ButterKnife through
     * TelAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {

        @BindView(R.id.item_tv_index)
        TextView itemTvIndex;

        @BindView(R.id.civ_header)
        CircleImageView civHeader;

        @BindView(R.id.item_tv_name)
        TextView itemTvName;

        ViewHolder(View itemView) {
            ButterKnife.bind(this,itemView);
        }
    }

    private List<TeacherTelModel> teachers;
}
