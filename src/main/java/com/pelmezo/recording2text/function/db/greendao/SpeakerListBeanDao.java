/*
 * Maps SpeakerListBean objects to the SPEAKER_LIST_BEAN SQLite table for greenDAO. Each row has an
 * autoincrement _id key, a nullable SAVE_TIME integer, and NEW_SPEAKER and NEW_SPEAKER_ID text
 * columns. The schema methods, the two bindValues overloads and the cursor readers all depend on
 * one column order, with Property ordinal n at bind index n + 1 and at cursor column offset + n.
 */
package com.pelmezo.recording2text.function.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.pelmezo.recording2text.function.db.voiceToTextSetDb.SpeakerListBean;

/** 
 * DAO for table "SPEAKER_LIST_BEAN".
*/
public class SpeakerListBeanDao extends AbstractDao<SpeakerListBean, Long> {

    /**
     * Duplicated as a literal in the CREATE and DROP SQL, so a rename must change every copy.
     */
    public static final String TABLENAME = "SPEAKER_LIST_BEAN";

    /**
     * Properties of entity SpeakerListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Long.class makes saveTime nullable, matching SAVE_TIME having no NOT NULL constraint.
         */
        public final static Property SaveTime = new Property(1, Long.class, "saveTime", false, "SAVE_TIME");
        public final static Property NewSpeaker = new Property(2, String.class, "newSpeaker", false, "NEW_SPEAKER");
        public final static Property NewSpeakerId = new Property(3, String.class, "newSpeakerId", false, "NEW_SPEAKER_ID");
    }


    public SpeakerListBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SpeakerListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, leaving an existing
        // table untouched instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SPEAKER_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SAVE_TIME\" INTEGER," + // 1: saveTime
                "\"NEW_SPEAKER\" TEXT," + // 2: newSpeaker
                "\"NEW_SPEAKER_ID\" TEXT);"); // 3: newSpeakerId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPEAKER_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SpeakerListBean entity) {
        // Clearing keeps the previous entity's values off a reused statement. Null fields stay
        // unbound and are stored as SQL NULL, and a null id lets AUTOINCREMENT pick the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(2, saveTime);
        }
 
        String newSpeaker = entity.getNewSpeaker();
        if (newSpeaker != null) {
            stmt.bindString(3, newSpeaker);
        }
 
        String newSpeakerId = entity.getNewSpeakerId();
        if (newSpeakerId != null) {
            stmt.bindString(4, newSpeakerId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SpeakerListBean entity) {
        // Same bindings as the DatabaseStatement overload, so both must be edited together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(2, saveTime);
        }
 
        String newSpeaker = entity.getNewSpeaker();
        if (newSpeaker != null) {
            stmt.bindString(3, newSpeaker);
        }
 
        String newSpeakerId = entity.getNewSpeakerId();
        if (newSpeakerId != null) {
            stmt.bindString(4, newSpeakerId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block, at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SpeakerListBean readEntity(Cursor cursor, int offset) {
        // With offset 0, newSpeaker is column 2 and newSpeakerId is column 3. With offset 4 in a
        // joined row they move to columns 6 and 7.
        SpeakerListBean entity = new SpeakerListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // saveTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // newSpeaker
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // newSpeakerId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SpeakerListBean entity, int offset) {
        // All four fields are set, nulls included, so a reloaded object keeps no earlier value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSaveTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNewSpeaker(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNewSpeakerId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(SpeakerListBean entity, long rowId) {
        // The SQLite row id equals _id for an INTEGER PRIMARY KEY, so the insert's row id is
        // stored as the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SpeakerListBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SpeakerListBean entity) {
        // entity must be non-null here, because there is no guard like the one in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
