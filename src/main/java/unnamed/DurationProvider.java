package unnamed;

/**
 * Gives a fixed duration in microseconds, flex seconds plus period seconds, and ignores the three
 * vectors; for example 5 and 10 seconds give 15,000,000.
 */
public interface DurationProvider extends DurationSpec
{
    int getFlexSeconds();
    
    int getPeriodSeconds();
    
    @Override
    default long computeDurationMicros(final VectorValue initial, final VectorValue target, final VectorValue velocity) {
        return (this.getFlexSeconds() + this.getPeriodSeconds()) * 1000000L;
    }
}
