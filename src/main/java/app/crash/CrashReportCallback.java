/*
 * Receives callbacks from the crash SDK and mostly logs them through LogUtils, using decoded
 * strings as tags and message prefixes. onGetCallbackInfo does the real work. It uses reflection
 * on a class whose name is decoded at runtime and reads three static fields from it: a list of
 * strings, a UMCrashCallback and a Context. Depending on which of three decoded type keys it is
 * given, it then builds a JSON summary of the list, calls a Context-taking static method of that
 * class, or forwards to the callback. onLogGenerated also passes the log type to
 * AnalyticsDataMapper.
 */
package app.crash;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import analytics.AnalyticsDataMapper;

import android.content.Context;
import android.util.Log;

import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.util3.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 崩溃信息回调日志类
 * 提供当应用程序崩溃时的回调功能，用于处理崩溃日志的生成、统计和上传
 */
public class CrashReportCallback implements ICrashClient {
    /**
     * 添加崩溃统计信息时的回调
     * @param crashType 崩溃类型
     * @param crashCount 崩溃次数
     * @param crashId 崩溃ID
     */
    @Override
    public void onAddCrashStats(String crashType, int crashCount, int crashId) {
        // The message joins decoded separators with the type, count and id, so all three values
        // appear in a single log line.
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 68) + crashType + SecretDecoder.decryptBase64(new byte[]{}, 64) + crashCount + SecretDecoder.decryptBase64(new byte[]{}, 222) + crashId);
    }

    /**
     * 崩溃重启时的回调
     * @param restartType 重启类型
     */
    @Override
    public void onCrashRestarting(boolean restartType) {
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 228) + restartType);
    }

    /**
     * 获取回调信息
     * @param type 回调类型
     * @param isEnd 是否结束
     * @return 回调信息字符串
     */
    @Override
    public String onGetCallbackInfo(String type, boolean isEnd) {
        try {
            // 通过反射获取内部类和字段
            Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, 235));
            // Each get(null) reads the field as static, so if a field is an instance field the
            // call throws and the outer catch returns null.
            Field listField = clazz.getDeclaredField(StringDecoder.decode(new byte[]{}, 111));
            listField.setAccessible(true);
            ArrayList<String> array = (ArrayList<String>) listField.get(null);

            Field callback = clazz.getDeclaredField(SecretDecoder.decryptBase64(new byte[]{}, 93));
            callback.setAccessible(true);
            UMCrashCallback umCrashCallback = (UMCrashCallback) callback.get(null);

            Field context = clazz.getDeclaredField(StringDecoder.decode(new byte[]{}, 35));
            context.setAccessible(true);
            Context hostContext = (Context) context.get(null);
            // If the list field holds null, array.size() throws here, and the outer catch turns
            // that into a null result.
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 228), SecretDecoder.decryptBase64(new byte[]{}, 202) + array.size() + SecretDecoder.decryptBase64(new byte[]{}, 138) + umCrashCallback + SecretDecoder.decryptBase64(new byte[]{}, 128) + hostContext);
            if (StringDecoder.decode(new byte[]{}, 101).equals(type)) {
                String jsonResult;
                try {
                    // An empty list gives null rather than a JSON object with an empty array.
                    if (array.size() <= 0) {
                        return null;
                    }
                    JSONObject obj = new JSONObject();
                    // The wrapper holds a fixed 0 and a fixed string under decoded keys, plus the
                    // array built below.
                    obj.put(SecretDecoder.decryptBase64(new byte[]{}, 145), 0);
                    obj.put(StringDecoder.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 107));
                    JSONArray objArray = new JSONArray();
                    for (int i = 0; i < array.size(); i++) {
                        String item = array.get(i);
                        // Null entries are skipped, so ["a", null, "b"] yields an array of two
                        // one-key objects, not three.
                        if (null != item) {
                            JSONObject objItem = new JSONObject();
                            objItem.put(StringDecoder.decode(new byte[]{}, 86), item);
                            objArray.put(objItem);
                        }
                    }
                    obj.put(StringDecoder.decode(new byte[]{}, 206), objArray);
                    jsonResult = obj.toString();
                } catch (Throwable e) {
                    // Any failure while building the JSON drops the whole result instead of
                    // returning a partial string.
                    return null;
                }
                // Logging is guarded separately, so an error in Log.i cannot discard the JSON that
                // was already built.
                try {
                    Log.i(SecretDecoder.decryptBase64(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 21) + jsonResult);
                } catch (Throwable e) {
                }
                return jsonResult;
            } else if (StringDecoder.decode(new byte[]{}, 216).equals(type)) {
                Method stringMethod = clazz.getDeclaredMethod(SecretDecoder.decryptBase64(new byte[]{}, 212), Context.class);
                stringMethod.setAccessible(true);
                // invoke(null, …) treats the method as static, and the stored Context is its only
                // argument; the String it returns is passed back unchanged.
                String value = (String) stringMethod.invoke(null, hostContext);
                LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 174), SecretDecoder.decryptBase64(new byte[]{}, 132) + value);
                return value;
            } else if (StringDecoder.decode(new byte[]{}, 6).equals(type)) {
                if (umCrashCallback != null) {
                    // The size check uses the trimmed text in the platform charset, but the
                    // untrimmed json is what gets split. For example, 300 ASCII characters is 300
                    // bytes, which is over 256, so the text is split; exactly 256 bytes is
                    // returned as-is.
                    String json = umCrashCallback.onCallback();
                    //对内容进行判断，内容应少于256字节
                    if (json == null) {
                        return null;
                    } else if (json.trim().getBytes().length > 256) {
                        return UMCrashUtils.splitByByte(json, 256);
                    } else {
                        return json;
                    }
                }
                // When no callback is stored, this type yields null.
                return null;
            } else {
                return null;
            }
        } catch (Throwable e) {
            // A missing class, field or method, or a failed cast, ends up here and falls through
            // to return null.
            e.printStackTrace();
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 214) + e);
        }
        return null;
    }

    /**
     * 记录日志生成时的回调
     * @param logFileRef 日志文件引用
     * @param logType 日志类型
     */
    @Override
    public void onLogGenerated(File logFileRef, String logType) {
        // This calls logFileRef.toString() directly, so a null file throws before the log type
        // reaches analytics.
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 231) + logType + SecretDecoder.decryptBase64(new byte[]{}, 127) + logFileRef.toString());
        AnalyticsDataMapper.recordLog(logType);
    }

    /**
     * 客户端进程日志生成时的回调
     * @param crashId 崩溃ID
     * @param logFileRef 日志文件引用
     * @param targetPackageName 目标应用包名
     */
    @Override
    public void onClientProcessLogGenerated(String crashId, File logFileRef, String targetPackageName) {

    }

    /**
     * 日志上传前的回调处理
     * @param logFileRef 需要上传的日志文件引用
     * @return 原样返回的日志文件引用
     */
    @Override
    public File onBeforeUploadLog(File logFileRef) {
        // The same file is returned, so the upload goes ahead with the log unchanged.
        return logFileRef;
    }
}
