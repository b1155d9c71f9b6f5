/*
 * Indexes CA certificates by subject name, so a certificate's issuer is found by its issuer name
 * and then confirmed by signature verification. The constructor builds the map once, equality and
 * hashing follow its contents, and findTrustedIssuer only reads it.
 */
package unnamed;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import kotlin.jvm.internal.Intrinsics;

public final class CertificateIssuerIndex implements TrustAnchorFinder {

   /**
    * Maps each subject X500Principal to the certificates carrying that subject, kept in insertion
    * order; each set drops duplicate certificates.
    */
   public final LinkedHashMap issuersBySubject;

   public CertificateIssuerIndex(X509Certificate... caCerts) {
      Intrinsics.checkNotNullParameter(caCerts, "caCerts");
      LinkedHashMap map = new LinkedHashMap();

      int i;
      for(i = 0; i < (caCerts).length; ++i) {
         X509Certificate certificate = caCerts[i];
         X500Principal principal = certificate.getSubjectX500Principal();
         Object certificates = map.get(principal);
         // Several certificates can share one subject, so they are grouped in a set that is
         // created the first time the subject appears.
         if (certificates == null) {
            certificates = new LinkedHashSet();

            map.put(principal, certificates);
         }

         ((Set) certificates).add(certificate);
      }

      this.issuersBySubject = map;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = other == this || other instanceof CertificateIssuerIndex && Intrinsics.areEqual(((CertificateIssuerIndex) other).issuersBySubject, this.issuersBySubject);
      return result;
   }

   @Override
   public final int hashCode() {
      return this.issuersBySubject.hashCode();
   }

   @Override
   public final X509Certificate findTrustedIssuer(X509Certificate cert) {
      X500Principal principal = cert.getIssuerX500Principal();
      Iterable issuers = (Set) this.issuersBySubject.get(principal);
      Object issuer = null;
      if (issuers == null) {
         return null;
      } else {
         Object verified;
         for(Object candidate : issuers) {
            Object current = candidate;
            Certificate trusted = (X509Certificate) current;

            try {
               // A candidate is returned only if its public key verifies the signature on cert.
               // The first one that passes wins, and if every candidate fails, the method returns
               // null.
               cert.verify(trusted.getPublicKey());
               verified = candidate;
            } catch (Exception e) {
               continue;
            }
            issuer = verified;
            break;
         }

         return (X509Certificate) issuer;
      }
   }
}
