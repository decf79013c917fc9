/*
 * Turns an input string into a signature string, as HmacSigner does.
 */
package app.crypto.sign;

public interface Signer {

    String sign(String input);
}
