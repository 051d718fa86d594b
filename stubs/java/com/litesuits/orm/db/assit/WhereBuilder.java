// Stand-in for LiteOrm (not served): the WHERE clause of a query or delete; values are bound as
// parameters ("?").
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WhereBuilder {
    private final Class<?> tableClass;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();
    /** and()/or() was just appended: the next where() continues the clause */
    private boolean joining;

    public WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    /**
     * Sets the condition, e.g. where("uid = ?", uid); right after and()/or() it adds the condition
     * to the clause instead.
     */
    public WhereBuilder where(String condition, Object... whereArgs) {
        if (!joining) {
            where.setLength(0);
            args.clear();
        }
        return append(condition, whereArgs);
    }

    /**
     * Adds text (and its values) to the clause as it stands.
     */
    public WhereBuilder append(String condition, Object... whereArgs) {
        if (where.length() > 0 && where.charAt(where.length() - 1) != ' ') {
            where.append(' ');
        }
        where.append(condition);
        if (whereArgs != null) {
            Collections.addAll(args, whereArgs);
        }
        joining = false;
        return this;
    }

    public WhereBuilder and() {
        where.append(" AND ");
        joining = true;
        return this;
    }

    /** Adds " AND " and the condition to the clause. */
    public WhereBuilder and(String condition, Object... whereArgs) {
        return and().where(condition, whereArgs);
    }

    public WhereBuilder or() {
        where.append(" OR ");
        joining = true;
        return this;
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    /** The clause without "WHERE", or null when empty. */
    public String createWhereString() {
        return where.length() == 0 ? null : where.toString();
    }

    /** The bound values as SQLite takes them (booleans 1/0, enums by name). */
    public String[] transToStringArray() {
        String[] values = new String[args.size()];
        for (int i = 0; i < values.length; i++) {
            Object arg = args.get(i);
            if (arg instanceof Boolean) {
                values[i] = (Boolean) arg ? "1" : "0";
            } else if (arg instanceof Enum) {
                values[i] = ((Enum<?>) arg).name();
            } else {
                values[i] = arg == null ? null : String.valueOf(arg);
            }
        }
        return values;
    }
}
