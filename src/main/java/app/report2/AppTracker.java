/*
 * Evaluates incoming app events against per-package task rules, keeps usage time and counters in
 * MmkvStore, and reports tasks once their rules are met. runSync is the entry point: it needs a
 * loaded ChannelManager for the package, drops a fixed set of actions, passes duration events to
 * handleEvent, starts a five-second timer that calls runSync again, and runs evaluateNode on every
 * node of every TaskInfo. Each rule handler puts its node into the node's primary or secondary
 * matched map when its checks pass. When allSubsPresent and shouldSample both hold, processTasks
 * dispatches the task name to callbacks, uploads through postWithRetry, and empties the matched
 * maps while persisting flags. Usage totals live in instance fields mirrored to MmkvStore, and
 * accumulateUsage does nothing until init has set lastTick.
 */
package app.report2;

import android.text.TextUtils;

import app.config4.AdConfigManager;
import app.metrics3.TrackingManager;
import app.events.SdkCore;
import app.crypto.StringDecoder;
import crypto.TextDecoder;
import app.task.TaskExecutor;
import app.http.HttpClientManager;
import app.http.HttpResult;
import app.task2.TaskInfo;
import app.task2.TaskInfo.TaskNode;
import app.util3.LogUtils;
import app.util3.MmkvStore;
import app.util3.TextCodec;

import com.sdk.analytics.manager.AnalyticsManager;
import com.device.info.DeviceInfoUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AppTracker {

    /**
     * Created lazily by startTimer and stays null until the first task list is seen.
     */
    public Timer timer;

    /**
     * Cumulative usage in seconds, loaded in init and grown by accumulateUsage; usage type 1
     * compares it with the node's minimum.
     */
    public long totalTime = 0L;

    /**
     * Usage seconds added only while isTodaySimply holds; usage type 2 compares against it.
     */
    public long todayTime = 0L;

    /**
     * Seconds counted since this instance was created; the shown code never writes it to
     * MmkvStore, so it starts at zero for each new instance.
     */
    public long sessionTime = 0L;

    /**
     * Usage seconds added only while isWithinDay holds; init zeroes it when that check fails, and
     * usage type 4 needs it strictly above the minimum.
     */
    public long recentTime = 0L;

    /**
     * Wall-clock seconds at the last accumulation; while it is zero, accumulateUsage skips all
     * counting, so init must set it first.
     */
    public long lastTick = 0L;

    /**
     * Set by the first startTimer call so that later calls return at once.
     */
    public boolean timerStarted = false;

    /**
     * Per-package registry; register keeps only the first instance stored for a package name.
     */
    public static final HashMap<String, AppTracker> instances = new HashMap<>();

    /**
     * Each callback receives the package name and a result string from dispatchResult or
     * notifyCompleted.
     */
    public ArrayList<ResultCallback> callbacks = new ArrayList<>();

    /**
     * Listeners receive only the package name.
     */
    public ArrayList<ValueListener> listeners = new ArrayList<>();

    public void init(String packageName) {
        // When the stored string is empty, the current day is written so that later day
        // comparisons have a value to compare against.
        String dates = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 110), "");
        if (TextUtils.isEmpty(dates)) {
            String currentDate = getCurrentDay();
            MmkvStore.putString(TextDecoder.decode(new byte[]{}, 101), currentDate);
        }
        // Stored in seconds to match the arithmetic in accumulateUsage.
        lastTick = System.currentTimeMillis() / 1000L;
        // The three usage totals resume from their persisted values, with zero when nothing is
        // stored.
        totalTime = MmkvStore.getLong(StringDecoder.decode(new byte[]{}, 106), 0L);
        todayTime = MmkvStore.getLong(StringDecoder.decode(new byte[]{}, 216), 0L);
        recentTime = MmkvStore.getLong(TextDecoder.decode(new byte[]{}, 233), 0L);
        // Outside the 24-hour window the recent total restarts at zero, both in memory and in
        // storage.
        if (!isWithinDay()) {
            recentTime = 0L;
            MmkvStore.putLong(StringDecoder.decode(new byte[]{}, 153), 0L);
        }

        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 104), packageName + TextDecoder.decode(new byte[]{}, 253) + lastTick
                + TextDecoder.decode(new byte[]{}, 134) + totalTime
                + TextDecoder.decode(new byte[]{}, 114) + todayTime
                + StringDecoder.decode(new byte[]{}, 51) + recentTime);
    }

    /**
     * True only when a stored millisecond timestamp lies between zero and 24 hours in the past. A
     * missing key gives 0, so the difference equals the current epoch time and the result is
     * false; a timestamp in the future makes the difference negative and also yields false.
     * 24*60*60*1000 is 86,400,000, which fits in an int.
     */
    public final boolean isWithinDay() {
        long now = System.currentTimeMillis();
        long last = MmkvStore.getLong(TextDecoder.decode(new byte[]{}, 17), 0L);
        long difference = now - last;
        return difference > 0 && difference <= 24 * 60 * 60 * 1000;
    }

    public static void register(String packageName, AppTracker instance) {
        // Later registrations for a package already present are ignored, so the first instance
        // wins.
        if (!instances.containsKey(packageName)) {
            instances.put(packageName, instance);
        }
    }

    public static AppTracker findInstance(String packageName) {
        // Returns null for a package that was never registered.
        return instances.get(packageName);
    }

    public void runSync(final String packageName, String action, HashMap<String, String> params) {
        // Nothing is evaluated until the package's ChannelManager exists and reports loaded.
        ChannelManager manager = ChannelManager.getInstance(packageName);
        if (manager == null || !manager.loaded) {
            return;
        }
        // These actions are dropped before any counter changes: four by exact match and two by
        // substring.
        if (action.equals(TextDecoder.decode(new byte[]{}, 4)) || action.equals(TextDecoder.decode(new byte[]{}, 249))
                || action.equals(StringDecoder.decode(new byte[]{}, 112))
                || action.contains(TextDecoder.decode(new byte[]{}, 252)) || action.contains(TextDecoder.decode(new byte[]{}, 124))
                || action.equals(TextDecoder.decode(new byte[]{}, 172))) {
            return;
        }
        // Runs before the task-list check, so duration events are accumulated even when no tasks
        // are configured.
        handleEvent(action, params);
        // Iterating a CopyOnWriteArrayList walks a snapshot, so tasks added or removed meanwhile
        // cannot break the loop below.
        CopyOnWriteArrayList<TaskInfo> taskList = manager.listeners;
        if (taskList == null || taskList.size() <= 0) {
            return;
        }
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 177), TextDecoder.decode(new byte[]{}, 140));
        LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 63), TextDecoder.decode(new byte[]{}, 121));
        String messageWithTimestamp = packageName + StringDecoder.decode(new byte[]{}, 174) + action + TextDecoder.decode(new byte[]{}, 21);
        LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 245), messageWithTimestamp);
        // The timer starts only once there is at least one task, and it keeps the package name
        // from this first call.
        startTimer(packageName);
        for (TaskInfo taskInfo : taskList) {
            List<TaskNode> infoList = taskInfo.getNodes();
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 48), TextDecoder.decode(new byte[]{}, 203));
            String appInstallMsg = packageName + StringDecoder.decode(new byte[]{}, 177) + taskInfo.getName();
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 183), appInstallMsg);
            // Return values are ignored here; the evaluation's effect is what it leaves in each
            // node's matched maps and in persisted counters.
            for (TaskNode taskNode : infoList) {
                evaluateNode(action, params, taskNode);
            }
            // Completion is judged only after every node of the task has been updated for this
            // action.
            if (allSubsPresent(taskInfo)) {
                // Sampling is checked only for completed tasks; for types 1, 2 and 5 the persisted
                // draw makes the decision stick.
                boolean allow = shouldSample(taskInfo);
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 22), TextDecoder.decode(new byte[]{}, 66) + action
                        + TextDecoder.decode(new byte[]{}, 23) + allow);
                if (allow) {
                    // Passing false sends processTasks down the dispatch-and-upload path rather
                    // than the completion notice.
                    processTasks(packageName, false, taskInfo);
                }
            }
        }
    }

    public void evaluateNode(String action, HashMap<String, String> params, TaskNode objInfo) {
        // Every handler runs regardless of the others. Each one returns true when its rule type
        // does not apply to the node, so the booleans serve only the log below. Several handlers
        // persist counter increments and first-seen times, so calling them in a different order or
        // skipping one changes later results.
        boolean handle1 = checkRule(objInfo, action, params);
        boolean handle2 = handleCount(objInfo, action, params);
        boolean handle3 = handleCounterRule(objInfo, action, params);
        boolean handle4 = handleSpecialVideo(objInfo, action, params);
        boolean handle5 = handleSource(objInfo, action, params);
        boolean handle6 = handleSimpleRule(objInfo, action, params);
        // Runs last and has effect only for rule type 1; it also moves the usage totals forward.
        updateUsage(objInfo, action, params);

        LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 231), TextDecoder.decode(new byte[]{}, 124) + handle1 +
                StringDecoder.decode(new byte[]{}, 233) + handle2 + StringDecoder.decode(new byte[]{}, 225) + handle3 +
                StringDecoder.decode(new byte[]{}, 243) + handle5 + TextDecoder.decode(new byte[]{}, 201) + handle6 +
                StringDecoder.decode(new byte[]{}, 180) + handle4);
    }

    // Every node whose required sets are non-empty must have at least as many matched entries.
    public final boolean allSubsPresent(TaskInfo infoList) {
        boolean allSubsPresent1 = true;
        boolean allSubFindPresent = true;
        for (TaskNode objInfo : infoList.getNodes()) {
            ConcurrentHashMap<String, TaskNode> objInfoHashMap = objInfo.getPrimaryRequired();
            ConcurrentHashMap<String, TaskNode> objHashMap = objInfo.getPrimaryMatched();
            // A node whose primary maps are missing does not block completion.
            if (objInfoHashMap != null && objHashMap != null) {
                int objInfoLen = objInfoHashMap.size();
                int objLen = objHashMap.size();
                LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 235));
                LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 166));
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 157), TextDecoder.decode(new byte[]{}, 184));
                LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 101), objInfo.getTaskNo() + StringDecoder.decode(new byte[]{}, 4)
                        + objInfoLen + StringDecoder.decode(new byte[]{}, 211) + objLen);
                if (objInfoLen > 0) {
                    if (objInfoLen > objLen) {
                        allSubsPresent1 = false;
                        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 208), TextDecoder.decode(new byte[]{}, 122));
                    }
                }
            }
            // The secondary set passes as soon as one entry is matched, unlike the primary set,
            // which needs as many matches as requirements. Example: required 3 and matched 1
            // passes here, while in the primary check required 3 and matched 2 fails.
            ConcurrentHashMap<String, TaskNode> objInfoHashMap1 = objInfo.getSecondaryRequired();
            ConcurrentHashMap<String, TaskNode> objHashMap1 = objInfo.getSecondaryMatched();
            if (objInfoHashMap1 != null && objHashMap1 != null) {
                int objInfoLen = objInfoHashMap1.size();
                int objLen = objHashMap1.size();
                String messageWithTimestamp = objInfo.getTaskNo() + StringDecoder.decode(new byte[]{}, 145) + objInfoLen
                        + TextDecoder.decode(new byte[]{}, 151) + objLen;
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 101), messageWithTimestamp);
                if (objInfoLen > 0) {
                    // A node with an empty secondary requirement map imposes no condition.
                    if (objLen <= 0) {
                        allSubFindPresent = false;
                        LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 237), TextDecoder.decode(new byte[]{}, 171));
                    }
                }
            }
        }
        String messageWithTimestamp = infoList.getName() + StringDecoder.decode(new byte[]{}, 229) + allSubsPresent1
                + TextDecoder.decode(new byte[]{}, 114) + allSubFindPresent;
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 4), messageWithTimestamp);
        // Both the primary and the secondary condition must hold across all nodes.
        if (allSubsPresent1 && allSubFindPresent) {
            return true;
        }
        return false;
    }

    public final boolean shouldSample(TaskInfo objectInfo) {
        int percentage = objectInfo.getPercentage();
        String name = objectInfo.getName();
        // Percentages outside 1 to 99 become 100, so a configured 0 samples every time rather than
        // never.
        if (percentage <= 0 || percentage >= 100) {
            percentage = 100;
        }
        int flag = objectInfo.getType();
        // For types 1, 2 and 5 the sampling decision is drawn once and persisted.
        if (flag == 2 || flag == 1 || flag == 5) {
            String key = StringDecoder.decode(new byte[]{}, 128) + name;
            // -1 marks that no draw has been stored yet under the task-name key.
            int num = MmkvStore.getInt(key, -1);
            boolean shouldTest;
            if (num != -1) {
                shouldTest = num == 1;
            } else {
                // Math.random()*100 lies in [0, 100), so a percentage of 30 passes about 30
                // percent of draws and 100 always passes.
                double switchItem = Math.random() * 100.0;
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 194) + name
                        + TextDecoder.decode(new byte[]{}, 62) + percentage + TextDecoder.decode(new byte[]{}, 104) + switchItem
                        + TextDecoder.decode(new byte[]{}, 209) + flag);
                shouldTest = switchItem <= percentage;
                // Storing 1 or 0 makes every later call for this task name return the same
                // decision.
                MmkvStore.putInt(key, shouldTest ? 1 : 0);
            }
            return shouldTest;
        }
        // Types other than 1, 2 and 5 draw again on each call, so a completed task can be let
        // through on a later event.
        double switchItem = Math.random() * 100.0;
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 191), TextDecoder.decode(new byte[]{}, 101) + name
                + TextDecoder.decode(new byte[]{}, 243) + percentage + StringDecoder.decode(new byte[]{}, 19) + switchItem
                + TextDecoder.decode(new byte[]{}, 151) + flag);
        return switchItem <= percentage;
    }

    public final void uploadData(TaskInfo objectInfo, String packageName) {
        try {
            int flag = objectInfo.getType();
            // Only types 1, 2 and 5 are uploaded; other types log and return.
            if (1 != flag && 2 != flag && 5 != flag) {
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 129)
                        + objectInfo.getName() + StringDecoder.decode(new byte[]{}, 39));
                return;
            }
            // The name and payload travel to the listener unchanged, and on success they become
            // the analytics event's parameters.
            HashMap<String, Object> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 202), objectInfo.getName());
            params.put(TextDecoder.decode(new byte[]{}, 78), objectInfo.getPayload());
            postWithRetry(packageName, objectInfo.getName(), objectInfo.getName(), params, new EventListener2() {
                @Override
                public void onEvent(int code, String md5, String action, HashMap<String, Object> params) {
                    LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 43), TextDecoder.decode(new byte[]{}, 156) + code
                            + StringDecoder.decode(new byte[]{}, 250) + action + TextDecoder.decode(new byte[]{}, 50) + params);
                    // The code here is the integer read from the response body, not the HTTP
                    // status; the failure path passes 204.
                    if (code == 200) {
                        // Each value is converted with toString because the analytics call takes
                        // string parameters.
                        HashMap<String, String> newParams = toStringMap(params);
                        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
                        analyticsManager.event(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 244), newParams);
                    }
                }
            });
        } catch (Throwable throwable) {
            // Errors are logged and swallowed, so processTasks still goes on to clear the matched
            // maps.
            throwable.printStackTrace();
        }
    }

    public static String buildPayloadFor(AppTracker tracker, String name, String packageName) {
        // Static bridge that the anonymous Runnable in postWithRetry uses to reach buildPayload.
        return tracker.buildPayload(name, packageName);
    }

    public final String buildPayload(String name, String packageName) {
        // Puts device identifiers, version, channel, package name and task name into one JSON
        // object, encodes it with TextCodec, and prefixes a config value. postWithRetry uses the
        // result as a GET URL, so the prefix has to form the start of that URL.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(TextDecoder.decode(new byte[]{}, 174), DeviceInfoUtil.getDeviceIdentifier());
            jsonObject.put(StringDecoder.decode(new byte[]{}, 55), DeviceInfoUtil.getAndroidId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, 112), com.vivo.mobilead.deviceid.DeviceIdManager.getInstance().getOaid());
            jsonObject.put(TextDecoder.decode(new byte[]{}, 137), DeviceInfoUtil.getVersionName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, 106), DeviceInfoUtil.getChannel());
            jsonObject.put(StringDecoder.decode(new byte[]{}, 152), packageName);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 47), name);

            String secretKey = AdConfigManager.getInstance().getConfigValue(StringDecoder.decode(new byte[]{}, 27), TextDecoder.decode(new byte[]{}, 52));
            String jsonObjectStr = TextCodec.encodeText(jsonObject.toString());
            // The config value is prepended as-is, with no separator added.
            return secretKey + jsonObjectStr;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException; an empty string then goes to the HTTP client as the
        // URL.
        return "";
    }

    public final void postWithRetry(String packageName, String objectKey, String keyObject, HashMap<String, Object> params, EventListener2 onEventListener) {
        // Network work runs on TaskExecutor, so the caller returns before any request is made.
        TaskExecutor.getInstance().postImmediate(new Runnable() {
            @Override
            public void run() {
                try {
                    // Up to three attempts; the wait happens once after the loop.
                    for (int i = 3; i > 0; i--) {
                        // The URL is rebuilt on each attempt, so device values read during the
                        // build are fetched again.
                        String url = AppTracker.buildPayloadFor(AppTracker.this, objectKey, packageName);
                        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 100), TextDecoder.decode(new byte[]{}, 38) + objectKey
                                + StringDecoder.decode(new byte[]{}, 49) + url);
                        HttpResult httpResult = HttpClientManager.getInstance().get(url, null, null);
                        // Only HTTP 200 stops the loop. Other statuses move straight to the next
                        // attempt with no delay, and after three such attempts the listener is
                        // never called.
                        if (httpResult.code == 200) {
                            LogUtils.logDebugMessage(TextDecoder.decode(new byte[]{}, 207), TextDecoder.decode(new byte[]{}, 181) + httpResult.getBodyString());
                            // A body that is not JSON throws here and lands in the catch, which
                            // reports 204.
                            JSONObject jsonObject = new JSONObject(httpResult.getBodyString());
                            // optInt yields 0 when the field is missing or not numeric.
                            int code = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 86));
                            onEventListener.onEvent(code, objectKey, keyObject, params);
                            break;
                        }
                    }
                    // The two-second sleep comes after success or after the last attempt, so it
                    // delays only the end of this task, not the retries.
                    Thread.sleep(2000L);
                } catch (Throwable throwable) {
                    // Any throwable, including a parse failure, an interrupted sleep or an
                    // exception thrown by the listener on the success path, reaches the listener
                    // as code 204 with a null action.
                    if (null != onEventListener) {
                        onEventListener.onEvent(204, objectKey, null, params);
                    }
                    LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 233) + throwable);
                    throwable.printStackTrace();
                }
            }
        });
    }

    // Stores the first time a node with trigger mode 5 or 6 was seen.
    public final void recordFirstTime(String action, int flag) {
        // The stored time is written only while the stored value is 0, so the first timestamp is
        // kept; isRecent later measures from it.
        if ((5 == flag || 6 == flag) && MmkvStore.getLong(action, 0L) == 0L) {
            MmkvStore.putLong(action, System.currentTimeMillis());
        }
    }

    public final void handleEvent(String action, HashMap<String, String> params) {
        // Only one action feeds the duration total; every other action returns here.
        if (!action.equals(TextDecoder.decode(new byte[]{}, 206))) {
            return;
        }
        if (params == null) {
            return;
        }
        String duration = params.get(TextDecoder.decode(new byte[]{}, 83));
        if (!TextUtils.isEmpty(duration)) {
            // A value that is not numeric throws NumberFormatException up through runSync.
            int time = Integer.parseInt(duration);
            // Adds the duration to a stored long, for example a stored 120 plus "30" gives 150.
            long totalTime0 = accumulateLong(StringDecoder.decode(new byte[]{}, 32), time, 0);
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 109) + totalTime0);
        } else {
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 239), TextDecoder.decode(new byte[]{}, 255));
        }
    }

    // Rule type 3.
    public final boolean checkRule(TaskNode info, String action, HashMap<String, String> params) {
        // When the action or its parameter does not qualify, the method returns true, meaning this
        // rule makes no decision for the event.
        if (isMatchingAction(action, params)) {
            if (params == null) {
                return true;
            }
            int flag = info.getRuleType();
            String taskName = info.getTaskName();
            String packageNameItem = info.getTaskNo();
            int type = info.getMatchType();
            int currentType = classifyType(params);
            // Only rule type 3 is evaluated here; other types fall through to true.
            if (3 == flag) {
                // Match type 0 acts as a wildcard; any other value must equal classifyType
                // exactly.
                if (type != 0 && type != currentType) {
                    String message = TextDecoder.decode(new byte[]{}, 211) + packageNameItem + TextDecoder.decode(new byte[]{}, 212) + taskName;
                    LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 10), message);
                    return false;
                }
                String url = info.getTarget();
                // The checks short-circuit: min-count and trigger state change only after the
                // expected value matches.
                boolean checkResult = passesRuleChecks(info, action, params);
                String message = TextDecoder.decode(new byte[]{}, 133) + packageNameItem + StringDecoder.decode(new byte[]{}, 202) + taskName
                        + TextDecoder.decode(new byte[]{}, 221) + flag + TextDecoder.decode(new byte[]{}, 149) + currentType
                        + StringDecoder.decode(new byte[]{}, 99) + type + StringDecoder.decode(new byte[]{}, 126) + checkResult;
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 104), message);
                if (checkResult) {
                    // The target decides the map. The primary map needs every requirement matched
                    // in allSubsPresent, while the secondary map needs only one.
                    if (TextDecoder.decode(new byte[]{}, 253).equals(url)) {
                        info.addToPrimary(taskName, info);
                    } else {
                        info.addToSecondary(taskName, info);
                    }
                    String formattedMessage = StringDecoder.decode(new byte[]{}, 194) + packageNameItem
                            + StringDecoder.decode(new byte[]{}, 152) + taskName;
                    LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 207), formattedMessage);
                    return true;
                }
                message = TextDecoder.decode(new byte[]{}, 137) + packageNameItem + TextDecoder.decode(new byte[]{}, 113) + taskName;
                LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 26), message);
                return false;
            }
            LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 28));
        }
        return true;
    }

    // Rule type 5: the action carries a source marker and a name that must match the node.
    public final boolean handleSource(TaskNode info, String action, HashMap<String, String> params) {
        int flag = info.getRuleType();
        String taskName = info.getTaskName();
        String message;
        String tag;
        if (5 == flag) {
            // The marker found decides the source code. The first two markers give 2 or 3 only
            // when the node expects that code and leave 4 otherwise, and the third gives 1.
            // Example: the first marker with node source 2 gives 2 and passes; with node source 3
            // it stays 4 and fails at the comparison below.
            boolean contains = action.contains(StringDecoder.decode(new byte[]{}, 14));
            int curentSource = 4;
            String intersection = "";
            if (contains) {
                if (info.getSource() == 2) {
                    curentSource = 2;
                }
                // What remains of the action after the marker is removed is the name compared with
                // the node's source name.
                intersection = action.replace(StringDecoder.decode(new byte[]{}, 222), "");
            } else if (action.contains(TextDecoder.decode(new byte[]{}, 218))) {
                if (info.getSource() == 3) {
                    curentSource = 3;
                }
                intersection = action.replace(TextDecoder.decode(new byte[]{}, 54), "");
            } else if (action.contains(StringDecoder.decode(new byte[]{}, 126))) {
                intersection = action.replace(StringDecoder.decode(new byte[]{}, 253), "");
                curentSource = 1;
            } else {
                // No marker leaves the remainder empty, so the rule is treated as not applicable
                // and returns true.
                curentSource = 0;
            }
            // An empty remainder after removing a marker is also treated as not applicable.
            if (!TextUtils.isEmpty(intersection)) {
                String packageNameItem = info.getTaskNo();
                int source = info.getSource();
                String packageName = info.getSourceName();

                message = StringDecoder.decode(new byte[]{}, 27) + intersection + StringDecoder.decode(new byte[]{}, 1) + packageName
                        + TextDecoder.decode(new byte[]{}, 8) + curentSource + StringDecoder.decode(new byte[]{}, 42) + source;
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 117), message);
                // Both the source code and the case-insensitive name must match, or the rule
                // fails.
                if (curentSource != source || !intersection.equalsIgnoreCase(packageName)) {
                    return false;
                }
                String url = info.getTarget();
                // This check set has no expected-value step, unlike the type 3, 6 and 7 rules.
                boolean checkResult = passesSourceChecks(info, action, params);
                LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 225) + checkResult);
                if (!checkResult) {
                    message = StringDecoder.decode(new byte[]{}, 146) + packageNameItem + StringDecoder.decode(new byte[]{}, 201) + taskName;
                    LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 88), message);
                    return false;
                }
                if (TextDecoder.decode(new byte[]{}, 67).equals(url)) {
                    info.addToPrimary(taskName, info);
                } else {
                    info.addToSecondary(taskName, info);
                }
                message = StringDecoder.decode(new byte[]{}, 169) + packageNameItem + TextDecoder.decode(new byte[]{}, 65) + taskName
                        + TextDecoder.decode(new byte[]{}, 227) + url;
                tag = StringDecoder.decode(new byte[]{}, 33);
            } else {
                message = TextDecoder.decode(new byte[]{}, 238) + taskName + StringDecoder.decode(new byte[]{}, 103);
                tag = TextDecoder.decode(new byte[]{}, 138);
            }
        } else {
            message = TextDecoder.decode(new byte[]{}, 43) + taskName + TextDecoder.decode(new byte[]{}, 148);
            tag = TextDecoder.decode(new byte[]{}, 106);
        }
        LogUtils.logWithStack(tag, message);
        // True here means either not applicable or matched; false is returned only on a mismatch
        // or a failed check.
        return true;
    }

    // Maps the lower-cased parameter value to a type code, -1 when nothing matches.
    public final int classifyType(HashMap<String, String> params) {
        // The parameter is lower-cased before comparison, so the branches below see it
        // case-insensitively.
        String url = params.get(TextDecoder.decode(new byte[]{}, 40)).toLowerCase();
        int type = -1;
        // Branches are tested in order and the first match wins, so a value containing several
        // markers gets the earliest type; type 1 also requires that another marker be absent.
        if (url.contains(StringDecoder.decode(new byte[]{}, 146))) {
            type = 2;
        } else if (url.contains(TextDecoder.decode(new byte[]{}, 180))) {
            type = 3;
        } else if (url.contains(TextDecoder.decode(new byte[]{}, 179))) {
            type = 4;
        } else if (url.contains(TextDecoder.decode(new byte[]{}, 68)) && !url.contains(StringDecoder.decode(new byte[]{}, 152))) {
            type = 1;
        } else if (url.contains(StringDecoder.decode(new byte[]{}, 151)) || url.contains(TextDecoder.decode(new byte[]{}, 104))) {
            type = 5;
        } else if (url.contains(StringDecoder.decode(new byte[]{}, 155)) || url.contains(StringDecoder.decode(new byte[]{}, 10))) {
            type = 6;
        } else {
            type = -1;
        }
        // -1 is returned for unmatched values and is logged for diagnosis.
        if (type == -1) {
            LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 32) + url);
        }
        return type;
    }

    // Rule type 2.
    public final boolean handleCount(TaskNode info, String action, HashMap<String, String> params) {
        // When the action does not qualify, true is returned so that this rule does not affect the
        // event.
        if (isMatchingAction(action, params)) {
            if (params == null) {
                return true;
            }
            int flag = info.getRuleType();
            String taskName = info.getTaskName();
            String packageNameItem = info.getTaskNo();
            if (flag == 2) {
                int type = info.getCountMode();
                int currentType = classifyType(params);
                // The event must carry this parameter key before counting starts.
                boolean checkResult = params.containsKey(StringDecoder.decode(new byte[]{}, 149));
                String message = TextDecoder.decode(new byte[]{}, 226) + packageNameItem + StringDecoder.decode(new byte[]{}, 119) + taskName
                        + TextDecoder.decode(new byte[]{}, 78) + type + TextDecoder.decode(new byte[]{}, 228) + currentType
                        + StringDecoder.decode(new byte[]{}, 162) + checkResult;
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 228), message);
                // Count mode 0 disables the rule. The match type must equal the classified type
                // exactly, with no wildcard as in checkRule.
                if (type != 0 && info.getMatchType() == currentType && checkResult) {
                    // Counters change in checkTimeRule even when the later checks fail, so every
                    // qualifying event is counted.
                    boolean isTrue = checkTimeRule(type, info, params);
                    if (isTrue) {
                        String url = info.getTarget();
                        // canReport checks the expected value and trigger state but applies no
                        // minimum-count step.
                        boolean checkResult1 = canReport(info, action, params);
                        message = TextDecoder.decode(new byte[]{}, 8) + isTrue
                                + TextDecoder.decode(new byte[]{}, 122) + packageNameItem + StringDecoder.decode(new byte[]{}, 165) + taskName
                                + StringDecoder.decode(new byte[]{}, 8) + checkResult1;
                        LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 146), message);
                        if (checkResult1) {
                            if (TextDecoder.decode(new byte[]{}, 158).equals(url)) {
                                info.addToPrimary(taskName, info);
                            } else {
                                info.addToSecondary(taskName, info);
                            }
                            message = TextDecoder.decode(new byte[]{}, 215) + packageNameItem + TextDecoder.decode(new byte[]{}, 171) + taskName;
                            LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 189), message);
                            return true;
                        }
                        message = TextDecoder.decode(new byte[]{}, 128) + packageNameItem + TextDecoder.decode(new byte[]{}, 105) + taskName;
                        LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 109), message);
                        return false;
                    }
                    // Reached only when isTrue is false, so the rule fails for this event.
                    return isTrue;
                }
                // When the count criteria do not apply, this is logged and the method falls
                // through to true.
                LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 36), TextDecoder.decode(new byte[]{}, 90));
            }
        }
        return true;
    }

    // Checks the counters for the given count mode (1 to 4) against the node's limits.
    public final boolean checkTimeRule(int type, TaskNode info, HashMap<String, String> params) {
        // The numeric parameter is parsed for every mode; a missing or non-numeric value throws.
        String numStr = params.get(StringDecoder.decode(new byte[]{}, 250));
        int num = Integer.parseInt(numStr);
        String key = TextDecoder.decode(new byte[]{}, 193) + info.getTaskNo();
        // A per-task call counter advances on every call, whatever the mode; only mode 3 reads it.
        int callCount = incrementCounter(key, 0);
        switch (type) {
            case 1:
                String itemKey = TextDecoder.decode(new byte[]{}, 103) + info.getTaskNo() + info.getTaskName();
                // Mode 1 needs a run of qualifying values. A value below the threshold resets the
                // run counter to -1, so the run restarts one step lower than a fresh key. Example
                // with threshold 10 and minimum 2: 12 then 15 passes on the second value; after a
                // 5, the values 12, 15, 20 pass only on the third.
                if (num >= info.getThreshold()) {
                    if (incrementCounter(itemKey, 0) >= info.getMinCount()) {
                        return true;
                    }
                } else {
                    setCounter(itemKey, -1);
                }
                break;
            case 2:
                String rangeKey = StringDecoder.decode(new byte[]{}, 38) + info.getTaskNo() + info.getTaskName();
                // Mode 2 counts qualifying values without ever resetting, thanks to the
                // short-circuit, so they need not be consecutive. With minimum 3, the third value
                // at or above the threshold passes.
                if (num >= info.getThreshold() && incrementCounter(rangeKey, 0) >= info.getMinCount()) {
                    return true;
                }
                break;
            case 3:
                // Mode 3 averages the sum over the minimum count while the call counter is within
                // the minimum. Example with minimum 3 and threshold 5: values 4, 6 and 8 give sums
                // 4, 10 and 18, averages 1.33, 3.33 and 6.0, so the third call passes and the
                // fourth fails on the call count. A minimum of 0 fails before the division.
                if (callCount <= info.getMinCount()
                        && addIntCounter(StringDecoder.decode(new byte[]{}, 159) + info.getCountMode() + info.getTaskName(), num, 0) * 1.0F
                        / info.getMinCount() >= info.getThreshold()) {
                    return true;
                }
                break;
            case 4:
                String sumKey = StringDecoder.decode(new byte[]{}, 162) + info.getCountMode() + info.getTaskName();
                // Mode 4 passes once the running sum reaches the threshold, for example 40 then 70
                // against 100 passes on the second value. The sum keys for modes 3 and 4 use the
                // count mode and task name, not the task number.
                int sum = addIntCounter(sumKey, num, 0);
                if (sum >= info.getThreshold()) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    // Rule type 7.
    public final boolean handleSpecialVideo(TaskNode info, String action, HashMap<String, String> params) {
        // Gated by one exact action rather than by isMatchingAction; other actions make this rule
        // return true.
        if (action.equals(StringDecoder.decode(new byte[]{}, 190))) {
            if (params == null) {
                return true;
            }
            int flag = info.getRuleType();
            String taskName = info.getTaskName();
            String packageNameItem = info.getTaskNo();
            // Only rule type 7 is evaluated; passesFull applies the expected-value, min-count and
            // trigger checks in order.
            if (7 == info.getRuleType()) {
                String url = info.getTarget();
                boolean checkResult = passesFull(info, action, params);
                String message = StringDecoder.decode(new byte[]{}, 83) + packageNameItem + TextDecoder.decode(new byte[]{}, 196) + flag
                        + TextDecoder.decode(new byte[]{}, 167) + taskName + TextDecoder.decode(new byte[]{}, 0)
                        + checkResult;
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 0), message);
                if (checkResult) {
                    if (StringDecoder.decode(new byte[]{}, 84).equals(url)) {
                        info.addToPrimary(taskName, info);
                    } else {
                        info.addToSecondary(taskName, info);
                    }
                    message = StringDecoder.decode(new byte[]{}, 164) + packageNameItem + TextDecoder.decode(new byte[]{}, 193) + taskName;
                    LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 100), message);
                    return true;
                }
                message = TextDecoder.decode(new byte[]{}, 70) + packageNameItem + StringDecoder.decode(new byte[]{}, 160) + taskName;
                LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 138), message);
                return false;
            }
        }
        return true;
    }

    // Rule type 1: usage time thresholds.
    public final void updateUsage(TaskNode info, String action, HashMap<String, String> params) {
        // Only rule type 1 does anything here, and the method returns nothing, so evaluateNode
        // logs no result for it.
        int flag = info.getRuleType();
        boolean isOkRetry = false;
        if (1 == flag) {
            // Time is accumulated first, so the thresholds below compare totals that include the
            // current interval.
            accumulateUsage();
            int minTime = info.getMinCount();
            int usageType = info.getUsageType();
            String taskName = info.getTaskName();
            String target = info.getTarget();
            // recordTrigger runs before any threshold is checked, so its first-seen timestamp is
            // stored even when no threshold is met.
            boolean isOk = recordTrigger(info, params, action);
            String message = TextDecoder.decode(new byte[]{}, 42) + taskName + TextDecoder.decode(new byte[]{}, 236) + target
                    + TextDecoder.decode(new byte[]{}, 170) + usageType + TextDecoder.decode(new byte[]{}, 20) + minTime;
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 62), message);
            message = StringDecoder.decode(new byte[]{}, 216) + totalTime + StringDecoder.decode(new byte[]{}, 134) + todayTime
                    + StringDecoder.decode(new byte[]{}, 94) + sessionTime + TextDecoder.decode(new byte[]{}, 54) + recentTime
                    + StringDecoder.decode(new byte[]{}, 196) + isOk;
            LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 87), message);
            // All totals are in seconds. Example: minimum 600 and total 650 with isOk passes under
            // type 1. Type 2 also needs isTodaySimply, and type 4 needs strictly more than the
            // minimum.
            if (1 == usageType) {
                if (totalTime >= minTime && isOk) {
                    // In this handler the comparison is inverted: a target that differs from the
                    // fixed string goes to the secondary map.
                    if (!StringDecoder.decode(new byte[]{}, 127).equals(target)) {
                        info.addToSecondary(taskName, info);
                    } else {
                        info.addToPrimary(taskName, info);
                    }
                    isOkRetry = true;
                }
            } else if (2 == usageType) {
                if (isTodaySimply() && todayTime >= minTime && isOk) {
                    if (!StringDecoder.decode(new byte[]{}, 86).equals(target)) {
                        info.addToSecondary(taskName, info);
                    } else {
                        info.addToPrimary(taskName, info);
                    }
                    isOkRetry = true;
                }
            } else if (3 == usageType) {
                if (sessionTime >= minTime && isOk) {
                    if (!StringDecoder.decode(new byte[]{}, 148).equals(target)) {
                        info.addToSecondary(taskName, info);
                    } else {
                        info.addToPrimary(taskName, info);
                    }
                    isOkRetry = true;
                }
            } else if (4 == usageType) {
                if (recentTime > minTime && isOk) {
                    if (!StringDecoder.decode(new byte[]{}, 17).equals(target)) {
                        info.addToSecondary(taskName, info);
                    } else {
                        info.addToPrimary(taskName, info);
                    }
                    isOkRetry = true;
                }
            }
            // The pass flag is only logged; nothing else reads it.
            message = TextDecoder.decode(new byte[]{}, 15) + isOkRetry;
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 107), message);
        }
    }

    public final long accumulateLong(String key, int amount, int initialValue) {
        // Read, add and write happen as separate steps and the new total is returned. Example:
        // nothing stored with initial 0 and amount 30 gives 30.
        long accumulatedValue = MmkvStore.getLong(key, initialValue) + amount;
        MmkvStore.putLong(key, accumulatedValue);
        return accumulatedValue;
    }

    public final int addIntCounter(String key, int amount, int initialValue) {
        // Same read-add-write as accumulateLong, but on an int value.
        int accumulatedValue = MmkvStore.getInt(key, initialValue) + amount;
        MmkvStore.putInt(key, accumulatedValue);
        return accumulatedValue;
    }

    public final int incrementCounter(String key, int initialValue) {
        // Returns the incremented value, so the first call on a missing key with initial 0 returns
        // 1.
        int newValue = MmkvStore.getInt(key, initialValue) + 1;
        MmkvStore.putInt(key, newValue);
        return newValue;
    }

    public final void setCounter(String key, int newValue) {
        // Overwrites the value; this class writes -1 to restart a mode 1 run and 0 when a matched
        // task is cleared.
        MmkvStore.putInt(key, newValue);
    }

    public final void accumulateUsage() {
        // A zero lastTick means init has not run, and then nothing is counted.
        if (lastTick > 0L) {
            // Example: lastTick 1000 and now 1045 adds 45 to the session and total, and to today
            // and recent when their checks pass.
            long elapsedSeconds = System.currentTimeMillis() / 1000L - lastTick;
            // A non-positive difference, such as a second call within the same second, adds
            // nothing, but lastTick is still refreshed below.
            if (elapsedSeconds > 0L) {
                sessionTime += elapsedSeconds;
                totalTime += elapsedSeconds;
                MmkvStore.putLong(TextDecoder.decode(new byte[]{}, 59), totalTime);
                if (isTodaySimply()) {
                    todayTime += elapsedSeconds;
                    MmkvStore.putLong(StringDecoder.decode(new byte[]{}, 131), todayTime);
                }
                if (isWithinDay()) {
                    recentTime += elapsedSeconds;
                    MmkvStore.putLong(TextDecoder.decode(new byte[]{}, 103), recentTime);
                }
            }
            // Refreshing lastTick keeps the same interval from being counted twice.
            lastTick = System.currentTimeMillis() / 1000L;
        }
    }

    public final boolean isTodaySimply() {
        // Plain string equality with the formatted current day; the formatter uses the default
        // time zone.
        String savedDate = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 251), "");
        String currentDate = getCurrentDay();
        LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 174), StringDecoder.decode(new byte[]{}, 51) + savedDate
                + TextDecoder.decode(new byte[]{}, 213) + currentDate);
        return savedDate.equals(currentDate);
    }

    public final String getCurrentDay() {
        // A new formatter is created on each call, and Locale.CHINA fixes the date symbols
        // whatever the device locale.
        SimpleDateFormat formatter = new SimpleDateFormat(TextDecoder.decode(new byte[]{}, 153), Locale.CHINA);
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    public boolean recordTrigger(TaskNode info, HashMap<String, String> params, String action) {
        int flag = info.getTriggerMode();
        String taskName = info.getTaskName();
        String taskNo = info.getTaskNo();
        // This key is used both for the first-seen time of modes 5 and 6 and for the 24-hour
        // window check below.
        String checkResult = TextDecoder.decode(new byte[]{}, 249) + taskNo + taskName;
        recordFirstTime(checkResult, flag);
        String logName = StringDecoder.decode(new byte[]{}, 212) + taskNo;
        boolean result = false;
        // A per-task flag read as 0 when absent.
        int isFrist = MmkvStore.getInt(logName, 0);
        String message;
        String tag;
        // When the first flag is 0, a second flag keyed by task number and name is read into
        // isFrist, and if it is 1 the trigger fails at once. Otherwise isFrist keeps the value
        // last read, which the mode checks below rely on.
        if (isFrist == 0 && (isFrist = MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 181) + taskNo + taskName, 0)) == 1) {
            message = TextDecoder.decode(new byte[]{}, 204) + taskNo + StringDecoder.decode(new byte[]{}, 62) + taskName
                    + StringDecoder.decode(new byte[]{}, 238) + isFrist;
            tag = TextDecoder.decode(new byte[]{}, 186);
        } else {
            boolean isToday = isTodaySimply();
            boolean isToDayUrl = isRecent(checkResult);
            LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 99), TextDecoder.decode(new byte[]{}, 64) + taskName
                    + StringDecoder.decode(new byte[]{}, 177) + flag + StringDecoder.decode(new byte[]{}, 56) + isFrist
                    + TextDecoder.decode(new byte[]{}, 175) + isToday + TextDecoder.decode(new byte[]{}, 219) + isToDayUrl);
            // Mode 1 needs today and no prior firing, mode 2 only no prior firing, mode 3 only
            // today, mode 4 always passes, mode 5 needs the first-seen time within 24 hours and no
            // prior firing, and mode 6 only that window. Any other mode yields false.
            if (1 == flag && isToday && isFrist == 0 || 2 == flag && isFrist == 0 || 3 == flag && isToday || 4 == flag
                    || 5 == flag && isToDayUrl && isFrist == 0 || 6 == flag && isToDayUrl) {
                result = true;
            }
            message = StringDecoder.decode(new byte[]{}, 214) + taskName + StringDecoder.decode(new byte[]{}, 223) + result;
            tag = TextDecoder.decode(new byte[]{}, 98);
        }
        LogUtils.logWithStack(tag, message);
        return result;
    }

    public final boolean isRecent(String key) {
        long currentTime = System.currentTimeMillis();
        long oldTime = MmkvStore.getLong(key, 0L);
        long statime = currentTime - oldTime;
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 253), TextDecoder.decode(new byte[]{}, 52) + statime);
        // There is no lower bound: a missing key gives 0, a huge difference and false, while a
        // stored time in the future gives a negative difference and true.
        return statime <= 24 * 60 * 60 * 1000;
    }

    public final void dispatchResult(String packageName, String result) {
        String message = packageName + StringDecoder.decode(new byte[]{}, 39) + result + TextDecoder.decode(new byte[]{}, 123);
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 68), message);
        // Every callback receives the task name as the result.
        if (callbacks != null && callbacks.size() > 0) {
            for (int i = 0; i < callbacks.size(); i++) {
                callbacks.get(i).onCallBack(packageName, result);
            }
        }
        // Listeners are told only when the result equals one fixed string.
        if (TextDecoder.decode(new byte[]{}, 70).equals(result)) {
            if (listeners != null && listeners.size() > 0) {
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onValue(packageName);
                }
            }
        }
    }

    public final void notifyCompleted(String packageName) {
        String message = packageName + TextDecoder.decode(new byte[]{}, 4);
        LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 135), message);
        if (callbacks != null && callbacks.size() > 0) {
            for (int i = 0; i < callbacks.size(); i++) {
                // The same per-package flag is written once per callback, so with no callbacks it
                // is not written at all.
                MmkvStore.putBoolean(TextDecoder.decode(new byte[]{}, 91) + packageName, true);
                callbacks.get(i).onCallBack(packageName, StringDecoder.decode(new byte[]{}, 237));
            }
        }
        // Unlike dispatchResult, listeners are always told here.
        if (listeners != null && listeners.size() > 0) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onValue(packageName);
            }
        }
    }

    public void processTasks(String packageName, boolean completed, TaskInfo taskInfo) {
        int activeFlag = TrackingManager.getInstance().getActiveFlag();
        // A nonzero active flag from TrackingManager blocks both the completion notice and the
        // normal dispatch.
        if (activeFlag != 0) {
            String message = packageName + StringDecoder.decode(new byte[]{}, 235) + activeFlag + StringDecoder.decode(new byte[]{}, 151);
            LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 70), message);
            return;
        }
        // The completion path returns before the task is used, so taskInfo may be null in that
        // call.
        if (completed) {
            String message = packageName + StringDecoder.decode(new byte[]{}, 158) + completed;
            LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 1), message);
            notifyCompleted(packageName);
            return;
        }
        if (taskInfo == null) {
            return;
        }
        List<TaskNode> nodes = taskInfo.getNodes();
        // Callbacks hear first, the upload is queued next, and the matched maps are cleared last,
        // on this thread.
        dispatchResult(packageName, taskInfo.getName());
        uploadData(taskInfo, packageName);
        for (TaskNode node : nodes) {
            ConcurrentHashMap<String, TaskNode> primaryMatched = node.getPrimaryMatched();
            if (primaryMatched != null && primaryMatched.size() > 0) {
                // Removing keys while iterating a ConcurrentHashMap key set is allowed; the
                // iterator is weakly consistent and does not throw.
                for (String key : primaryMatched.keySet()) {
                    TaskNode matched = primaryMatched.get(key);
                    String matchedNo = matched.getTaskNo();
                    String matchedName = matched.getTaskName();
                    // One specific task number also sets a per-package boolean flag.
                    if (StringDecoder.decode(new byte[]{}, 254).equals(matchedNo)) {
                        MmkvStore.putBoolean(StringDecoder.decode(new byte[]{}, 170) + packageName, true);
                    }
                    // Resets a per-task counter to 0 for the matched entry.
                    setCounter(StringDecoder.decode(new byte[]{}, 94) + matchedNo + matchedName, 0);
                    // After removal the node must be matched again before allSubsPresent can pass
                    // for it on a later event.
                    node.removeFromPrimary(key);
                    String modeKey = StringDecoder.decode(new byte[]{}, 227) + matchedNo;
                    // The trigger mode of the outer node decides this; modes 1, 2 and 5 get their
                    // task flag set to 1, and other modes skip it.
                    if (1 != node.getTriggerMode() && 2 != node.getTriggerMode() && 5 != node.getTriggerMode()) {
                        continue;
                    }
                    // The handlers in this class store the node itself under its task name, so
                    // matchedNo is normally this node's own task number.
                    MmkvStore.putInt(modeKey, 1);
                }
            }
            ConcurrentHashMap<String, TaskNode> secondaryMatched = node.getSecondaryMatched();
            if (secondaryMatched != null && secondaryMatched.size() > 0) {
                // Same steps as the primary loop, with separately keyed flags and counters.
                for (String key : secondaryMatched.keySet()) {
                    TaskNode matched = secondaryMatched.get(key);
                    String matchedNo = matched.getTaskNo();
                    String matchedName = matched.getTaskName();
                    if (StringDecoder.decode(new byte[]{}, 139).equals(matchedNo)) {
                        MmkvStore.putBoolean(StringDecoder.decode(new byte[]{}, 1) + packageName, true);
                    }
                    setCounter(TextDecoder.decode(new byte[]{}, 180) + matchedNo + matchedName, 0);
                    node.removeFromSecondary(key);
                    String modeKey = StringDecoder.decode(new byte[]{}, 88) + matchedNo;
                    if (1 != node.getTriggerMode() && 2 != node.getTriggerMode() && 5 != node.getTriggerMode()) {
                        continue;
                    }
                    MmkvStore.putInt(modeKey, 1);
                }
            }
        }
    }

    public void addValueListener(ValueListener listener) {
        // No duplicate check is made, so a listener added twice is called twice.
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    public void addResultCallback(ResultCallback callback) {
        // No duplicate check is made, so a callback added twice is called twice.
        if (callbacks != null) {
            callbacks.add(callback);
        }
    }

    // Rule type 6.
    public final boolean handleCounterRule(TaskNode info, String action, HashMap<String, String> params) {
        // Null parameters or a non-qualifying action make this rule return true without any
        // effect.
        if (isMatchingAction(action, params) && params != null) {
            int flag = info.getRuleType();
            String taskName = info.getTaskName();
            String packageNameItem = info.getTaskNo();
            String message;
            String tag;
            // Rule type 6 also needs a given parameter key before anything is counted.
            if (6 == flag && params.containsKey(TextDecoder.decode(new byte[]{}, 6))) {
                message = StringDecoder.decode(new byte[]{}, 94) + packageNameItem + TextDecoder.decode(new byte[]{}, 232) + taskName;
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 65), message);
                int num = Integer.parseInt(params.get(TextDecoder.decode(new byte[]{}, 191)));
                // The running total grows before the threshold check, so events below the
                // threshold still count. Example with threshold 10: 4, 3 and 5 give 4, 7 and 12,
                // and only the third reaches the checks.
                int total = addIntCounter(TextDecoder.decode(new byte[]{}, 34) + info.getTaskName(), num, 0);
                int threshold = info.getThreshold();
                message = TextDecoder.decode(new byte[]{}, 158) + total + StringDecoder.decode(new byte[]{}, 165) + threshold;
                LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 154), message);
                if (total < threshold) {
                    message = TextDecoder.decode(new byte[]{}, 39) + packageNameItem + StringDecoder.decode(new byte[]{}, 96) + taskName;
                    LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 204), message);
                    return false;
                }
                String url = info.getTarget();
                // The expected-value, min-count and trigger checks run only once the total reaches
                // the threshold.
                boolean checkResult = passesCounterChecks(info, action, params);
                message = StringDecoder.decode(new byte[]{}, 51) + packageNameItem + StringDecoder.decode(new byte[]{}, 170) + taskName
                        + StringDecoder.decode(new byte[]{}, 94) + url + TextDecoder.decode(new byte[]{}, 82) + checkResult;
                LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 90), message);
                if (!checkResult) {
                    message = TextDecoder.decode(new byte[]{}, 185) + packageNameItem + TextDecoder.decode(new byte[]{}, 111) + taskName;
                    LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 105), message);
                    return false;
                }
                if (StringDecoder.decode(new byte[]{}, 69).equals(url)) {
                    info.addToPrimary(taskName, info);
                } else {
                    info.addToSecondary(taskName, info);
                }
                message = StringDecoder.decode(new byte[]{}, 14) + packageNameItem + TextDecoder.decode(new byte[]{}, 181) + taskName;
                tag = TextDecoder.decode(new byte[]{}, 198);
            } else {
                message = StringDecoder.decode(new byte[]{}, 1) + packageNameItem + TextDecoder.decode(new byte[]{}, 134) + taskName;
                tag = TextDecoder.decode(new byte[]{}, 2);
            }
            LogUtils.logWithStack(tag, message);
            return true;
        }
        return true;
    }

    // Rule type 4: the node's event name must equal the action.
    public final boolean handleSimpleRule(TaskNode info, String action, HashMap<String, String> params) {
        // Unlike the other handlers, this one returns false for a type 4 node whose event name
        // does not match the action.
        if (4 == info.getRuleType()) {
            String eventName = info.getEventName();
            String taskName = info.getTaskName();
            String packageNameItem = info.getTaskNo();
            String message;
            String tag;
            // The event name is compared case-insensitively with the action.
            if (eventName.equalsIgnoreCase(action)) {
                // Both results are computed before they are combined, so the min-count counter
                // advances even when the condition fails.
                boolean checkResult = passesEventChecks(info, action, params);
                boolean conditionResult = matchesCondition(info, params);
                message = StringDecoder.decode(new byte[]{}, 106) + packageNameItem + StringDecoder.decode(new byte[]{}, 38) + taskName
                        + StringDecoder.decode(new byte[]{}, 202) + eventName + TextDecoder.decode(new byte[]{}, 131) + checkResult
                        + TextDecoder.decode(new byte[]{}, 161) + conditionResult;
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 83), message);
                if (checkResult && conditionResult) {
                    String url = info.getTarget();
                    // The target string picks the primary or secondary map, the same way as in the
                    // other rule handlers.
                    if (TextDecoder.decode(new byte[]{}, 19).equals(url)) {
                        info.addToPrimary(taskName, info);
                    } else {
                        info.addToSecondary(taskName, info);
                    }
                    message = TextDecoder.decode(new byte[]{}, 242) + packageNameItem + StringDecoder.decode(new byte[]{}, 202) + taskName;
                    LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 152), message);
                    return true;
                }
                message = TextDecoder.decode(new byte[]{}, 209) + packageNameItem + StringDecoder.decode(new byte[]{}, 132) + taskName
                        + TextDecoder.decode(new byte[]{}, 7);
                tag = StringDecoder.decode(new byte[]{}, 113);
            } else {
                message = StringDecoder.decode(new byte[]{}, 132) + eventName;
                tag = TextDecoder.decode(new byte[]{}, 236);
            }
            LogUtils.logWithStack(tag, message);
            return false;
        }
        return true;
    }

    // Compares a parameter value with the node's condition (key, operator, value); no condition passes.
    public final boolean matchesCondition(TaskNode info, HashMap<String, String> params) {
        try {
            HashMap condition = info.getCondition();
            // A null or empty condition passes below.
            if (condition != null && condition.size() > 0) {
                LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 224), TextDecoder.decode(new byte[]{}, 119) + condition);
                String key = (String) condition.get(StringDecoder.decode(new byte[]{}, 90));
                // A parameter map that lacks the condition key makes the condition fail.
                if (params.containsKey(key)) {
                    // Values must parse as ints; a parse failure is caught and counts as failure.
                    // Example: value 7, operator greater-than, expected 5 gives true.
                    int value = Integer.parseInt(params.get(key));
                    String operator = (String) condition.get(TextDecoder.decode(new byte[]{}, 186));
                    int expected = Integer.parseInt((String) condition.get(TextDecoder.decode(new byte[]{}, 2)));
                    if (TextDecoder.decode(new byte[]{}, 247).equals(operator)) {
                        return value == expected;
                    }
                    if (StringDecoder.decode(new byte[]{}, 86).equals(operator)) {
                        return value > expected;
                    }
                    if (TextDecoder.decode(new byte[]{}, 254).equals(operator)) {
                        return value < expected;
                    }
                }
                // An unrecognised operator also fails the condition.
                return false;
            }
            LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 205) + condition);
            return true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogUtils.logDebug(TextDecoder.decode(new byte[]{}, 93), TextDecoder.decode(new byte[]{}, 210) + throwable);
            return false;
        }
    }

    // Counts each call and passes once the node's minimum count is reached.
    public final boolean checkMinCount(TaskNode info, String action, HashMap<String, String> params) {
        int minCount = info.getMinCount();
        // A minimum of 0 passes without touching the counter.
        if (minCount == 0) {
            return true;
        }
        String taskNo = info.getTaskNo();
        String taskName = info.getTaskName();
        // The counter is never reset in this method. Example with minimum 3: the first two calls
        // fail and the third and later calls pass.
        int count = incrementCounter(TextDecoder.decode(new byte[]{}, 220) + taskNo + taskName, 0);
        String message = TextDecoder.decode(new byte[]{}, 17) + action + StringDecoder.decode(new byte[]{}, 37) + taskName
                + TextDecoder.decode(new byte[]{}, 5) + count + TextDecoder.decode(new byte[]{}, 135) + minCount;
        LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 119), message);
        if (count >= minCount) {
            return true;
        }
        message = TextDecoder.decode(new byte[]{}, 17) + action + TextDecoder.decode(new byte[]{}, 58) + taskName
                + TextDecoder.decode(new byte[]{}, 184) + count + TextDecoder.decode(new byte[]{}, 162) + minCount;
        LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 167), message);
        return false;
    }

    public final boolean matchesExpectedValue(TaskNode info, String action, HashMap<String, String> params) {
        String taskName = info.getTaskName();
        String value = params.get(StringDecoder.decode(new byte[]{}, 216));
        String expected = info.getExpectedValue();
        // The check is skipped, passing the rule, when the parameter value is empty, the expected
        // value is empty, or the expected value equals one fixed string that serves as a wildcard.
        if (!TextUtils.isEmpty(value) && !expected.equals(TextDecoder.decode(new byte[]{}, 68)) && !TextUtils.isEmpty(expected)) {
            String message = TextDecoder.decode(new byte[]{}, 182) + action + TextDecoder.decode(new byte[]{}, 128) + taskName
                    + StringDecoder.decode(new byte[]{}, 49) + expected + TextDecoder.decode(new byte[]{}, 85) + value;
            LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 56), message);
            // Otherwise an exact, case-sensitive match is required.
            if (value.equals(expected)) {
                LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 76));
                return true;
            }
            message = TextDecoder.decode(new byte[]{}, 225) + taskName;
            LogUtils.logWithStack(TextDecoder.decode(new byte[]{}, 252), message);
            return false;
        }
        return true;
    }

    public final boolean isMatchingAction(String action, HashMap<String, String> params) {
        // Null parameters, as sent by the timer, always give false here.
        if (params != null) {
            String value = params.get(StringDecoder.decode(new byte[]{}, 181));
            if (!TextUtils.isEmpty(value)) {
                // When the value contains neither of two substrings, one action qualifies; when it
                // contains either, a different action does.
                if (!value.contains(StringDecoder.decode(new byte[]{}, 11)) && !value.contains(StringDecoder.decode(new byte[]{}, 10))) {
                    if (action.equals(StringDecoder.decode(new byte[]{}, 251))) {
                        return true;
                    }
                } else if (action.equals(StringDecoder.decode(new byte[]{}, 208))) {
                    return true;
                }
            }
        }
        return false;
    }

    // Starts a repeating sync every five seconds; only the first call has an effect.
    public final void startTimer(String packageName) {
        if (timerStarted) {
            return;
        }
        // Set before the Timer is created, so later calls return even if scheduling fails.
        timerStarted = true;
        if (timer == null) {
            timer = new Timer();
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 123));
            // The first run comes after five seconds and then every five seconds, on the Timer's
            // own thread, alongside the callers' threads.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // With null parameters, rules gated by isMatchingAction and handleEvent do
                    // nothing, but rule type 1 nodes still gain elapsed usage time.
                    AppTracker.this.runSync(packageName, TextDecoder.decode(new byte[]{}, 136), null);
                }
            }, 5000L, 5000L);
        }
    }

    public HashMap<String, String> toStringMap(HashMap<String, Object> params) {
        HashMap<String, String> result = new HashMap<>();
        // A null map gives an empty map.
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                result.put(entry.getKey(), entry.getValue().toString());
            }
        }
        return result;
    }

    public final boolean canReport(TaskNode info, String action, HashMap<String, String> params) {
        // The short-circuit means trigger state is read only after the expected value matches.
        return matchesExpectedValue(info, action, params) && recordTrigger(info, params, action);
    }

    public final boolean passesRuleChecks(TaskNode info, String action, HashMap<String, String> params) {
        // The steps run in order and stop at the first failure, so the min-count counter advances
        // only after the expected value matches.
        return matchesExpectedValue(info, action, params) && checkMinCount(info, action, params) && recordTrigger(info, params, action);
    }

    public final boolean passesCounterChecks(TaskNode info, String action, HashMap<String, String> params) {
        // Same three steps and short-circuit order as passesRuleChecks.
        return matchesExpectedValue(info, action, params) && checkMinCount(info, action, params) && recordTrigger(info, params, action);
    }

    public final boolean passesFull(TaskNode info, String action, HashMap<String, String> params) {
        // Same three steps and short-circuit order as passesRuleChecks.
        return matchesExpectedValue(info, action, params) && checkMinCount(info, action, params) && recordTrigger(info, params, action);
    }

    public final boolean passesEventChecks(TaskNode info, String action, HashMap<String, String> params) {
        // No expected-value step; the min-count counter advances on every call.
        return checkMinCount(info, action, params) && recordTrigger(info, params, action);
    }

    public final boolean passesSourceChecks(TaskNode info, String action, HashMap<String, String> params) {
        // No expected-value step; the min-count counter advances on every call that gets this far.
        return checkMinCount(info, action, params) && recordTrigger(info, params, action);
    }
}
