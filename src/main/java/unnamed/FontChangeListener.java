package unnamed;

/**
 * Registered through ListenerRegistrar for font changes.
 */
public interface FontChangeListener {
}
