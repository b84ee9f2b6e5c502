package unnamed;

/**
 * Writes a decoded resource of type T to the cache.
 */
public interface ResourceEncoder<T> {
}
