/*
 * Keeps one verifier per process, bound to the application context, and matches a package's single
 * signing certificate against candidate byte sources. getInstance checks the context first, then
 * under a class-wide lock runs one-time initialization before it creates the instance.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Log;

public class GoogleSignatureVerifier {
   public final Context appContext;
   public static GoogleSignatureVerifier instance;

   public GoogleSignatureVerifier(Context context) {
      this.appContext = context.getApplicationContext();
   }

   public static GoogleSignatureVerifier getInstance(Context context) {
      ContextValidator.validate(context);
      synchronized(GoogleSignatureVerifier.class) {
         if (instance == null) {
            // Runs only on the first successful call, inside the lock, so concurrent first calls
            // don't repeat it.
            ContextInitializer.init(context);
            instance = new GoogleSignatureVerifier(context);
         }

         return instance;
      }
   }

   public static ByteSource matchSignature(PackageInfo packageInfo, ByteSource... byteSource) {
      Signature[] signatures = packageInfo.signatures;
      if (signatures != null) {
         // An empty signatures array also takes this branch and returns null.
         if (signatures.length != 1) {
            Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
            return null;
         }

         CertificateHash certificate = new CertificateHash(signatures[0].toByteArray());

         // Returns the first candidate equal to the certificate hash. The result is null when
         // nothing matches or when signatures is null.
         for(int i = 0; i < byteSource.length; ++i) {
            if (byteSource[i].equals(certificate)) {
               return byteSource[i];
            }
         }
      }

      return null;
   }
}
