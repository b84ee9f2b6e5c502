package unnamed;

import java.io.File;

/**
 * The encoders and decoders that load a model of type T into a resource of type Z.
 */
public interface DataLoadProvider<T, Z> {
    Encoder<T> getSourceEncoder();

    ResourceEncoder<Z> getEncoder();

    ResourceDecoder<T, Z> getSourceDecoder();

    ResourceDecoder<File, Z> getCacheDecoder();
}
