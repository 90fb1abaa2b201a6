/*
 * Enforces per-page display frequency caps and lifetime total caps, backed by MMKV key-value
 * storage and switched on or off per session by remote configuration. handleEvent writes or bumps
 * a "timestamp, count" record for a page and, when the switch value is 1, acts on matching running
 * sessions. shouldShow (switch value 1) and tryAcquire (switch value 2) read those records through
 * isCapReached and isLimitReached. Every record key is also tracked in a single joined key-set
 * string, so cleanupOldEntries, run when the instance is built, can find and drop records older
 * than 24 hours. Callers are expected to go through getInstance so that all share one store view.
 */
package app.cache;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import app.ads.RemoteConfig;

import analytics.Analytics;

import android.content.Context;
import android.text.TextUtils;

import com.eldeVo.QFRwr.ad.AdManager;
import com.eldeVo.QFRwr.ad.AdManager2;
import com.eldeVo.QFRwr.ad.ReportSession;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.util3.LogUtils;
import app.util3.MmkvStore;

import app.events.SdkCore;

/**
 * 频次控制类 - 单例模式
 * 用于管理事件的显示频次
 */
public class FrequencyCap {
    // 单例实例，使用volatile关键字确保多线程可见性
    public static volatile FrequencyCap sInstance;

    /**
     * 获取单例实例
     * 使用双重检查锁定模式实现线程安全的单例
     *
     * @return FrequencyCap实例
     */
    public static FrequencyCap getInstance() {
        // Double-checked locking: the unsynchronized first check avoids taking the lock once the
        // instance exists, and the volatile field guarantees other threads see a fully built
        // object.
        if (sInstance == null) {
            synchronized (FrequencyCap.class) {
                if (sInstance == null) {
                    sInstance = new FrequencyCap();
                }
            }
        }
        return sInstance;
    }
    /**
     * Building the instance purges stale records first, so the first cap checks never count
     * day-old entries. Any failure is logged and swallowed, so construction always succeeds.
     */
    public FrequencyCap() {
        try {
            cleanupOldEntries();
        } catch (Throwable e) {
            LogUtils.logWithStack(SecretDecoder.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 211) + e);
            e.printStackTrace();
        }

    }

    /**
     * 记录事件显示次数
     * 首次记录时间戳，之后增加事件的显示计数
     *
     * @param key 事件唯一标识
     * @param currentTime 当前时间戳
     */
    public final void recordShown(String key, long currentTime) {
        // A first sighting stores the timestamp plus a decoded suffix and registers the key in the
        // key set. Later sightings keep the original timestamp and only raise the count, so the
        // 24-hour expiry is measured from the first record, not the latest.
        if (!MmkvStore.contains(key)) {
            MmkvStore.putString(key, currentTime + StringDecoder.decode(new byte[]{}, 108));
            addKey(key);
        } else {
            String data = MmkvStore.getString(key, "");
            String[] parts = data.split(StringDecoder.decode(new byte[]{}, 201));
            // For an existing record "t<sep>n" the count becomes n+1. For example, a stored count
            // of 2 is rewritten with 3. A non-numeric count makes parseInt throw, and this method
            // has no catch.
            if (parts.length > 1) {
                int count = Integer.parseInt(parts[1]);
                MmkvStore.putString(key, parts[0] + SecretDecoder.decode(new byte[]{}, 75) + (count + 1));
            } else {
                // A record with no count part is repaired by appending a decoded suffix to its
                // timestamp.
                MmkvStore.putString(key, parts[0] + SecretDecoder.decode(new byte[]{}, 181));
            }
        }
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 112) + key + StringDecoder.decode(new byte[]{}, 194) + currentTime);
    }

    /**
     * 检查事件是否已达到频次上限
     *
     * @param key 事件唯一标识
     * @return 如果已达到频次上限返回true，否则返回false
     */
    public final boolean isCapReached(String key) {
        // A missing record means the page has not been seen, so it is never capped.
        if (!MmkvStore.contains(key)) {
            return false;
        }
        String data = MmkvStore.getString(key, "");
        String[] parts = data.split(SecretDecoder.decode(new byte[]{}, 52));
        // The limit comes from RemoteConfig.getMinVersion(), and the cap counts as reached when
        // count >= limit. For example, count 3 with limit 3 returns true, and count 2 returns
        // false. A record without a count part is treated as not capped.
        if (parts.length > 1) {
            int count = Integer.parseInt(parts[1]);
            int freMax = RemoteConfig.getMinVersion();
            LogUtils.logWithStack(SecretDecoder.decode(new byte[]{}, 64), SecretDecoder.decode(new byte[]{}, 156) + count + StringDecoder.decode(new byte[]{}, 205) + freMax);
            return count >= freMax;
        }
        return false;
    }

    /**
     * 尝试获取事件触发权限
     * 检查频次限制并决定是否允许事件触发
     *
     * @param pageId 页面ID
     * @param session 报告会话
     * @param adId 广告ID
     * @return 如果允许触发返回true，否则返回false
     */
    public boolean tryAcquire(String pageId, ReportSession session, String adId) {
        try {
            // The switch value for the session's name selects the mode. This method only acts when
            // the value is 2; any other value, or an empty pageId, falls through and returns
            // false.
            int switchStatus = getStatus(session.getName());

            // 只处理功能2
            if (switchStatus == 2 && !TextUtils.isEmpty(pageId)) {// 防刷逻辑
                // 检查用户活跃状态和屏蔽列表
                if (!TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(adId)) {
                    Set<String> blockedSet = RemoteConfig.getBlockedNames();
                    if (blockedSet != null && blockedSet.contains(adId)) {
                        LogUtils.logWithStack(SecretDecoder.decode(new byte[]{}, 244), SecretDecoder.decode(new byte[]{}, 143) + adId + SecretDecoder.decode(new byte[]{}, 153));
                        return false;
                    }
                }
                String pageKey = SecretDecoder.decode(new byte[]{}, 104) + pageId;
                // The result is the per-page cap state itself, so true means the page has reached
                // its configured count. That case is also reported to analytics before returning.
                boolean result = isCapReached(pageKey);
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 193) + result);
                // 如果频次达到限制，上报埋点
                if (result) {
                    LogUtils.logWithStack(SecretDecoder.decode(new byte[]{}, 108), SecretDecoder.decode(new byte[]{}, 220) + pageId);
                    reportToServer(StringDecoder.decode(new byte[]{}, 50), session, pageId);
                }
                return result;

            }
            LogUtils.logWithStack(SecretDecoder.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 22) + switchStatus);
        } catch (Throwable e) {
            LogUtils.logWithStack(SecretDecoder.decode(new byte[]{}, 133), SecretDecoder.decode(new byte[]{}, 8) + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 增加事件计数
     * 更新事件的显示次数
     *
     * @param key 事件唯一标识
     */
    public final void incrementCount(String key) {
        try {
            // Lifetime totals live under their own integer key (a decoded prefix plus the key),
            // separate from the string record. A missing value starts at 0, so the first call
            // stores 1.
            String countKey = SecretDecoder.decode(new byte[]{}, 162) + key;
            int count = MmkvStore.getInt(countKey, 0) + 1;
            MmkvStore.putInt(countKey, count);
            LogUtils.logWithStack(SecretDecoder.decode(new byte[]{}, 211), SecretDecoder.decode(new byte[]{}, 243) + key + StringDecoder.decode(new byte[]{}, 53) + count);
        } catch (Throwable e) {
            LogUtils.logWithStack(SecretDecoder.decode(new byte[]{}, 57), SecretDecoder.decode(new byte[]{}, 71) + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 获取事件开关状态
     * 从远程配置中获取事件的开关状态
     *
     * @param className 类名
     * @return 开关状态值，默认为0
     */
    public int getStatus(String className){
        // Defaults to 0 when the remote lookup throws. handleEvent treats 0 as "feature off".
        int switchStatus = 0;
        try {
            switchStatus = RemoteConfig.getRuleValue(className);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return switchStatus;
    }


    /**
     * 检查事件是否应该显示
     * 根据频次限制和黑名单判断事件是否应该显示
     *
     * @param pageId 页面ID
     * @param session 报告会话
     * @return 如果应该显示返回true，否则返回false
     */
    public boolean shouldShow(String pageId, ReportSession session) {
        try {
            // This method only acts when the switch value is 1 and pageId is non-empty; every
            // other path ends at the final return false.
            int switchStatus = getStatus(session.getName());

            // 只处理功能1
            if (switchStatus == 1 && !TextUtils.isEmpty(pageId)) {
                // 防刷逻辑
                String uid = getUserId();

                // The id checked against the block list is taken from session.getLastError(), not
                // passed in as in tryAcquire.
                String adId = session.getLastError();
                LogUtils.logWithStack(SecretDecoder.decode(new byte[]{}, 255), SecretDecoder.decode(new byte[]{}, 53) + adId);

                // 检查用户活跃状态和广告屏蔽列表
                if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(adId)) {
                    Set<String> blockedSet = RemoteConfig.getBlockedNames();
                    if (blockedSet != null && blockedSet.contains(adId)) {
                        LogUtils.logWithStack(SecretDecoder.decode(new byte[]{}, 127), SecretDecoder.decode(new byte[]{}, 71) + adId + StringDecoder.decode(new byte[]{}, 118));
                        return false;
                    }
                }

                String pageKey = SecretDecoder.decode(new byte[]{}, 86) + pageId;

                // Returns true only when a record exists, its per-page cap is reached, and the
                // lifetime total is still under 20; in that case the total is bumped first. Once
                // the total reaches 20, removeKey deletes the page's record and total, so the next
                // call finds no record and returns false.
                if (MmkvStore.contains(pageKey)) {
                    boolean isCapped = isCapReached(pageKey);
                    if (isCapped) {
                        if (!isLimitReached(pageId)) {
                            // 增加总量计数
                            incrementCount(pageId);
                            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 188) + pageId);
                            return true;
                        } else {
                            LogUtils.logWithStack(SecretDecoder.decode(new byte[]{}, 36), SecretDecoder.decode(new byte[]{}, 112) + pageId + StringDecoder.decode(new byte[]{}, 61));
                            removeKey(pageId);// 移除key
                        }
                    }
                }
            } else {
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 235) + switchStatus);
            }
        } catch (Throwable e) {
            LogUtils.logWithStack(SecretDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 61) + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 获取用户ID
     * 从远程配置中获取会话令牌作为用户ID
     *
     * @return 用户ID字符串，获取失败则返回空字符串
     */
    public String getUserId() {
        // The session token from remote configuration serves as the user id; an empty string,
        // including after a failure, disables every block-list check that tests it.
        String sessionToken = "";
        try {
            sessionToken = RemoteConfig.getSessionToken();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sessionToken;
    }

    /**
     * 加载键集合
     * 从MMKV中加载所有广告页面的键
     *
     * @return 键集合
     */
    public final Set<String> loadKeySet() {
        // The whole key set is stored as one delimited string. An empty or absent value yields a
        // fresh empty set, and empty fragments from repeated delimiters are skipped, so the set
        // never holds "".
        String joined = MmkvStore.getString(SecretDecoder.decode(new byte[]{}, 216), "");
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 68) + joined);
        if (joined.isEmpty()) {
            return new HashSet<>();
        }
        Set<String> set = new HashSet<>();
        String[] keys = joined.split(SecretDecoder.decode(new byte[]{-79}, 157));
        for (String key : keys) {
            if (!key.isEmpty()) set.add(key);
        }
        return set;
    }

    /**
     * 添加键
     * 将新的键添加到键集合中
     *
     * @param key 页面键
     */
    public final void addKey(String key) {
        try {
            // Load, add, save: the set removes duplicates, so adding a key already present only
            // rewrites the same string. This read-modify-write is not synchronized, so concurrent
            // callers can overwrite each other's additions.
            Set<String> keySet = loadKeySet();
            if (keySet == null) {
                keySet = new HashSet<>();
            }
            keySet.add(key);
            saveKeySet(keySet);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 220) + e);
        }

    }

    /**
     * 检查是否总量达到限制
     * 判断总展示次数是否超过最大限制
     *
     * @param pageId 页面ID
     * @return 如果达到总量限制返回true，否则返回false
     */
    public final boolean isLimitReached(String pageId) {
        try {
            // Compares the lifetime total against a fixed ceiling of 20, independent of remote
            // configuration. For example, a stored 19 returns false and 20 returns true. A read
            // failure is logged and treated as not reached.
            String countKey = SecretDecoder.decode(new byte[]{}, 19) + pageId;
            int count = MmkvStore.getInt(countKey, 0);
            int freMax = 20;
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 83), SecretDecoder.decode(new byte[]{}, 18) + pageId + SecretDecoder.decode(new byte[]{}, 219) + count);
            return count >= freMax;
        } catch (Throwable e) {
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 163) + e.getMessage());
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 移除键
     * 从MMKV和键集合中移除指定的键
     *
     * @param key 页面键
     */
    public final void removeKey(String key) {
        try {
            // The record key and the total key are rebuilt from their own prefixes plus the given
            // key. Both entries are deleted and the record key is dropped from the key set, so
            // cleanup will not revisit it.
            String pageKey = SecretDecoder.decode(new byte[]{}, 44) + key;
            String countKey = SecretDecoder.decode(new byte[]{}, 30) + key;
            MmkvStore.remove(pageKey);
            MmkvStore.remove(countKey);
            Set<String> keySet = loadKeySet();
            if (keySet != null) {
                keySet.remove(pageKey);
                saveKeySet(keySet);
            }
            LogUtils.logWithStack(SecretDecoder.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 173) + key + StringDecoder.decode(new byte[]{}, 89));
        } catch (Throwable e) {
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 68) + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 处理事件
     * 记录事件并上报服务器
     *
     * @param adId 广告ID
     * @param session 报告会话
     */
    public void handleEvent(String adId, ReportSession session) {
        // Switch value 0 disables all handling; any other value still records the sighting, and
        // only value 1 goes on to the session loop below.
        int switchStatus = getStatus(session.getName());

        // 功能关闭时不处理
        if (switchStatus == 0) {
            return;
        }

        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 237) + adId);

        // Without an adId there is nothing to key the record on, so only diagnostic details are
        // logged.
        if (TextUtils.isEmpty(adId)) {
            String lastError = session.getLastError();
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 26), SecretDecoder.decode(new byte[]{}, 53) + lastError + StringDecoder.decode(new byte[]{}, 106) + session.getSessionId());
            return;
        }


        // 生成内部缓存key和当前时间戳
        String pageId = SecretDecoder.decode(new byte[]{}, 229) + adId;
        // A sighting is skipped only when a user id exists and the session's getLastError() value
        // is on the block list; in every other case the record is written or incremented. The
        // extra addKey call is harmless because the key set removes duplicates.
        long currentTime = System.currentTimeMillis();

        // 防刷逻辑：结合用户活跃状态和屏蔽列表
        if (!TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(session.getLastError())) {
            Set<String> blockedSet = RemoteConfig.getBlockedNames();
            if (blockedSet != null && blockedSet.contains(session.getLastError())) {
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 61) + session.getLastError() + StringDecoder.decode(new byte[]{}, 74));
            } else {
                // 不在屏蔽列表：保存频次控制key，再输出信息
                recordShown(pageId, currentTime); // 保存频次控制key
                addKey(pageId); // 将key加入容器，便于管理
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 55), SecretDecoder.decode(new byte[]{}, 224) + pageId + StringDecoder.decode(new byte[]{}, 85) + currentTime);
            }
        } else {
            recordShown(pageId, currentTime); // 保存频次控制key
        }

        // 功能1：上报事件并重置状态
        if (switchStatus == 1) {
            try {
                // Scans the manager's sessions for those whose pageName equals adId and whose step
                // is STATE_RUNNING; each such session is handled on its own.
                ConcurrentHashMap<Integer, ReportSession> map = AdManager2.getAdManager().getAdParams();
                if (map != null && map.size() > 0) {
                    for (Integer integer : ((AbstractMap<Integer, ReportSession>) map).keySet()) {
                        ReportSession session1 = map.get(integer);
                        String pageName = session1.pageName;
                        if (TextUtils.equals(pageName, adId)) {
                            if (session1.getStep() == ReportSession.STATE_RUNNING) {
                                // 检查总量上限：超过则跳过并移除key
                                if (isLimitReached(adId)) {
                                    LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 229) + adId + StringDecoder.decode(new byte[]{}, 254));
                                    removeKey(adId);// 移除key
                                } else {
                                    // 总量未超限：检查广告ID屏蔽列表
                                    if (!TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(session1.getLastError())) {
                                        Set<String> blockedSet = RemoteConfig.getBlockedNames();
                                        if (blockedSet != null && blockedSet.contains(session1.getLastError())) {
                                            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 187) + session1.getLastError() + StringDecoder.decode(new byte[]{}, 83));
                                        } else {
                                            incrementCount(adId);// 增加总量计数
                                            session1.recordEvent(SecretDecoder.decode(new byte[]{}, 152), SecretDecoder.decode(new byte[]{}, 52) + adId, "", "");
                                            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 115), SecretDecoder.decode(new byte[]{}, 245) + pageName + StringDecoder.decode(new byte[]{}, 142) + session1.getSessionId() + SecretDecoder.decode(new byte[]{}, 56));
                                            // 重置广告状态
                                            AdManager.obtainInstance().resetState();

                                            // 上报埋点
                                            reportToServer(StringDecoder.decode(new byte[]{}, 115), session1, pageName);
                                        }
                                    } else {
                                        // Without a user id or error value, the per-page cap
                                        // decides instead: only a capped page triggers the
                                        // increment, the event, the reset and the report.
                                        if (isCapReached(pageId)) {// 空值场景：仅检查频次上限
                                            incrementCount(adId);// 增加总量计数
                                            session1.recordEvent(StringDecoder.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 233) + adId, "", "");
                                            LogUtils.logWithStack(SecretDecoder.decode(new byte[]{}, 96), StringDecoder.decode(new byte[]{}, 198) + pageName + SecretDecoder.decode(new byte[]{}, 179) + session1.getSessionId() + StringDecoder.decode(new byte[]{}, 127));
                                            // 重置广告状态
                                            AdManager.obtainInstance().resetState();

                                            // 上报埋点
                                            reportToServer(StringDecoder.decode(new byte[]{}, 115), session1, pageName);
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Throwable thwm) {
                LogUtils.logWithStack(SecretDecoder.decode(new byte[]{}, 167), SecretDecoder.decode(new byte[]{}, 108) + thwm);
                thwm.printStackTrace();
            }
        }
    }

    /**
     * 清理超过24小时的旧事件记录
     * 删除过期的事件数据，释放存储空间
     */
    public final void cleanupOldEntries() {
        try {
            long currentTime = System.currentTimeMillis();
            // 24 * 60 * 60 * 1000 = 86,400,000 ms. For example, at now = 100,000,000 the cutoff is
            // 13,600,000, and any record stamped earlier expires.
            long timeLimit = 24 * 60 * 60 * 1000; // 24小时，单位毫秒
            long cutoffTime = currentTime - timeLimit;
            LogUtils.logWithStack(SecretDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 78) + currentTime + SecretDecoder.decode(new byte[]{}, 12) + cutoffTime);

            Set<String> set = loadKeySet();
            // Only keys that are in the key set are examined, so a record missing from the set
            // never expires here.
            if (set == null || set.isEmpty()) return;

            Set<String> toRemove = new HashSet<>();
            for (String key : set) {
                if (key.startsWith(SecretDecoder.decode(new byte[]{}, 161))) {
                    String data = MmkvStore.getString(key, "");
                    String[] parts = data.split(StringDecoder.decode(new byte[]{}, 219));
                    // A record without a count part keeps t = 0, which is always below the cutoff,
                    // so such malformed records are always purged.
                    long t = 0L;
                    if (parts != null && parts.length > 1) t = Long.parseLong(parts[0]);
                    if (t < cutoffTime) {
                        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 159), key + SecretDecoder.decode(new byte[]{}, 0));
                        toRemove.add(key);
                        // The total-count key is derived from the record key minus its first 11
                        // characters. A key shorter than that throws, and the outer catch then
                        // ends the whole cleanup pass.
                        String pageKey = key.substring(11);
                        String totalKey = StringDecoder.decode(new byte[]{}, 122) + pageKey;
                        MmkvStore.remove(totalKey);// 删除对应的总量计数
                        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 169), SecretDecoder.decode(new byte[]{}, 1) + totalKey);
                    }
                }
            }

            // Removals are collected first and applied after the scan, because removing from the
            // HashSet while iterating it would throw ConcurrentModificationException.
            for (String key : toRemove) {
                LogUtils.logWithStack(SecretDecoder.decode(new byte[]{}, 168), SecretDecoder.decode(new byte[]{}, 228) + key);
                MmkvStore.remove(key);
                set.remove(key);
            }

            // The key set is rewritten only when something expired, avoiding a needless store
            // write.
            if (!toRemove.isEmpty()) {
                saveKeySet(set);
            }
        } catch (Throwable thwm) {
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 134) + thwm);
            thwm.printStackTrace();
        }

    }

    /**
     * 上报事件到服务器
     * 将事件信息上报到后台统计系统
     *
     * @param event 事件类型
     * @param session 报告会话
     * @param pageName 页面名称
     */
    public void reportToServer(String event, ReportSession session, String pageName) {
        try {
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 175), SecretDecoder.decode(new byte[]{}, 69) + event);
            // Nothing is sent when no analytics tracker is installed. Otherwise one event carries
            // nine fields: the switch value, page name, event type, current time, and session
            // details.
            if (Analytics.tracker != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode(new byte[]{}, 159), getStatus(session.getName()) + "");
                map.put(SecretDecoder.decode(new byte[]{}, 74), pageName);
                map.put(StringDecoder.decode(new byte[]{}, 123), event);
                map.put(StringDecoder.decode(new byte[]{}, 223), String.valueOf(System.currentTimeMillis()));
                map.put(StringDecoder.decode(new byte[]{}, 171), session.getLastError());
                map.put(SecretDecoder.decode(new byte[]{}, 156), session.getDeviceId());
                map.put(StringDecoder.decode(new byte[]{}, 83), session.getUserToken());
                map.put(SecretDecoder.decode(new byte[]{}, 189), session.getName());
                map.put(SecretDecoder.decode(new byte[]{}, 125), session.getPhase());
                // 通用埋点
                Context context = SdkCore.getInstance().getApplication().getApplicationContext();
                Analytics.tracker.event(context, SecretDecoder.decode(new byte[]{}, 113), map);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logDebugThrowable(StringDecoder.decode(new byte[]{}, 180), SecretDecoder.decode(new byte[]{}, 84), e);
        }
    }

    /**
     * 保存键集合到MMKV
     * 将键集合保存到MMKV存储中
     *
     * @param set 键集合
     */
    public final void saveKeySet(Set<String> set) {
        try {
            StringBuilder sb = new StringBuilder();
            // Each key is followed by a decoded delimiter, and the final character is removed
            // afterwards. This trims the trailing delimiter only if that delimiter is a single
            // character. An empty set is stored as an empty string, which loadKeySet reads back as
            // an empty set.
            for (String key : set) {
                sb.append(key).append(StringDecoder.decode(new byte[]{}, 19));
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            String joined = sb.toString();
            LogUtils.logWithStack(SecretDecoder.decode(new byte[]{}, 73), SecretDecoder.decode(new byte[]{}, 231) + joined);
            MmkvStore.putString(StringDecoder.decode(new byte[]{}, 39), joined);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 63), SecretDecoder.decode(new byte[]{}, 137) + e);
        }

    }

}
