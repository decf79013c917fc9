/*
 * Maps ShotVoiceBean objects to the SHOT_VOICE_BEAN SQLite table for greenDAO. Each row has an
 * autoincrement _id key, a NOT NULL integer RECORD_TYPE_VALUE and seven nullable text columns
 * running from TRANSLATE_SOURCE to STATUS. createTable and dropTable manage the schema, the
 * bindValues overloads write an entity into insert and update statements, and readKey and
 * readEntity rebuild it from a cursor row. All of them rely on the same nine-column order, where
 * Property ordinal n is bind index n + 1 and cursor column offset + n.
 */
package com.pelmezo.recording2text.function.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.pelmezo.recording2text.data.items.ShotVoiceBean;

/** 
 * DAO for table "SHOT_VOICE_BEAN".
*/
public class ShotVoiceBeanDao extends AbstractDao<ShotVoiceBean, Long> {

    /**
     * Repeated as a literal in the CREATE and DROP SQL below, so a rename must update every copy.
     */
    public static final String TABLENAME = "SHOT_VOICE_BEAN";

    /**
     * Properties of entity ShotVoiceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * int.class marks a primitive field, so the column is NOT NULL, is always bound and is
         * read without an isNull check.
         */
        public final static Property RecordTypeValue = new Property(1, int.class, "recordTypeValue", false, "RECORD_TYPE_VALUE");
        public final static Property TranslateSource = new Property(2, String.class, "translateSource", false, "TRANSLATE_SOURCE");
        public final static Property WavFileName = new Property(3, String.class, "wavFileName", false, "WAV_FILE_NAME");
        public final static Property TextToVoiceCode = new Property(4, String.class, "textToVoiceCode", false, "TEXT_TO_VOICE_CODE");
        public final static Property SourceLanguage = new Property(5, String.class, "sourceLanguage", false, "SOURCE_LANGUAGE");
        public final static Property TargetLanguage = new Property(6, String.class, "targetLanguage", false, "TARGET_LANGUAGE");
        public final static Property AfterTranslateString = new Property(7, String.class, "afterTranslateString", false, "AFTER_TRANSLATE_STRING");
        public final static Property Status = new Property(8, String.class, "status", false, "STATUS");
    }


    public ShotVoiceBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ShotVoiceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts CREATE TABLE IF NOT EXISTS, so an existing table is
        // left untouched rather than causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Property ordinals, since binding and reading go by
        // position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOT_VOICE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RECORD_TYPE_VALUE\" INTEGER NOT NULL ," + // 1: recordTypeValue
                "\"TRANSLATE_SOURCE\" TEXT," + // 2: translateSource
                "\"WAV_FILE_NAME\" TEXT," + // 3: wavFileName
                "\"TEXT_TO_VOICE_CODE\" TEXT," + // 4: textToVoiceCode
                "\"SOURCE_LANGUAGE\" TEXT," + // 5: sourceLanguage
                "\"TARGET_LANGUAGE\" TEXT," + // 6: targetLanguage
                "\"AFTER_TRANSLATE_STRING\" TEXT," + // 7: afterTranslateString
                "\"STATUS\" TEXT);"); // 8: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOT_VOICE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShotVoiceBean entity) {
        // Clearing prevents values from the previous entity lingering on a reused statement. Every
        // nullable field left null stays unbound and is stored as SQL NULL, and a null id lets
        // AUTOINCREMENT choose the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound unconditionally because the field is a primitive int, so 0 is written as 0.
        stmt.bindLong(2, entity.getRecordTypeValue());
 
        String translateSource = entity.getTranslateSource();
        if (translateSource != null) {
            stmt.bindString(3, translateSource);
        }
 
        String wavFileName = entity.getWavFileName();
        if (wavFileName != null) {
            stmt.bindString(4, wavFileName);
        }
 
        String textToVoiceCode = entity.getTextToVoiceCode();
        if (textToVoiceCode != null) {
            stmt.bindString(5, textToVoiceCode);
        }
 
        String sourceLanguage = entity.getSourceLanguage();
        if (sourceLanguage != null) {
            stmt.bindString(6, sourceLanguage);
        }
 
        String targetLanguage = entity.getTargetLanguage();
        if (targetLanguage != null) {
            stmt.bindString(7, targetLanguage);
        }
 
        String afterTranslateString = entity.getAfterTranslateString();
        if (afterTranslateString != null) {
            stmt.bindString(8, afterTranslateString);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShotVoiceBean entity) {
        // Same bindings as the DatabaseStatement overload, here for the raw Android statement; a
        // column change needs both updated.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind index 2 is ordinal 1 plus one; this is the only non-string value after the key.
        stmt.bindLong(2, entity.getRecordTypeValue());
 
        String translateSource = entity.getTranslateSource();
        if (translateSource != null) {
            stmt.bindString(3, translateSource);
        }
 
        String wavFileName = entity.getWavFileName();
        if (wavFileName != null) {
            stmt.bindString(4, wavFileName);
        }
 
        String textToVoiceCode = entity.getTextToVoiceCode();
        if (textToVoiceCode != null) {
            stmt.bindString(5, textToVoiceCode);
        }
 
        String sourceLanguage = entity.getSourceLanguage();
        if (sourceLanguage != null) {
            stmt.bindString(6, sourceLanguage);
        }
 
        String targetLanguage = entity.getTargetLanguage();
        if (targetLanguage != null) {
            stmt.bindString(7, targetLanguage);
        }
 
        String afterTranslateString = entity.getAfterTranslateString();
        if (afterTranslateString != null) {
            stmt.bindString(8, afterTranslateString);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points to this entity's first column, which holds _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ShotVoiceBean readEntity(Cursor cursor, int offset) {
        // Arguments go in constructor and column order. With offset 0, recordTypeValue is column 1
        // and status is column 8. With offset 5, where five columns precede this entity in a
        // joined row, status is read from column 13.
        ShotVoiceBean entity = new ShotVoiceBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // recordTypeValue
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // translateSource
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // wavFileName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // textToVoiceCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sourceLanguage
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // targetLanguage
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // afterTranslateString
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShotVoiceBean entity, int offset) {
        // Sets all nine fields, nulls included, so a refreshed object keeps nothing from its
        // earlier state.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // No isNull check here, because the column is NOT NULL, matching the primitive setter.
        entity.setRecordTypeValue(cursor.getInt(offset + 1));
        entity.setTranslateSource(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWavFileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTextToVoiceCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSourceLanguage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTargetLanguage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAfterTranslateString(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(ShotVoiceBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the SQLite row id from the insert is the _id value, so
        // it becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShotVoiceBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShotVoiceBean entity) {
        // There is no null guard here, so callers must pass a non-null entity. An entity whose id
        // is null is reported as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
