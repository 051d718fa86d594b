// Stand-in for LiteOrm (not served): stores model objects in a SQLite database of the platform.
// A model class's table is made from its fields (by reflection) when the class is first used;
// values always go in as bound parameters. As the library does, a failing statement is logged and
// answered with -1 (or an empty list) instead of thrown.
package com.litesuits.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Default;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiteOrm {
    private static final String TAG = "LiteOrm";
    /** one open helper per database file, shared by the instances on it */
    private static final Map<String, SQLiteHelper> helpers = new HashMap<>();
    private static final Map<Class<?>, TableInfo> tables = new HashMap<>();

    private final DataBaseConfig config;
    private final SQLiteHelper helper;
    private final Set<String> createdTables = new HashSet<>();

    private LiteOrm(DataBaseConfig config) {
        this.config = config;
        synchronized (helpers) {
            SQLiteHelper shared = helpers.get(config.dbName);
            if (shared == null) {
                shared = new SQLiteHelper(config.context, config.dbName, config.dbVersion, config.onUpdateListener);
                helpers.put(config.dbName, shared);
            }
            helper = shared;
        }
    }

    public static LiteOrm newSingleInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    public void setDebugged(boolean debugged) {
        config.debugged = debugged;
    }

    /**
     * Inserts the object (a collection: each of its elements), or replaces the row with its key.
     * An auto-increment key of 0 gets the new row id. Returns the row id (for a collection, the
     * number saved), or -1.
     */
    public long save(Object entity) {
        if (entity instanceof Collection) {
            long count = 0;
            for (Object element : (Collection<?>) entity) {
                if (save(element) != -1) {
                    count++;
                }
            }
            return count;
        }
        TableInfo table = table(entity.getClass());
        try {
            SQLiteDatabase db = database(table);
            ContentValues values = new ContentValues();
            boolean newKey = false;
            for (Field field : table.fields) {
                Object value = field.get(entity);
                if (field == table.key && table.autoKey && (value == null || ((Number) value).longValue() == 0)) {
                    newKey = true;
                } else if (value != null) {
                    put(values, table.columns.get(field), value);
                }
            }
            long rowId = db.insertWithOnConflict(table.name, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (rowId != -1 && newKey) {
                setKey(entity, table.key, rowId);
            }
            debug("save " + table.name + " " + values + " -> " + rowId);
            return rowId;
        } catch (SQLException | IllegalAccessException e) {
            Log.e(TAG, "save " + table.name, e);
            return -1;
        }
    }

    /**
     * Writes every column of the row with the object's key (a collection: of each element).
     * Returns the number of rows changed, or -1.
     */
    public int update(Object entity) {
        if (entity instanceof Collection) {
            int count = 0;
            for (Object element : (Collection<?>) entity) {
                count += Math.max(0, update(element));
            }
            return count;
        }
        TableInfo table = table(entity.getClass());
        if (table.key == null) {
            return 0;
        }
        try {
            ContentValues values = new ContentValues();
            for (Field field : table.fields) {
                if (field != table.key) {
                    put(values, table.columns.get(field), field.get(entity));
                }
            }
            int count = database(table).update(table.name, values, quote(table.columns.get(table.key)) + " = ?",
                    new String[]{String.valueOf(table.key.get(entity))});
            debug("update " + table.name + " " + values + " -> " + count);
            return count;
        } catch (SQLException | IllegalAccessException e) {
            Log.e(TAG, "update " + table.name, e);
            return -1;
        }
    }

    /**
     * Deletes the row with the object's key (a collection: of each element). Returns the number of
     * rows deleted, or -1.
     */
    public int delete(Object entity) {
        if (entity instanceof Collection) {
            int count = 0;
            for (Object element : (Collection<?>) entity) {
                count += Math.max(0, delete(element));
            }
            return count;
        }
        TableInfo table = table(entity.getClass());
        if (table.key == null) {
            return 0;
        }
        try {
            int count = database(table).delete(table.name, quote(table.columns.get(table.key)) + " = ?",
                    new String[]{String.valueOf(table.key.get(entity))});
            debug("delete " + table.name + " -> " + count);
            return count;
        } catch (SQLException | IllegalAccessException e) {
            Log.e(TAG, "delete " + table.name, e);
            return -1;
        }
    }

    /**
     * Deletes the rows the clause matches; returns their number, or -1.
     */
    public int delete(WhereBuilder where) {
        TableInfo table = table(where.getTableClass());
        try {
            int count = database(table).delete(table.name, where.createWhereString(), where.transToStringArray());
            debug("delete " + table.name + " where " + where.createWhereString() + " -> " + count);
            return count;
        } catch (SQLException e) {
            Log.e(TAG, "delete " + table.name, e);
            return -1;
        }
    }

    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<>(claxx));
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        TableInfo table = table(builder.getQueryClass());
        WhereBuilder where = builder.getWhereBuilder();
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database(table).query(table.name, null, where.createWhereString(), where.transToStringArray(),
                    null, null, builder.getOrderBy(), builder.getLimit());
            while (cursor.moveToNext()) {
                list.add(read(cursor, table, builder.getQueryClass()));
            }
            debug("query " + table.name + " where " + where.createWhereString() + " -> " + list.size());
        } catch (SQLException | IllegalAccessException e) {
            Log.e(TAG, "query " + table.name, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    // ---- tables ----

    private static final class TableInfo {
        final String name;
        /** every column field, the key among them */
        final List<Field> fields = new ArrayList<>();
        final Map<Field, String> columns = new HashMap<>();
        Field key;
        boolean autoKey;

        TableInfo(String name) {
            this.name = name;
        }
    }

    private static TableInfo table(Class<?> claxx) {
        synchronized (tables) {
            TableInfo table = tables.get(claxx);
            if (table != null) {
                return table;
            }
            Table annotation = claxx.getAnnotation(Table.class);
            table = new TableInfo(annotation != null ? annotation.value() : claxx.getSimpleName());
            for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    Column column = field.getAnnotation(Column.class);
                    table.columns.put(field, column != null ? column.value() : field.getName());
                    table.fields.add(field);
                    PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
                    if (primaryKey != null) {
                        table.key = field;
                        table.autoKey = primaryKey.value() == AssignType.AUTO_INCREMENT;
                    }
                }
            }
            tables.put(claxx, table);
            return table;
        }
    }

    private SQLiteDatabase database(TableInfo table) {
        SQLiteDatabase db = helper.getWritableDatabase();
        synchronized (createdTables) {
            if (!createdTables.contains(table.name)) {
                String sql = createTableSql(table);
                debug(sql);
                db.execSQL(sql);
                createdTables.add(table.name);
            }
        }
        return db;
    }

    private static String createTableSql(TableInfo table) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
        for (int i = 0; i < table.fields.size(); i++) {
            Field field = table.fields.get(i);
            Class<?> type = field.getType();
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(quote(table.columns.get(field))).append(' ').append(sqlType(type));
            if (field == table.key) {
                sql.append(table.autoKey ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                continue;
            }
            if (field.isAnnotationPresent(NotNull.class)) {
                sql.append(" NOT NULL");
            }
            Default defaultValue = field.getAnnotation(Default.class);
            if (defaultValue != null) {
                sql.append(" DEFAULT ").append(defaultLiteral(type, defaultValue.value()));
            }
        }
        return sql.append(")").toString();
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        } else if (type == String.class || type.isEnum()) {
            return "TEXT";
        } else if (type == byte[].class) {
            return "BLOB";
        }
        throw new IllegalArgumentException("LiteOrm stand-in: unsupported field type " + type.getName());
    }

    /** A default from the model's annotation, written as an SQL literal. */
    private static String defaultLiteral(Class<?> type, String value) {
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(value) || "1".equals(value) ? "1" : "0";
        }
        boolean number = "INTEGER".equals(sqlType(type)) || "REAL".equals(sqlType(type));
        return number && value.matches("-?\\d+(\\.\\d+)?") ? value : DatabaseUtils.sqlEscapeString(value);
    }

    private static String quote(String identifier) {
        return "\"" + identifier + "\"";
    }

    // ---- values ----

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Enum) {
            values.put(column, ((Enum<?>) value).name());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            values.put(column, String.valueOf(value));
        }
    }

    private static void setKey(Object entity, Field key, long rowId) throws IllegalAccessException {
        Class<?> type = key.getType();
        if (type == int.class || type == Integer.class) {
            key.set(entity, (int) rowId);
        } else if (type == long.class || type == Long.class) {
            key.set(entity, rowId);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T read(Cursor cursor, TableInfo table, Class<T> claxx) throws IllegalAccessException {
        T entity;
        try {
            Constructor<T> constructor = claxx.getDeclaredConstructor();
            constructor.setAccessible(true);
            entity = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("LiteOrm stand-in: " + claxx.getName() + " needs a no-argument constructor", e);
        }
        for (Field field : table.fields) {
            int index = cursor.getColumnIndex(table.columns.get(field));
            if (index < 0) {
                continue;
            }
            Class<?> type = field.getType();
            if (cursor.isNull(index)) {
                if (!type.isPrimitive()) {
                    field.set(entity, null);
                }
                continue;
            }
            Object value;
            if (type == int.class || type == Integer.class) {
                value = cursor.getInt(index);
            } else if (type == long.class || type == Long.class) {
                value = cursor.getLong(index);
            } else if (type == short.class || type == Short.class) {
                value = cursor.getShort(index);
            } else if (type == byte.class || type == Byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (type == boolean.class || type == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (type == float.class || type == Float.class) {
                value = cursor.getFloat(index);
            } else if (type == double.class || type == Double.class) {
                value = cursor.getDouble(index);
            } else if (type.isEnum()) {
                try {
                    value = Enum.valueOf((Class) type, cursor.getString(index));
                } catch (IllegalArgumentException e) {
                    value = null;
                }
            } else if (type == byte[].class) {
                value = cursor.getBlob(index);
            } else {
                value = cursor.getString(index);
            }
            if (value != null || !type.isPrimitive()) {
                field.set(entity, value);
            }
        }
        return entity;
    }

    private void debug(String text) {
        if (config.debugged) {
            Log.d(TAG, text);
        }
    }
}
