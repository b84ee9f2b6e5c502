package unnamed;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
    DecodedResource<Z> decode(T source, int width, int height) throws IOException;

    String getId();
}
