/*
 * Scale provider reporting a factor of 1 on both axes.
 */
package unnamed;

public final class IdentityScale implements ScaleProvider {
   @Override
   public final float getScaleX() {
      return 1.0F;
   }

   @Override
   public final float getScaleY() {
      return 1.0F;
   }
}
