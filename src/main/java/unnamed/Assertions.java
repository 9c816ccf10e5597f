package unnamed;

/** Argument checks that fail as Kotlin's require does. */
public final class Assertions {
    private Assertions() {}

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
