/*
 * Defines loading a resource of type T, plus an id, cancellation and cleanup.
 */
package unnamed;

import java.io.IOException;

public interface DataFetcher<T> {

    void cancel();

    void cleanUp();

    String getId();

    T loadData(FetchOptions fetchOptions) throws IOException;
}
