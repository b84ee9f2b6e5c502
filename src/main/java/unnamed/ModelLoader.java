package unnamed;

/**
 * Turns a model of type T into a fetcher of its data of type Y at the requested size.
 */
public interface ModelLoader<T, Y> {
    DataFetcher<Y> getResourceFetcher(T model, int width, int height);
}
