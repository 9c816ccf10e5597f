/*
 * Wraps a byte source so that the bytes of a body are counted as they are read. The exchange is
 * told exactly once that the body is done: at construction for a zero length, at end of stream,
 * when the count reaches the expected length, on close, or on the first IOException. Reading past
 * the expected length raises a ProtocolException; an expected length of -1 disables that check.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

public final class FixedLengthSource implements ByteSource {
   public final HttpExchange exchange;
   public final ByteSource delegate;
   public final long expectedLength;
   public long totalRead;
   public boolean firstRead;
   public boolean reported;
   public boolean closed;

   public FixedLengthSource(HttpExchange exchange, ByteSource delegate, long expectedLength) {
      this.exchange = exchange;
      this.delegate = delegate;
      this.expectedLength = expectedLength;
      this.firstRead = true;
      if (this.expectedLength == 0L) {
         this.complete((IOException)null);
      }

   }

   public final void closeDelegate() throws IOException {
      this.delegate.close();
   }

   @Override
   public final void close() throws IOException {
      // The closed flag makes close idempotent; if the delegate fails to close, the failure is
      // reported through complete and the exception it returns is thrown.
      if (!this.closed) {
         this.closed = true;

         try {
            this.closeDelegate();
            this.complete((IOException)null);
         } catch (IOException e) {
            throw this.complete(e);
         }
      }

   }

   public final IOException complete(IOException error) {
      // The reported flag makes reporting one-shot: later calls hand back the error unchanged
      // instead of notifying the exchange again.
      if (this.reported) {
         return error;
      } else {
         this.reported = true;
         if (error == null && this.firstRead) {
            this.firstRead = false;
         }

         return this.exchange.bodyComplete(true, false, error);
      }
   }

   @Override
   public final SourceTimeout timeout() {
      return this.delegate.timeout();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.getClass().getSimpleName());
      builder.append('(');
      builder.append(this.delegate);
      builder.append(')');
      return builder.toString();
   }

   @Override
   public final long read(DataBuffer sink, long byteCount) {
      if (!this.closed) {
         long read;
         long newTotal;
         try {
            read = this.delegate.read(sink, byteCount);
            if (this.firstRead) {
               this.firstRead = false;
            }

            if (read == -1L) {
               this.complete((IOException)null);
               return -1L;
            }

            newTotal = this.totalRead + read;
         } catch (Exception e) {
            // IOExceptions are reported before being rethrown; other exceptions are rethrown
            // without reporting.
            throw sneakyThrow(e instanceof IOException ? this.complete((IOException)e) : e);
         }

         long expected = this.expectedLength;

         try {
            // Example: with 10 expected, reads of 6 then 4 give totals 6 and 10, and 10 completes
            // the body; a further read of 5 would make 15 and throw.
            if (expected != -1L && newTotal > expected) {
               StringBuilder message = new StringBuilder();
               message.append("expected ");
               message.append(expected);
               message.append(" bytes but received ");
               message.append(newTotal);
               throw new ProtocolException(message.toString());
            }
         } catch (IOException e) {
            throw sneakyThrow(this.complete(e));
         }

         this.totalRead = newTotal;
         // An unknown length of -1 never equals a running total, so such bodies complete only at
         // end of stream, on close or on error.
         if (newTotal == expected) {
            this.complete((IOException)null);
         }

         return read;
      } else {
         Assertions.fail("closed");
         return 0L;
      }
   }

   // rethrows a checked exception from a method that does not declare it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
