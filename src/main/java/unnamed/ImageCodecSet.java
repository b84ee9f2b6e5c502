/*
 * Provides the encoders and decoders for ImageSource models by pairing an InputStream provider
 * with a ParcelFileDescriptor provider; each getter returns a value fixed in the constructor.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.InputStream;

/**
 * Load provider for ImageSource models that combines a stream provider and a file descriptor provider.
 */
public class ImageCodecSet implements DataLoadProvider<ImageSource, Bitmap> {

    public final ImageSourceDecoder imageSourceDecoder;

    public final ResourceDecoder<File, Bitmap> fileDecoder;

    public final ImageVideoBitmapDecoder sourceDecoder;

    public final ResourceEncoder<Bitmap> bitmapEncoder;

    public ImageCodecSet(DataLoadProvider<InputStream, Bitmap> streamProvider, DataLoadProvider<ParcelFileDescriptor, Bitmap> fileDescriptorProvider) {
        // The result encoder and the cache decoder come from the stream provider only.
        bitmapEncoder = streamProvider.getEncoder();
        // Combines both providers' source encoders; getSourceEncoder returns it as the Encoder for
        // ImageSource.
        imageSourceDecoder = new ImageSourceDecoder(streamProvider.getSourceEncoder(), fileDescriptorProvider.getSourceEncoder());
        fileDecoder = streamProvider.getCacheDecoder();
        // Combines both providers' source decoders into the decoder that getSourceDecoder returns.
        sourceDecoder = new ImageVideoBitmapDecoder(streamProvider.getSourceDecoder(), fileDescriptorProvider.getSourceDecoder());
    }

    @Override
    public Encoder<ImageSource> getSourceEncoder() {
        return imageSourceDecoder;
    }

    @Override
    public ResourceEncoder<Bitmap> getEncoder() {
        return bitmapEncoder;
    }

    @Override
    public ResourceDecoder<ImageSource, Bitmap> getSourceDecoder() {
        return sourceDecoder;
    }

    @Override
    public ResourceDecoder<File, Bitmap> getCacheDecoder() {
        return fileDecoder;
    }
}
