package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A run of bytes, such as a certificate; two are equal when their bytes are.
 */
public abstract class ByteSource {
    /**
     * Kept as passed, not copied; changing the array later changes equals and hashCode.
     */
    public final byte[] bytes;

    public ByteSource(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    // Each char is one byte (ISO-8859-1), so a string can carry any byte values.
    public static byte[] fromString(String string) {
        return string.getBytes(StandardCharsets.ISO_8859_1);
    }

    @Override
    public boolean equals(Object other) {
        // Compares through getBytes(), as hashCode does, so the two stay consistent if a subclass
        // overrides it.
        return other instanceof ByteSource && Arrays.equals(getBytes(), ((ByteSource) other).getBytes());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(getBytes());
    }
}
