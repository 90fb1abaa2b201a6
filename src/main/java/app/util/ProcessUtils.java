/*
 * Decides whether the current process counts as the app's main one, trying a file-based check on
 * its own pid first and falling back to ActivityManager. isMainProcess runs checkProcStatus when a
 * decoded path exists and checkProcStatField otherwise. Either one throws IOException when its
 * file is empty or has too few fields, which sends control to isMainProcessByActivityManager.
 * readFile supplies the text for both file checks, and loading the class first registers
 * AppContextHolder.
 */
package app.util;

import app.constants.Charsets;
import app.core.AppContextHolder;
import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class ProcessUtils {
    static {
        AppContextHolder.getInstance().register();
        StringDecoder.decode(new byte[]{}, 133);
    }

    /**
     * Reads a file at a pid-formatted path, splits it on a decoded separator and treats field
     * index 40 as a flag: 0 gives true, any other number false. Fewer than 41 fields throws
     * IOException; a non-numeric field throws NumberFormatException, which is not an IOException
     * and so passes out of isMainProcess.
     */
    public static boolean checkProcStatField(int pid) throws IOException {
        String status = readFile(String.format(StringDecoder.decode(new byte[]{}, 181), pid));
        Logger.logFormat(SecretDecoder.decryptBase64(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 150), status);
        if (TextUtils.isEmpty(status)) {
            throw new IOException(SecretDecoder.decryptBase64(new byte[]{}, 88));
        } else {
            String[] parts = status.split(StringDecoder.decode(new byte[]{}, 159));
            if (parts != null && parts.length > 40) {
                return Integer.parseInt(parts[40]) == 0;
            }
            throw new IOException(StringDecoder.decode(new byte[]{}, 110));
        }
    }

    public static boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        String path = StringDecoder.decode(new byte[]{}, 81);

        File procNameFile = new File(path);
        // The existence of this file chooses which check runs, and only an IOException from that
        // check leads to the ActivityManager fallback.
        if (procNameFile.exists()) {
            try {
                return checkProcStatus(pid);
            } catch (IOException e) {
                Logger.logMessage(StringDecoder.decode(new byte[]{}, 54));
            }
        } else {
            try {
                return checkProcStatField(pid);
            } catch (IOException e) {
                Logger.logMessage(StringDecoder.decode(new byte[]{}, 3));
            }
        }
        return isMainProcessByActivityManager(context);
    }

    /**
     * True only when a running process named exactly as the package has foreground importance; a
     * null context, a null or empty process list, or no match gives false.
     */
    public static boolean isMainProcessByActivityManager(Context context) {
        if (context == null) {
            return false;
        } else {
            ActivityManager activityMgr = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 160));
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityMgr.getRunningAppProcesses();
            if (runningAppProcesses != null && !runningAppProcesses.isEmpty()) {
                String pkgName = context.getPackageName();

                for (ActivityManager.RunningAppProcessInfo appProc : runningAppProcesses) {
                    if (appProc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && pkgName.equals(appProc.processName)) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        }
    }

    public static boolean checkProcStatus(int pid) throws IOException {
        // Empty content throws IOException; otherwise the result is true unless the text contains
        // either of two decoded markers.
        String path = String.format(SecretDecoder.decryptBase64(new byte[]{}, 28), pid);
        String status = readFile(path);
        Logger.logFormat(SecretDecoder.decryptBase64(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 51), status);
        if (TextUtils.isEmpty(status)) {
            throw new IOException(SecretDecoder.decryptBase64(new byte[]{}, 72));
        } else {
            return !status.contains(SecretDecoder.decryptBase64(new byte[]{}, 203))
                    && !status.contains(SecretDecoder.decryptBase64(new byte[]{}, 179));
        }
    }

    /**
     * Joins the file's lines with a decoded separator placed only between lines, so a single line
     * comes back unchanged and an empty file gives an empty string; line terminators are dropped
     * and the reader is closed even when reading fails.
     */
    public static String readFile(String path) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(path), Charsets.UTF_8));
            String line = br.readLine();
            String prefix = "";
            while (line != null) {
                sb.append(prefix).append(line);
                line = br.readLine();
                // The separator is set only after the first append, which keeps it from appearing
                // before the first line.
                prefix = SecretDecoder.decryptBase64(new byte[]{}, 200);
            }
            return sb.toString();
        } finally {
            if (br != null) {
                br.close();
            }
        }
    }
}
