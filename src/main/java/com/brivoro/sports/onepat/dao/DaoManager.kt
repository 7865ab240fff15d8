/*
 * Lazily opens the app database through a DaoMaster.DevOpenHelper and hands out one shared
 * DaoMaster and DaoSession. init must supply a Context before the first getDaoMaster call. The
 * helper, master and session are companion fields, so every instance shares them. After
 * closeConnection, the next getDaoSession call reopens all three.
 */
package com.brivoro.sports.onepat.dao

import android.content.Context

class DaoManager {

    private var context: Context? = null

    fun init(context: Context) {
        this.context = context
    }

    fun getDaoMaster(): DaoMaster? {
        if (mDaoMaster == null) {
            mHelper = DaoMaster.DevOpenHelper(context, DB_NAME, null)
            val db = mHelper!!.writableDatabase
            mDaoMaster = DaoMaster(db)
        }
        return mDaoMaster
    }

    fun getDaoSession(): DaoSession? {
        if (mDaoSession == null) {
            // Reopens the master if closeHelper cleared it, since newSession needs it.
            if (mDaoMaster == null) {
                mDaoMaster = getDaoMaster()
            }
            mDaoSession = mDaoMaster!!.newSession()
        }
        return mDaoSession
    }

    fun closeConnection(){
        closeHelper()
        closeDaoSession()
    }

    fun closeHelper(){
        if(mHelper != null){
            mHelper!!.close()
            mHelper = null
            // Clearing the master makes getDaoMaster build a fresh helper and database.
            mDaoMaster = null
        }
    }

    fun closeDaoSession(){
        if(mDaoSession != null){
            mDaoSession!!.clear()
            mDaoSession = null
        }
    }

    companion object {
        /**
         * Volatile plus the class lock let the getter create only one instance.
         */
        @Volatile private var mInstance: DaoManager? = null
        val instance: DaoManager?
            get() {
                if (null == mInstance) {
                    synchronized(DaoManager::class.java) {
                        if(null == mInstance) {
                            mInstance = DaoManager()
                        }
                    }
                }
                return mInstance
            }

        private val TAG = DaoManager::class.java.simpleName

        private var DB_NAME = "db_tanmasports.db"

        private var mDaoMaster :DaoMaster? = null

        private var mDaoSession:DaoSession? = null

        private var mHelper:DaoMaster.DevOpenHelper? = null
    }
}
