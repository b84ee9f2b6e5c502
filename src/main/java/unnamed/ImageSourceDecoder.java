package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes an ImageSource out through the stream encoder when it has a stream, else through the
 * file descriptor encoder.
 */
public class ImageSourceDecoder implements Encoder<ImageSource> {
    public final Encoder<InputStream> streamEncoder;
    public final Encoder<ParcelFileDescriptor> descriptorEncoder;

    public ImageSourceDecoder(Encoder<InputStream> streamEncoder, Encoder<ParcelFileDescriptor> descriptorEncoder) {
        this.streamEncoder = streamEncoder;
        this.descriptorEncoder = descriptorEncoder;
    }

    @Override
    public boolean encode(ImageSource source, OutputStream os) {
        InputStream stream = source.getStream();
        if (stream != null) {
            return streamEncoder.encode(stream, os);
        }
        return descriptorEncoder.encode(source.getDescriptor(), os);
    }
}
