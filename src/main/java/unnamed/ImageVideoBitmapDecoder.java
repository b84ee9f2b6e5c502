/*
 * Decodes a Bitmap from an ImageSource that may offer an InputStream, a ParcelFileDescriptor or
 * both. The stream decoder is tried first. If the stream is absent, if its decoder returns null or
 * if it throws IOException, the descriptor decoder is used instead. The method returns null when
 * there is no stream result and no descriptor.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class ImageVideoBitmapDecoder implements ResourceDecoder<ImageSource, Bitmap> {
    public final ResourceDecoder<InputStream, Bitmap> streamDecoder;
    public final ResourceDecoder<ParcelFileDescriptor, Bitmap> descriptorDecoder;

    public ImageVideoBitmapDecoder(ResourceDecoder<InputStream, Bitmap> streamDecoder, ResourceDecoder<ParcelFileDescriptor, Bitmap> descriptorDecoder) {
        this.streamDecoder = streamDecoder;
        this.descriptorDecoder = descriptorDecoder;
    }

    // Tries the stream first and falls back to the file descriptor.
    @Override
    public DecodedResource<Bitmap> decode(ImageSource source, int width, int height) throws IOException {
        DecodedResource<Bitmap> result = null;
        InputStream is = source.getStream();
        if (is != null) {
            try {
                result = this.streamDecoder.decode(is, width, height);
            } catch (IOException e) {
                // A stream failure is swallowed and logged only at verbose level, so the
                // descriptor path still gets a chance to run.
                if (Log.isLoggable("ImageVideoDecoder", Log.VERBOSE)) {
                    Log.v("ImageVideoDecoder", "Failed to load image from stream, trying FileDescriptor", e);
                }
            }
        }
        if (result != null) {
            return result;
        }
        ParcelFileDescriptor fileDescriptor = source.getDescriptor();
        if (fileDescriptor != null) {
            // This call has no catch, so an IOException from the descriptor decoder reaches the
            // caller.
            return this.descriptorDecoder.decode(fileDescriptor, width, height);
        }
        return null;
    }

    @Override
    public String getId() {
        // The id is a constant and does not depend on the two wrapped decoders.
        return "ImageVideoBitmapDecoder.com.bumptech.glide.load.resource.bitmap";
    }
}
