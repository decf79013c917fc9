/*
 * Maps SoundEffectListBean objects to the SOUND_EFFECT_LIST_BEAN SQLite table for greenDAO. Each
 * row has an autoincrement _id key, a nullable SAVE_TIME integer and three nullable text columns.
 * The static schema methods, the two bindValues overloads and the cursor readers share one column
 * order: Property ordinal n is bind index n + 1 and cursor column offset + n. Every non-key field
 * is an object type here, so each one is bound and read with a null check.
 */
package com.pelmezo.recording2text.function.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.pelmezo.recording2text.function.db.voiceToTextSetDb.SoundEffectListBean;

/** 
 * DAO for table "SOUND_EFFECT_LIST_BEAN".
*/
public class SoundEffectListBeanDao extends AbstractDao<SoundEffectListBean, Long> {

    /**
     * Also written literally into the CREATE and DROP SQL, so a rename must update all three
     * places.
     */
    public static final String TABLENAME = "SOUND_EFFECT_LIST_BEAN";

    /**
     * Properties of entity SoundEffectListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Long.class rather than long.class, so saveTime may be null and SAVE_TIME has no NOT NULL
         * constraint.
         */
        public final static Property SaveTime = new Property(1, Long.class, "saveTime", false, "SAVE_TIME");
        public final static Property SoundEffect = new Property(2, String.class, "soundEffect", false, "SOUND_EFFECT");
        public final static Property SoundEffectId = new Property(3, String.class, "soundEffectId", false, "SOUND_EFFECT_ID");
        public final static Property SoundEffectUrl = new Property(4, String.class, "soundEffectUrl", false, "SOUND_EFFECT_URL");
    }


    public SoundEffectListBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SoundEffectListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS, so an existing table
        // causes no error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SOUND_EFFECT_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SAVE_TIME\" INTEGER," + // 1: saveTime
                "\"SOUND_EFFECT\" TEXT," + // 2: soundEffect
                "\"SOUND_EFFECT_ID\" TEXT," + // 3: soundEffectId
                "\"SOUND_EFFECT_URL\" TEXT);"); // 4: soundEffectUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SOUND_EFFECT_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SoundEffectListBean entity) {
        // Clearing stops a reused statement from keeping the previous entity's values. Any null
        // field stays unbound and is stored as SQL NULL, and a null id lets AUTOINCREMENT assign
        // the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null saveTime is stored as NULL, not 0.
        Long saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(2, saveTime);
        }
 
        String soundEffect = entity.getSoundEffect();
        if (soundEffect != null) {
            stmt.bindString(3, soundEffect);
        }
 
        String soundEffectId = entity.getSoundEffectId();
        if (soundEffectId != null) {
            stmt.bindString(4, soundEffectId);
        }
 
        String soundEffectUrl = entity.getSoundEffectUrl();
        if (soundEffectUrl != null) {
            stmt.bindString(5, soundEffectUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SoundEffectListBean entity) {
        // Mirrors the DatabaseStatement overload; keep both identical when columns change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(2, saveTime);
        }
 
        String soundEffect = entity.getSoundEffect();
        if (soundEffect != null) {
            stmt.bindString(3, soundEffect);
        }
 
        String soundEffectId = entity.getSoundEffectId();
        if (soundEffectId != null) {
            stmt.bindString(4, soundEffectId);
        }
 
        String soundEffectUrl = entity.getSoundEffectUrl();
        if (soundEffectUrl != null) {
            stmt.bindString(5, soundEffectUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin, and _id is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SoundEffectListBean readEntity(Cursor cursor, int offset) {
        // With offset 0, saveTime is column 1 and soundEffectUrl is column 4. If two columns
        // precede this entity in a joined row, offset is 2 and soundEffectUrl is read from column
        // 6.
        SoundEffectListBean entity = new SoundEffectListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // saveTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // soundEffect
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // soundEffectId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // soundEffectUrl
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SoundEffectListBean entity, int offset) {
        // Every field is assigned, nulls included, so nothing stale remains after a refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSaveTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSoundEffect(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSoundEffectId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSoundEffectUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(SoundEffectListBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the SQLite row id equals _id, so the insert's row id
        // becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SoundEffectListBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SoundEffectListBean entity) {
        // Unlike getKey there is no null guard here, so entity must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
