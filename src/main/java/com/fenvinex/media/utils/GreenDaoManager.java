/*
 * A lazily created singleton. init opens the version 1 database, builds a DaoSession for
 * CommunityDaoBeanDao over it, and keeps the session for getmDaoSession. That getter returns null
 * until init has run.
 */
package com.fenvinex.media.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvinex.media.model.bean.CommunityDaoBeanDao;
import com.fenvinex.media.model.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's greenDAO database once (init, from the application) and hands out its session.
 */
public class GreenDaoManager {

    private static final String DB_NAME = "community.db";

    /**
     * Created on the first getInstance call; the method is synchronized, so concurrent first calls
     * share one instance.
     */
    private static GreenDaoManager instance;

    private DaoSession mDaoSession;

    public static synchronized GreenDaoManager getInstance() {
        if (instance == null) {
            instance = new GreenDaoManager();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context keeps the helper from holding on to the caller's activity.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The false flag creates the table without IF NOT EXISTS. onCreate only runs on a
                // newly made database, where the table cannot exist yet.
                CommunityDaoBeanDao.createTable(new StandardDatabase(db), false);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // getWritableDatabase opens the file, or creates it and runs onCreate, on the calling
        // thread.
        Database db = new StandardDatabase(helper.getWritableDatabase());
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap = new HashMap<>();
        daoConfigMap.put(CommunityDaoBeanDao.class, new DaoConfig(db, CommunityDaoBeanDao.class));
        // With the Session identity scope, the same row loaded twice in this session comes back as
        // the same object.
        mDaoSession = new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }
}
