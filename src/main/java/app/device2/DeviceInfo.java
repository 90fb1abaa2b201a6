/*
 * Answers checks on the running device: whether Build.MANUFACTURER or Build.BRAND equals one of
 * the given names, ignoring case, and whether a command prints a non-empty first line.
 */
package app.device2;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DeviceInfo {

    public static boolean isManufacturerMatch(String... names) {
        return matches(Build.MANUFACTURER, names);
    }

    public static boolean isKnownVendor(String... names) {
        return matches(Build.BRAND, names);
    }

    public static boolean hasShellOutput(String... command) {
        // With no command there is nothing to run, so the result is false and no process starts.
        if (command.length == 0) return false;
        try {
            Process process = Runtime.getRuntime().exec(command);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                // Only the first line of standard output is read and standard error is ignored; a
                // command that can't start gives false.
                return !TextUtils.isEmpty(reader.readLine());
            } finally {
                process.destroy();
            }
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean matches(String value, String[] names) {
        for (String name : names) {
            // A null Build value never matches.
            if (name.equalsIgnoreCase(value)) return true;
        }
        return false;
    }
}
