/*
 * Finds Throwable's addSuppressed and getSuppressed methods by reflection once at class load so
 * callers can invoke them; a field stays null if no match is found.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class SuppressedAccessors {
  public static final Method addSuppressedMethod;
  public static final Method getSuppressedMethod;

  static {
    Method[] methods = Throwable.class.getMethods();
    methods.getClass();
    Method adder = null;
    for (Method method : methods) {
      if (KotlinIntrinsics.areEqual(method.getName(), "addSuppressed")) {
        Class[] parameterTypes = method.getParameterTypes();
        parameterTypes.getClass();
        // only the single-argument addSuppressed(Throwable) qualifies
        if (KotlinIntrinsics.areEqual(parameterTypes.length == 1 ? parameterTypes[0] : null, Throwable.class)) {
          adder = method;
          break;
        }
      }
    }
    addSuppressedMethod = adder;

    Method getter = null;
    // Unlike the adder search, the first method named getSuppressed is taken, whatever its
    // parameters.
    for (Method method : methods) {
      if (KotlinIntrinsics.areEqual(method.getName(), "getSuppressed")) {
        getter = method;
        break;
      }
    }
    getSuppressedMethod = getter;
  }
}
