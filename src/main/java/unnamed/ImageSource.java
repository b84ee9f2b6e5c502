package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/**
 * One image reachable as a stream, a file descriptor or both; either may be null.
 */
public interface ImageSource {
    InputStream getStream();

    ParcelFileDescriptor getDescriptor();
}
