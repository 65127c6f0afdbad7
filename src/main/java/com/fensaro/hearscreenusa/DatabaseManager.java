/*
 * Opens the app's greenDAO database on first use and hands out one shared DaoSession. getInstance
 * keeps only the Context from its first call. getSession builds the session once through the inner
 * helper, then returns the same static session every time.
 */
package com.fensaro.hearscreenusa;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fensaro.hearscreenusa.model.database.DaoMaster;
import com.fensaro.hearscreenusa.model.database.DaoSession;

import org.greenrobot.greendao.database.Database;

public class DatabaseManager {
    private static final String TAG = "DatabaseManager";
    private static DatabaseManager instance = null;
    private static DaoSession session = null;
    private Context context;

    public static DatabaseManager getInstance(Context context) {
        // Later calls return the existing instance and ignore their Context argument.
        if (instance == null) {
            instance = new DatabaseManager();
            instance.context = context;
        }
        return instance;
    }

    public DaoSession getSession() {
        if (session == null) {
            DaoMaster.OpenHelper openHelper = new DatabaseHelper(context, "hearscreenusa.db");
            // Creates or opens the database file; a schema version change is routed to
            // DatabaseHelper.onUpgrade.
            SQLiteDatabase db = openHelper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            session = daoMaster.newSession();
        }
        return session;
    }

    private class DatabaseHelper extends DaoMaster.OpenHelper {
        public DatabaseHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {

        }
    }


}
