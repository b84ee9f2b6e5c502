package unnamed;

import java.io.OutputStream;

/**
 * No checked exception is declared, so write failures come back as false.
 */
public interface Encoder<T> {
    // True when data was written to os.
    boolean encode(T data, OutputStream os);
}
