/*
 * Builds a dialog for entering a new student's name, phone and sex, and hands the result to a
 * StudentListModel. Builder.create inflates the layout and wires the OK and cancel buttons only
 * when their listeners were set. It keeps the radio choice in the builder's sex field. On OK the
 * input is checked in order: name present, name at most 20 characters, phone accepted by
 * StringUtils2.isPhoneNumber. The first failing check shows a toast and stops; otherwise a
 * StudentsModel goes to addStudent before the positive listener runs.
 */
package com.selberix.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selberix.fspackage.R;
import com.selberix.model.StudentsModel;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.viewmodel.StudentListModel;

/**
 * Holds no state of its own; the Builder supplies the theme and fills in the content.
 */
public class AddStudentDialog extends Dialog {

	public AddStudentDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * sex lives on the builder and is reset to -1 by each create(), so every dialog starts with
	 * no sex chosen.
	 */
	public static class Builder {
		private Activity activity;
		private StudentListModel studentCallback;
		private OnClickListener positiveListener;
		private OnClickListener negativeListener;
        /**性别：0:女  1:男 默认-1*/
		private int sex = -1;

		/**
		 * The callback receives every accepted student; the activity is both the dialog's context
		 * and the source of the layout inflater.
		 */
		public Builder(Activity activity, StudentListModel studentCallback) {
			this.activity = activity;
			this.studentCallback = studentCallback;
			sex =-1;
		}

		public Builder setPositiveButton(
				OnClickListener listener) {
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(
				OnClickListener listener) {
			this.negativeListener = listener;
			return this;
		}

		public AddStudentDialog create() {
			sex = -1;
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final AddStudentDialog dialog = new AddStudentDialog(activity,
					R.style.Dialog);
			View layout = inflater.inflate(R.layout.dialog_add_student, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			final EditText nameEdit = (EditText) layout.findViewById(R.id.et_name);
			final EditText phoneEdit = (EditText) layout.findViewById(R.id.et_phone);
			final RadioButton girlRadio = (RadioButton) layout.findViewById(R.id.rb_gril);
			final RadioButton boyRadio = (RadioButton) layout.findViewById(R.id.rb_boy);
			if (positiveListener != null) {
				((Button) layout.findViewById(R.id.positiveButton))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
                            if (StringUtils2.isEmpty(nameEdit.getText().toString())) {
                                ToastUtil.showToast("请输入学生姓名！！！");
                                return;
                            }
                            // Length counts UTF-16 chars, so a 20-character name passes and a
                            // 21-character one is rejected with a toast.
                            if (nameEdit.getText().toString().length() > 20) {
                                ToastUtil.showToast("学生姓名不能多于20个字符");
                                return;
                            }
                            if (!StringUtils2.isPhoneNumber(phoneEdit.getText().toString())) {
                                ToastUtil.showToast("请输入正确的电话号码！！！");
                                return;
                            }
							// Reached only after all three checks pass; sex is whatever the radio
							// group last set, or -1 if the user never changed it.
							StudentsModel item = new StudentsModel();
							item.setStudentname(nameEdit.getText().toString());
							item.setPhone(phoneEdit.getText().toString());
							item.setSex(sex);
							// The student is handed to the model before the positive listener
							// fires, so the listener runs after the addition; nothing here
							// dismisses the dialog.
							studentCallback.addStudent(item);
							
								positiveListener.onClick(dialog,
										DialogInterface.BUTTON_POSITIVE);
							}
						});
			}
			// Without a negative listener the cancel button gets no click handler at all.
			if (negativeListener != null) {
				((Button) layout.findViewById(R.id.negativeButton))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								negativeListener.onClick(dialog,
										DialogInterface.BUTTON_NEGATIVE);
							}
						});
			}
           
			RadioGroup rgGroup = (RadioGroup) layout.findViewById(R.id.rg_sex);
			
			// Any checked id other than the girl button's maps to 1, so only the girl button
			// records 0.
			rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if(checkedId == girlRadio.getId()){
						sex = 0;
					}else {
						sex = 1;
					}
					
				}
			});
			dialog.setContentView(layout);
			return dialog;
		}

	}

}
