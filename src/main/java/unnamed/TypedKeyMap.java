/*
 * Key-typed map over AbstractKeyedMap: lookups and removals first check the runtime type of key or
 * value and answer as absent for anything else, and the entry set is cached until the underlying
 * handle changes.
 */
package unnamed;

public final class TypedKeyMap extends AbstractKeyedMap {
  public EntrySet cachedEntrySet;

  public TypedKeyMap(EntrySetBase delegate) {
    super(delegate);
  }

  @Override
  public final EntrySetBase entrySet() {
    // Repeated calls return the same set while the handle is unchanged.
    return createEntrySet();
  }

  @Override
  public final boolean containsKey(Object rawKey) {
    // null fails instanceof too, so a null key is reported as absent.
    if (!(rawKey instanceof KeyType)) {
      return false;
    }
    return super.containsKey((KeyType) rawKey);
  }

  @Override
  public final boolean containsValue(Object rawValue) {
    if (!(rawValue instanceof ValueType)) {
      return false;
    }
    return super.containsValue((ValueType) rawValue);
  }

  @Override
  public final EntrySet createEntrySet() {
    EntrySet cached = cachedEntrySet;
    Entry current = this.handle;
    EntrySet entrySet;
    // the cached set is only reused while it still wraps the current handle
    if (cached == null || current != cached.handle) {
      // Rebuilding the entry set also replaces hashHelper.
      hashHelper = new ProtocolHelper(26);
      entrySet = new EntrySet(this.handle, this.storage);
    } else {
      entrySet = this.cachedEntrySet;
    }
    this.cachedEntrySet = entrySet;
    return entrySet;
  }

  @Override
  public final Object get(Object rawKey) {
    if (!(rawKey instanceof KeyType)) {
      return null;
    }
    return (ValueType) super.get((KeyType) rawKey);
  }

  @Override
  public final Object getOrDefault(Object rawKey, Object defaultValue) {
    if (!(rawKey instanceof KeyType)) {
      return defaultValue;
    }
    // For a KeyType key, defaultValue must be a ValueType or null, or the cast throws
    // ClassCastException.
    return (ValueType) super.getOrDefault((KeyType) rawKey, (ValueType) defaultValue);
  }

  @Override
  public final Object remove(Object rawKey) {
    if (!(rawKey instanceof KeyType)) {
      return null;
    }
    return (ValueType) super.remove((KeyType) rawKey);
  }
}
