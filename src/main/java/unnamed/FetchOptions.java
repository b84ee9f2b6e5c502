package unnamed;

/**
 * The priority a load is asked for; the fetchers here ignore it.
 */
public enum FetchOptions {
    /**
     * Declared from most to least urgent, so a lower ordinal means more urgent.
     */
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
