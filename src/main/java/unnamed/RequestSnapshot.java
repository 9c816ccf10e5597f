/*
 * Pairs a bounds function with a pending continuation for debug printing. Its toString includes
 * the context's name when present, a hex hash, the bounds and the continuation.
 */
package unnamed;

public final class RequestSnapshot {
    public final BoundsFunction boundsProvider;
    public final PendingContinuation continuation;

    public RequestSnapshot(BoundsFunction currentBounds, PendingContinuation continuation) {
        this.boundsProvider = currentBounds;
        this.continuation = continuation;
    }

    @Override
    public final String toString() {
        PendingContinuation pending = this.continuation;
        // The name comes from the NameElement in the continuation's context, if there is one.
        NameElement nameElement = (NameElement) pending.context.get(NameElement.KEY);
        String name = nameElement != null ? nameElement.name : null;
        StringBuilder sb = new StringBuilder("Request@");
        int hashCode = hashCode();
        RadixChecks.checkRadix(16);
        // Hash 255 gives "ff"; a negative hash keeps its minus sign.
        String num = Integer.toString(hashCode, 16);
        num.getClass();
        sb.append(num);
        sb.append(name != null ? TextFormat.join("[", name, "](") : "(");
        sb.append("currentBounds()=");
        // Bounds are computed fresh on every toString call, not captured at construction.
        sb.append(this.boundsProvider.invoke());
        sb.append(", continuation=");
        sb.append(pending);
        sb.append(')');
        return sb.toString();
    }
}
