/*
 * Builds a device-environment summary by running seven yes/no checks and joining their flag
 * strings in a fixed order. The checks look for files from two path lists, a keyword inside one
 * file, a match of the given name, Build fields equal to built-in values, and a match of the given
 * lowercased value. Each check catches its own failures and reports them as false, so one failing
 * check never stops the summary. The class keeps no state between calls.
 */
package com.vivo.mobilead.antifraud.device;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import com.vivo.mobilead.cache2.IoUtils;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;

/**
 * 收集設備環境檢測標記。
 */
public final class DeviceFingerprint {
    private static String infoCache = "";

    /** 第一組檢測路徑 */
    private static final String[] primaryPaths = {};

    /** 檔案內容比對關鍵字 */
    private static final String[] fileKeywords = {};

    /** 第二組檢測路徑 */
    private static final String[] secondaryPaths = {};

    /** 名稱比對列表 */
    private static final String[] flaggedNames = {};

    /**
     * 建構設備資訊摘要字串。
     *
     * @param name  與名稱列表比對的字串
     * @param value 轉為小寫後比對的字串
     * @return 各項檢測標記依序串接的字串
     */
    public static String buildDeviceInfo(String name, String value) {
        // The checks run in this order, and each result's position in the returned string tells
        // which check it came from. Reordering these lines changes what each position means.
        String primaryFlag = flagToString(hasPrimaryFile());
        String keywordFlag = flagToString(hasKeywordInFile());
        String secondaryFlag = flagToString(hasSecondaryFile());
        // This slot always holds the false flag, so the positions of the later flags stay where
        // they are.
        String fixedFlag = flagToString(false);
        String nameFlag = flagToString(isFlaggedName(name));

        String build = Build.BOARD;
        String kernel = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;

        // The flag is true if any one of the seven Build fields equals its decoded constant.
        // Product and hardware are both compared against the result of the same decode call.
        String buildFlag = flagToString(
                StringDecoder.decode(new byte[]{}, 219).equals(build)
                        || StringDecoder.decode(new byte[]{}, 56).equals(kernel)
                        || StringDecoder.decode(new byte[]{}, 2).equals(brand)
                        || StringDecoder.decode(new byte[]{}, 84).equals(device)
                        || StringDecoder.decode(new byte[]{}, 216).equals(model)
                        || StringDecoder.decode(new byte[]{}, 242).equals(product)
                        || StringDecoder.decode(new byte[]{}, 242).equals(hardware));

        // A null value makes toLowerCase throw inside matchesLowercaseValue, and that is caught
        // and reported as false.
        String valueFlag = flagToString(matchesLowercaseValue(value));

        // The flags are joined with no separator. For example, if only the name check matches, the
        // result is four false flags, one true flag, then two false flags.
        return primaryFlag + keywordFlag + secondaryFlag
                + fixedFlag + nameFlag + buildFlag + valueFlag;
    }

    /**
     * 將boolean轉換為標記字串。
     */
    private static String flagToString(boolean flag) {
        // Both flag strings are decoded on every call, not cached.
        if (flag) return StringDecoder.decode(new byte[]{}, 74);
        else return StringDecoder.decode(new byte[]{}, 71);
    }

    /**
     * 檢測第一組路徑中是否有檔案存在。
     */
    private static boolean hasPrimaryFile() {
        // Any exception, such as a refused file access, is swallowed and reported as not found,
        // the same as when no path exists.
        try {
            for (String path : primaryPaths) {
                if (new File(path).exists()) return true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * 檢測字串是否與名稱列表相符（忽略大小寫）。
     */
    private static boolean isFlaggedName(String name) {
        try {
            // The loop runs exactly once and compares only the first list entry. An empty list
            // throws ArrayIndexOutOfBoundsException, which is caught and gives false.
            for (int i = 0; i <= 0; i++) {
                // If name is null, equalsIgnoreCase returns false instead of throwing.
                if (flaggedNames[0].equalsIgnoreCase(name)) return true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * 檢測第二組路徑中是否有檔案存在。
     */
    private static boolean hasSecondaryFile() {
        try {
            for (String path : secondaryPaths) {
                if (new File(path).exists()) return true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * 固定返回false。
     */
    private static boolean isUnsupported() {

        return false;
    }

    /**
     * 檢測檔案內容中是否包含關鍵字。
     */
    private static boolean hasKeywordInFile() {
        try {
            // The file path is decoded with SecretDecoder, not StringDecoder.
            File file = new File(SecretDecoder.decode(new byte[]{}, 188));
            if (!file.exists() || !file.canRead()) return false;

            // The buffer is sized from file.length(), cast to int, and read with a single read
            // call.
            byte[] buf = new byte[(int) file.length()];
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                fis.read(buf);
                // The bytes are decoded with the platform default charset before the keywords are
                // searched.
                String content = new String(buf);
                for (String keyword : fileKeywords) {
                    if (content.contains(keyword)) return true;
                }
            } catch (Exception ignore) {
            } finally {
                // The stream is closed on every path, including the early return when a keyword is
                // found.
                IoUtils.closeQuietly(fis);
            }
        } catch (Throwable ignore) {
        }
        return false;
    }

    /**
     * 檢測字串轉為小寫後是否與內建值相符。
     */
    private static boolean matchesLowercaseValue(String str) {
        try {
            // toLowerCase uses the default locale. A null str throws here and is reported as
            // false.
            return str.toLowerCase()
                    .equals(StringDecoder.decode(new byte[]{}, 185));
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * 比對Build欄位與內建值。
     */
    private static boolean matchesBuildValues() {
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        return StringDecoder.decode(new byte[]{}, 223).equals(board)
                || SecretDecoder.decode(new byte[]{}, 125).equals(bootloader)
                || StringDecoder.decode(new byte[]{}, 182).equals(brand)
                || StringDecoder.decode(new byte[]{}, 100).equals(device)
                || StringDecoder.decode(new byte[]{}, 174).equals(model)
                || SecretDecoder.decode(new byte[]{}, 155).equals(product)
                || StringDecoder.decode(new byte[]{}, 43).equals(hardware);
    }

}
