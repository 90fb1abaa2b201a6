package com.vivo.mobilead.cache2;

import app.crypto.LogBinding;
import app.crypto.SecretDecoder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

class LineReader implements Closeable {

    private final InputStream in;
    private byte[] buf;

    // Buffered data is buf[pos:end]
    private int pos;
    private int end;
    private final Charset charset;

    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException(SecretDecoder.decryptBase64(new byte[]{},199));
        }
        if (!charset.equals(IoUtils.SUPPORTED_CHARSET)) {
            throw new IllegalArgumentException(LogBinding.decode(new byte[]{},159));
        }

        this.in = in;
        this.charset = charset;
        buf = new byte[capacity];
    }
    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * Closes the reader by closing the underlying InputStream and marking
     * this reader as closed.
     */
    @Override public void close() throws IOException {
        synchronized (in) {
            if (buf != null) {
                buf = null;
                in.close();
            }
        }
    }

    public boolean isEof(){
        return end == -1;
    }

    /**
     * Fills the buffer with more data.
     */
    private void fill() throws IOException {
        int result = in.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }

    /**
     * Returns the next line in the string.
     *
     * @return the contents of the line, not including any line-termination
     * characters.
     *
     * @throws IOException if the stream is closed, the end of the stream is
     * reached, or another IOException occurs.
     */
    public String readLine() throws IOException {
        synchronized (in) {
            if (buf == null) {
                throw new IOException(LogBinding.decode(new byte[]{},86));
            }

            // Read more data if we are at the end of the buffered data.
            // Though it's an error to read after an exception, we will let {@code fill()}
            // throw again if that happens; thus we need to handle end == -1 as well as end == pos.
            if (pos >= end) {
                fill();
            }
            // Try to find LF in the buffered data and return the line if successful.
            for (int i = pos; i != end; ++i) {
                if (buf[i] == '\n') {
                    int lineEnd = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override public String toString() {
                    int length = count;
                    if (length > 0 && buf[length - 1] == '\r') {
                        length--;
                    }
                    try {
                        return new String(buf, 0, length, getCharset(LineReader.this).name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };

            while (true) {
                out.write(buf, pos, end - pos);
                // Mark unterminated line in case fill throws EOFException or IOException.
                end = -1;
                fill();

                for (int i = pos; i != end; ++i) {
                    if (buf[i] == '\n') {
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    public static Charset getCharset(LineReader lineReader){
        return lineReader.charset;
    }
}
