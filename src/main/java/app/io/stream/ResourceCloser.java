/*
 * Single-method interface for releasing a resource; ByteBufferWriter implements it with an empty
 * close.
 */
package app.io.stream;

import java.io.IOException;

public interface ResourceCloser {
    void close() throws IOException;
}
