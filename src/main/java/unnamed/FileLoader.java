package unnamed;

import android.net.Uri;

import java.io.File;

// a modelLoader that loads files by converting them into uris
public class FileLoader<T> implements ModelLoader<File, T> {

    public final ModelLoader<Uri, T> uriLoader;

    public FileLoader(ModelLoader<Uri, T> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public DataFetcher<T> getResourceFetcher(File model, int width, int height) {
        return uriLoader.getResourceFetcher(Uri.fromFile(model), width, height);
    }

}
