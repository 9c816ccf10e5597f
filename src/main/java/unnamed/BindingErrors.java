package unnamed;

/** Reports a view that a layout lacks, as generated view bindings do. */
public final class BindingErrors {
    private BindingErrors() {}

    public static void raise(String message) {
        throw new NullPointerException(message);
    }
}
