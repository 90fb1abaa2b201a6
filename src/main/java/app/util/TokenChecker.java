/*
 * Ignores its token argument: it checks that the shared context holder is initialized, decodes an
 * embedded string, then throws and never returns a value.
 */
package app.util;

import app.crypto.StringDecoder;
import app.core.AppContextHolder;

/**
 * 令牌验证器
 */
public class TokenChecker {

    /**
     * 检查上下文状态并解码字符串，随后抛出异常
     */
    public static boolean checkToken(String token) {
        // 验证上下文是否已初始化
        AppContextHolder contextHolder = AppContextHolder.getInstance();
        contextHolder.checkInitialized();

        StringDecoder.decode(new byte[] {}, 61);
        throw null;
    }
}
