/*
 * Provides the province and city lists from a SQLite file shipped in the app's assets. Building a
 * manager copies that file into the app's databases folder, replacing any earlier copy. Each query
 * opens that copy, reads every row sorted by PROVINCE_ID, and closes the database again, so no
 * connection is held between calls. getAllProvinces returns a flat list. getAllCities groups the
 * cities into one inner list per province, in the same province order.
 */
package com.brivoro.sports.onepat.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivoro.sports.onepat.ui.activity.CitysBean;
import com.brivoro.sports.onepat.ui.activity.ProvinceBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class CitysManager {
    private Context mContext;
    private String DB_PATH;
    private static final int BUFFER_SIZE = 1024;

    /**
     * The copy happens on every construction, so a file replaced on disk is reset to the asset
     * version each time.
     */
    public CitysManager(Context context) {
        this.mContext = context;
        // The app's databases folder, e.g. "/data/data/p/databases/".
        DB_PATH = context.getDatabasePath(CitysConfig.DB_NAME).getParent() + File.separator;
        // This must run after DB_PATH is set, because copyDBFile builds all of its paths from it.
        copyDBFile();
    }

    /**
     * 删除已有的数据库文件，再从 assets 重新复制到数据库目录
     */
    private void copyDBFile() {

        // getParent() drops the trailing separator, which the constructor adds back, so DB_PATH +
        // DB_NAME forms the full file path.
        File file = new File(DB_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }

        // Deleting first makes the existence check below pass, so the asset is re-copied even when
        // a copy already exists.
        File dbfile1 = new File(DB_PATH + CitysConfig.DB_NAME);
        if (dbfile1.exists()) {
            dbfile1.delete();
        }

        File dbFile = new File(DB_PATH + CitysConfig.DB_NAME);
        if (!dbFile.exists()) {
            InputStream is = null;
            OutputStream os;
            try {
                is = mContext.getResources().getAssets().open(CitysConfig.DB_NAME);
                os = new FileOutputStream(dbFile);
                byte[] buffer = new byte[BUFFER_SIZE];
                int length;
                // read returns -1 at end of stream, which ends the loop, and each write copies
                // only the bytes filled on that pass.
                while ((length = is.read(buffer, 0, buffer.length)) > 0) {
                    os.write(buffer, 0, length);
                }
                os.flush();
                os.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The outer list index follows province order, because rows are sorted by PROVINCE_ID. When
     * every province has at least one city, that index matches the position of the province in
     * getAllProvinces.
     */
    public ArrayList<List<CitysBean>> getAllCities() {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DB_PATH
                + CitysConfig.DB_NAME, null);
        // "TABLE_CITYS =CITYS_MODEL order by P_ID  P_ID=PROVINCE_ID"
        String sql = "select * from " + CitysConfig.TABLE_CITYS
                + " order by " + CitysConfig.P_ID;
        Cursor cursor = db.rawQuery(sql, null);
        ArrayList<List<CitysBean>> result = new ArrayList<>();//将二维数组坐标下标做tag - >省id - >城市(市id,市名称)
        List<CitysBean> list = new ArrayList<>();//临时list
        //CITY_ID
        Long cityid;
        //CITY_NAME
        String name;
        //PROVINCE_ID
        int provinceid, ptemp = 0;
        while (cursor.moveToNext()) {
            //移到下一行，按列名取出 cityid、name、provinceid
            cityid = cursor.getLong(cursor.getColumnIndex(CitysConfig.C_ID));
            name = cursor.getString(cursor.getColumnIndex(CitysConfig.C_NAME));
            //省id
            provinceid = cursor.getInt(cursor.getColumnIndex(CitysConfig.P_ID));
            // The first row seeds ptemp, so its province does not count as a change.
            if (ptemp == 0) {
                ptemp = provinceid;
            }
            // Grouping relies on the ORDER BY. For example, province ids 1, 1, 2 give [[c1, c2],
            // [c3]], because the list is saved when the id goes from 1 to 2.
            if (provinceid != ptemp) {
                //省id变化，说明进入下一个省，保存上一个省的城市列表
                result.add(list);
                ptemp = provinceid;
                list = new ArrayList<>();
            }
            CitysBean city = new CitysBean();
            city.setCityId(cityid);
            city.setCityName(name);
            city.setProvinceId(provinceid);
            list.add(city);
        }
        // This adds the last province's list, which the loop never saves. If the table has no
        // rows, the result is one empty list.
        result.add(list);
        cursor.close();
        //关闭数据库
        db.close();
        return result;
    }

    /**
     * Each row becomes one ProvinceBean, sorted by PROVINCE_ID and read from PROVINCE_NAME and
     * PROVINCE_ID.
     */
    public List<ProvinceBean> getAllProvinces() {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DB_PATH
                + CitysConfig.DB_NAME, null);
        // "TABLE_PROVINCE =PROVINCES_MODEL order by P_ID  P_ID=PROVINCE_ID"
        String sql = "select * from " + CitysConfig.TABLE_PROVINCE
                + " order by " + CitysConfig.P_ID;
        Cursor cursor = db.rawQuery(sql, null);
        List<ProvinceBean> result = new ArrayList<>();//省份list
        //PROVINCE_NAME
        String name;
        //PROVINCE_ID
        int provinceid;
        while (cursor.moveToNext()) {
            //移到下一行，按列名取出省名称和省id
            name = cursor.getString(cursor.getColumnIndex(CitysConfig.P_NAME));
            provinceid = cursor.getInt(cursor.getColumnIndex(CitysConfig.P_ID));
            ProvinceBean province = new ProvinceBean();
            province.setId(provinceid);
            province.setName(name);
            result.add(province);
        }
        cursor.close();
        db.close();
        return result;
    }

}
