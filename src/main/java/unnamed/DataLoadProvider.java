package unnamed;

import java.io.File;

/**
 * The encoders and decoders that load a model of type T into a resource of type Z.
 */
public interface DataLoadProvider<T, Z> {
   ResourceDecoder<T, Z> getSourceDecoder();

   ResourceEncoder<Z> getEncoder();

   /**
    * Writes the source model T itself, unlike getEncoder, which writes the decoded Z.
    */
   Encoder<T> getSourceEncoder();

   /**
    * Same output type Z as getSourceDecoder(), but the decoder reads from a File.
    */
   ResourceDecoder<File, Z> getCacheDecoder();
}
