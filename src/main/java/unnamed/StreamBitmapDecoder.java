/*
 * Decodes an InputStream into a pooled Bitmap resource. A Downsampler handles sizing and format,
 * and the result is wrapped together with the BitmapPool it used. The two-argument constructor
 * defaults to Downsampler.AT_LEAST.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.InputStream;

public class StreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
   public final Downsampler downsampler;
   public BitmapPool bitmapPool;
   public DecodeFormat decodeFormat;
   public String cacheKey;

   public StreamBitmapDecoder(BitmapPool bitmapPool, DecodeFormat decodeFormat) {
      this(Downsampler.AT_LEAST, bitmapPool, decodeFormat);
   }

   @Override
   public String getId() {
      // Built once and cached. It joins a fixed prefix, the downsampler's id and the format name,
      // so decoders that differ in either one get different ids.
      if (this.cacheKey == null) {
         this.cacheKey = "StreamBitmapDecoder.com.bumptech.glide.load.resource.bitmap" + this.downsampler.getId() + this.decodeFormat.name();
      }

      return this.cacheKey;
   }

   public StreamBitmapDecoder(Downsampler downsampler, BitmapPool bitmapPool, DecodeFormat decodeFormat) {
      this.downsampler = downsampler;
      this.bitmapPool = bitmapPool;
      this.decodeFormat = decodeFormat;
   }

   @Override
   public DecodedResource<Bitmap> decode(InputStream streamData, int width, int height) {
      Bitmap bitmap = this.downsampler.decode(streamData, this.bitmapPool, width, height, this.decodeFormat);
      // The bitmap is wrapped with the same pool it was decoded against.
      return BitmapResource.obtain(bitmap, this.bitmapPool);
   }
}
