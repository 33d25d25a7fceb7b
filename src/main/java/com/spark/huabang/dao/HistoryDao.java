/*
 * Stores and lists history entries in the local xUtils database. Each method fetches a manager
 * from the shared config, replacing the static field that the class initializer first set.
 * Database errors are printed rather than thrown.
 */
package com.spark.huabang.dao;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class HistoryDao {
    /**
     * Shared across calls and overwritten by each method before use.
     */
    static DbManager db;

    static {
        try {
            db = x.getDb(DaoConfig.GetDaoConfig());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** 保存
     * @param bean 传实体类
     */
    public static void SaveHistory(HistoryBean bean){
        try {
            db= x.getDb(DaoConfig.GetDaoConfig());
            db.save(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    //////////////////////////////////////保存//////////////////////////////////////////////////////

    /**
     * @param user  条件
     * @return     返回一个集合，出错时为null
     */
    public static List<HistoryBean> SelectListHistoryForCondition(String user){

        List<HistoryBean> list=null;
        WhereBuilder b= WhereBuilder.b();
        b.and("user", "=", user);
        try {
            db = x.getDb(DaoConfig.GetDaoConfig());
            // Sorted on id with the descending flag set, so the newest-saved rows come first when
            // ids grow on insert.
            list = db.selector(HistoryBean.class).where(b).orderBy("id",true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }
//////////////////////////////////////查////////////////////////////////////////////////////////////
}
