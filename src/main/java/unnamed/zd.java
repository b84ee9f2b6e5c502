package unnamed;

import java.io.File;

public interface zd<T, Z> {
   ResourceDecoder<T, Z> d();

   sa<Z> c();

   oa<T> a();

   /**
    * Same output type Z as d(), but the decoder reads from a File.
    */
   ResourceDecoder<File, Z> e();
}
