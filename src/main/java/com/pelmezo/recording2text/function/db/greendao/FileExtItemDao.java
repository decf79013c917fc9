/*
 * Maps FileExtItem objects to the FILE_EXT_ITEM SQLite table for greenDAO: it creates and drops
 * the table, binds an entity's nineteen fields into insert or update statements, and rebuilds
 * entities from cursor rows. Column order is the shared contract. The Properties ordinals, the
 * CREATE TABLE column list, the 1-based bind indexes (ordinal plus one) and the cursor offsets
 * (offset plus ordinal) all describe the same nineteen columns, so adding or moving a column means
 * changing all four together. The Long id is the key, and after an insert the row id is written
 * back into the entity.
 */
package com.pelmezo.recording2text.function.db.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelmezo.recording2text.data.items.FileExtItem;

/** 
 * DAO for table "FILE_EXT_ITEM".
*/
public class FileExtItemDao extends AbstractDao<FileExtItem, Long> {

    /**
     * createTable and dropTable repeat this name as a literal rather than using the constant, so a
     * rename must touch all three places.
     */
    public static final String TABLENAME = "FILE_EXT_ITEM";

    /**
     * Properties of entity FileExtItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in column _id; each ordinal gives the column's
         * position within the entity's block of cursor columns, and every other column name equals
         * its property name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FilePath = new Property(1, String.class, "filePath", false, "filePath");
        /**
         * createTime, audioLength and fileSize are primitive long, which is why their columns are
         * NOT NULL and why they are bound and read without null checks.
         */
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "createTime");
        public final static Property RecognizeFilePath = new Property(3, String.class, "recognizeFilePath", false, "recognizeFilePath");
        public final static Property TranslateFilePath = new Property(4, String.class, "translateFilePath", false, "translateFilePath");
        public final static Property Tasktag = new Property(5, String.class, "tasktag", false, "tasktag");
        public final static Property State = new Property(6, String.class, "state", false, "state");
        public final static Property FileType = new Property(7, String.class, "fileType", false, "fileType");
        public final static Property AudioLength = new Property(8, long.class, "audioLength", false, "audioLength");
        public final static Property FileSize = new Property(9, long.class, "fileSize", false, "fileSize");
        public final static Property DbFileInfoJson = new Property(10, String.class, "dbFileInfoJson", false, "dbFileInfoJson");
        public final static Property DbShareFileInfoJson = new Property(11, String.class, "dbShareFileInfoJson", false, "dbShareFileInfoJson");
        public final static Property ExtString1 = new Property(12, String.class, "extString1", false, "extString1");
        public final static Property ExtString2 = new Property(13, String.class, "extString2", false, "extString2");
        public final static Property ExtJson1 = new Property(14, String.class, "extJson1", false, "extJson1");
        public final static Property ExtJson2 = new Property(15, String.class, "extJson2", false, "extJson2");
        public final static Property ExtJson3 = new Property(16, String.class, "extJson3", false, "extJson3");
        public final static Property ExtJson4 = new Property(17, String.class, "extJson4", false, "extJson4");
        public final static Property ExtJson5 = new Property(18, String.class, "extJson5", false, "extJson5");
    }


    /**
     * Builds a DAO with no session attached; DaoSession uses the two-argument constructor below
     * instead.
     */
    public FileExtItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession passes its own cloned config here, so this DAO's identity scope belongs to that
     * session.
     */
    public FileExtItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // when the table already exists does not fail; _id is INTEGER PRIMARY KEY AUTOINCREMENT,
        // so SQLite assigns ids and does not reuse those of deleted rows.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_EXT_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"filePath\" TEXT," + // 1: filePath
                "\"createTime\" INTEGER NOT NULL ," + // 2: createTime
                "\"recognizeFilePath\" TEXT," + // 3: recognizeFilePath
                "\"translateFilePath\" TEXT," + // 4: translateFilePath
                "\"tasktag\" TEXT," + // 5: tasktag
                "\"state\" TEXT," + // 6: state
                "\"fileType\" TEXT," + // 7: fileType
                "\"audioLength\" INTEGER NOT NULL ," + // 8: audioLength
                "\"fileSize\" INTEGER NOT NULL ," + // 9: fileSize
                "\"dbFileInfoJson\" TEXT," + // 10: dbFileInfoJson
                "\"dbShareFileInfoJson\" TEXT," + // 11: dbShareFileInfoJson
                "\"extString1\" TEXT," + // 12: extString1
                "\"extString2\" TEXT," + // 13: extString2
                "\"extJson1\" TEXT," + // 14: extJson1
                "\"extJson2\" TEXT," + // 15: extJson2
                "\"extJson3\" TEXT," + // 16: extJson3
                "\"extJson4\" TEXT," + // 17: extJson4
                "\"extJson5\" TEXT);"); // 18: extJson5
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_EXT_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FileExtItem entity) {
        // Clearing first matters because compiled statements are reused: a null field below is
        // simply not bound, and without the clear it would keep the value bound for the previous
        // entity instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so the AUTOINCREMENT column picks the next id on
        // insert; an id that is set is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
        // The parameter index is always the ordinal plus one; for example createTime has ordinal 2
        // and binds to index 3, because SQLite parameters start at 1.
        stmt.bindLong(3, entity.getCreateTime());
 
        String recognizeFilePath = entity.getRecognizeFilePath();
        if (recognizeFilePath != null) {
            stmt.bindString(4, recognizeFilePath);
        }
 
        String translateFilePath = entity.getTranslateFilePath();
        if (translateFilePath != null) {
            stmt.bindString(5, translateFilePath);
        }
 
        String tasktag = entity.getTasktag();
        if (tasktag != null) {
            stmt.bindString(6, tasktag);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(7, state);
        }
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(8, fileType);
        }
        // These primitives are always bound, so a field the entity never set is stored as 0 rather
        // than NULL.
        stmt.bindLong(9, entity.getAudioLength());
        stmt.bindLong(10, entity.getFileSize());
 
        // JSON columns are stored as plain TEXT; nothing is parsed here, so the strings go in
        // exactly as the entity holds them.
        String dbFileInfoJson = entity.getDbFileInfoJson();
        if (dbFileInfoJson != null) {
            stmt.bindString(11, dbFileInfoJson);
        }
 
        String dbShareFileInfoJson = entity.getDbShareFileInfoJson();
        if (dbShareFileInfoJson != null) {
            stmt.bindString(12, dbShareFileInfoJson);
        }
 
        String extString1 = entity.getExtString1();
        if (extString1 != null) {
            stmt.bindString(13, extString1);
        }
 
        String extString2 = entity.getExtString2();
        if (extString2 != null) {
            stmt.bindString(14, extString2);
        }
 
        String extJson1 = entity.getExtJson1();
        if (extJson1 != null) {
            stmt.bindString(15, extJson1);
        }
 
        String extJson2 = entity.getExtJson2();
        if (extJson2 != null) {
            stmt.bindString(16, extJson2);
        }
 
        String extJson3 = entity.getExtJson3();
        if (extJson3 != null) {
            stmt.bindString(17, extJson3);
        }
 
        String extJson4 = entity.getExtJson4();
        if (extJson4 != null) {
            stmt.bindString(18, extJson4);
        }
 
        String extJson5 = entity.getExtJson5();
        if (extJson5 != null) {
            stmt.bindString(19, extJson5);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileExtItem entity) {
        // Same binding as the DatabaseStatement variant, but for Android's SQLiteStatement; either
        // may be called, so any change to one method must be copied to the other or the two paths
        // will write different rows.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
        stmt.bindLong(3, entity.getCreateTime());
 
        String recognizeFilePath = entity.getRecognizeFilePath();
        if (recognizeFilePath != null) {
            stmt.bindString(4, recognizeFilePath);
        }
 
        String translateFilePath = entity.getTranslateFilePath();
        if (translateFilePath != null) {
            stmt.bindString(5, translateFilePath);
        }
 
        String tasktag = entity.getTasktag();
        if (tasktag != null) {
            stmt.bindString(6, tasktag);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(7, state);
        }
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(8, fileType);
        }
        stmt.bindLong(9, entity.getAudioLength());
        stmt.bindLong(10, entity.getFileSize());
 
        String dbFileInfoJson = entity.getDbFileInfoJson();
        if (dbFileInfoJson != null) {
            stmt.bindString(11, dbFileInfoJson);
        }
 
        String dbShareFileInfoJson = entity.getDbShareFileInfoJson();
        if (dbShareFileInfoJson != null) {
            stmt.bindString(12, dbShareFileInfoJson);
        }
 
        String extString1 = entity.getExtString1();
        if (extString1 != null) {
            stmt.bindString(13, extString1);
        }
 
        String extString2 = entity.getExtString2();
        if (extString2 != null) {
            stmt.bindString(14, extString2);
        }
 
        String extJson1 = entity.getExtJson1();
        if (extJson1 != null) {
            stmt.bindString(15, extJson1);
        }
 
        String extJson2 = entity.getExtJson2();
        if (extJson2 != null) {
            stmt.bindString(16, extJson2);
        }
 
        String extJson3 = entity.getExtJson3();
        if (extJson3 != null) {
            stmt.bindString(17, extJson3);
        }
 
        String extJson4 = entity.getExtJson4();
        if (extJson4 != null) {
            stmt.bindString(18, extJson4);
        }
 
        String extJson5 = entity.getExtJson5();
        if (extJson5 != null) {
            stmt.bindString(19, extJson5);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the entity's block, at offset + 0, and a NULL there
        // yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FileExtItem readEntity(Cursor cursor, int offset) {
        // Column i of the entity is read from offset + i, so with offset 0 filePath comes from
        // column 1, while with 19 columns of another entity ahead of it in the row, filePath comes
        // from column 20. Nullable columns are checked with isNull so that NULL becomes Java null
        // rather than a default value; the NOT NULL long columns skip the check.
        FileExtItem entity = new FileExtItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // filePath
            cursor.getLong(offset + 2), // createTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // recognizeFilePath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // translateFilePath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tasktag
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // state
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fileType
            cursor.getLong(offset + 8), // audioLength
            cursor.getLong(offset + 9), // fileSize
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // dbFileInfoJson
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // dbShareFileInfoJson
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // extString1
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // extString2
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // extJson1
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // extJson2
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // extJson3
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // extJson4
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // extJson5
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FileExtItem entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the constructor
        // form, overwriting every field, so text columns that are NULL set their fields back to
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFilePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
        entity.setRecognizeFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTranslateFilePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTasktag(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setState(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFileType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAudioLength(cursor.getLong(offset + 8));
        entity.setFileSize(cursor.getLong(offset + 9));
        entity.setDbFileInfoJson(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDbShareFileInfoJson(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExtString1(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExtString2(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExtJson1(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExtJson2(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExtJson3(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setExtJson4(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setExtJson5(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FileExtItem entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY it is SQLite's rowid, so the rowId returned by the
        // insert is the new id; for example, an entity inserted with a null id into a table whose
        // highest id ever used is 41 gets 42 stored and returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FileExtItem entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileExtItem entity) {
        // Tells whether an id is set, which greenDAO's save uses to choose between update and
        // insert; unlike getKey, this method needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write the new key back through updateKeyAfterInsert after
        // an insert and attach the entity to the identity scope.
        return true;
    }
    
}
