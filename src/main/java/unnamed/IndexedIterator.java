/*
 * Iterates by index over the array-backed map or set given at construction, reading keys, values
 * or set elements as sourceType selects, and can remove the element last returned. size is copied
 * from the source when the iterator is built and lowered by each remove() here.
 */
package unnamed;

import java.util.Iterator;

public final class IndexedIterator implements Iterator, MutableIteratorMarker {
  public boolean canRemove;
  public int index;
  public int size;
  public Object source;
  // 0 and 1 read from a map, any other value from a set
  public int sourceType;

  public IndexedIterator(int size) {
    this.size = size;
  }

  public IndexedIterator(ArrayBackedSet set) {
    this(set.size);
    sourceType = 2;
    source = set;
  }

  public IndexedIterator(ArrayBackedMap map, int x) {
    this(map.size);
    // Any int is stored: 0 reads keys and 1 reads values from the map.
    sourceType = x;
    switch (sourceType) {
      case 1:
        source = map;
        break;
      default:
        source = map;
        break;
    }
  }

  @Override
  public boolean hasNext() {
    return index < size;
  }

  @Override
  public Object next() {
    Object value;
    if (hasNext()) {
      value = getValue(index);
      ++index;
      // Allows exactly one remove() for the element just returned.
      canRemove = true;
      return value;
    }
    // Past the end, Failures.noSuchElement is called; null is returned only if that call returns.
    Failures.noSuchElement();
    return null;
  }

  private Object getValue(final int n) {
    int sourceType = this.sourceType;
    Object source = this.source;
    switch (sourceType) {
      case 0: {
        return ((ArrayBackedMap) source).keyAt(n);
      }
      case 1: {
        return ((ArrayBackedMap) source).valueAt(n);
      }
      default: {
        return ((ArrayBackedSet) source).array[n];
      }
    }
  }

  @Override
  public void remove() {
    if (this.canRemove) {
      // Steps back to the removed slot because the source shifts later elements down. Example:
      // after next() returned index 2, index is 3; removal deletes entry 2, index returns to 2 and
      // size drops, so the next call reads the element that followed.
      --index;
      removeAt(index);
      --size;
      canRemove = false;
      return;
    }
    // A second remove() without next(), or one before any next(), reaches this error.
    Errors.illegalState("Call next() before removing an element.");
  }

  private void removeAt(final int n) {
    Object source = this.source;
    int sourceType = this.sourceType;
    switch (sourceType) {
      case 0: {
        ((ArrayBackedMap) source).removeAt(n);
        break;
      }
      case 1: {
        ((ArrayBackedMap) source).removeAt(n);
        break;
      }
      default: {
        ((ArrayBackedSet) source).removeAt(n);
        break;
      }
    }
  }
}
