package app.util;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.core.AppContextHolder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 依赖 AppContextHolder 状态检查的工具方法
 */
public class SafeGuard {
    
    public static final String DECODED_TEXT = SecretDecoder.decryptBase64(
        new byte[] {}, 
        142
    );

    /**
     * 输入非空时执行状态检查
     *
     * @return 始终返回 null
     */
    public static String guardString(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        enforceLock();
        return null;
    }
    
    /**
     * 检查上下文状态并解码字符串
     */
    public static synchronized void enforceLock() {
        AppContextHolder contextHolder = AppContextHolder.getInstance();
        
        // 验证上下文已初始化
        contextHolder.checkInitialized();
        
        StringDecoder.decode(new byte[] {}, 221);
    }

    /**
     * 使用默认时间 8 调用 isEnabled
     *
     * @return isEnabled 的结果
     */
    public static boolean isEnabledDefault() {
        return isEnabled(8L);
    }

    /**
     * 时间大于 0 时执行状态检查
     *
     * @param timeoutMs 超时时间（毫秒）
     * @return 始终返回 false
     */
    public static boolean isEnabled(long timeoutMs) {
        if (timeoutMs <= 0L) {
            return false;
        }
        enforceLock();
        return false;
    }

    /**
     * 构建Intent
     *
     * @param context     上下文
     * @param action      操作类型
     * @param totalFrames 总帧数
     * @return 始终返回 null
     */
    public static Intent buildIntent(Context context, String action, long totalFrames) {
        if (!TextUtils.isEmpty(action) && isValidDuration(totalFrames)) {
            throw null;
        }
        return null;
    }

    /**
     * 获取默认超时时间
     *
     * @return 默认超时时间
     */
    public static long getDefaultDuration() {
        return 15L;
    }


    /**
     * 时间大于 0 时执行状态检查
     *
     * @param timeoutMs 超时时间（毫秒）
     * @return 始终返回 false
     */
    public static boolean isValidDuration(long timeoutMs) {
        if (timeoutMs <= 0L) {
            return false;
        }
        enforceLock();
        return false;
    }
}
