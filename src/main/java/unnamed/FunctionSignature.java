/*
 * Describes a function reference by receiver, owning class, name, descriptor, arity and flags,
 * with equals and hashCode over all of these fields so equal references match in hashed
 * collections.
 */
package unnamed;

import java.io.Serializable;

public abstract class FunctionSignature implements ArityAware, Serializable {
  public final Object receiver;
  public final Class owner;
  public final String name;
  public final String descriptor;
  public final boolean isSuspend;
  public final int arity;
  public final int flags;

  public FunctionSignature(int arity, int flags, Class owner,
      Object receiver, String name, String descriptor) {
    this.receiver = receiver;
    this.owner = owner;
    this.name = name;
    this.descriptor = descriptor;
    // This constructor always sets isSuspend to false.
    this.isSuspend = false;
    this.arity = arity;
    // Only flags shifted right by one is kept, dropping the lowest bit: 5 is stored as 2.
    this.flags = flags >> 1;
  }

  @Override
  public final int getArity() {
    return arity;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof FunctionSignature)) return false;
    FunctionSignature that = (FunctionSignature) other;

    // receiver, owner, name and descriptor must be non-null, as they are dereferenced here and in
    // hashCode.
    return isSuspend == that.isSuspend &&
        arity == that.arity &&
        flags == that.flags &&
        receiver.equals(that.receiver) &&
        owner.equals(that.owner) &&
        name.equals(that.name) &&
        descriptor.equals(that.descriptor);
  }

  @Override
  public final int hashCode() {
    int result = receiver.hashCode();
    result = 31 * result + owner.hashCode();
    result = 31 * result + name.hashCode();
    result = 31 * result + descriptor.hashCode();
    result = 31 * result + Boolean.hashCode(isSuspend);
    result = 31 * result + arity;
    result = 31 * result + flags;
    return result;
  }

  @Override
  public final String toString() {
    // getClass throws NullPointerException if the factory is unset, before any formatting.
    Reflection.factory.getClass();
    return ReflectionToString.format(this);
  }
}
