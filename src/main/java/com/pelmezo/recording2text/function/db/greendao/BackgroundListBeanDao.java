/*
 * Maps BackgroundListBean objects to and from rows of BACKGROUND_LIST_BEAN for greenDAO's
 * AbstractDao. The table has six columns, with the Long id as the key in column 0. createTable and
 * dropTable build the SQL. bindValues fills insert and update statements using 1-based parameters,
 * and readKey and readEntity read cursor columns counted from an offset. Properties, createTable,
 * bindValues and readEntity all address columns only by position, so their column order must stay
 * the same.
 */
package com.pelmezo.recording2text.function.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.pelmezo.recording2text.function.db.voiceToTextSetDb.BackgroundListBean;

/** 
 * DAO for table "BACKGROUND_LIST_BEAN".
*/
public class BackgroundListBeanDao extends AbstractDao<BackgroundListBean, Long> {

    public static final String TABLENAME = "BACKGROUND_LIST_BEAN";

    /**
     * Properties of entity BackgroundListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the primary key. The column is named _id while the
         * field is named id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SaveTime = new Property(1, Long.class, "saveTime", false, "SAVE_TIME");
        public final static Property Background = new Property(2, String.class, "background", false, "BACKGROUND");
        public final static Property BackgroundId = new Property(3, String.class, "backgroundId", false, "BACKGROUND_ID");
        public final static Property BackgroundUrl = new Property(4, String.class, "backgroundUrl", false, "BACKGROUND_URL");
        public final static Property LocalSaveTime = new Property(5, Long.class, "localSaveTime", false, "LOCAL_SAVE_TIME");
    }


    public BackgroundListBeanDao(DaoConfig config) {
        super(config);
    }
    
    public BackgroundListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table. This lets
        // createAllTables(db, true) add missing tables while keeping the old rows.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite issue ids that were never used before, even after rows have
        // been deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"BACKGROUND_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SAVE_TIME\" INTEGER," + // 1: saveTime
                "\"BACKGROUND\" TEXT," + // 2: background
                "\"BACKGROUND_ID\" TEXT," + // 3: backgroundId
                "\"BACKGROUND_URL\" TEXT," + // 4: backgroundUrl
                "\"LOCAL_SAVE_TIME\" INTEGER);"); // 5: localSaveTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BACKGROUND_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BackgroundListBean entity) {
        // Statements are reused, so clearing comes first. A null field must leave its parameter
        // unbound, which gives NULL, rather than keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Each parameter index is the column position plus one. A null id stays unbound, so
            // SQLite assigns the next key on insert.
            stmt.bindLong(1, id);
        }
 
        Long saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(2, saveTime);
        }
 
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(3, background);
        }
 
        String backgroundId = entity.getBackgroundId();
        if (backgroundId != null) {
            stmt.bindString(4, backgroundId);
        }
 
        String backgroundUrl = entity.getBackgroundUrl();
        if (backgroundUrl != null) {
            stmt.bindString(5, backgroundUrl);
        }
 
        Long localSaveTime = entity.getLocalSaveTime();
        if (localSaveTime != null) {
            stmt.bindLong(6, localSaveTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BackgroundListBean entity) {
        // Same steps as the DatabaseStatement overload, for the platform statement type. The two
        // overloads must bind the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(2, saveTime);
        }
 
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(3, background);
        }
 
        String backgroundId = entity.getBackgroundId();
        if (backgroundId != null) {
            stmt.bindString(4, backgroundId);
        }
 
        String backgroundUrl = entity.getBackgroundUrl();
        if (backgroundUrl != null) {
            stmt.bindString(5, backgroundUrl);
        }
 
        Long localSaveTime = entity.getLocalSaveTime();
        if (localSaveTime != null) {
            stmt.bindLong(6, localSaveTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start after other columns in the cursor. isNull
        // keeps a NULL key as null rather than the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BackgroundListBean readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order. For example, with offset 3, saveTime
        // is read from cursor column 4 and localSaveTime from column 8.
        BackgroundListBean entity = new BackgroundListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // saveTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // background
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // backgroundId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // backgroundUrl
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // localSaveTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BackgroundListBean entity, int offset) {
        // Refills an existing object in place instead of creating a new one. Each NULL column sets
        // its field back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSaveTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBackground(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBackgroundId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBackgroundUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocalSaveTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(BackgroundListBean entity, long rowId) {
        // Stores the rowid that SQLite returned in the entity, so hasKey becomes true and later
        // updates or deletes by key reach this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BackgroundListBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BackgroundListBean entity) {
        // Unlike getKey, this method does not check for a null entity, so passing null throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets update() write changed fields to an existing row.
        return true;
    }
    
}
