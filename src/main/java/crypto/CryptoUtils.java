package crypto;

import java.security.GeneralSecurityException;

/**
 * Encrypts the device headers and decrypts the certificates of CertificateConstants for its
 * callers. This build holds no key and no cipher for them, so both calls fail and every caller
 * keeps its input as it was (each call sits in a catch of Exception).
 */
public final class CryptoUtils {

    private CryptoUtils() {
    }

    public static String encrypt(String text) throws GeneralSecurityException {
        throw new GeneralSecurityException("no key in this build");
    }

    public static String decrypt(String text) throws GeneralSecurityException {
        throw new GeneralSecurityException("no key in this build");
    }
}
