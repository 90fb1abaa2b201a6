/*
 * Copies native libraries for one ABI out of a zip archive into a directory. extractTo creates the
 * destination, asks findSupportedAbis for candidate ABIs and hands them to extractEntries.
 * extractEntries opens the archive once and tries each ABI through extractLibs until one reports
 * success. The candidates are the ABIs packaged in the host application's own APK that the device
 * also lists, kept in the device's order, with a fixed fallback when none overlap.
 */
package com.vivo.unionsdk.plugin;

import app.crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.utils.FileUtils;
import app.util3.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class PluginExtractor {

    public static void extractTo(Context context, String sourcePath, String libsDir)
            throws IOException {
        File destDir = new File(libsDir);
        destDir.mkdirs();
        ArrayList<String> supportedAbis = findSupportedAbis(context);
        extractEntries(sourcePath, destDir, supportedAbis);
    }

    private static void extractEntries(String sourcePath, File dest, ArrayList<String> supportedAbis)
            throws IOException {
        // The archive is opened once for all ABI attempts, and try-with-resources closes it even
        // when a copy throws.
        try (ZipFile zip = new ZipFile(sourcePath)) {
            for (String supportedAbi : supportedAbis) {
                // Candidates arrive in device preference order, so the first ABI that reports
                // success wins and later ones are never tried; if none succeed, nothing is copied
                // and no error is raised.
                boolean extracted = extractLibs(zip, supportedAbi, dest);
                if (extracted) {
                    LogUtils.d(SecretDecoder.decryptBase64(new byte[] {}, 247),
                            SecretDecoder.decryptBase64(new byte[] {}, 243)
                                    + supportedAbi);
                    return;
                }
            }
        }
    }

    private static ArrayList<String> findSupportedAbis(Context context) throws IOException {
        // 先获取应用安装包支持的Abi
        ArrayList<String> pluginSupportedAbis = new ArrayList<String>();
        // ABIs are read from the host application's installed APK, not from the archive that is
        // being extracted.
        String apkPath = context.getApplicationInfo().sourceDir;
        try (ZipFile zip = new ZipFile(apkPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(LogBinding.decode(new byte[] {}, 9))
                        && entryName.endsWith(LogBinding.decode(new byte[] {}, 171))) {
                    // Only names that split into exactly three pieces count, and the middle piece
                    // is taken as the ABI; the contains check keeps each ABI once, even though
                    // every library of that ABI matches.
                    String[] parts = entryName
                            .split(SecretDecoder.decryptBase64(new byte[] {}, 182));
                    if (parts.length == 3 && !pluginSupportedAbis.contains(parts[1])) {
                        pluginSupportedAbis.add(parts[1]);
                    }
                }
            }
        }
        LogUtils.d(SecretDecoder.decryptBase64(new byte[] {}, 60),
                SecretDecoder.decryptBase64(new byte[] {}, 188) + pluginSupportedAbis);

        // 与手机支持的Abi做对比
        ArrayList<String> deviceSupportedAbis = new ArrayList<String>();
        // Build.SUPPORTED_ABIS lists the device's ABIs most-preferred first, and that order is
        // kept in the result.
        String[] supportedAbis = Build.SUPPORTED_ABIS;
        deviceSupportedAbis.addAll(Arrays.asList(supportedAbis));
        LogUtils.d(SecretDecoder.decryptBase64(new byte[] {}, 201),
                LogBinding.decode(new byte[] {}, 92) + deviceSupportedAbis);

        ArrayList<String> result = new ArrayList<String>();
        // The intersection follows the device list: device [A, B, C] against packaged [C, A] gives
        // [A, C], so extraction tries A first.
        for (String supportedAbi : deviceSupportedAbis) {
            if (pluginSupportedAbis.contains(supportedAbi)) {
                result.add(supportedAbi);
            }
        }
        // 没有匹配项时使用默认值
        if (result.isEmpty()) {
            // With no overlap the result is a single fixed ABI, so the caller always receives at
            // least one candidate.
            result.add(SecretDecoder.decryptBase64(new byte[] {}, 35));
        }
        LogUtils.d(LogBinding.decode(new byte[] {}, 67),
                LogBinding.decode(new byte[] {}, 108) + result);
        return result;
    }

    private static boolean extractLibs(ZipFile zipFile, String abi, File libsDir)
            throws IOException {

        LogUtils.d(LogBinding.decode(new byte[] {}, 203),
                SecretDecoder.decryptBase64(new byte[] {}, 21) + abi);

        // Entries must start with this prefix, which embeds the ABI, so only libraries of the
        // requested ABI are copied.
        final String libPrefix = SecretDecoder.decryptBase64(new byte[] {}, 43) + abi
                + SecretDecoder.decryptBase64(new byte[] {}, 83);
        boolean isStart = false;
        byte[] buf = null;
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String entryName = entry.getName();
            // 条目未必按名称排序：跳过首字母不是'l'的项。
            if (entryName.charAt(0) < 'l') {
                continue;
            } else if (entryName.charAt(0) > 'l') {
                continue;
            } else {
                // isStart becomes true at the first 'l' entry that carries the start prefix; after
                // that, later 'l' entries skip this test.
                if (!isStart) {
                    if (entryName.startsWith(LogBinding.decode(new byte[] {}, 60))) {
                        isStart = true;
                    } else {
                        continue;
                    }
                }
            }

            if (entryName.endsWith(LogBinding.decode(new byte[] {}, 104))
                    && entryName.startsWith(libPrefix)) {
                // buf is allocated once, at the first matching library, and is not used for
                // copying; its being non-null records that at least one file was copied for this
                // ABI.
                if (null == buf) {
                    buf = new byte[8192];
                    LogUtils.d(SecretDecoder.decryptBase64(new byte[] {}, 196),
                            SecretDecoder.decryptBase64(new byte[] {}, 136) + abi);
                }

                // The directory part is dropped, so every library lands flat in libsDir and a
                // later entry with the same file name overwrites an earlier one.
                String libFileName = entryName.substring(entryName.lastIndexOf('/') + 1);
                File outputFile = new File(libsDir, libFileName);

                LogUtils.d(LogBinding.decode(new byte[] {}, 75), LogBinding.decode(new byte[] {}, 27) + entry.getName()
                        + LogBinding.decode(new byte[] {}, 79) + abi);
                FileUtils.copyToFile(zipFile.getInputStream(entry), outputFile, true);
            }
        }

        // When no entry matched the start prefix, the archive has nothing to extract and this
        // counts as success, which ends the ABI loop; otherwise success means at least one library
        // was copied.
        if (!isStart) {
            LogUtils.d(SecretDecoder.decryptBase64(new byte[] {}, 254),
                    SecretDecoder.decryptBase64(new byte[] {}, 125));
            return true;
        } else {
            return null != buf;
        }
    }
}
