/*
 * Declares one byte-array transform and a check of a tag against data, either of which can fail
 * with GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface ByteCipher {

    byte[] process(byte[] input) throws GeneralSecurityException;

    void verifyTag(byte[] tag, byte[] data) throws GeneralSecurityException;
}
