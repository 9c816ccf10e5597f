/*
 * Frame layout for a native ad that keeps one full-size content layout as its permanent top child
 * and registers asset views with its container under string keys. Its add, remove and
 * bring-to-front overrides keep the content layout from being removed alone and restore it to the
 * top after any change. Touch interception only forwards events and never consumes them.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.libraries.ads.mobile.sdk.internal.nativead.InternalNativeAd;

import java.lang.ref.WeakReference;

public abstract class NativeAdView extends FrameLayout {
   public final FrameLayout contentLayout;
   public final dramerex.dp1 nativeAdViewContainer;

   public NativeAdView(AdViewContext context) {
      super(context);
      FrameLayout layout = new FrameLayout(context);
      layout.setLayoutParams(new LayoutParams(-1, -1));
      this.addView(layout);
      this.contentLayout = layout;
      this.nativeAdViewContainer = new dramerex.dp1(this, this.contentLayout);
   }

   @Override
   public final void addView(View child, int index, ViewGroup.LayoutParams params) {
      // The other addView overloads funnel into this one, so the content layout is moved back on
      // top after each new child.
      super.addView(child, index, params);
      super.bringChildToFront(this.contentLayout);
   }

   @Override
   public final void bringChildToFront(View child) {
      super.bringChildToFront(child);
      FrameLayout content = this.contentLayout;
      // When the content layout itself is brought forward, no second call is needed.
      if (!KotlinIntrinsics.areEqual(content, child)) {
         super.bringChildToFront(content);
      }

   }

   public final AdChoicesLayout getAdChoicesView() {
      View view = this.nativeAdViewContainer.b("3011");
      AdChoicesLayout adChoices;
      // Returns null when the view the container gives back for this key is not an
      // AdChoicesLayout.
      if (view instanceof AdChoicesLayout) {
         adChoices = (AdChoicesLayout)view;
      } else {
         adChoices = null;
      }

      return adChoices;
   }

   public final View getCallToActionView() {
      // Each asset getter uses the same key string as its setter, so the two must change together.
      return this.nativeAdViewContainer.b("3002");
   }

   public final View getHeadlineView() {
      return this.nativeAdViewContainer.b("3001");
   }

   public final View getIconView() {
      return this.nativeAdViewContainer.b("3003");
   }

   public final dramerex.dp1 getNativeAdViewContainer() {
      return this.nativeAdViewContainer;
   }

   public final View getStarRatingView() {
      return this.nativeAdViewContainer.b("3009");
   }

   @Override
   public final boolean onInterceptTouchEvent(MotionEvent event) {
      dramerex.dp1 container = this.nativeAdViewContainer;
      // Runs under the container's monitor; each missing piece or failed condition ends the work
      // quietly, and false is always returned so children still receive the touch.
      synchronized(container) {
         if (!container.d.get()) {
            InternalNativeAd nativeAd = container.i;
            if (nativeAd != null) {
               dramerex.zm1 tracker = nativeAd.q;
               if (tracker != null) {
                  dramerex.hm flags = nativeAd.t;
                  if (((Boolean)flags.a("gads:native_ad_view:on_intercept_touch_event:enabled", true, dramerex.hm.b)).booleanValue() && tracker.e() != 0) {
                     tracker.f = new WeakReference(this);
                     GestureDetector detector = container.g;
                     if (detector != null) {
                        detector.onTouchEvent(event);
                     }
                  }
               }
            }
         }
      }

      return false;
   }

   @Override
   public final void removeAllViews() {
      // The content layout is re-added after clearing, so it survives removeAllViews.
      super.removeAllViews();
      super.addView(this.contentLayout);
   }

   @Override
   public final void removeView(View view) {
      // A request to remove the content layout is ignored.
      if (!KotlinIntrinsics.areEqual(this.contentLayout, view)) {
         super.removeView(view);
      }
   }

   public final void setAdChoicesView(AdChoicesLayout adChoices) {
      this.nativeAdViewContainer.a(adChoices, "3011");
   }

   public final void setCallToActionView(View view) {
      this.nativeAdViewContainer.a(view, "3002");
   }

   public final void setHeadlineView(View view) {
      this.nativeAdViewContainer.a(view, "3001");
   }

   public final void setIconView(View view) {
      this.nativeAdViewContainer.a(view, "3003");
   }

   public final void setStarRatingView(View view) {
      this.nativeAdViewContainer.a(view, "3009");
   }
}
