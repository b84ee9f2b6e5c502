/*
 * A ByteSource whose getBytes returns bytes built by the subclass's createBytes. The bytes are
 * kept only through a weak reference, so the garbage collector may drop them and the next call
 * rebuilds them.
 */
package unnamed;

import java.lang.ref.WeakReference;

public abstract class WeakCachedBytes extends ByteSource {
    /**
     * A shared empty reference lets the cache start non-null while its get returns null, so the
     * first call builds the bytes.
     */
    public static final WeakReference<byte[]> EMPTY_CACHE = new WeakReference<>(null);
    public WeakReference<byte[]> cache = EMPTY_CACHE;

    public WeakCachedBytes(byte[] bytes) {
        super(bytes);
    }

    public abstract byte[] createBytes();

    // Rebuilds the bytes only after the weakly held copy has been collected.
    @Override
    public final byte[] getBytes() {
        // The lock stops two threads from building bytes at the same time for one instance. The
        // local variable keeps the array strongly held until it is returned.
        synchronized (this) {
            byte[] bytes = this.cache.get();
            if (bytes == null) {
                bytes = createBytes();
                this.cache = new WeakReference<>(bytes);
            }
            return bytes;
        }
    }
}
