/*
 * Attaches composable content to a host view. On the first call in the process it starts a
 * main-thread coroutine fed by a snapshot apply observer. It then reuses or creates the host's
 * root view and that view's composition, and applies the content. The root view and composition
 * are kept in the view hierarchy and a view tag, so repeated calls update the same composition.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.obriria.freewifipassword.R;

import java.util.Collection;

public abstract class ComposeSetup {
   public static final ViewGroup.LayoutParams wrapContentParams = new ViewGroup.LayoutParams(-2, -2);

   public static final ViewComposition setContent(ComposeHostView host, ComposeViewContext viewContext, ComposableContent content) {
      // compareAndSet lets exactly one caller, across all threads, perform the one-time global
      // setup.
      if (ComposeGlobals.started.compareAndSet(false, true)) {
         EventChannel channel = ChannelFactory.create(1, 6, null);
         Coroutines.launch(AdViewUtils.createScope((ContextElement)UiDispatchers.main.getValue()), null, null, new SuspendBlock(channel, null, 8), 3);
         CallbackAdapter observer = new CallbackAdapter(10, channel);
         // The observer list is reassigned under the registry lock to include the observer, before
         // the global snapshot is advanced.
         synchronized(SnapshotRegistry.lock) {
            SnapshotRegistry.applyObservers = CollectionUtils.plus((Collection)SnapshotRegistry.applyObservers, observer);
         }

         SnapshotRegistry.advanceGlobal();
      }

      ComposeRootView rootView;
      // Only a ComposeRootView in the first child slot is reused; any other first child leads to a
      // new root view being added.
      if (host.getChildCount() > 0) {
         View child = host.getChildAt(0);
         if (child instanceof ComposeRootView) {
            rootView = (ComposeRootView)child;
         } else {
            rootView = null;
         }

         if (rootView != null) {
            rootView.setComposeViewContext(viewContext);
         }
      } else {
         host.removeAllViews();
         rootView = null;
      }

      if (rootView == null) {
         rootView = new ComposeRootView(host.getContext(), viewContext);
         host.addView(rootView.getView(), wrapContentParams);
      }

      rootView.setComposeViewContext(viewContext);
      // When the host already has a view context, this one is incremented and the root view
      // records that the increment happened during setup.
      if (host.getComposeViewContext$ui() != null) {
         viewContext.increment();
         rootView.setComposeViewContextIncrementedDuringInit$ui(true);
      }

      ViewComposition composition = null;
      Object tag = rootView.getTag(R.id.wrapped_composition_tag);
      if (tag instanceof ViewComposition) {
         composition = (ViewComposition)tag;
      }

      if (composition == null) {
         composition = new ViewComposition(rootView, new RootComposition(viewContext.compositionContext, new NodeApplier(rootView.getRoot())));
         rootView.setTag(R.id.wrapped_composition_tag, composition);
      }

      composition.applyContent(content);
      rootView.setFrameEndScheduler$ui(new FrameEndScheduler(viewContext.compositionContext));
      return composition;
   }
}
