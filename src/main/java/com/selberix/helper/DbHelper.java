/*
 * Enum-based holder for a LiteOrm database opened on the jxb_im.db file, exposing save, update,
 * delete and query calls on arbitrary model objects. Each enum constant runs the constructor, so
 * INSTANCE and ConversationPersistence each hold their own LiteOrm reference, created when the
 * enum class first loads. GlobalContext.context must be set before that happens.
 */
package com.selberix.helper;

import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.selberix.fspackage.GlobalContext;
import com.selberix.utils.DebugLog;

import java.util.List;

public enum DbHelper {

    INSTANCE,ConversationPersistence;

    LiteOrm liteOrm;

    DbHelper(){
        DataBaseConfig config = new DataBaseConfig(GlobalContext.context, "jxb_im.db");
        // Schema version 1. Raising it makes the open helper call onUpdate, which here only logs
        // the two versions.
        config.dbVersion = 1;
        config.onUpdateListener = new SQLiteHelper.OnUpdateListener() {
            @Override
            public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
                DebugLog.logWithTag("DBHelper","oldVersion" + oldVersion+" newVersion" + newVersion);
            }
        };
        liteOrm = LiteOrm.newSingleInstance(config);
        liteOrm.setDebugged(true);
    }

    public void save(Object model){
        liteOrm.save(model);
    }

    public void update(Object model){
        liteOrm.update(model);
    }

    public List query(Class clazz){
        return liteOrm.query(clazz);
    }

    public void delete(Object model){
        liteOrm.delete(model);
    }


    public List queryByKey(String key, String value, Class clazz){
        // Only the value is bound as a parameter; key goes into the where text as given. For
        // example, key "uid" and value "7" give uid = ? with 7 bound.
        return liteOrm.query(new QueryBuilder(clazz).where(key+" = ?",new String[]{value}));
    }

    public LiteOrm getLiteOrm() {
        return liteOrm;
    }
}
