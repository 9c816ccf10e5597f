/*
 * Immutable value holder for a client's Android device and build details: twelve public final
 * fields are set once by the constructor, and equals, hashCode and toString are derived from all
 * of them. equals and hashCode call methods on each field, so every field must be non-null for
 * them to work, while toString accepts nulls and prints them as text.
 */
package unnamed;

public final class AndroidClientInfo extends ClientInfo {
   public final Integer sdkVersion;
   public final String model;
   public final String hardware;
   public final String device;
   public final String product;
   public final String osBuild;
   public final String manufacturer;
   public final String fingerprint;
   public final String locale;
   public final String country;
   public final String region;
   public final String applicationBuild;

   /**
    * Stores each argument as given, with no checks; a null argument is accepted here but later
    * makes equals or hashCode throw NullPointerException.
    */
   public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String region, String applicationBuild) {
      this.sdkVersion = sdkVersion;
      this.model = model;
      this.hardware = hardware;
      this.device = device;
      this.product = product;
      this.osBuild = osBuild;
      this.manufacturer = manufacturer;
      this.fingerprint = fingerprint;
      this.locale = locale;
      this.country = country;
      this.region = region;
      this.applicationBuild = applicationBuild;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         boolean result;
         if (other instanceof ClientInfo) {
            ClientInfo info = (ClientInfo)other;
            // Fields are compared in declaration order with &&, so the first mismatch ends the
            // comparison without reading later fields.
            if (this.sdkVersion.equals(((AndroidClientInfo)info).sdkVersion)
               && this.model.equals(((AndroidClientInfo)info).model)
               && this.hardware.equals(((AndroidClientInfo)info).hardware)
               && this.device.equals(((AndroidClientInfo)info).device)
               && this.product.equals(((AndroidClientInfo)info).product)
               && this.osBuild.equals(((AndroidClientInfo)info).osBuild)
               && this.manufacturer.equals(((AndroidClientInfo)info).manufacturer)
               && this.fingerprint.equals(((AndroidClientInfo)info).fingerprint)
               && this.locale.equals(((AndroidClientInfo)info).locale)
               && this.country.equals(((AndroidClientInfo)info).country)
               && this.region.equals(((AndroidClientInfo)info).region)
               && this.applicationBuild.equals(((AndroidClientInfo)info).applicationBuild)) {
               result = true;
            } else {
               result = false;
            }
         } else {
            result = false;
         }

         return result;
      }
   }

   @Override
   public final int hashCode() {
      // Each step multiplies the running value by 1000003 and XORs in the next field's hash, so
      // field order matters and int overflow wraps silently; for example, an sdkVersion hash of 0
      // gives 0 ^ 1000003 = 1000003, which is multiplied by 1000003 before the model hash is mixed
      // in.
      int hash = (((((((((((this.sdkVersion.hashCode() ^ 1000003) * 1000003 ^ this.model.hashCode()) * 1000003 ^ this.hardware.hashCode()) * 1000003
         ^ this.device.hashCode()) * 1000003 ^ this.product.hashCode()) * 1000003 ^ this.osBuild.hashCode()) * 1000003
         ^ this.manufacturer.hashCode()) * 1000003 ^ this.fingerprint.hashCode()) * 1000003 ^ this.locale.hashCode()) * 1000003
         ^ this.country.hashCode()) * 1000003 ^ this.region.hashCode())
         * 1000003;
      // The last field, applicationBuild, is XORed in after the final multiply, with no multiply
      // of its own.
      return this.applicationBuild.hashCode() ^ hash;
   }

   @Override
   public final String toString() {
      // Appends the class name and fields in declaration order, then hands the builder,
      // applicationBuild and the closing brace to StringConcat.finish for the final string.
      StringBuilder builder = new StringBuilder();
      builder.append("AndroidClientInfo{sdkVersion=");
      builder.append(this.sdkVersion);
      builder.append(", model=");
      builder.append(this.model);
      builder.append(", hardware=");
      builder.append(this.hardware);
      builder.append(", device=");
      builder.append(this.device);
      builder.append(", product=");
      builder.append(this.product);
      builder.append(", osBuild=");
      builder.append(this.osBuild);
      builder.append(", manufacturer=");
      builder.append(this.manufacturer);
      builder.append(", fingerprint=");
      builder.append(this.fingerprint);
      builder.append(", locale=");
      builder.append(this.locale);
      builder.append(", country=");
      builder.append(this.country);
      builder.append("");
      builder.append(this.region);
      builder.append(", applicationBuild=");
      return StringConcat.finish(builder, this.applicationBuild, "}");
   }
}
