// Stand-in for LiteOrm (not served): a primary key given by the database or by the model.
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** the database numbers new rows (an integer key of 0 means "not saved yet") */
    AUTO_INCREMENT,
    /** the model sets the key */
    BY_MYSELF
}
