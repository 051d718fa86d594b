/*
 * Shows the students of a class in an AdapterView with avatar and name, reusing rows through the
 * StudentViewHolder kept in the view tag. The list comes from the constructor at first.
 * notifyDataSetChanged replaces it with the presenter's getAllStudentList before refreshing, so
 * callers refresh the data by calling notifyDataSetChanged. getItem returns null and getItemId
 * returns 0 for every position.
 */
package com.selberix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.StudentInClassModel;
import com.selberix.utils.StringUtils2;
import com.selberix.viewmodel.AttendancePresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 学生适配器
 */
public class StudentAdapter extends BaseAdapter {

    private Context context;
    private List<StudentInClassModel> students;
    /**
     * Supplies a new student list on each notifyDataSetChanged call.
     */
    private AttendancePresenter provider;

    public StudentAdapter(Context context, List<StudentInClassModel> students, AttendancePresenter provider) {
        this.context = context;
        this.students = students;
        this.provider = provider;
    }

    @Override
    public int getCount() {
        return students == null ? 0 : students.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudentViewHolder studentViewHolder;
        if (convertView == null) {
            studentViewHolder = new StudentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_all_student, null);
            studentViewHolder.avatarView = (CircleImageView) convertView.findViewById(R.id.civ_header);
            studentViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_stu_name);
            convertView.setTag(studentViewHolder);
        } else {
            studentViewHolder = (StudentViewHolder) convertView.getTag();
        }

        StudentInClassModel student = students.get(position);

        // An avatar URL that StringUtils2.isEmpty treats as empty shows the default ic_header
        // image. Any other URL goes to displayHeaderImage, so a recycled row always gets a new
        // avatar.
        if (StringUtils2.isEmpty(student.getAvatarurl())) {
            ImageLoader.displayResourceImage(R.mipmap.ic_header, studentViewHolder.avatarView);
        } else {
            ImageLoader.displayHeaderImage(student.getAvatarurl(), studentViewHolder.avatarView);
        }

        studentViewHolder.nameView.setText(student.getStudentname());

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The list is replaced before calling super, so getCount and getView see the new list when
        // the views refresh.
        students = provider.getAllStudentList();
        super.notifyDataSetChanged();
    }

    private class StudentViewHolder {
        CircleImageView avatarView;
        TextView nameView;
    }
}
