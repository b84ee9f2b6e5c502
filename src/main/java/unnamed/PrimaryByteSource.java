package unnamed;

public class PrimaryByteSource extends ByteSource {
    public PrimaryByteSource(byte[] bytes) {
        super(bytes);
    }
}
