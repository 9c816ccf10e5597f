/*
 * Pairs a text label with an int variant and exposes a set of predefined constants built in the
 * static initializer. Most instances only carry data; an instance built with kind 24 instead fills
 * its label with a path to a ping program, and pingOnce runs that label as a command against a
 * host. Variant stays fixed after construction while label can be reassigned, and with no equals
 * override instances compare by reference.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class TokenValue {
  public String label;
  public final int variant;

  /**
   * Builds a variant 23 instance; the int argument is neither stored nor used.
   */
  public TokenValue(int ignored, String message) {
    this.variant = 23;
    this.label = message;
  }

  /**
   * Plain data constructor: the string becomes the label and the int the variant.
   */
  public TokenValue(String input, int ordinal) {
    this.variant = ordinal;
    this.label = input;
  }

  /**
   * Only kind 24 computes a label; any other kind leaves label null.
   */
  public TokenValue(int kind) {
    super();
    this.variant = kind;
    switch (kind) {
      case 24: {
        // locate an executable ping binary, falling back to the bare command name
        File p = new File("/system/bin/ping");
        // The fixed path wins when it exists and is executable, skipping the PATH search.
        if (p.exists() && p.canExecute()) {
          this.label = p.getAbsolutePath();
          break;
        }
        String raw = System.getenv("PATH");
        String found = null;
        if (raw != null) {
          // PATH entries are tried left to right and the first executable ping found is used; with
          // PATH unset or no hit, the bare name ping is stored.
          String[] dirs = raw.split(":");
          for (String dir : dirs) {
            File ping = new File(dir, "ping");
            if (ping.exists() && ping.canExecute()) {
              found = ping.getAbsolutePath();
              break;
            }
          }
        }
        // TextUtils.isEmpty also covers the null left by a failed search.
        this.label = (!TextUtils.isEmpty(found)) ? found : "ping";
        break;
      }
    }
  }

  public boolean pingOnce(int timeoutMs, String host) {
    Process process = null;
    try {
      // If label is null, start throws NullPointerException, which the general catch turns into
      // false.
      List<String> cmd = Arrays.asList(this.label, "", String.valueOf(timeoutMs), host);
      ProcessBuilder builder = new ProcessBuilder(cmd);
      // Merging stderr into stdout leaves a single output stream for the child.
      builder.redirectErrorStream(true);
      process = builder.start();
      // The wait is capped at 500 ms; timeoutMs only reaches the child as an argument.
      boolean completed = process.waitFor(500, TimeUnit.MILLISECONDS);
      if (!completed) {
        // On timeout the child is asked to stop, then killed forcibly if still alive, and the ping
        // counts as failed.
        process.destroy();
        if (process.isAlive()) {
          process.destroyForcibly();
        }
        return false;
      }
      int exitCode = process.exitValue();
      // Only exit code 0 counts as success.
      return exitCode == 0;
    } catch (InterruptedException interrupted) {
      // Restores the interrupt flag cleared by waitFor so callers can still see the interruption.
      Thread.currentThread().interrupt();
      return false;
    } catch (Exception ignored) {
      // Any other failure, such as start throwing IOException for a missing program, returns
      // false.
      return false;
    } finally {
      // Runs on every path, including with process still null when start threw.
      ProcessUtils.destroyQuietly(process);
    }
  }

  /**
   * Several constants share a label and differ only by variant, and where a field name holds a
   * number it is that variant.
   */
  public static final TokenValue DESTROYED;

  public static final TokenValue DISABLED;

  public static final TokenValue EMPTY_8;
  public static final TokenValue EMPTY_16_A;
  public static final TokenValue EMPTY_16_B;

  public static final TokenValue ENABLED;

  public static final TokenValue FLAT;

  public static final TokenValue FOLD;

  public static final TokenValue FULL_10;

  public static final TokenValue HALF_OPENED;

  public static final TokenValue HINGE;

  public static final TokenValue HORIZONTAL;

  public static final TokenValue IEEE_P1363_8;

  public static final TokenValue LEGACY_0;
  public static final TokenValue LEGACY_9;

  public static final TokenValue NONE_10;

  public static final TokenValue NO_PREFIX_2;
  public static final TokenValue NO_PREFIX_3;
  public static final TokenValue NO_PREFIX_4;
  public static final TokenValue NO_PREFIX_5;
  public static final TokenValue NO_PREFIX_6;
  public static final TokenValue NO_PREFIX_9;
  public static final TokenValue NO_PREFIX_15;
  public static final TokenValue NO_PREFIX_17;
  public static final TokenValue NO_PREFIX_18;
  public static final TokenValue NO_PREFIX_19;

  public static final TokenValue SHA1_1;


  public static final TokenValue SHA256_1;
  public static final TokenValue SHA256_7;

  public static final TokenValue SHA384_1;
  public static final TokenValue SHA384_7;

  public static final TokenValue SHA512_1;
  public static final TokenValue SHA512_7;
  public static final TokenValue SHA224_1;


  public static final TokenValue TINK_2;

  public static final TokenValue TINK_3;
  public static final TokenValue CRUNCHY_0;
  public static final TokenValue CRUNCHY_2;

  public static final TokenValue CRUNCHY_3;
  public static final TokenValue CRUNCHY_4;
  public static final TokenValue CRUNCHY_5;
  public static final TokenValue CRUNCHY_6;
  public static final TokenValue CRUNCHY_9;
  public static final TokenValue CRUNCHY_19;

  public static final TokenValue NO_PREFIX_0;

  public static final TokenValue TINK_0;

  public static final TokenValue TINK_4;

  public static final TokenValue TINK_5;

  public static final TokenValue TINK_6;

  public static final TokenValue TINK_9;

  public static final TokenValue TINK_15;

  public static final TokenValue TINK_17;

  public static final TokenValue TINK_18;
  public static final TokenValue TINK_19;

  public static final TokenValue VERTICAL;

  public static final TokenValue ASSUME_AES_GCM_16;
  public static final TokenValue ASSUME_AES_CTR_HMAC_16;
  public static final TokenValue ASSUME_AES_EAX_16;
  public static final TokenValue ASSUME_AES_GCM_SIV_16;

  static {
    // Built in rising variant order from 0 to 19; TINK recurs at 0, 2 through 6, 9, 15, 17, 18 and
    // 19.
    TINK_0 = new TokenValue("TINK", 0);

    CRUNCHY_0 = new TokenValue("CRUNCHY", 0);
    LEGACY_0 = new TokenValue("LEGACY", 0);
    NO_PREFIX_0 = new TokenValue("NO_PREFIX", 0);
    SHA1_1 = new TokenValue("SHA1", 1);
    SHA224_1 = new TokenValue("SHA224", 1);
    SHA256_1 = new TokenValue("SHA256", 1);
    SHA384_1 = new TokenValue("SHA384", 1);
    SHA512_1 = new TokenValue("SHA512", 1);
    TINK_2 = new TokenValue("TINK", 2);

    CRUNCHY_2 = new TokenValue("CRUNCHY", 2);
    NO_PREFIX_2 = new TokenValue("NO_PREFIX", 2);
    TINK_3 = new TokenValue("TINK", 3);
    CRUNCHY_3 = new TokenValue("CRUNCHY", 3);
    NO_PREFIX_3 = new TokenValue("NO_PREFIX", 3);
    TINK_4 = new TokenValue("TINK", 4);
    CRUNCHY_4 = new TokenValue("CRUNCHY", 4);
    NO_PREFIX_4 = new TokenValue("NO_PREFIX", 4);
    TINK_5 = new TokenValue("TINK", 5);
    CRUNCHY_5 = new TokenValue("CRUNCHY", 5);
    NO_PREFIX_5 = new TokenValue("NO_PREFIX", 5);
    TINK_6 = new TokenValue("TINK", 6);
    CRUNCHY_6 = new TokenValue("CRUNCHY", 6);
    NO_PREFIX_6 = new TokenValue("NO_PREFIX", 6);
    SHA256_7 = new TokenValue("SHA256", 7);
    SHA384_7 = new TokenValue("SHA384", 7);
    SHA512_7 = new TokenValue("SHA512", 7);
    IEEE_P1363_8 = new TokenValue("IEEE_P1363", 8);
    // Empty-label constants exist at variants 8 and 16, the two at 16 having identical fields yet
    // remaining distinct objects.
    EMPTY_8 = new TokenValue("", 8);
    TINK_9 = new TokenValue("TINK", 9);
    CRUNCHY_9 = new TokenValue("CRUNCHY", 9);
    LEGACY_9 = new TokenValue("LEGACY", 9);
    NO_PREFIX_9 = new TokenValue("NO_PREFIX", 9);
    NONE_10 = new TokenValue("NONE", 10);
    FULL_10 = new TokenValue("FULL", 10);
    // VERTICAL and HORIZONTAL share variant 11, as FLAT and HALF_OPENED share 12 and FOLD and
    // HINGE share 13.
    VERTICAL = new TokenValue("VERTICAL", 11);
    HORIZONTAL = new TokenValue("HORIZONTAL", 11);
    FLAT = new TokenValue("FLAT", 12);
    HALF_OPENED = new TokenValue("HALF_OPENED", 12);
    FOLD = new TokenValue("FOLD", 13);
    HINGE = new TokenValue("HINGE", 13);
    // ENABLED, DISABLED and DESTROYED all use variant 14.
    ENABLED = new TokenValue("ENABLED", 14);
    DISABLED = new TokenValue("DISABLED", 14);
    DESTROYED = new TokenValue("DESTROYED", 14);
    TINK_15 = new TokenValue("TINK", 15);
    NO_PREFIX_15 = new TokenValue("NO_PREFIX", 15);
    // Variant 16 holds six constants, the most of any variant.
    ASSUME_AES_GCM_16 = new TokenValue("ASSUME_AES_GCM", 16);
    EMPTY_16_A = new TokenValue("", 16);
    EMPTY_16_B = new TokenValue("", 16);
    ASSUME_AES_CTR_HMAC_16 = new TokenValue("ASSUME_AES_CTR_HMAC", 16);
    ASSUME_AES_EAX_16 = new TokenValue("ASSUME_AES_EAX", 16);
    ASSUME_AES_GCM_SIV_16 = new TokenValue("ASSUME_AES_GCM_SIV", 16);
    TINK_17 = new TokenValue("TINK", 17);
    NO_PREFIX_17 = new TokenValue("NO_PREFIX", 17);
    TINK_18 = new TokenValue("TINK", 18);
    NO_PREFIX_18 = new TokenValue("NO_PREFIX", 18);
    TINK_19 = new TokenValue("TINK", 19);
    CRUNCHY_19 = new TokenValue("CRUNCHY", 19);
    NO_PREFIX_19 = new TokenValue("NO_PREFIX", 19);
  }
}
