package unnamed;

/**
 * The source encoder part of a zd provider.
 */
public interface oa<T> {
}
