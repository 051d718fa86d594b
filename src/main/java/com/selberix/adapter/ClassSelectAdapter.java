/*
 * Shows grades as groups and their classes as children in an expandable list, with a checkbox on
 * each row. The caller's checkedClasses list is the selection and is changed in place. A child
 * checkbox click and a tap on a child row (through onChildClick) both go to toggleChild. It flips
 * the class flag, adds the class to or removes it from checkedClasses, recomputes the grade flag
 * from all of its classes and redraws. A group checkbox click flips the grade and copies that
 * state to each of its classes. Binding only ever sets model flags to true from list membership
 * and never clears them, so the check flags and checkedClasses are both treated as state.
 */
package com.selberix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.selberix.fspackage.R;
import com.selberix.model.ClassInGradeModel;
import com.selberix.model.OpenClassModel;

import java.util.List;

public class ClassSelectAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {

    private Context context;
    private List<ClassInGradeModel> grades;
    /**
     * Temporary reference to the class list of the grade being bound. It is used only inside
     * getGroupView.
     */
    private List<OpenClassModel> currentClasses = null;
    /**
     * Owned by the caller and changed here. contains, containsAll and remove all rely on
     * OpenClassModel equality.
     */
    private List<OpenClassModel> checkedClasses;

    LayoutInflater inflater;
    public ClassSelectAdapter(Context context, List<ClassInGradeModel> grades, List<OpenClassModel> checkedClasses) {
        this.context = context;
        this.grades = grades;
        this.checkedClasses = checkedClasses;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ClassInGradeModel gradeModel = grades.get(groupPosition);
        // Returns null for a missing grade or a grade with no classes instead of indexing into an
        // empty list.
        if (gradeModel == null || gradeModel.getClasslist() == null || gradeModel.getClasslist().isEmpty()) {
            return null;
        }
        return gradeModel.getClasslist().get(childPosition);
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the class list directly, so each grade here is expected to have a non-null class
        // list.
        int count = grades.get(groupPosition).getClasslist().size();
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return grades.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return grades == null ? 0 : grades.size();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the plain positions within each level.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    class GroupViewHolder {
        TextView gradeNameView;
        CheckBox groupCheckBox;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        ClassInGradeModel grade = grades.get(groupPosition);
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.list_select_class_groud, null);
            groupViewHolder.gradeNameView = (TextView) convertView.findViewById(R.id.tv_grade);
            groupViewHolder.groupCheckBox = (CheckBox) convertView.findViewById(R.id.chbGroup);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // Example: a grade with 3 classes shows its name followed by " (3个班）".
        groupViewHolder.gradeNameView.setText(grade.getGradename() + " (" + grade.getClasslist().size() + "个班）");
        // For a grade with no classes the checkbox is not updated, so a recycled row shows
        // whatever state it was last given.
        if (grade.getClasslist().size() != 0) {
            currentClasses = grade.getClasslist();
            // If every class of the grade is already in checkedClasses, the grade flag is forced
            // to true. Otherwise the stored flag is shown unchanged, so this path never clears it.
            if (checkedClasses.containsAll(currentClasses)) {
                grade.setCheck(true);
                groupViewHolder.groupCheckBox.setChecked(grade.isCheck());
            } else {
                groupViewHolder.groupCheckBox.setChecked(grade.isCheck());
            }
        }
        // A fresh listener is attached on each bind so that its captured groupPosition matches the
        // row this recycled view now shows.
        groupViewHolder.groupCheckBox.setOnClickListener(new GroupClickListener(groupPosition));
        return convertView;
    }


    class ChildViewHolder {
        CheckBox checkBox;
        TextView classNameView;
        TextView creatorView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        // The class model is fetched before inflation because the same object drives both the text
        // and the check state below.
        final OpenClassModel child = grades.get(groupPosition).getClasslist().get(childPosition);
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.list_select_class_child, null);
            childViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.chbChild);
            childViewHolder.classNameView = (TextView) convertView.findViewById(R.id.tv_class_name);
            childViewHolder.creatorView = (TextView) convertView.findViewById(R.id.tv_creator);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        childViewHolder.classNameView.setText(child.getClassname());
        childViewHolder.creatorView.setText("创建者：" + child.getOwnername());


        // This follows the same rule as groups: membership in checkedClasses sets the flag to
        // true, and absence leaves the flag as it was.
        if (checkedClasses.contains(child)) {
            child.setCheck(true);
            childViewHolder.checkBox.setChecked(child.isCheck());
        } else {
            childViewHolder.checkBox.setChecked(child.isCheck());
        }

        // This handles taps on the checkbox itself. Taps elsewhere on the row reach onChildClick
        // when this adapter is registered as the list's OnChildClickListener.
        childViewHolder.checkBox.setOnClickListener(new ChildClickListener(groupPosition, childPosition));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ChildClickListener implements View.OnClickListener {
        private int groupPosition;
        private int childPosition;

        ChildClickListener(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        public void onClick(View v) {
            // Note the argument order expected by toggleChild: child position first, then group.
            toggleChild(childPosition, groupPosition);
        }

    }

    class GroupClickListener implements View.OnClickListener {
        private int groupPosition;

        GroupClickListener(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        @Override
        public void onClick(View v) {
            // The grade flag is flipped first, and its new value is then copied to every class.
            // Example: an unchecked grade with 2 classes, one of them checked, becomes checked,
            // both classes become checked, and only the missing class is appended.
            grades.get(groupPosition).toggle();
            int count = grades.get(groupPosition).getClasslist().size();
            boolean check = grades.get(groupPosition).isCheck();
            for (int i = 0; i < count; i++) {
                OpenClassModel child = grades.get(groupPosition).getClasslist().get(i);
                child.setCheck(check);

                // The contains checks keep checkedClasses free of duplicates, and classes are
                // removed only when present.
                if (!child.isCheck()) {
                    if (checkedClasses.contains(child))
                        checkedClasses.remove(child);
                } else {
                    if (!checkedClasses.contains(child))
                        checkedClasses.add(child);

                }
            }
            notifyDataSetChanged();
        }
    }

    public void toggleChild(int childPosition, int groupPosition) {
        final OpenClassModel child = grades.get(groupPosition).getClasslist().get(childPosition);
        child.toggle();
        // List membership follows the newly toggled flag of this one class.
        if (child.isCheck()) {
            checkedClasses.add(child);
        } else {
            checkedClasses.remove(child);
        }

        // The grade counts as checked only if every class in it is checked. Example: 3 classes
        // with 2 checked gives false.
        int count = grades.get(groupPosition).getClasslist().size();
        boolean isGradeItemChecked = true;
        for (int i = 0; i < count; i++) {
            OpenClassModel item = grades.get(groupPosition).getClasslist().get(i);
            if (!item.isCheck()) {
                isGradeItemChecked = false;
            }
        }

        grades.get(groupPosition).setCheck(isGradeItemChecked);
        notifyDataSetChanged();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, final int childPosition, long id) {
        toggleChild(childPosition, groupPosition);
        // Returning true marks the click as handled by the adapter.
        return true;
    }
}
