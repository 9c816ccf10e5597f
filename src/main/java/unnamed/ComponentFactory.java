/*
 * Maps a component id, fixed at construction, to the object get returns. Most ids build a fresh
 * instance on every call, a few return shared static values or constants, and any id outside 0 to
 * 28 falls back to a DefaultComponent.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.internal.util.AndroidBundleTypeAdapterFactory;

import java.util.UUID;

public final class ComponentFactory implements ComponentProvider {
   public final int componentId;

   public ComponentFactory(int componentId) {
      this.componentId = componentId;
   }

   @Override
   public final Object get() {
      switch (this.componentId) {
         case 0:
            return new dramerex.y2();
         case 1:
            return new RequestTracker();
         case 2:
            return new dramerex.yi2();
         case 3:
            return new dramerex.vw2();
         case 4:
            // A new random UUID string is generated on each call, so a caller wanting a stable id
            // must keep the first result.
            String id = UUID.randomUUID().toString();
            return id;
         case 5:
            return new dramerex.zt();
         case 6:
            return new SignalStore();
         case 7:
            return new dramerex.cb2();
         case 8:
            return new SignalCache();
         case 9:
            return ChannelFactory.create(0, 7, null);
         case 10:
            return new dramerex.eg2();
         case 11:
            // Ids 11, 12 and 27 return static fields, so every call yields the same object rather
            // than a new one.
            return dramerex.m73.a;
         case 12:
            return dramerex.p73.a;
         case 13:
            return new EventRecorder();
         case 14:
            return new EventBuffer();
         case 15:
            return new EventSink();
         case 16:
            return new dramerex.wi();
         case 17:
            return new SessionTracker();
         case 18:
            return new dramerex.jb3();
         case 19:
            return new SessionStore();
         case 20:
            // The bundle type adapter factory is added to the builder before the converter is
            // constructed from it.
            JsonBuilder builder = new JsonBuilder();
            AndroidBundleTypeAdapterFactory factory = new AndroidBundleTypeAdapterFactory();
            builder.factories.add(factory);
            return new JsonConverter(builder);
         case 21:
            dramerex.ho info = dramerex.go.a;
            // Returns a boxed integer constant; id 23 likewise returns a fixed version string.
            return 300000000;
         case 22:
            return new dramerex.i7();
         case 23:
            info = dramerex.go.a;
            return "1.0.1";
         case 24:
            return new dramerex.my2();
         case 25:
            return new JsonObjectSource();
         case 26:
            return new dramerex.ne0();
         case 27:
            return dramerex.ik0.a;
         case 28:
            return new dramerex.ot1();
         default:
            return new DefaultComponent();
      }
   }
}
