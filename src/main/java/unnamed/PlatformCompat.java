/*
 * Static adapters over newer Android platform calls, so callers reach text, accessibility,
 * velocity, fling, color-space and job-scheduling features through one class. The class also
 * converts android.net.http exceptions into org.chromium.net CronetException types. runTranslated
 * runs a block and sends each failure through translateException or rethrows it as is. It uses
 * sneakyThrow, so checked exceptions leave without a throws clause.
 */
package unnamed;

import android.app.job.JobScheduler;
import android.graphics.ColorSpace;
import android.graphics.Rect;
import android.net.http.CallbackException;
import android.net.http.HttpException;
import android.net.http.InlineExecutionProhibitedException;
import android.net.http.NetworkException;
import android.net.http.QuicException;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import org.chromium.net.CronetException;

public abstract class PlatformCompat {

    /**
     * deriveDimension is the inverse of applyDimension: it turns a pixel value into dp, so with
     * density 2.0 an input of 48 returns 24.
     */
    public static float convertDimension(float value, DisplayMetrics metrics) {
        return TypedValue.deriveDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                value,
                metrics);
    }

    public static void setLineHeight(
        TextView textView,
        int unit,
        float lineHeight) {
        textView.setLineHeight(unit, lineHeight);
    }

    public static boolean isDataSensitive(AccessibilityNodeInfo nodeInfo) {
        return nodeInfo.isAccessibilityDataSensitive();
    }

    /**
     * Accepts only android.net.http HttpException types and throws IllegalArgumentException for
     * anything else. QuicException is a NetworkException subtype, so it must be tested first or it
     * would be wrapped as a plain network error.
     */
    public static CronetException translateException(Exception e) {
        boolean isHttpException = HttpExceptionCheck.isHttpException(e);
        if (!isHttpException) { throw new IllegalArgumentException("Not an Android Cronet exception", e); }
        if (QuicCheck.isQuicException(e)) {
            return new QuicExceptionWrapper((QuicException) e);
        }
        if (e instanceof NetworkException) {
            return new NetworkExceptionWrapper((NetworkException)e, false);
        }
        else if (e instanceof CallbackException) {
            CallbackException callbackException = (CallbackException) e;
            // Rebuilds the callback failure from its message and cause, so the wrapper carries
            // that cause rather than the android exception itself.
            return new CallbackExceptionWrapper(callbackException.getMessage(), callbackException.getCause());
        }
        if (!isHttpException) {
            throw new UnsupportedOperationException("Checked exception translation discrepancy", e);
        }
        // Any remaining HttpException is wrapped with its message and the original exception.
        HttpException httpException = (HttpException) e;
        return new HttpExceptionWrapper(httpException.getMessage(), httpException);
    }

    /**
     * Returns the block's result or ends by throwing. An inline-execution refusal becomes
     * org.chromium.net's InlineExecutionProhibitedException with the original as its cause. Other
     * HttpException types go through translateException. Any other exception is rethrown
     * unchanged, whether or not it is an instance of declaredExceptionType.
     */
    public static Object runTranslated(ThrowingCall block, Class declaredExceptionType)  {
        try {
            return block.run();
        } catch (Exception exception) {
            boolean prohibited = exception instanceof InlineExecutionProhibitedException;
            if (prohibited) {
                if (!prohibited) {
                    throw new IllegalArgumentException("Not an Android Cronet exception", exception);
                }
                if (prohibited) {
                    Throwable translated = new org.chromium.net.InlineExecutionProhibitedException();
                    translated.initCause(exception);
                    // sneakyThrow never returns; the throw in front of it only marks for Java that
                    // this path ends.
                    throw sneakyThrow(translated);
                }
                throw new UnsupportedOperationException("Unchecked exception translation discrepancy", exception);
            }
            if (HttpExceptionCheck.isHttpException(exception)) {
                throw sneakyThrow(translateException(exception));
            }
            if (declaredExceptionType.isInstance(exception)) {
                throw sneakyThrow(exception);
            }
            throw sneakyThrow(exception);
        }
    }

    public static AccessibilityNodeInfo.AccessibilityAction scrollInDirectionAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }

    public static void setDataSensitive(AccessibilityEvent accessibilityEvent, boolean isDataSensitive) {
        accessibilityEvent.setAccessibilityDataSensitive(isDataSensitive);
    }

    /**
     * Gets the velocity along the given axis.
     *
     * @param tracker the VelocityTracker
     * @param axis    axis constant
     */
    public static float getAxisVelocity(VelocityTracker tracker, int axis) {
        return tracker.getAxisVelocity(axis);
    }

    public static int getMinFlingVelocity(ViewConfiguration vc, int deviceId, int axis, int source) {
        return vc.getScaledMinimumFlingVelocity(deviceId, axis, source);
    }

    public static int getMaxFlingVelocity(ViewConfiguration vc, int deviceId, int axis, int source) {
        return vc.getScaledMaximumFlingVelocity(deviceId, axis, source);
    }

    public static boolean isFromAccessibilityTool(AccessibilityManager am)
    {

        return am.isRequestFromAccessibilityTool();
    }

    public static final ColorSpace getColorSpace(GraphicsColorSpace colorSpace) {
        // Only BT2020 HLG and BT2020 PQ are mapped; any other color space returns null, so callers
        // must handle a null result.
        if (KotlinIntrinsics.areEqual(colorSpace, KnownColorSpaces.bt2020Hlg)) {
            return ColorSpace.get(ColorSpace.Named.BT2020_HLG);
        }

        if (KotlinIntrinsics.areEqual(colorSpace, KnownColorSpaces.bt2020Pq)) {
            return ColorSpace.get(ColorSpace.Named.BT2020_PQ);
        }
        return null;

    }

    public static JobScheduler forWorkNamespace(JobScheduler scheduler) {
        // The fixed namespace keeps jobs seen through the returned scheduler apart from the app's
        // default namespace.
        JobScheduler jobScheduler = scheduler.forNamespace("androidx.work.systemjobscheduler");
        return jobScheduler;
    }

    public static void getBoundsInWindow(
            AccessibilityNodeInfo info,
            Rect bounds) {
        // Fills the caller's Rect in place instead of returning a new one.
        info.getBoundsInWindow(bounds);
    }

    public static void setDataSensitive(AccessibilityNodeInfo info, boolean sensitive) {
        info.setAccessibilityDataSensitive(sensitive);
    }

    public static CharSequence getContainerTitle(
            AccessibilityNodeInfo nodeInfo) {
        return nodeInfo.getContainerTitle();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so a checked exception passes without a throws
        // clause. The RuntimeException return type is never produced; it exists so callers can
        // write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
