package unnamed;

/**
 * The pool decoded bitmaps belong to; nothing here takes bitmaps from it.
 */
public interface BitmapPool {
}
