/*
 * Maps CitysModel objects to CITYS_MODEL rows and back through the hooks that greenDAO's
 * AbstractDao calls to insert, update, load and delete. Properties fixes the column order (0 city
 * id, the key; 1 province id; 2 city name). The bind and read methods share that order, binding
 * 1-based statement slots and reading cursor columns from an offset. A null city id on insert lets
 * SQLite pick the row id, which updateKeyAfterInsert writes back onto the entity.
 */
package com.brivoro.sports.onepat.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivoro.sports.onepat.entity.CitysModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table CITYS_MODEL, in the form greenDAO's generator gives it.
 */
public class CitysModelDao extends AbstractDao<CitysModel, Long> {

    public static final String TABLENAME = CitysConfig.TABLE_CITYS;

    public static class Properties {
        public final static Property CityId = new Property(0, Long.class, "cityId", true, CitysConfig.C_ID);
        public final static Property ProvinceId = new Property(1, int.class, "provinceId", false, CitysConfig.C_PID);
        public final static Property CityName = new Property(2, String.class, "cityName", false, CitysConfig.C_NAME);
    }

    public CitysModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // CITY_ID as INTEGER PRIMARY KEY is SQLite's row id, and PROVINCE_ID is NOT NULL to match
        // the primitive int field.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"CITYS_MODEL\" ("
                + "\"CITY_ID\" INTEGER PRIMARY KEY ,\"PROVINCE_ID\" INTEGER NOT NULL ,\"CITY_NAME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITYS_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CitysModel entity) {
        // greenDAO reuses compiled statements and null fields are skipped rather than bound, so
        // without clearing first the previous entity's value would stay in that slot.
        stmt.clearBindings();
        if (entity.getCityId() != null) stmt.bindLong(1, entity.getCityId());
        stmt.bindLong(2, entity.getProvinceId());
        if (entity.getCityName() != null) stmt.bindString(3, entity.getCityName());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CitysModel entity) {
        stmt.clearBindings();
        if (entity.getCityId() != null) stmt.bindLong(1, entity.getCityId());
        stmt.bindLong(2, entity.getProvinceId());
        if (entity.getCityName() != null) stmt.bindString(3, entity.getCityName());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column reads as null, not as a number, so an unsaved row is not taken for id
        // 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public CitysModel readEntity(Cursor cursor, int offset) {
        // With offset 3 the id is read from column 3, the province id from 4 and the name from 5.
        return new CitysModel(readKey(cursor, offset), cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, CitysModel entity, int offset) {
        entity.setCityId(readKey(cursor, offset));
        entity.setProvinceId(cursor.getInt(offset + 1));
        entity.setCityName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(CitysModel entity, long rowId) {
        // For an INTEGER PRIMARY KEY the row id is the CITY_ID itself, so the entity now carries
        // the key that later updates and deletes need.
        entity.setCityId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CitysModel entity) {
        return entity != null ? entity.getCityId() : null;
    }

    @Override
    public boolean hasKey(CitysModel entity) {
        return entity.getCityId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
