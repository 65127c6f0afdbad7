/*
 * Maps DinTest objects to and from rows of the DIN_TEST SQLite table for greenDAO's AbstractDao,
 * which drives the statements and cursors these methods fill and read. One column order runs
 * through the whole class: the Properties ordinals, the column list in createTable, the bind
 * positions (ordinal + 1) in both bindValues methods and the cursor indexes (offset + ordinal) in
 * readEntity must stay in step. Wrapper-typed fields may be NULL in the table, while primitive
 * fields are NOT NULL and are always bound. Boolean fields are stored as INTEGER 1 or 0.
 */
package com.fensaro.hearscreenusa.model.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "DIN_TEST".
*/
public class DinTestDao extends AbstractDao<DinTest, Long> {

    /**
     * Must match the quoted "DIN_TEST" literal written into the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "DIN_TEST";

    /**
     * Properties of entity DinTest.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key (true), stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TestDate = new Property(1, Long.class, "testDate", false, "TEST_DATE");
        public final static Property ServerId = new Property(2, String.class, "serverId", false, "SERVER_ID");
        /**
         * A primitive int type makes this column NOT NULL, so bindValues binds it with no null
         * check.
         */
        public final static Property Age = new Property(3, int.class, "age", false, "AGE");
        public final static Property LanguageCode = new Property(4, String.class, "languageCode", false, "LANGUAGE_CODE");
        public final static Property SoftwareVersion = new Property(5, String.class, "softwareVersion", false, "SOFTWARE_VERSION");
        public final static Property LanguageCompetency = new Property(6, int.class, "languageCompetency", false, "LANGUAGE_COMPETENCY");
        public final static Property Snr = new Property(7, double.class, "snr", false, "SNR");
        public final static Property Score = new Property(8, int.class, "score", false, "SCORE");
        public final static Property Duration = new Property(9, int.class, "duration", false, "DURATION");
        /**
         * A Boolean wrapper maps to a nullable INTEGER column holding 1, 0 or NULL.
         */
        public final static Property SelfTest = new Property(10, Boolean.class, "selfTest", false, "SELF_TEST");
        public final static Property Volume = new Property(11, int.class, "volume", false, "VOLUME");
        public final static Property HearingView = new Property(12, String.class, "hearingView", false, "HEARING_VIEW");
        public final static Property Lat = new Property(13, double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(14, double.class, "lng", false, "LNG");
        public final static Property Gender = new Property(15, String.class, "gender", false, "GENDER");
        public final static Property IdaJson = new Property(16, String.class, "idaJson", false, "IDA_JSON");
        public final static Property AdvertsJson = new Property(17, String.class, "advertsJson", false, "ADVERTS_JSON");
        public final static Property Pass = new Property(18, Boolean.class, "pass", false, "PASS");
        public final static Property TripletsJson = new Property(19, String.class, "tripletsJson", false, "TRIPLETS_JSON");
        public final static Property InProgress = new Property(20, Boolean.class, "inProgress", false, "IN_PROGRESS");
        public final static Property SyncedNetwork = new Property(21, Boolean.class, "syncedNetwork", false, "SYNCED_NETWORK");
    }


    public DinTestDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the DaoSession to the base class, unlike the one-argument constructor.
     */
    public DinTestDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // For example, ifNotExists = true yields CREATE TABLE IF NOT EXISTS "DIN_TEST" (...), so
        // repeated calls do not fail on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is declared INTEGER PRIMARY KEY, which in SQLite aliases the rowid, so inserting
        // with a NULL id makes SQLite assign one. Columns declared NOT NULL match the
        // primitive-typed properties.
        db.execSQL("CREATE TABLE " + constraint + "\"DIN_TEST\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TEST_DATE\" INTEGER," + // 1: testDate
                "\"SERVER_ID\" TEXT," + // 2: serverId
                "\"AGE\" INTEGER NOT NULL ," + // 3: age
                "\"LANGUAGE_CODE\" TEXT," + // 4: languageCode
                "\"SOFTWARE_VERSION\" TEXT," + // 5: softwareVersion
                "\"LANGUAGE_COMPETENCY\" INTEGER NOT NULL ," + // 6: languageCompetency
                "\"SNR\" REAL NOT NULL ," + // 7: snr
                "\"SCORE\" INTEGER NOT NULL ," + // 8: score
                "\"DURATION\" INTEGER NOT NULL ," + // 9: duration
                "\"SELF_TEST\" INTEGER," + // 10: selfTest
                "\"VOLUME\" INTEGER NOT NULL ," + // 11: volume
                "\"HEARING_VIEW\" TEXT," + // 12: hearingView
                "\"LAT\" REAL NOT NULL ," + // 13: lat
                "\"LNG\" REAL NOT NULL ," + // 14: lng
                "\"GENDER\" TEXT," + // 15: gender
                "\"IDA_JSON\" TEXT," + // 16: idaJson
                "\"ADVERTS_JSON\" TEXT," + // 17: advertsJson
                "\"PASS\" INTEGER," + // 18: pass
                "\"TRIPLETS_JSON\" TEXT," + // 19: tripletsJson
                "\"IN_PROGRESS\" INTEGER," + // 20: inProgress
                "\"SYNCED_NETWORK\" INTEGER);"); // 21: syncedNetwork
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists = false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIN_TEST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DinTest entity) {
        // The statement is reused across entities. Null fields are skipped rather than bound, so
        // without clearing, a skipped parameter would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound (NULL), so SQLite assigns a rowid on insert.
        // updateKeyAfterInsert then copies that rowid back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long testDate = entity.getTestDate();
        if (testDate != null) {
            stmt.bindLong(2, testDate);
        }
 
        String serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindString(3, serverId);
        }
        // Primitive fields are bound unconditionally, which keeps the NOT NULL columns satisfied.
        stmt.bindLong(4, entity.getAge());
 
        String languageCode = entity.getLanguageCode();
        if (languageCode != null) {
            stmt.bindString(5, languageCode);
        }
 
        String softwareVersion = entity.getSoftwareVersion();
        if (softwareVersion != null) {
            stmt.bindString(6, softwareVersion);
        }
        stmt.bindLong(7, entity.getLanguageCompetency());
        stmt.bindDouble(8, entity.getSnr());
        stmt.bindLong(9, entity.getScore());
        stmt.bindLong(10, entity.getDuration());
 
        Boolean selfTest = entity.getSelfTest();
        if (selfTest != null) {
            // true binds 1, false binds 0, and null leaves the parameter NULL.
            stmt.bindLong(11, selfTest ? 1L: 0L);
        }
        stmt.bindLong(12, entity.getVolume());
 
        String hearingView = entity.getHearingView();
        if (hearingView != null) {
            stmt.bindString(13, hearingView);
        }
        stmt.bindDouble(14, entity.getLat());
        stmt.bindDouble(15, entity.getLng());
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(16, gender);
        }
 
        String idaJson = entity.getIdaJson();
        if (idaJson != null) {
            stmt.bindString(17, idaJson);
        }
 
        String advertsJson = entity.getAdvertsJson();
        if (advertsJson != null) {
            stmt.bindString(18, advertsJson);
        }
 
        Boolean pass = entity.getPass();
        if (pass != null) {
            stmt.bindLong(19, pass ? 1L: 0L);
        }
 
        String tripletsJson = entity.getTripletsJson();
        if (tripletsJson != null) {
            stmt.bindString(20, tripletsJson);
        }
 
        Boolean inProgress = entity.getInProgress();
        if (inProgress != null) {
            stmt.bindLong(21, inProgress ? 1L: 0L);
        }
 
        Boolean syncedNetwork = entity.getSyncedNetwork();
        if (syncedNetwork != null) {
            stmt.bindLong(22, syncedNetwork ? 1L: 0L);
        }
    }

    /**
     * Performs the same binding for the Android SQLiteStatement type. The positions and null
     * handling must stay identical to the DatabaseStatement version above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DinTest entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long testDate = entity.getTestDate();
        if (testDate != null) {
            stmt.bindLong(2, testDate);
        }
 
        String serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindString(3, serverId);
        }
        stmt.bindLong(4, entity.getAge());
 
        String languageCode = entity.getLanguageCode();
        if (languageCode != null) {
            stmt.bindString(5, languageCode);
        }
 
        String softwareVersion = entity.getSoftwareVersion();
        if (softwareVersion != null) {
            stmt.bindString(6, softwareVersion);
        }
        stmt.bindLong(7, entity.getLanguageCompetency());
        stmt.bindDouble(8, entity.getSnr());
        stmt.bindLong(9, entity.getScore());
        stmt.bindLong(10, entity.getDuration());
 
        Boolean selfTest = entity.getSelfTest();
        if (selfTest != null) {
            stmt.bindLong(11, selfTest ? 1L: 0L);
        }
        stmt.bindLong(12, entity.getVolume());
 
        String hearingView = entity.getHearingView();
        if (hearingView != null) {
            stmt.bindString(13, hearingView);
        }
        stmt.bindDouble(14, entity.getLat());
        stmt.bindDouble(15, entity.getLng());
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(16, gender);
        }
 
        String idaJson = entity.getIdaJson();
        if (idaJson != null) {
            stmt.bindString(17, idaJson);
        }
 
        String advertsJson = entity.getAdvertsJson();
        if (advertsJson != null) {
            stmt.bindString(18, advertsJson);
        }
 
        Boolean pass = entity.getPass();
        if (pass != null) {
            stmt.bindLong(19, pass ? 1L: 0L);
        }
 
        String tripletsJson = entity.getTripletsJson();
        if (tripletsJson != null) {
            stmt.bindString(20, tripletsJson);
        }
 
        Boolean inProgress = entity.getInProgress();
        if (inProgress != null) {
            stmt.bindLong(21, inProgress ? 1L: 0L);
        }
 
        Boolean syncedNetwork = entity.getSyncedNetwork();
        if (syncedNetwork != null) {
            stmt.bindLong(22, syncedNetwork ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the entity's first column. A NULL value gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DinTest readEntity(Cursor cursor, int offset) {
        // Builds an empty DinTest, then fills every field through the three-argument overload.
        DinTest entity = new DinTest();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DinTest entity, int offset) {
        // offset is the cursor column where this entity's columns begin. For example, with offset
        // 5, id is read from column 5 and age from column 8.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTestDate(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setServerId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Read without an isNull check, relying on the column's NOT NULL constraint.
        entity.setAge(cursor.getInt(offset + 3));
        entity.setLanguageCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSoftwareVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLanguageCompetency(cursor.getInt(offset + 6));
        entity.setSnr(cursor.getDouble(offset + 7));
        entity.setScore(cursor.getInt(offset + 8));
        entity.setDuration(cursor.getInt(offset + 9));
        // A non-zero stored value becomes true, 0 becomes false, and NULL stays null, mirroring
        // the 1/0/NULL binding.
        entity.setSelfTest(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setVolume(cursor.getInt(offset + 11));
        entity.setHearingView(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLat(cursor.getDouble(offset + 13));
        entity.setLng(cursor.getDouble(offset + 14));
        entity.setGender(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIdaJson(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAdvertsJson(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPass(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setTripletsJson(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setInProgress(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setSyncedNetwork(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DinTest entity, long rowId) {
        // Stores the rowid SQLite assigned during insert in the entity, so a DinTest inserted with
        // a null id now carries its key. The same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DinTest entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(DinTest entity) {
        // Reports true once an id is set, whether it was assigned by hand or written by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks DinTest instances as changeable in place, which both the
        // three-argument readEntity and updateKeyAfterInsert do.
        return true;
    }
    
}
