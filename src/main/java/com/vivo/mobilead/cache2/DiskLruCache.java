/*
 * Callers open the cache and then read or write. To read, they call get and must close the
 * Snapshot it returns. To write, they call edit, write each index with newOutputStream, close
 * those streams, then commit or abort. Public methods and Editor writes lock on the cache, and
 * each key has at most one live Editor. All state lives in the files, and open rebuilds it from
 * their names, presence and times.
 */
package com.vivo.mobilead.cache2;

import com.vivo.mobilead.util.CloseUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// A size-bounded cache of files in one directory: each key holds valueCount files named key.index,
// written through an Editor into key.index.tmp and renamed on commit; the least recently used keys
// are deleted once the total size passes maxSize. The order of use is rebuilt from the files' times on open.
public final class DiskLruCache {
    private static final String TMP = ".tmp";

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private long size;
    /**
     * Access order (the true flag) moves a key to the end on each get or put, so iteration runs
     * from least to most recently used, which trimToSize relies on.
     */
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>(0, 0.75f, true);

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        // Rejects a non-positive size or value count; the message carries only maxSize.
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException(String.valueOf(maxSize));
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException(directory.getPath());
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        cache.load();
        return cache;
    }

    public static void closeSnapshot(Snapshot snapshot) {
        if (snapshot != null) {
            snapshot.close();
        }
    }

    private void load() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        List<File> list = new ArrayList<>(Arrays.asList(files));
        // Oldest first, so keys enter the access-ordered map oldest first and are evicted first.
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : list) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            // Leftover .tmp files from unfinished edits are removed, as are names with no dot or a
            // leading one such as ".0".
            if (name.endsWith(TMP) || dot <= 0) {
                file.delete();
                continue;
            }
            // The key is the name before the last dot, so "a.b.1" gives "a.b"; once a key is
            // loaded, its other files are skipped.
            String key = name.substring(0, dot);
            if (entries.containsKey(key)) {
                continue;
            }
            Entry entry = new Entry(key);
            boolean complete = true;
            for (int i = 0; i < valueCount; i++) {
                File clean = entry.getCleanFile(i);
                complete &= clean.exists();
                entry.lengths[i] = clean.length();
            }
            // An entry counts only when every index from 0 to valueCount-1 exists; otherwise its
            // clean files go, so with two values a lone "k.0" is deleted.
            if (complete) {
                entry.readable = true;
                entries.put(key, entry);
                size += entry.totalLength();
            } else {
                for (int i = 0; i < valueCount; i++) {
                    entry.getCleanFile(i).delete();
                }
            }
        }
        trimToSize();
    }

    public synchronized Snapshot get(String key) throws IOException {
        Entry entry = entries.get(key);
        if (entry == null || !entry.readable) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(entry.getCleanFile(i));
            }
        } catch (FileNotFoundException e) {
            // If a file is gone from disk, the streams opened so far are closed and a miss is
            // reported.
            for (InputStream in : ins) {
                CloseUtils.closeAll(in);
            }
            return null;
        }
        // The lengths are copied so a later commit doesn't change what this snapshot reports.
        return new Snapshot(ins, entry.lengths.clone());
    }

    public synchronized Editor edit(String key) throws IOException {
        Entry entry = entries.get(key);
        // A new key gets an unreadable entry, which get and getFile hide until a commit makes all
        // its files exist.
        if (entry == null) {
            entry = new Entry(key);
            entries.put(key, entry);
        } else if (entry.currentEditor != null) {
            // Returns null rather than waiting when the key already has a live Editor.
            return null;
        }
        Editor editor = new Editor(entry);
        entry.currentEditor = editor;
        return editor;
    }

    public synchronized File getFile(String key, int index) {
        Entry entry = entries.get(key);
        if (entry == null || !entry.readable) {
            return null;
        }
        // Neither existence nor the index range is checked; any index gives the path key.index.
        return entry.getCleanFile(index);
    }

    public synchronized void flush() throws IOException {
        trimToSize();
    }

    private synchronized void completeEdit(Editor editor, boolean success) {
        Entry entry = editor.entry;
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.getDirtyFile(i);
            // A written index replaces its clean file by rename and moves size by the difference:
            // if the old file was 100 bytes and the new one 250, size grows by 150. An index that
            // was not written keeps its old file.
            if (success && dirty.exists()) {
                File clean = entry.getCleanFile(i);
                clean.delete();
                dirty.renameTo(clean);
                size = size - entry.lengths[i] + clean.length();
                entry.lengths[i] = clean.length();
            } else {
                dirty.delete();
            }
        }
        entry.currentEditor = null;
        if (success) {
            boolean complete = true;
            for (int i = 0; i < valueCount; i++) {
                complete &= entry.getCleanFile(i).exists();
            }
            // An abort leaves readable as it was, so a committed entry survives a later aborted
            // edit, while a new entry is dropped below.
            entry.readable = complete;
        }
        if (!entry.readable) {
            entries.remove(entry.key);
        }
        trimToSize();
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, Entry>> iterator = entries.entrySet().iterator();
        // Evicts from the least recently used until size is at most maxSize: with maxSize 1000,
        // size 1300 and oldest entries of 200 and 400 bytes, both go, leaving 700.
        while (size > maxSize && iterator.hasNext()) {
            Entry entry = iterator.next().getValue();
            // An entry in mid-edit is passed over, so the loop may end with size still above
            // maxSize.
            if (entry.currentEditor != null) {
                continue;
            }
            for (int i = 0; i < valueCount; i++) {
                entry.getCleanFile(i).delete();
            }
            size -= entry.totalLength();
            iterator.remove();
        }
    }

    public final class Snapshot implements Closeable {
        private final InputStream[] ins;
        private final long[] lengths;

        private Snapshot(InputStream[] ins, long[] lengths) {
            this.ins = ins;
            this.lengths = lengths;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        public long getLength(int index) {
            return lengths[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                CloseUtils.closeAll(in);
            }
        }
    }

    public final class Editor {
        private final Entry entry;

        private Editor(Entry entry) {
            this.entry = entry;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            synchronized (DiskLruCache.this) {
                // Fails once the edit has been committed or aborted, because completeEdit clears
                // currentEditor.
                if (entry.currentEditor != this) {
                    throw new IllegalStateException();
                }
                // Writes go to key.index.tmp; the stream must be closed before commit renames it.
                return new FileOutputStream(entry.getDirtyFile(index));
            }
        }

        public void commit() throws IOException {
            completeEdit(this, true);
        }

        public void abort() throws IOException {
            completeEdit(this, false);
        }
    }

    private final class Entry {
        private final String key;
        private final long[] lengths;
        private boolean readable;
        private Editor currentEditor;

        private Entry(String key) {
            this.key = key;
            this.lengths = new long[valueCount];
        }

        File getCleanFile(int index) {
            return new File(directory, key + "." + index);
        }

        File getDirtyFile(int index) {
            return new File(directory, key + "." + index + TMP);
        }

        long totalLength() {
            long total = 0;
            for (long length : lengths) {
                total += length;
            }
            return total;
        }
    }
}
