package com.selberix.helper;

import android.database.sqlite.SQLiteDatabase;

import com.selberix.fspackage.GlobalContext;
import com.selberix.utils.DebugLog;

import java.util.List;

public enum DbHelper {

    INSTANCE,ConversationPersistence;

    com.litesuits.orm.a_2 liteOrm;

    DbHelper(){
        com.litesuits.orm.db.b_2 config = new com.litesuits.orm.db.b_2(GlobalContext.context, "jxb_im.db");
        config.d = 1;
        config.e = new com.litesuits.orm.db.a.g.a_2() {
            @Override
            public void a(SQLiteDatabase db, int oldVersion, int newVersion) {
                DebugLog.logWithTag("DBHelper","oldVersion" + oldVersion+" newVersion" + newVersion);
            }
        };
        liteOrm = com.litesuits.orm.a_2.a(config);
        liteOrm.a(true);
    }

    public void save(Object model){
        liteOrm.a(model);
    }

    public void update(Object model){
        liteOrm.b(model);
    }

    public List query(Class clazz){
        return liteOrm.a(clazz);
    }

    public void delete(Object model){
        liteOrm.c(model);
    }


    public List queryByKey(String key, String value, Class clazz){
        return liteOrm.a(new com.litesuits.orm.db.a.d(clazz).a(key+" = ?",new String[]{value}));
    }

    public com.litesuits.orm.a_2 getLiteOrm() {
        return liteOrm;
    }
}
