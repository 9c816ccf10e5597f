package unnamed;

/**
 * Resolving returns this same object whatever density or argument is passed in.
 */
public final class LabeledValue extends BaseNode implements ParentDataProvider
{
    public String label;

    @Override
    public final Object resolve(final ScreenDensity density, final Object o) {
        return this;
    }
}
