/*
 * Supplies an asset as a ParcelFileDescriptor through the AssetFetcher base class: loadResource
 * opens the asset by its path, and closeResource closes the descriptor when the caller is done
 * with it.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

/**
 * Fetches an asset as a ParcelFileDescriptor.
 */
public class AssetFileDescriptorFetcher extends AssetFetcher<ParcelFileDescriptor> {

    public AssetFileDescriptorFetcher(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    public ParcelFileDescriptor loadResource(AssetManager assetManager,
                                             String path) throws IOException {
        // openFd works only on assets stored uncompressed in the package; for a compressed asset
        // it throws FileNotFoundException, which is an IOException.
        return assetManager.openFd(path).getParcelFileDescriptor();
    }

    @Override
    public void closeResource(
            ParcelFileDescriptor parcelFileDescriptor) throws IOException {
        parcelFileDescriptor.close();
    }

}
