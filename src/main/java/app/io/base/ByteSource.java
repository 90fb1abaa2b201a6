/*
 * Abstract contract for a byte source reporting whether it has data, its size and whether it is
 * open.
 */
package app.io.base;

public abstract class ByteSource {

    public abstract boolean hasData();

    public abstract int size();

    public abstract boolean isOpen();
}
