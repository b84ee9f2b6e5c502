package unnamed;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;

/**
 * Loads one asset through the subclass and keeps it open until cleanUp, so the subclass only says
 * how to open and close its kind of resource.
 */
public abstract class AssetFetcher<T> implements DataFetcher<T> {
    public final AssetManager assetManager;
    public final String assetPath;
    /**
     * Kept so cleanUp can close what loadData opened.
     */
    public T data;

    public AssetFetcher(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    public abstract T loadResource(AssetManager assetManager, String path) throws IOException;

    public abstract void closeResource(T data) throws IOException;

    @Override
    public T loadData(FetchOptions fetchOptions) throws IOException {
        // If loadResource throws, data keeps its old value, which is null before the first
        // successful load.
        data = loadResource(assetManager, assetPath);
        return data;
    }

    @Override
    public void cleanUp() {
        // Nothing was opened when loadData failed or never ran.
        if (data == null) {
            return;
        }
        try {
            closeResource(data);
        } catch (IOException e) {
            // A failed close is only logged, so cleanUp never throws.
            Log.v("AssetFetcher", "Failed to close data", e);
        }
    }

    @Override
    public String getId() {
        return assetPath;
    }

    @Override
    public void cancel() {
        // An asset opens at once, so there is nothing in flight to stop.
    }
}
