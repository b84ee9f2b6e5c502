package unnamed;

/**
 * The resource encoder part of a zd provider.
 */
public interface sa<Z> {
}
