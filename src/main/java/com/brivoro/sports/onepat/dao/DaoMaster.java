/*
 * Ties the two city-database DAOs together. It creates and drops both tables, registers both DAO
 * classes so greenDAO keeps one DaoConfig per table, and hands out DaoSessions built from those
 * configs. Its open helpers create the tables on a new database, and DevOpenHelper rebuilds them
 * empty on an upgrade.
 */
package com.brivoro.sports.onepat.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the city database's DAOs, in the form greenDAO's generator gives it.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes an existing database go through onUpgrade, which with DevOpenHelper
     * empties both tables.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        CitysModelDao.createTable(db, ifNotExists);
        ProvincesModelDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        CitysModelDao.dropTable(db, ifExists);
        ProvincesModelDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // A DAO left out here has no entry in daoConfigMap, so no session can build it.
        registerDaoClass(CitysModelDao.class);
        registerDaoClass(ProvincesModelDao.class);
    }

    public DaoSession newSession() {
        // With the Session scope, loading the same key twice in one session gives back the same
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    /**
     * Drops and recreates all tables on an upgrade.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // ifExists true keeps the drop from failing on a missing table before onCreate
            // recreates both tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
