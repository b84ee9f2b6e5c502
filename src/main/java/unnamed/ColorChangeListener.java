package unnamed;

/**
 * Registered through ListenerRegistrar for colour changes.
 */
public interface ColorChangeListener {
}
