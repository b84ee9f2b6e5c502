package unnamed;

/**
 * The bytes of a package's signing certificate, compared with the registry's entries.
 */
public class CertificateHash extends ByteSource {
    /**
     * Equality with registry entries comes from ByteSource, byte by byte.
     */
    public CertificateHash(byte[] bytes) {
        super(bytes);
    }
}
