// Stand-in for the GDT (Tencent ad SDK) com.qq.e.comm.constants.CustomPkgConstants: no custom component names are set.
package com.qq.e.comm.constants;

public class CustomPkgConstants {
    public static String getADActivityName() {
        return null;
    }

    public static String getPortraitADActivityName() {
        return null;
    }

    public static String getDownLoadServiceName() {
        return null;
    }
}
