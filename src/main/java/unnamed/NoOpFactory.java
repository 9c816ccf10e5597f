package unnamed;

// Factory that supports no type; create() must never be reached.
public final class NoOpFactory implements InstanceFactory {
    @Override
    public final FactoryProduct create(final Class type) {
        throw new IllegalStateException("This should never be called.");
    }

    /**
     * Always false, so callers that check supports first never reach create.
     */
    @Override
    public final boolean supports(final Class type) {
        return false;
    }
}
