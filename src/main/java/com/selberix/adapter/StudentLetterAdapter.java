/*
 * Lists class students with avatar and name, grouped under letter headings taken from each
 * student's first letter. getView shows a row's heading only when its letter differs from the
 * previous row's, so the list must already be sorted by first letter for each letter to appear
 * once. getPositionForLetter finds the first row for a given letter, for example to jump there
 * from a letter index.
 */
package com.selberix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.StudentInClassModel;
import com.selberix.utils.StringUtils2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 班级的学生集合
 *
 */
public class StudentLetterAdapter extends BaseAdapter {

    private Context context;
    private List<StudentInClassModel> students;

    public StudentLetterAdapter(Context context, List<StudentInClassModel> students) {
        this.context = context;
        this.students = students;
    }

    @Override
    public int getCount() {
        return students.size();
    }

    @Override
    public Object getItem(int position) {
        return students.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LetterViewHolder holder;
        if (convertView == null) {

            // Inflated with no parent, so the layout parameters of the row's root are not applied.
            convertView = View.inflate(context, R.layout.class_circle_tel_select_item, null);
            holder = new LetterViewHolder();
            holder.indexView = (TextView) convertView.findViewById(R.id.item_tv_index);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_tv_name);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.iv);

            convertView.setTag(holder);
        } else {
            holder = (LetterViewHolder) convertView.getTag();
        }
        StudentInClassModel student = students.get(position);
        String headerIndex = student.getFirstLetter();
        // Row 0 has no previous row, so its heading always shows. For letters A, A, B, rows 0 and
        // 2 show A and B, and row 1 hides its heading.
        String headerIndexForLastBean = position == 0 ? null : students.get(position - 1).getFirstLetter() ;
        if (!TextUtils.equals(headerIndexForLastBean, headerIndex)) {
            headerIndexForLastBean = headerIndex;
        }else {
            headerIndexForLastBean = null;
        }
        holder.indexView.setVisibility(headerIndexForLastBean == null ? View.GONE : View.VISIBLE);
        // The text is set even when the heading is hidden, so a recycled row never keeps another
        // row's letter.
        holder.indexView.setText(headerIndex);
        holder.nameView.setText(student.getStudentname());
        // An empty avatar URL shows the bundled default header image.
        if(StringUtils2.isEmpty(student.getAvatarurl())){
            ImageLoader.displayResourceImage(R.mipmap.ic_header, holder.avatarView);
        }else{
            ImageLoader.displayImage(student.getAvatarurl(), holder.avatarView);
        }
        return convertView;
    }

    static class LetterViewHolder {
        TextView indexView;
        TextView nameView;
        CircleImageView avatarView;
    }

    /**
     * Compares the uppercased first character of each student's letter with the given character
     * code and returns the first matching index, or -1 if there is none. Passing 'B' matches a
     * student whose letter is b or B. Every getFirstLetter value scanned must be non-null and
     * non-empty.
     */
    public int getPositionForLetter(int letter) {
        for (int i = 0; i < students.size(); i++) {
            char firstLetter = students.get(i).getFirstLetter().toUpperCase().charAt(0);
            if (firstLetter == letter) {
                return i;
            }
        }
        return -1;
    }
}
