/*
 * Binds a PersonalMenuItem to a menu row by setting its icon drawable resource and its title text
 * through SuperViewHolder.
 */
package com.selberix.jxb.course.adapter;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.model.PersonalMenuItem;

public class PersonalMenuAdapter extends BasePageAdapter<PersonalMenuItem, SuperViewHolder> {
    public PersonalMenuAdapter() {
        super(R.layout.xd_course_item_personal_menu);
    }

    @Override
    protected void convert(SuperViewHolder helper, PersonalMenuItem item) {
        helper.setImageResource(R.id.iv_icon, item.getIcon())
                .setText(R.id.tv_title, item.getTitle());
    }
}
