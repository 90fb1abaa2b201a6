/*
 * Reads a file through a CountingInputStream and supports reset by closing it and opening the file
 * again, since file input streams lack mark support.
 */
package app.io.stream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileBackedStream extends DelegatingStream {
    public final File file;
    public String name;

    public FileBackedStream(File file, String name) throws IOException {
        super(new CountingInputStream(new FileInputStream(file)));

        this.file = file;
        this.name = name;
    }

    @Override
    public void reset() throws IOException {
        delegate.close();
        delegate = new CountingInputStream(new FileInputStream(file));
    }
}
