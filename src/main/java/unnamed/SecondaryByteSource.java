package unnamed;

/**
 * Hands out copies of its bytes, cached weakly by WeakCachedBytes.
 */
public class SecondaryByteSource extends WeakCachedBytes {
    public SecondaryByteSource(byte[] bytes) {
        super(bytes);
    }

    @Override
    public byte[] createBytes() {
        return bytes.clone();
    }
}
