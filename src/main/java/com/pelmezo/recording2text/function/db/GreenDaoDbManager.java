package com.pelmezo.recording2text.function.db;

import android.content.Context;

import com.pelmezo.recording2text.function.db.greendao.DaoMaster;
import com.pelmezo.recording2text.function.db.greendao.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's greenDAO database once (init, from the Application) and hands out its session.
 * <p>
 * A database of an older schema is upgraded in place: the tables of the new schema are added and
 * the old rows stay, and needUpgrade() then tells the start screen to copy the old file records
 * into the new table (DbUpgradeViewModel).
 */
public class GreenDaoDbManager {
    public static final String DB_NAME = "recording2text.db";

    private static volatile GreenDaoDbManager instance;

    private final DaoSession daoSession;
    private boolean upgraded;

    private GreenDaoDbManager(Context context) {
        Database db = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                DaoMaster.createAllTables(db, true);
                upgraded = true;
            }
        }.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    /** Opens the database of this context's app; called once, when the app starts. */
    public static synchronized void init(Context context) {
        instance = new GreenDaoDbManager(context);
    }

    public static GreenDaoDbManager getInstance() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /** True once, after the database was opened from an older schema version. */
    public boolean needUpgrade() {
        boolean result = upgraded;
        upgraded = false;
        return result;
    }
}
