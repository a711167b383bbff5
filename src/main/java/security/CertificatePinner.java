package security;

import java.security.cert.X509Certificate;

/**
 * Single-method contract that checks an X509 certificate and returns one.
 */
public interface CertificatePinner {
    X509Certificate checkCertificate(X509Certificate certificate);
}
