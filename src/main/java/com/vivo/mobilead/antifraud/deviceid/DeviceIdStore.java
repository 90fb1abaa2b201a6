/*
 * Keeps one identifier in several persisted places, namely private SharedPreferences files and
 * files under the external storage root, and reads it back from whichever holds it. init must run
 * first to build the six readers; until then the getters return empty strings. Every reader
 * extends IdSource, which wraps the storage-specific readValue and writeValue in a fair read-write
 * lock. PrefsSource and FileSource supply the storage, and the concrete classes supply names, keys
 * or relative paths. saveId writes only through the computed-prefs reader and FileWriteSource,
 * while getAnyId falls back across three prefs-backed readers in a fixed order.
 */
package com.vivo.mobilead.antifraud.deviceid;

import app.crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.logging.PayloadEncoder;
import com.vivo.mobilead.antifraud.logging.StringDecoder;
import com.vivo.mobilead.antifraud.report.AppContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DeviceIdStore {

    /**
     * Created lazily by getInstance with a double check under the class lock, so concurrent first
     * calls share one object.
     */
    private static DeviceIdStore instance;

    private IdReader computedIdSource;
    private IdReader computedSource;
    private IdReader prefsAltSource;
    private IdReader fileListSource;
    private IdReader packageNameSource;
    private IdReader externalFileSource;
    /**
     * Returned by firstNonEmpty when nothing matches, and used as the SharedPreferences default
     * when a key is absent.
     */
    private static String emptyValue = "";

    private DeviceIdStore() {
    }

    public static DeviceIdStore getInstance() {
        if (instance == null) {
            synchronized (DeviceIdStore.class) {
                if (instance == null) {
                    instance = new DeviceIdStore();
                }
            }
        }
        return instance;
    }

    /**
     * Scans in list order and returns the first non-empty id; a reader that throws is skipped
     * rather than ending the scan. For readers returning "", throwing, then "x", the result is
     * "x".
     */
    private static String firstNonEmpty(List<DeviceIdStore.IdReader> list) {
        for (DeviceIdStore.IdReader item : list) {
            try {
                String id = item.getId();
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
            } catch (Throwable e) {
            }
        }
        return emptyValue;
    }

    /**
     * Fills the callback from every reader and then from getAnyId's fallback; the fields are not
     * null-checked here, so init must have run.
     */
    public final void collectInto(InfoCallback collector) {
        collector.setComputedId(computedIdSource.getId());
        collector.setPrimaryId(computedSource.getId());
        collector.setAltPrefsId(prefsAltSource.getId());
        collector.setFileListId(fileListSource.getId());
        collector.setPackageNameId(packageNameSource.getId());
        collector.setExternalFileId(externalFileSource.getId());
        collector.setAnyId(getAnyId());
    }

    /**
     * Only these two readers are written; the null checks make a call before init a no-op.
     */
    public final void saveId(String id) {
        if (computedIdSource != null) {
            computedIdSource.saveId(id);
        }
        if (computedSource != null) {
            computedSource.saveId(id);
        }
    }

    /**
     * Synchronized with the getters so none sees a half-built set. A constructor exception is
     * swallowed, which leaves the readers assigned before it in place and the later fields
     * unchanged (null on a first call).
     */
    public final synchronized void init(String clientId, String rootDir) {
        try {
            computedIdSource = new ComputedIdSource(clientId);
            computedSource = new FileWriteSource(rootDir, clientId);
            prefsAltSource = new AltPrefsSource();
            fileListSource = new FileListSource();
            packageNameSource = new PackageNameSource();
            externalFileSource = new ExternalFileSource(clientId);
        } catch (Exception e) {
        }
    }

    public final synchronized String getPrimaryId() {
        // FileWriteSource is the primary reader, so this returns the stored file content, which is
        // the encoded form produced by FileWriteSource.saveId.
        return computedSource == null ? "" : computedSource.getId();
    }

    /**
     * The fallback order is the computed prefs reader, then the package-name reader, then the
     * alternate prefs reader; uninitialised readers are left out. It returns "" when all are empty
     * or none exist. IdSource.getId already catches exceptions, so no try is needed here.
     */
    public final synchronized String getAnyId() {
        List<IdReader> sources = new ArrayList<>();
        if (computedIdSource != null) {
            sources.add(computedIdSource);
        }
        if (packageNameSource != null) {
            sources.add(packageNameSource);
        }
        if (prefsAltSource != null) {
            sources.add(prefsAltSource);
        }
        for (IdReader source : sources) {
            String id = source.getId();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        return "";
    }

    public final synchronized String getComputedId() {
        return computedIdSource == null ? "" : computedIdSource.getId();
    }

    /**
     * saveId stores a value and getId returns it, or "" when it cannot be read in time.
     */
    public interface IdReader {
        void saveId(String id);
        String getId();
    }

    public abstract static class IdSource implements IdReader {

        /**
         * Fair ordering, so a waiting writer is not starved by a steady stream of readers.
         */
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        private IdSource() {
        }

        public abstract void writeValue(String id);

        public abstract String readValue();

        @Override
        public final String getId() {
            try {
                // Waits at most 50 ms for the read lock. On timeout or interruption it returns "",
                // so a busy lock looks the same as an absent value. A null from readValue is
                // passed through unchanged.
                if (lock.readLock().tryLock(50L, TimeUnit.MILLISECONDS)) {
                    try {
                        return readValue();
                    } finally {
                        lock.readLock().unlock();
                    }
                }
            } catch (Exception e) {
            }
            return "";
        }

        @Override
        public void saveId(String id) {
            // Null or empty ids are ignored, so a stored value can never be cleared through this
            // method.
            if (TextUtils.isEmpty(id)) {
                return;
            }
            try {
                // Blocks until the write lock is free; any exception from writeValue is swallowed.
                lock.writeLock().lock();
                writeValue(id);
            } catch (Exception e) {

            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    public abstract static class PrefsSource extends IdSource {
        private PrefsSource() {
        }

        /**
         * Returns null while AppContext.context is unset, and the readers then treat the store as
         * unavailable.
         */
        private static SharedPreferences getPrefs(String name) {
            Context context = AppContext.context;
            return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        public abstract String getPrefsName();
        public abstract String getPrefsKey();

        @Override
        public String readValue() {
            try {
                String name = getPrefsName();
                String key = getPrefsKey();
                // Returns null when the name or key is empty or there is no context, the stored
                // string or emptyValue when the key is missing, and emptyValue on any exception.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(key)) {
                    SharedPreferences prefs = getPrefs(name);
                    return prefs == null ? null : prefs.getString(key, emptyValue);
                }
                return null;
            } catch (Exception e) {
                return emptyValue;
            }
        }

        @Override
        public final void writeValue(String value) {
            try {
                String name = getPrefsName();
                String key = getPrefsKey();
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(key)) {
                    SharedPreferences prefs = getPrefs(name);
                    if (prefs != null) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(key, value);
                        // apply updates the in-memory preferences at once and writes to disk
                        // asynchronously, so a read right after sees the new value.
                        editor.apply();
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    public abstract static class FileSource extends IdSource {
        private FileSource() {
        }

        private static String getStorageRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        public abstract List<String> getPaths();

        @Override
        public String readValue() {
            try {
                // A gate: when PayloadEncoder.isAllowed rejects its fixed argument, the read
                // yields null without touching the disk.
                if (!PayloadEncoder.isAllowed(LogBinding.decode(new byte[]{96, 14, 106, 24, 119, 30, 122, 84, 36, 65, 51, 94, 55, 68, 55, 94, 49, 95, 113, 35, 102, 39, 99, 60, 121, 33, 117, 48, 98, 44, 109, 33, 126, 45, 121, 54, 100, 37, 98, 39,}, 1))) {
                    return null;
                }
                Set<String> set = VivoAntiFraud.option.getDisabledItems();
                // An entry in the configured disabled-items set turns the read off and yields "".
                if (set != null && set.contains(StringDecoder.decode(LogBinding.decode(new byte[]{}, 51)))) {
                    return "";
                }
                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) {
                    return null;
                }
                String root = getStorageRoot();
                // Paths are tried in list order under the storage root, and the content of the
                // first existing file is returned. A file that fails to read is skipped, so a
                // later path can still supply the value.
                for (String path : paths) {
                    File file = new File(root + File.separator + path);
                    try {
                        if (file.exists()) {
                            return PayloadEncoder.readFile(file);
                        }
                    } catch (Exception e) {
                    }
                }
                return "";
            } catch (Exception e) {
                return "";
            }
        }

        /**
         * The same allow check and disabled-items check as readValue guard writing. The value then
         * goes to every listed path whose file does not yet exist, so an existing file is never
         * overwritten and the first value written stays.
         */
        @Override
        public final void writeValue(String value) {
            try {
                if (!PayloadEncoder.isAllowed(LogBinding.decode(new byte[]{}, 42))) {
                    return;
                }
                Set<String> set = VivoAntiFraud.option.getDisabledItems();
                if (set != null && set.contains(StringDecoder.decode(LogBinding.decode(new byte[]{}, 52)))) {
                    return;
                }
                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) {
                    return;
                }
                String root = getStorageRoot();
                for (String path : paths) {
                    File file = new File(root + File.separator + path);
                    try {
                        if (!file.exists()) {
                            file.getParentFile().mkdirs();
                            // written to a temporary file first, then moved into place
                            File tmp = new File(file.getPath() + LogBinding.decode(new byte[]{}, 231));
                            // Throwing here is caught per path, so that path is skipped and the
                            // loop carries on with the next one.
                            if (StringDecoder.isInvalid(value)) {
                                throw new IOException(SecretDecoder.decode(new byte[]{119, 97, 106, 69, 111, 89, 72, 117, 110, 76, 122, 101, 112, 57, 79, 50, 120, 101, 87, 65, 55, 90, 51, 112, 107, 65, 61, 61, 10,}, 167));
                            }
                            Writer writer = null;
                            try {
                                writer = new FileWriter(tmp);
                                writer.write(value);
                            } finally {
                                if (writer != null) {
                                    writer.close();
                                }
                            }
                            // The move happens only after the writer is closed, so the target
                            // never holds a partly written value.
                            tmp.renameTo(file);
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Derives its preference file name and key, both the same digest, once from the client id and
     * the package name. When there is no context or the digest throws, value stays null, so reads
     * return null and writes do nothing.
     */
    public static final class ComputedIdSource extends PrefsSource {

        private String value;

        public ComputedIdSource(String clientId) {
            Context context = AppContext.context;
            if (context == null) {
                return;
            }
            try {
                value = PayloadEncoder.digest(clientId + LogBinding.decode(new byte[]{}, 99) + context.getPackageName());
            } catch (Exception e) {
            }
        }

        @Override
        public String getPrefsName() {
            return this.value;
        }

        @Override
        public String getPrefsKey() {
            return this.value;
        }
    }

    /**
     * Uses a fixed preference file name and key. It is never passed to saveId, so this class only
     * reads it.
     */
    public static final class AltPrefsSource extends PrefsSource {
        private AltPrefsSource() {
        }

        @Override
        public String getPrefsName() {
            return StringDecoder.decode(LogBinding.decode(new byte[]{}, 92));
        }

        @Override
        public String getPrefsKey() {
            return StringDecoder.decode(SecretDecoder.decode(new byte[]{}, 161));
        }
    }

    /**
     * Looks for a single fixed relative path under the storage root.
     */
    public static final class FileListSource extends FileSource {
        private List<String> paths;
        private static final String fileName = StringDecoder.decode(LogBinding.decode(new byte[]{}, 97));

        public FileListSource() {
            paths = new ArrayList<>();
            paths.add(fileName);
        }

        @Override
        public List<String> getPaths() {
            return paths;
        }
    }

    /**
     * Built by init with rootDir as baseDir and clientId as suffix. It produces one path per entry
     * in dirNames, each ending in the fixed prefix plus the suffix.
     */
    public static final class FileWriteSource extends FileSource {
        private List<String> paths;
        private String baseDir;
        private static final String prefsFileName = StringDecoder.decode(SecretDecoder.decode(new byte[]{}, 219));
        private static final String[] dirNames = {};

        public FileWriteSource(String baseDir, String suffix) {
            this.baseDir = baseDir;
            String name = prefsFileName + suffix;
            paths = new ArrayList<>();
            for (int i = 0; i < dirNames.length; i++) {
                paths.add(dirNames[i] + File.separator + name);
            }
        }

        @Override
        public List<String> getPaths() {
            return paths;
        }

        @Override
        public void saveId(String id) {
            try {
                // Joins baseDir, a separator and the id, encodes the bytes in the platform default
                // charset, and stores that instead of the raw id. The base emptiness check
                // therefore sees the encoded string. IOException from the encoding is swallowed.
                super.saveId(PayloadEncoder.encode((baseDir + SecretDecoder.decode(new byte[]{}, 129) + id).getBytes()));
            } catch (IOException e) {
            }
        }
    }

    public static final class ExternalFileSource extends FileSource {
        private String fileName;
        private List<String> candidates;

        public ExternalFileSource(String suffix) {
            // The client id makes the file name unique to each client; the same name is later
            // passed to SMSDK.xx6 when reading.
            fileName = fileSuffix + suffix;
            candidates = new ArrayList<>();
            // The "" entry in dirs gives a path that begins with a separator, so that candidate
            // sits directly in the storage root.
            for (String dir : dirs) {
                candidates.add(dir + File.separator + fileName);
            }
        }

        @Override
        public List<String> getPaths() {
            return candidates;
        }

        @Override
        public String readValue() {
            // Raw file content goes through SMSDK.xx6 with fileName, and null or empty content
            // becomes "".
            String value = super.readValue();
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            return SMSDK.xx6(value, fileName);
        }

        /**
         * Static initialisers run when the class loads, before any constructor, so the constructor
         * above can use these fields although they are declared later.
         */
        private static final String fileSuffix = StringDecoder.decode(LogBinding.decode(new byte[]{}, 59));
        private static final String[] dirs = new String[]{
                "",
                StringDecoder.decode(SecretDecoder.decode(new byte[]{}, 21)),
                StringDecoder.decode(LogBinding.decode(new byte[]{}, 208)),
                StringDecoder.decode(SecretDecoder.decode(new byte[]{}, 19)),
                StringDecoder.decode(SecretDecoder.decode(new byte[]{}, 237)),};
    }

    /**
     * Uses a fixed preference file name and key. init does not create this class.
     */
    public static final class DefaultPrefsSource extends PrefsSource {
        private static final String prefsName = StringDecoder.decode(SecretDecoder.decode(new byte[]{}, 84));
        private static final String prefsKey = StringDecoder.decode(LogBinding.decode(new byte[]{}, 183));

        public DefaultPrefsSource() {
        }

        @Override
        public String getPrefsKey() {
            return prefsKey;
        }

        @Override
        public String getPrefsName() {
            return prefsName;
        }
    }

    public static final class PackageNameSource extends PrefsSource {
        private static final String suffix = StringDecoder.decode(LogBinding.decode(new byte[]{}, 199));

        private PackageNameSource() {
        }

        @Override
        public String getPrefsKey() {
            // The key is the same digest as the file name, recomputed on each call.
            return getPrefsName();
        }

        @Override
        public String getPrefsName() {
            Context context = AppContext.context;
            if (context == null) {
                return null;
            }
            // Returns null without a context, so readValue gets null and returns "".
            return PayloadEncoder.digest(context.getPackageName() + suffix);
        }

        @Override
        public String readValue() {
            String value = super.readValue();
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            // The stored string goes through SMSDK.xx6, keyed by the same package-name digest used
            // to locate it.
            return SMSDK.xx6(value, getPrefsName());
        }
    }
}
