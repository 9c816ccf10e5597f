/*
 * Pairs one fixed adapter with a type test. Kind 0 offers the adapter only for exactly Number, any
 * other kind offers it only for Calendar or GregorianCalendar, and every other type gets null.
 */
package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class BoundTypeAdapterFactory implements AdapterFactory {
   public final int kind;
   public final ValueAdapter adapter;

   public BoundTypeAdapterFactory(ValueAdapter adapter, int kind) {
      this.kind = kind;
      this.adapter = adapter;
   }

   @Override
   public final ValueAdapter create(JsonMapper mapper, TypeKey type) {
      switch(this.kind) {
         case 0:
            Class rawType = type.rawType;
            // This checks class identity, not assignability, so Integer and other Number
            // subclasses don't match.
            if (rawType == Number.class) {
               return (NumberAdapter)this.adapter;
            }
            break;
         default:
            rawType = type.rawType;
            if (rawType == Calendar.class || rawType == GregorianCalendar.class) {
               return (CalendarAdapter)this.adapter;
            }
      }

      return null;
   }

   @Override
   public String toString() {
      // Only kind 1 gets a descriptive string naming both calendar classes and the adapter; other
      // kinds use Object's default.
      switch(this.kind) {
         case 1:
            StringBuilder builder = new StringBuilder("Factory[type=");
            builder.append(Calendar.class.getName());
            builder.append("+");
            builder.append(GregorianCalendar.class.getName());
            builder.append(",adapter=");
            builder.append((CalendarAdapter)this.adapter);
            builder.append("]");
            return builder.toString();
         default:
            return super.toString();
      }
   }
}
