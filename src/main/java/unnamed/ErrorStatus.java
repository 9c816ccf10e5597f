/*
 * Named constant type whose name and ordinal are kept by NamedEnum.
 */
package unnamed;

public final class ErrorStatus extends NamedEnum {
  public ErrorStatus(String name, int ordinal) {
    super(name, ordinal);
  }
}
