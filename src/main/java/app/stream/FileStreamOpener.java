/*
 * Opens a new file-backed tracked stream over a fixed file and name each time open() is called.
 */
package app.stream;

import app.io.stream.FileBackedStream;
import app.io.stream.TrackedStream;

import java.io.File;
import java.io.IOException;

public class FileStreamOpener implements StreamOpener {
    public final File file;
    public String fileName;

    public FileStreamOpener(File f, String name){
        file = f;
        fileName = name;
    }

    @Override
    public TrackedStream open() throws IOException {
        // Opening is serialised on this instance, so concurrent callers create their streams one
        // at a time.
        synchronized (this){
            return new FileBackedStream(file, fileName);
        }
    }
}
