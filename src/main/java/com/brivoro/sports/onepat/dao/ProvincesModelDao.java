/*
 * Maps ProvincesModel objects to PROVINCES_MODEL rows and back for greenDAO's AbstractDao. Column
 * 0 is the province id key and column 1 the name, an order the bind and read methods share. A null
 * id on insert lets SQLite assign the row id, which updateKeyAfterInsert copies onto the entity.
 */
package com.brivoro.sports.onepat.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivoro.sports.onepat.entity.ProvincesModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table PROVINCES_MODEL, in the form greenDAO's generator gives it.
 */
public class ProvincesModelDao extends AbstractDao<ProvincesModel, Long> {

    public static final String TABLENAME = CitysConfig.TABLE_PROVINCE;

    public static class Properties {
        public final static Property ProvinceId = new Property(0, Long.class, "provinceId", true, CitysConfig.P_ID);
        public final static Property ProvinceName = new Property(1, String.class, "provinceName", false, CitysConfig.P_NAME);
    }

    public ProvincesModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // PROVINCE_ID is INTEGER PRIMARY KEY and so SQLite's row id, while PROVINCE_NAME may be
        // NULL.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"PROVINCES_MODEL\" ("
                + "\"PROVINCE_ID\" INTEGER PRIMARY KEY ,\"PROVINCE_NAME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROVINCES_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProvincesModel entity) {
        // Clearing first matters because a null id or name is skipped, and a reused statement
        // would otherwise keep the last entity's value.
        stmt.clearBindings();
        if (entity.getProvinceId() != null) stmt.bindLong(1, entity.getProvinceId());
        if (entity.getProvinceName() != null) stmt.bindString(2, entity.getProvinceName());
    }

    /**
     * Must bind the same slots as the DatabaseStatement overload above, so a column change has to
     * be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProvincesModel entity) {
        stmt.clearBindings();
        if (entity.getProvinceId() != null) stmt.bindLong(1, entity.getProvinceId());
        if (entity.getProvinceName() != null) stmt.bindString(2, entity.getProvinceName());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ProvincesModel readEntity(Cursor cursor, int offset) {
        // A NULL name stays null; with offset 2 the id comes from column 2 and the name from
        // column 3.
        return new ProvincesModel(readKey(cursor, offset), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, ProvincesModel entity, int offset) {
        entity.setProvinceId(readKey(cursor, offset));
        entity.setProvinceName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProvincesModel entity, long rowId) {
        // The new row id equals PROVINCE_ID, so later updates and deletes find the row by it.
        entity.setProvinceId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProvincesModel entity) {
        // A null entity gives a null key, while hasKey below needs a non-null entity.
        return entity != null ? entity.getProvinceId() : null;
    }

    @Override
    public boolean hasKey(ProvincesModel entity) {
        return entity.getProvinceId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
