/*
 * Holds one shared two-entry array of byte sources, a primary and a secondary, built at class
 * load.
 */
package unnamed;

public final class ByteSourceRegistry {
    public static final ByteSource[] SOURCES = new ByteSource[]{new PrimaryByteSource(ByteSource.fromString("")), new SecondaryByteSource(ByteSource.fromString(""))};

}
