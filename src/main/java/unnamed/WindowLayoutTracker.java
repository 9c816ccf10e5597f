/*
 * Shares one window-layout subscription per Context among many listeners. The first listener for a
 * context creates a multicaster and registers it with the WindowLayoutComponent, later listeners
 * join it, and removing the last one unregisters it. Two maps, guarded by one lock, link contexts
 * to multicasters and listeners back to their contexts, so removal needs only the listener.
 */
package unnamed;

import android.content.Context;

import androidx.window.extensions.core.util.function.Consumer;
import androidx.window.extensions.layout.WindowLayoutComponent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class WindowLayoutTracker extends LayoutComponentBackend {
   public final ReentrantLock lock = new ReentrantLock();
   public final LinkedHashMap trackersByContext = new LinkedHashMap<>();
   public final LinkedHashMap contextsByListener = new LinkedHashMap<>();

   public WindowLayoutTracker(WindowLayoutComponent component, ConsumerBridge consumerBridge) {
      super(component, consumerBridge);
   }

   @Override
   public final void removeListener(LayoutListener listener) {
      LinkedHashMap trackersByContext = this.trackersByContext;
      LinkedHashMap contextsByListener = this.contextsByListener;
      ReentrantLock lock = this.lock;
      lock.lock();

      try {
         Context context = (Context)contextsByListener.get(listener);
         // An unknown listener, or a context already torn down, makes removal a no-op.
         if (context == null) {
            return;
         }

         LayoutInfoMulticaster multicaster = (LayoutInfoMulticaster)trackersByContext.get(context);
         if (multicaster == null) {
            return;
         }

         // The multicaster's own lock guards its listener list while the list changes.
         ReentrantLock multicasterLock = multicaster.lock;
         multicasterLock.lock();

         try {
            multicaster.listeners.remove(listener);
         } finally {
            multicasterLock.unlock();
         }

         contextsByListener.remove(listener);
         // The context is dropped and its component subscription removed only when no listeners
         // remain.
         if (multicaster.listeners.isEmpty()) {
            trackersByContext.remove(context);
            this.component.removeWindowLayoutInfoListener((Consumer)multicaster);
         }
      } finally {
         lock.unlock();
      }
   }

   @Override
   public final void addListener(Context context, ListenerExecutor executor, LayoutListener listener) {
      LinkedHashMap trackersByContext = this.trackersByContext;
      ReentrantLock lock = this.lock;
      lock.lock();

      try {
         LayoutInfoMulticaster multicaster = (LayoutInfoMulticaster)trackersByContext.get(context);
         Map contextsByListener = this.contextsByListener;
         if (multicaster != null) {
            multicaster.addListener(listener);
            // Adding a listener already recorded under another context overwrites its entry, so
            // removal then reaches only the newer context's multicaster.
            contextsByListener.put(listener, context);
         } else {
            LayoutInfoMulticaster created = new LayoutInfoMulticaster(context);
            trackersByContext.put(context, created);
            contextsByListener.put(listener, context);
            created.addListener(listener);
            // The component is subscribed after the maps are updated, all while the lock is held.
            this.component.addWindowLayoutInfoListener(context, (Consumer)created);
         }
      } finally {
         lock.unlock();
      }
   }
}
