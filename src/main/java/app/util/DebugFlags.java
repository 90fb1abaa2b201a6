/*
 * Reports whether the running app is flagged debuggable and keeps the answer in a shared static,
 * so later calls reuse the stored value instead of reading the application flags again.
 */
package app.util;

import app.crypto.SecretDecoder;
import app.core.AppContextHolder;

import android.content.Context;

/**
 * 调试标志检测器
 * 检测应用是否在调试模式下运行
 */
public class DebugFlags {

    // 缓存的调试标志状态
    public static Boolean cachedDebuggable;

    /**
     * 检查上下文状态并解码字符串，随后抛出异常
     */
    public static boolean checkDebugMode() {
        // 验证上下文已初始化
        AppContextHolder contextHolder = AppContextHolder.getInstance();
        contextHolder.checkInitialized();

        SecretDecoder.decryptBase64(new byte[] {}, 232);
        throw null;
    }

    /**
     * 检查应用的调试标志状态
     * 检查 ApplicationInfo 的 FLAG_DEBUGGABLE 标志
     * 
     * @return 如果应用标记为调试状态返回 true，否则返回 false
     */
    public static boolean isDebuggable() {
        // 如果已缓存，直接返回
        if (cachedDebuggable != null) {
            return cachedDebuggable;
        }

        // Any failure here, such as a null context from the holder, is cached as false and is not
        // retried on later calls.
        try {
            // 获取应用信息
            Context context = AppContextHolder.getInstance().getContext();
            // Bit value 2 is ApplicationInfo.FLAG_DEBUGGABLE; for example flags 0x3 give true and
            // flags 0x1 give false.
            int flags = context.getApplicationInfo().flags;
            
            // 检查 FLAG_DEBUGGABLE 标志
            cachedDebuggable = (flags & 2) != 0;
        } catch (Exception e) {
            // 获取信息失败时默认为非调试模式
            cachedDebuggable = false;
        }

        return cachedDebuggable;
    }
}
