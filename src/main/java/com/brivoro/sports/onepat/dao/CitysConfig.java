/*
 * Names the bundled SQLite file and the tables and columns that CitysManager reads province and
 * city rows from.
 */
package com.brivoro.sports.onepat.dao;

public class CitysConfig {
    public static final String TABLE_CITYS = "CITYS_MODEL";
    public static final String P_ID = "PROVINCE_ID";
    public static final String P_NAME = "PROVINCE_NAME";
    public static final String C_ID = "CITY_ID";
    public static final String C_NAME = "CITY_NAME";
    /**
     * This is the same column name as P_ID, so a city row links to its province through
     * PROVINCE_ID.
     */
    public static final String C_PID = "PROVINCE_ID";
    public static final String DB_NAME = "citys.db";
    public static final String TABLE_PROVINCE = "PROVINCES_MODEL";
}
