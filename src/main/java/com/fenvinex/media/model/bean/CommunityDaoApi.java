/*
 * Stores and reads the last message time for each community id through the greenDAO session from
 * GreenDaoManager. Every lookup goes through getCommunityByCommunityId. updateCommunity inserts a
 * new row when none matches, or else rewrites the first match.
 */
package com.fenvinex.media.model.bean;

import com.fenvinex.media.utils.GreenDaoManager;

import java.util.List;

public class CommunityDaoApi {
    public static CommunityDaoBeanDao getCommunityDao() {
        return GreenDaoManager.getInstance().getmDaoSession().getCommunityDaoBeanDao();
    }

    public static CommunityDaoBean getCommunityByCommunityId(String communityId) {
        // Equality query on COMMUNITY_ID. If several rows share an id, only the first returned is
        // ever read or updated.
        List<CommunityDaoBean> list = getCommunityDao().queryBuilder().where(CommunityDaoBeanDao.Properties.CommunityId.eq(communityId)).list();
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.get(0);
    }

    public static String getCommunityLastMsgTimeByCommunityId(String communityId) {
        CommunityDaoBean bean = getCommunityByCommunityId(communityId);
        if (bean == null) {
            // An empty string means no row exists. A found row may still return null if its stored
            // time is null.
            return "";
        } else {
            return bean.getLastMsgTime();
        }
    }

    public static void updateCommunity(String communityId, String lastMsgTime) {
        CommunityDaoBean bean = getCommunityByCommunityId(communityId);
        if (bean == null) {
            // The new bean has a null id, so the insert lets the database assign the key.
            insertStudent(new CommunityDaoBean(communityId, lastMsgTime));
        } else {
            bean.setLastMsgTime(lastMsgTime);
            // Update failures are only printed, while the insert path above has no catch.
            try {
                getCommunityDao().update(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean insertStudent(CommunityDaoBean bean) {
        // The insert result is discarded by updateCommunity.
        return getCommunityDao().insert(bean) != -1;
    }
}
