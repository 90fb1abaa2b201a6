package app.util;

import yaq.gdtadv;

/**
 * 从 gdtadv 读取配置值
 */
public class ConfigValues {

    /**
     * @return 配置项 379 的整数值
     */
    public static final int getSplashTimeout() {
        return gdtadv.getIresult(379, 1);
    }

    /**
     * @return 配置项 378 的整数值
     */
    public static int getBannerCode() {
        return gdtadv.getIresult(378, 1);
    }

    /**
     * @return 配置项 374 的字符串值
     */
    public static final String getConfigString() {
        return (String) gdtadv.getobjresult(374, 1);
    }
}
