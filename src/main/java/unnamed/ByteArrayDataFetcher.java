/*
 * Serves an in-memory byte array as an InputStream through the DataFetcher interface under a fixed
 * id. Cancel and cleanUp do nothing, because a ByteArrayInputStream holds no resource to stop or
 * release.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ByteArrayDataFetcher implements DataFetcher<InputStream> {
    public final byte[] data;
    public final String id;

    public ByteArrayDataFetcher(byte[] data, String id) {
        this.data = data;
        this.id = id;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public void cleanUp() {
    }

    @Override
    public InputStream loadData(FetchOptions options) {
        // Each call builds a fresh stream over the same array, so every load starts at byte zero.
        // The options are ignored.
        return new ByteArrayInputStream(this.data);
    }

    @Override
    public void cancel() {
        // ignored
    }
}
