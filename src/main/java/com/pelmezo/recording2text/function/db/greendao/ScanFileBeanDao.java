/*
 * Maps FileInfo objects to the SCAN_FILE_BEAN SQLite table for greenDAO. Rows are keyed by
 * groupId, stored in the autoincrement _id column, and also hold PATH, NAME and KEY text and a
 * LAST_MODIFIED integer. Schema creation, statement binding and cursor reading all follow the same
 * fixed column order, so Property ordinal n maps to bind index n + 1 and to cursor column offset +
 * n.
 */
package com.pelmezo.recording2text.function.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.pelmezo.recording2text.support.file.model.scan.FileInfo;

/** 
 * DAO for table "SCAN_FILE_BEAN".
*/
public class ScanFileBeanDao extends AbstractDao<FileInfo, Long> {

    public static final String TABLENAME = "SCAN_FILE_BEAN";

    /**
     * Properties of entity FileInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property is groupId, not id; ordinal 0 and the true flag tie it to the _id
         * column.
         */
        public final static Property GroupId = new Property(0, Long.class, "groupId", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * long.class marks a primitive field, which is why LAST_MODIFIED is NOT NULL and is bound
         * without a null check.
         */
        public final static Property LastModified = new Property(3, long.class, "lastModified", false, "LAST_MODIFIED");
        public final static Property Key = new Property(4, String.class, "key", false, "KEY");
    }


    public ScanFileBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ScanFileBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so repeated calls on
        // an existing table do not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCAN_FILE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: groupId
                "\"PATH\" TEXT," + // 1: path
                "\"NAME\" TEXT," + // 2: name
                "\"LAST_MODIFIED\" INTEGER NOT NULL ," + // 3: lastModified
                "\"KEY\" TEXT);"); // 4: key
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCAN_FILE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileInfo entity) {
        // After clearing, a null groupId, path, name or key stays unbound and becomes SQL NULL. A
        // null groupId lets AUTOINCREMENT assign one.
        stmt.clearBindings();
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(1, groupId);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // Always bound because the field is primitive, so a value of 0 is stored as 0, not NULL.
        stmt.bindLong(4, entity.getLastModified());
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(5, key);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FileInfo entity) {
        // Mirrors the DatabaseStatement overload above; keep both in step when columns change.
        stmt.clearBindings();
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(1, groupId);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getLastModified());
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(5, key);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block, which sits at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FileInfo readEntity(Cursor cursor, int offset) {
        // Argument order must match both the FileInfo constructor and the column order. For offset
        // 0, path is column 1, name column 2, lastModified column 3 and key column 4.
        FileInfo entity = new FileInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // groupId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getLong(offset + 3), // lastModified
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // key
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FileInfo entity, int offset) {
        entity.setGroupId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // lastModified is read without an isNull check because its column is NOT NULL.
        entity.setLastModified(cursor.getLong(offset + 3));
        entity.setKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(FileInfo entity, long rowId) {
        // The SQLite row id returned by the insert equals _id for an INTEGER PRIMARY KEY table, so
        // it becomes the entity's groupId.
        entity.setGroupId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FileInfo entity) {
        if(entity != null) {
            return entity.getGroupId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileInfo entity) {
        // entity must be non-null here, because there is no guard like the one in getKey.
        return entity.getGroupId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
