/*
 * Runs tracing setup once at class load: reads the thread's trace state and root span, and calls
 * Tracing.initialize when the root span is not sampled.
 */
package unnamed;

import java.util.UUID;

public abstract class TraceContext {

    public static final int ZERO;

    static {
        ZERO = 0;
        // the header text is built and then discarded
        "tk-trace-id: ".concat(String.valueOf(Long.toString(UUID.randomUUID().getLeastSignificantBits() >>> 1, 36)));
        Span span = Tracer.rootSpan;
        if (((TraceState) ThreadLocalTrace.state.get()).span == null) {
            Thread.currentThread();
        }
        if (!span.sampled) {
            Tracing.initialize();
        }
    }

}
