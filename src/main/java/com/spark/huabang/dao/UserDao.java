/*
 * Saves, looks up and updates user rows in the local xUtils database, keyed by the Account column.
 * Like the history store, each method refetches the manager from the shared config into a static
 * field. A database error is only printed, so save and update calls give the caller no sign of
 * failure.
 */
package com.spark.huabang.dao;

import android.util.Log;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class UserDao {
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
        public static void SaveUser(UserBean bean){
                try {
                    db= x.getDb(DaoConfig.GetDaoConfig());
                    db.save(bean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
        }
//////////////////////////////////////保存//////////////////////////////////////////////////////

    /**
     * @param account  条件
     * @return  返回为一个集合，出错时为null
     */
    public static List<UserBean> SelectListUserForCondition(String account){
       List<UserBean>list=null;
        WhereBuilder b= WhereBuilder.b();
        b.and("Account", "=", account);
        try {
            db = x.getDb(DaoConfig.GetDaoConfig());
            list = db.selector(UserBean.class).where(b).findAll();
        } catch (DbException e) {
            e.printStackTrace();}
            // Null here means the query failed, so callers must check it before use.
            return list;
    }
//////////////////////////////////////查////////////////////////////////////////////////////////////

    /**
     * @param state 想要改的值
     * @param account 用户名作为条件
     */
    public static void UpDataUserInfo(int state,String account) {
        try {
            db = x.getDb(DaoConfig.GetDaoConfig());
            // Account is set to the same value it is matched on, so in effect only State changes
            // on the matching rows.
            KeyValue  keyValue=new KeyValue("State",state);
            KeyValue  keyValue1=new KeyValue("Account",account);
            WhereBuilder b= WhereBuilder.b();
            b.and("Account", "=", account);
            db.update(UserBean.class,b,keyValue,keyValue1);
        } catch (DbException e) {
            e.printStackTrace();
            // The error is also written to the Android log under the Myinfo tag.
            Log.i("Myinfo","eee"+e.toString());
        }
    }
    //////////////////////////////////////修改////////////////////////////////////////////////////////////

}
