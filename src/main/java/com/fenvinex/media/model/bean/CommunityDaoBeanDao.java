/*
 * Maps CommunityDaoBean to the COMMUNITY_DAO_BEAN SQLite table for greenDAO's AbstractDao, which
 * calls these methods. The static methods create and drop the schema. bindValues fills the
 * statements that write rows, readEntity and readKey turn cursor rows back into beans, and
 * updateKeyAfterInsert copies the new row id into the bean. The column order 0 to 2 in Properties
 * must match the 1-based bind indices and the 0-based cursor offsets used below.
 */
package com.fenvinex.media.model.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMMUNITY_DAO_BEAN".
 */
public class CommunityDaoBeanDao extends AbstractDao<CommunityDaoBean, Long> {

    public static final String TABLENAME = "COMMUNITY_DAO_BEAN";

    /**
     * Properties of entity CommunityDaoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The id column is named _id and flagged as the primary key; the other two columns are
         * plain TEXT.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CommunityId = new Property(1, String.class, "communityId", false, "COMMUNITY_ID");
        public final static Property LastMsgTime = new Property(2, String.class, "lastMsgTime", false, "LAST_MSG_TIME");
    }


    public CommunityDaoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CommunityDaoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table is a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMUNITY_DAO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COMMUNITY_ID\" TEXT," + // 1: communityId
                "\"LAST_MSG_TIME\" TEXT);"); // 2: lastMsgTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMUNITY_DAO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommunityDaoBean entity) {
        // Clearing is required because null fields are skipped below. Without it, a reused
        // statement would keep the previous entity's value in that slot instead of binding NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind slots are 1-based: id goes to 1, communityId to 2 and lastMsgTime to 3.
            stmt.bindLong(1, id);
        }
 
        String communityId = entity.getCommunityId();
        if (communityId != null) {
            stmt.bindString(2, communityId);
        }
 
        String lastMsgTime = entity.getLastMsgTime();
        if (lastMsgTime != null) {
            stmt.bindString(3, lastMsgTime);
        }
    }

    /**
     * Same binding for the Android SQLiteStatement path; both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CommunityDaoBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String communityId = entity.getCommunityId();
        if (communityId != null) {
            stmt.bindString(2, communityId);
        }
 
        String lastMsgTime = entity.getLastMsgTime();
        if (lastMsgTime != null) {
            stmt.bindString(3, lastMsgTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets entity columns start anywhere in a wider cursor. For example, with
        // offset 3, id is read from column 3, communityId from 4 and lastMsgTime from 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CommunityDaoBean readEntity(Cursor cursor, int offset) {
        CommunityDaoBean entity = new CommunityDaoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // communityId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // lastMsgTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CommunityDaoBean entity, int offset) {
        // Overwrites all three fields of an existing bean, setting a field to null when its column
        // is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCommunityId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastMsgTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CommunityDaoBean entity, long rowId) {
        // For example, an insert that yields row 7 sets the bean's id to 7, so hasKey then returns
        // true for it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CommunityDaoBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CommunityDaoBean entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
