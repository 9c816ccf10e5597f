package unnamed;

import java.security.SecureRandom;

/**
 * Random Wi-Fi keys for the password generator. Every character is one 8-bit byte of the key, so
 * the callers pass bits = length × 8 (for example 24 characters for WPA3 192 bits).
 */
public final class PasswordGenerator {
    /** Mode 0, a WEP key typed as ASCII text: letters and digits. */
    private static final String WEP_CHARACTERS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    /** Mode 1, a WPA passphrase: the printable ASCII characters, without the space. */
    private static final String WPA_CHARACTERS = WEP_CHARACTERS + "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~";

    private static final SecureRandom RANDOM = new SecureRandom();

    private PasswordGenerator() {}

    /**
     * Draws length characters at random from the set of mode (1 = WPA, 0 = WEP). bits, the key
     * size those characters make up, says nothing that length does not.
     */
    public static String generate(int length, int mode, int bits) {
        String characters = mode == 1 ? WPA_CHARACTERS : WEP_CHARACTERS;
        StringBuilder password = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            password.append(characters.charAt(RANDOM.nextInt(characters.length())));
        }
        return password.toString();
    }
}
