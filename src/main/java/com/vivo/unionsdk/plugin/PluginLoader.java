/*
 * Installs, loads and removes a downloaded plugin archive whose path is carried in
 * UpdateInfo.versionName. install runs verify, extracts native libraries into a per-package
 * directory under the app's files dir, then marks the info installed and saves it to
 * PluginRegistry. loadPlugin pushes the archive's meta-data into SdkManager init params and builds
 * a DynamicClassLoader over the archive, a dex directory and the library directory. uninstall
 * deletes the per-package directory and the archive.
 */
package com.vivo.unionsdk.plugin;

import app.crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.client.loader.DynamicClassLoader;
import com.vivo.unionsdk.client.loader.SdkManager;
import com.vivo.unionsdk.update.PluginRegistry;
import com.vivo.unionsdk.update.UpdateInfo;
import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import app.util3.LogUtils;

import java.io.File;

public class PluginLoader {

  public static boolean install(Context context, UpdateInfo updateInfo) {
    if (!verify(updateInfo)) {
      return false;
    }

    try {
      // An entry that is already installed returns true without re-extracting, but only after
      // passing verify again.
      if (updateInfo.installed) {
        return true;
      }
      String apkPrefixName = updateInfo.versionName;
      final String name = updateInfo.packageName;
      // The per-package directory is named after packageName.hashCode(), which can be negative, so
      // the name may contain a minus sign.
      final String dataPath =
          context.getFilesDir().getAbsolutePath()
              + SecretDecoder.decryptBase64(new byte[] {}, 226)
              + name.hashCode();
      final String soPath = dataPath + SecretDecoder.decryptBase64(new byte[] {}, 3);
      PluginExtractor.extractTo(context, apkPrefixName, soPath);
      // installed is set and persisted only after extraction finished without throwing, so a
      // failed extraction is tried again on the next call.
      updateInfo.installed = true;
      PluginRegistry.getInstance(context).save(updateInfo);
      return true;
    } catch (Exception e) {
      // Any failure is reported without rethrowing and yields false, so the caller cannot tell a
      // verify rejection from an exception.
      ExceptionReporter.getInstance().report(e, false);
    }
    return false;
  }

  public static ClassLoader loadPlugin(Context context, UpdateInfo updateInfo) {
    ClassLoader loader;
    String versionName = updateInfo.versionName;
    final String name = updateInfo.packageName;
    // Meta-data is read from the archive file itself, not from an installed package.
    PackageInfo pluginPackageInfo =
        context.getPackageManager().getPackageArchiveInfo(versionName, PackageManager.GET_META_DATA);
    Bundle mateData = pluginPackageInfo.applicationInfo.metaData;
    if (mateData != null) {
      for (String key : mateData.keySet()) {
        // Only non-empty keys with a fixed prefix are forwarded; values are read with getString,
        // so a non-string meta-data value is passed on as null.
        if (!TextUtils.isEmpty(key) && key.startsWith(LogBinding.decode(new byte[] {}, 167))) {
          SdkManager.getInstance().putInitParam(key, mateData.getString(key));
        }
      }
    }

    SdkManager.getInstance().putInitParam(LogBinding.decode(new byte[] {}, 65), versionName);
    final String dataPath =
        context.getFilesDir().getAbsolutePath()
            + SecretDecoder.decryptBase64(new byte[] {}, 197)
            + name.hashCode();
    final String soPath = dataPath + LogBinding.decode(new byte[] {}, 246);
    final String dexPath = dataPath + SecretDecoder.decryptBase64(new byte[] {}, 95);
    String apkPrefixName = versionName;

    File opt = new File(dexPath);
    opt.mkdirs();

    // The parent is Context's class loader, the framework loader, and the host loader is attached
    // separately; the library path is the directory install fills, so native libraries are present
    // only after install.
    DynamicClassLoader tmpLoader =
        new DynamicClassLoader(
            apkPrefixName, dexPath, soPath, Context.class.getClassLoader());
    // 设置宿主的classLoader
    tmpLoader.setHostClassLoader(PluginLoader.class.getClassLoader());

    loader = tmpLoader;

    return loader;
  }

  public static void uninstall(Context context, UpdateInfo info) {
    final String name = info.packageName;
    final String dataPath =
        context.getFilesDir().getAbsolutePath()
            + SecretDecoder.decryptBase64(new byte[] {}, 214)
            + name.hashCode();
    FileUtils.delete(new File(dataPath));
    // The downloaded archive is deleted as well as the extracted files.
    FileUtils.delete(new File(info.versionName));
  }

  private static boolean verify(UpdateInfo updateInfo) {
    if (updateInfo == null) {
      return false;
    }
    File file = new File(updateInfo.versionName);
    // The cheap field checks run before any hashing: state must be 1 and versionCode must be above
    // 4771, so 4771 is rejected and 4772 passes.
    if (1 != updateInfo.state || 4771 >= updateInfo.versionCode) {
      LogUtils.e(
          SecretDecoder.decryptBase64(new byte[] {}, 68),
          LogBinding.decode(new byte[] {}, 94));
      return false;
    } else {
      // The archive's digest is compared with the value stored in updateInfo.filePath, and any
      // mismatch rejects the archive.
      String digest = FileUtils.digest(file, LogBinding.decode(new byte[] {}, 132));
      if (!TextUtils.equals(digest, updateInfo.filePath)) {
        LogUtils.e(LogBinding.decode(new byte[] {}, 89),
            SecretDecoder.decryptBase64(new byte[] {}, 25)
                + updateInfo.filePath
                + SecretDecoder.decryptBase64(new byte[] {}, 253)
                + digest);

        return false;
      }
      // 校验签名指纹
      String signatureSha256 = Helpers.getSignatureSha256(updateInfo.versionName);
      if (!LogBinding.decode(new byte[] {}, 56)
          .equals(signatureSha256)) {
        LogUtils.e(SecretDecoder.decryptBase64(new byte[] {}, 57),
            LogBinding.decode(new byte[] {}, 114) + signatureSha256);
        return false;
      }
    }
    return true;
  }
}
