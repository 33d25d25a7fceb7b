/*
 * Builds the xUtils database settings shared by the DAOs: the database name, transactions,
 * write-ahead logging on open, and a schema version. Each call returns a new config object, which
 * callers hand to x.getDb.
 */
package com.spark.huabang.dao;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;

public class DaoConfig {
    public static DbManager.DaoConfig GetDaoConfig(){
        //获取数据库相关信息，创建库等操作
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig();
        daoConfig.setDbName("com.spark.huabang")
                .setAllowTransaction(true)
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // 开启WAL
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
                .setTableCreateListener(new DbManager.TableCreateListener() {
                    @Override
                    public void onTableCreated(DbManager db, TableEntity<?> table) {
                        //建表时的监听操作
                    }
                })
                .setDbVersion(13)
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                    }
                });
        return daoConfig;
    }
}
