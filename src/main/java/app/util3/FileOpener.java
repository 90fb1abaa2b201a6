/*
 * Builds a view intent for a file from a content URI whose provider authority is the package name
 * plus ".fileprovider", and starts it.
 */
package app.util3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

// Opens a downloaded file (an apk goes to the installer) through the app's file provider.
public class FileOpener {

    public static Intent viewIntent(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        // Files with an apk extension get the package-archive type; any other file takes the type
        // MimeTypeMap knows, or null when there is none.
        String type = "apk".equalsIgnoreCase(ext) ? "application/vnd.android.package-archive"
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static void openFile(Context context, File file) {
        try {
            context.startActivity(viewIntent(context, file));
        } catch (RuntimeException e) {
            LogUtils.logDebug(FileOpener.class.getSimpleName(), String.valueOf(e));
        }
    }
}
