package unnamed;

/**
 * What a confirm dialog does on its positive button: hands value, as text, and data to callback.
 */
public class PendingAction<D> {
    public Callback<D> callback;
    public Object value;
    public D data;

    public interface Callback<D> {
        void onConfirmed(String value, D data);
    }
}
