/*
 * A single-method factory that builds a FactoryResult from a scope, an item list and a long value.
 */
package unnamed;

import java.util.List;

public interface SessionFactory {
	
	FactoryResult createRequest(FactoryScope scope, List items, long packedValue);
}
