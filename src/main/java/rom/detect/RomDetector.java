/*
 * Works out which vendor system build the device runs and its version, and keeps the answer in a
 * static cache. getRomInfo lowercases the brand and manufacturer and tests them against the
 * keyword groups in a fixed order using containsAnyKeyword. The first matching group supplies the
 * name, and getSystemProperty supplies the version. getSystemProperty tries sources in turn: a
 * reflected Build method, an external process, a properties file under the system root, a
 * reflected class before Android P, and finally Build.DISPLAY. The static fields cachedInfo and
 * getPropMethod carry state across calls, and the reflected method is looked up under the class
 * lock.
 */
package rom.detect;

import app.crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * rom检测
 *
 */
public final class RomDetector {

    /**
     * Keyword groups. A group matches when any of its entries occurs in the brand or manufacturer,
     * and its first entry becomes the reported ROM name.
     */
    public static final String[] vendorKeysOne = new String[]{};
    public static final String[] vendorKeysTwo = new String[]{};
    public static final String[] vendorKeysThree = new String[]{};
    public static final String[] vendorKeysFour = new String[]{};
    public static final String[] vendorKeysFive = new String[]{};
    public static final String[] vendorKeysSix = new String[]{};

    /**
     * The single decoded entry here is both the keyword and the ROM name reported for this group.
     */
    public static final String[] vendorKeysSeven = new String[]{
            LogBinding.decode(new byte[]{}, 101)
    };
    public static final String[] vendorKeysEight = new String[]{};
    public static final String[] vendorKeysNine = new String[]{};
    public static final String[] vendorKeysTen = new String[]{};

    /**
     * Two decoded keywords, either of which selects this group; the first is reported as the ROM
     * name.
     */
    public static final String[] vendorKeysEleven = new String[]{
            SecretDecoder.decryptBase64(new byte[]{}, 213),
            LogBinding.decode(new byte[]{}, 151)
    };
    public static final String[] vendorKeysTwelve = new String[]{};

    public static final String[] vendorKeysThirteen = new String[]{};
    public static final String[] vendorKeysFourteen = new String[]{};

    public static final String[] vendorKeysFifteen = new String[]{};
    public static final String[] vendorKeysSixteen = new String[]{};

    public static final String[] vendorKeysSeventeen = new String[]{};

    public static final String[] vendorKeysEighteen = new String[]{};

    public static final String[] vendorKeysNineteen = new String[]{};

    public static final String[] vendorKeysTwenty = new String[]{};

    /**
     * Reflected property getter, cached after the first successful lookup so later calls skip the
     * reflection search.
     */
    public static Method getPropMethod = null;
    /**
     * Result of the first getRomInfo call, returned unchanged on every later call.
     */
    public static RomInfo cachedInfo;

    /**
     * 获取手机厂商以及打包系统版本信息
     *
     * @return 厂商以及打包系统名称和版本
     */
    public static RomInfo getRomInfo() {
        // Detection runs only once; later callers get the same object without reading Build again.
        if (cachedInfo != null) {
            return cachedInfo;
        }
        // Created before matching so that every return path below fills in and hands back the same
        // cached instance.
        cachedInfo = new RomInfo();
        // android 厂商名称
        String brand = LogBinding.decode(new byte[]{}, 76);
        // android 制造商名称
        String manufacturer = SecretDecoder.decryptBase64(new byte[]{}, 169);
        // Build fields are read inside try blocks, and on failure or an empty value the decoded
        // default stays in place. Values are lowercased before keyword matching.
        try {
            if (!TextUtils.isEmpty(Build.BRAND)) {
                brand = Build.BRAND.toLowerCase();
            }
        } catch (Throwable ignore) {
        }
        try {
            if (!TextUtils.isEmpty(Build.MANUFACTURER)) {
                manufacturer = Build.MANUFACTURER.toLowerCase();
            }
        } catch (Throwable ignore) {
        }
        // 厂商系列0
        if (RomDetector.containsAnyKeyword(brand, manufacturer, vendorKeysOne)) {
            // Groups are checked in declaration order and the first hit returns, so an earlier
            // group wins when keywords from two groups both occur.
            cachedInfo.romName = vendorKeysOne[0];
            String version = RomDetector.getSystemProperty(SecretDecoder.decryptBase64(new byte[]{}, 229));
            // split takes a regular expression. If the value splits into ["x", "1.2"], the version
            // becomes "1.2"; a value with no separator is kept whole.
            String[] split = version.split(SecretDecoder.decryptBase64(new byte[]{}, 220));
            if (split.length > 1) {
                cachedInfo.romVersion = split[1];
            } else {
                cachedInfo.romVersion = version;
            }
            return cachedInfo;
        }

        // 厂商系列1
        if (RomDetector.containsAnyKeyword(brand, manufacturer, vendorKeysTwo)) {
            // For these groups the version is the raw value of one group-specific property key.
            cachedInfo.romName = vendorKeysTwo[0];
            cachedInfo.romVersion = RomDetector.getSystemProperty(SecretDecoder.decryptBase64(new byte[]{}, 201));
            return cachedInfo;
        }
        // 厂商系列2
        if (RomDetector.containsAnyKeyword(brand, manufacturer, vendorKeysThree)) {
            cachedInfo.romName = vendorKeysThree[0];
            cachedInfo.romVersion = RomDetector.getSystemProperty(SecretDecoder.decryptBase64(new byte[]{}, 129));
            return cachedInfo;
        }

        // 厂商系列3
        if (RomDetector.containsAnyKeyword(brand, manufacturer, vendorKeysFour)) {
            cachedInfo.romName = vendorKeysFour[0];
            cachedInfo.romVersion = RomDetector.getSystemProperty(SecretDecoder.decryptBase64(new byte[]{}, 35));
            return cachedInfo;
        }

        // 厂商系列4
        if (RomDetector
                .containsAnyKeyword(brand, manufacturer, vendorKeysFive)) {
            cachedInfo.romName = vendorKeysFive[0];
            cachedInfo.romVersion = RomDetector.getSystemProperty(SecretDecoder.decryptBase64(new byte[]{}, 192));
            return cachedInfo;
        }

        // 厂商系列5
        if (RomDetector
                .containsAnyKeyword(brand, manufacturer, vendorKeysSix)) {
            cachedInfo.romName = vendorKeysSix[0];
            cachedInfo.romVersion = RomDetector.getSystemProperty(SecretDecoder.decryptBase64(new byte[]{}, 67));
            return cachedInfo;
        }

        // 厂商系列6
        if (RomDetector.containsAnyKeyword(brand, manufacturer, vendorKeysSeven)) {
            cachedInfo.romName = vendorKeysSeven[0];
            cachedInfo.romVersion = RomDetector.getSystemProperty(SecretDecoder.decryptBase64(new byte[]{}, 74));
            return cachedInfo;
        }


        // 厂商系列7
        if (RomDetector.containsAnyKeyword(brand, manufacturer, vendorKeysEight)) {
            cachedInfo.romName = vendorKeysEight[0];
            cachedInfo.romVersion = RomDetector.getSystemProperty(LogBinding.decode(new byte[]{}, 196));
            return cachedInfo;
        }
        // 厂商系列8
        if (RomDetector.containsAnyKeyword(brand, manufacturer, vendorKeysNine)) {
            cachedInfo.romName = vendorKeysNine[0];
            cachedInfo.romVersion = RomDetector.getSystemProperty(LogBinding.decode(new byte[]{}, 248));
            return cachedInfo;
        }

        // In this chain only the name is set per group, and a single version read after the chain
        // serves every branch.
        if (RomDetector.containsAnyKeyword(brand, manufacturer, vendorKeysTen)) {
            cachedInfo.romName = vendorKeysTen[0];
        } else if (RomDetector.containsAnyKeyword(brand, manufacturer, vendorKeysEleven)) {
            cachedInfo.romName = vendorKeysEleven[0];
        } else if (RomDetector.containsAnyKeyword(brand, manufacturer, vendorKeysTwelve)) {
            cachedInfo.romName = vendorKeysTwelve[0];
        } else if (RomDetector.containsAnyKeyword(brand, manufacturer, vendorKeysThirteen)) {
            cachedInfo.romName = vendorKeysThirteen[0];
        } else if (RomDetector.containsAnyKeyword(brand, manufacturer, vendorKeysFourteen)) {
            cachedInfo.romName = vendorKeysFourteen[0];
        } else if (RomDetector.containsAnyKeyword(brand, manufacturer, vendorKeysFifteen)) {
            cachedInfo.romName = vendorKeysFifteen[0];
        } else if (RomDetector.containsAnyKeyword(brand, manufacturer, vendorKeysSixteen)) {
            cachedInfo.romName = vendorKeysSixteen[0];
        } else if (RomDetector.containsAnyKeyword(brand, manufacturer, vendorKeysSeventeen)) {
            cachedInfo.romName = vendorKeysSeventeen[0];
        } else if (RomDetector.containsAnyKeyword(brand, manufacturer, vendorKeysEighteen)) {
            cachedInfo.romName = vendorKeysEighteen[0];
        } else if (RomDetector.containsAnyKeyword(brand, manufacturer, vendorKeysNineteen)) {
            cachedInfo.romName = vendorKeysNineteen[0];
        } else if (RomDetector.containsAnyKeyword(brand, manufacturer, vendorKeysTwenty)) {
            cachedInfo.romName = vendorKeysTwenty[0];
        } else {
            // When no group matches, the manufacturer string becomes the name.
            // getSystemProperty("") returns "" at once because of its empty-key check, so the
            // version is empty.
            cachedInfo.romName = manufacturer;
            cachedInfo.romVersion = RomDetector.getSystemProperty("");
            return cachedInfo;
        }
        // Same empty-key call as the fallback, so these groups also get an empty version.
        cachedInfo.romVersion = RomDetector.getSystemProperty("");
        return cachedInfo;
    }


    /**
     * 是否属于目标rom
     */
    public static boolean isTargetRom() {
        // Goes through the cache, so only the first call pays for detection; the result compares
        // the name with the first entry of group two.
        RomInfo romInfo = getRomInfo();
        return vendorKeysTwo[0].equals(romInfo.romName);
    }


    /**
     * Plain holder filled by getRomInfo; both fields stay null until a branch assigns them.
     */
    public static class RomInfo {
        public String romName;
        public String romVersion;

        @Override
        public String toString() {
            // String concatenation renders a null name or version as the text "null".
            return LogBinding.decode(new byte[]{}, 228) +
                    romName +
                    LogBinding.decode(new byte[]{}, 234) +
                    romVersion + LogBinding.decode(new byte[]{}, 107);
        }
    }


    /**
     * 包含任意一个关键字就返回true
     *
     * @param brand        android 厂商
     * @param manufacturer android 制造商
     * @param keys         关键字
     * @return 是否包含 true包含 ,false不包含
     */
    public static boolean containsAnyKeyword(String brand, String manufacturer, String... keys) {
        // Returns on the first key found in either string. An empty key list returns false, so
        // such a group never matches. Example: brand "abc", manufacturer "xyz", keys {"b"} gives
        // true.
        for (String k : keys) {
            if (brand.contains(k) || manufacturer.contains(k)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 依次通过反射、外部进程、属性文件和反射类读取键值，均为空时回退到 Build.DISPLAY
     */
    public static String getSystemProperty(final String key) {
        // A null or empty key yields "" without touching any source.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String propValue = "";
        // The lookup runs under the class lock so concurrent first callers do not race on the
        // field. If the method is not found the field stays null, and the lookup is retried on the
        // next call.
        synchronized (RomDetector.class) {
            if (getPropMethod == null) {
                Method method = null;
                try {
                    method = Build.class
                            .getDeclaredMethod(
                                    LogBinding.decode(new byte[]{}, 83),
                                    String.class);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                if (method != null) {
                    // Needed because the declared method may not be public; without it invoke
                    // would throw and the next source would be used.
                    method.setAccessible(true);
                    getPropMethod = method;
                }
            }
        }
        try {
            if (getPropMethod != null) {
                propValue = (String) getPropMethod.invoke(null, key);
                // An empty or null result falls through to the next source instead of returning.
                if (!TextUtils.isEmpty(propValue)) {
                    return propValue;
                }
            }
        } catch (Exception ignore) {
        }

        if (!TextUtils.isEmpty(key)) {
            BufferedReader input = null;
            Process p = null;
            try {
                // Runs an external command with the key appended and reads only the first line of
                // its output through a 1024-char buffer. readLine gives null when there is no
                // output, which TextUtils.isEmpty treats as empty, so later fallbacks still run.
                p = Runtime.getRuntime().exec(
                        LogBinding.decode(new byte[]{}, 85) + key);
                input = new BufferedReader(
                        new InputStreamReader(p.getInputStream()), 1024);
                propValue = input.readLine();
            } catch (IOException ignore) {
                propValue = "";
            } finally {
                // Closing the reader and destroying the process in finally releases both even when
                // exec or readLine throws.
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ignore) {
                    }
                }
                if (p != null) {
                    p.destroy();
                }
            }
        }

        if (TextUtils.isEmpty(propValue)) {
            try {
                Properties properties = new Properties();
                // Reads a properties file under Environment.getRootDirectory(). A missing or
                // unreadable file lands in the catch and leaves the value empty.
                properties.load(new FileInputStream(new File(
                        Environment.getRootDirectory(),
                        LogBinding.decode(new byte[]{}, 51))));
                // Defaults to "" so an absent key behaves like a failed read.
                propValue = properties.getProperty(key, "");
            } catch (Exception ignore) {
                propValue = "";
            }
        }


        // This reflective source is used only below API level P (28), and only when every earlier
        // source gave nothing.
        if (TextUtils.isEmpty(propValue) && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            try {
                Class<?> c = Class.forName(SecretDecoder.decryptBase64(new byte[]{}, 30));
                Method get = c
                        .getMethod(SecretDecoder.decryptBase64(new byte[]{}, 85), String.class,
                                String.class);
                // Passes "" as the default value, so a missing property again comes back empty.
                propValue = (String) get.invoke(c, key, "");
            } catch (Exception ignore) {
                propValue = "";
            }
        }
        // Build.DISPLAY, lowercased, replaces an empty value and also a value equal to one decoded
        // sentinel string.
        if (TextUtils.isEmpty(propValue) || propValue.equals(LogBinding.decode(new byte[]{}, 139))) {
            try {
                // Read inside try so that a failure keeps whatever value was found earlier.
                final String systemDisplay = Build.DISPLAY;
                if (!TextUtils.isEmpty(systemDisplay)) {
                    propValue = systemDisplay.toLowerCase();
                }
            } catch (Throwable ign) {

            }
        }
        // The decoded default is returned only when every source, Build.DISPLAY included, came up
        // empty.
        if (TextUtils.isEmpty(propValue)) {
            return LogBinding.decode(new byte[]{}, 248);
        }
        return propValue;
    }


}
