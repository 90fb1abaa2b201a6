package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Pair;

import com.vivo.mobilead.antifraud.report.AppContext;
import com.vivo.mobilead.antifraud.zip.eocd.ZipEocdLocator;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

// Facts of the app's package and the system: the end record of the APK's zip (central directory size and offset,
// comment), the app's package entry, the API level and the security patch date.
public final class EocdInfo {
    private static final int COMMENT_OFFSET = 22;

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    // The security patch date as yyyyMMdd; 0 when there is none.
    public static int getPatchLevel() {
        try {
            return Integer.parseInt(Build.VERSION.SECURITY_PATCH.replace("-", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    // The size of the APK's central directory; -1 when the APK can't be read.
    public static int getExtra() {
        ByteBuffer eocd = readEocd();
        return eocd == null ? -1 : (int) ZipEocdLocator.getCentralDirectorySize(eocd);
    }

    // Where the APK's central directory starts; -1 when the APK can't be read.
    public static int getTrailer() {
        ByteBuffer eocd = readEocd();
        return eocd == null ? -1 : (int) ZipEocdLocator.getCentralDirectoryOffset(eocd);
    }

    // The APK's zip comment; null when the APK can't be read.
    public static String getComment() {
        ByteBuffer eocd = readEocd();
        if (eocd == null) {
            return null;
        }
        byte[] comment = new byte[eocd.capacity() - COMMENT_OFFSET];
        eocd.position(COMMENT_OFFSET);
        eocd.get(comment);
        return new String(comment);
    }

    public static Object getEntry() {
        Context context = AppContext.context;
        try {
            return context == null ? null : context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String describeEntry(Object entry) {
        PackageInfo info = (PackageInfo) entry;
        return info.packageName + " " + info.versionName + " " + info.firstInstallTime + " " + info.lastUpdateTime;
    }

    private static ByteBuffer readEocd() {
        Context context = AppContext.context;
        if (context == null) {
            return null;
        }
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            Pair<ByteBuffer, Long> eocd = ZipEocdLocator.findEocd(apk);
            return eocd == null ? null : eocd.first;
        } catch (Exception e) {
            return null;
        }
    }
}
