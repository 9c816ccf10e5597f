/*
 * Implements many small interfaces in one class. The int policyKind chosen at construction picks
 * the behaviour of the methods that switch on it: currentWindowBounds, valueEquals and toString.
 * Window bounds for an Activity come from one of two sources: the display size widened over a
 * bottom or right navigation bar (kind 3), or the Configuration's hidden windowConfiguration read
 * by reflection, with PlatformSupport.api28Bounds as fallback. computeWindowMetrics unwraps a
 * Context to an Activity, InputMethodService or Application and turns the bounds into
 * WindowMetricsInfo, with a density from the given DensityHelper. The static block builds one
 * shared instance per kind, and the remaining interface methods return fixed values or do nothing
 * whatever the kind.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.view.Display;
import android.view.WindowManager;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;

public class ActivityBoundsHelper implements WindowBoundsSource, ForegroundStyle, Capability, ExceptionSuppressor,
        StateResetter, Cancellable, WindowMetricsSource, MessageInfoSource {


    /**
     * Bias pairs on a -1..1 scale: the first value is -1, 0 or 1 for start, center or end, and the
     * second is -1 for the BOTTOM_ names and 1 for the TOP_ names.
     */
    public static final BiasPoint BOTTOM_START = new BiasPoint(-1.0f, -1.0f);
    public static final BiasPoint BOTTOM_CENTER = new BiasPoint(0.0f, -1.0f);
    public static final BiasPoint BOTTOM_END = new BiasPoint(1.0f, -1.0f);
    public static final BiasPoint CENTER_START = new BiasPoint(-1.0f, 0.0f);
    public static final BiasPoint CENTER = new BiasPoint(0.0f, 0.0f);
    public static final BiasPoint CENTER_END = new BiasPoint(1.0f, 0.0f);
    public static final BiasPoint TOP_START = new BiasPoint(-1.0f, 1.0f);
    public static final BiasPoint TOP_CENTER = new BiasPoint(0.0f, 1.0f);
    public static final BiasPoint TOP_END = new BiasPoint(1.0f, 1.0f);
    public static final HorizontalBias HORIZONTAL_START = new HorizontalBias(-1.0f);
    public static final HorizontalBias HORIZONTAL_CENTER = new HorizontalBias(0.0f);
    public static final VerticalBias VERTICAL_START = new VerticalBias(-1.0f);


    /**
     * Read only by currentWindowBounds (3 versus any other value), valueEquals (19 and 22) and
     * toString (19, 22 and 23); the other methods behave the same for every kind.
     */
    public final int policyKind;

    public ActivityBoundsHelper(int policyKind) {
        this.policyKind = policyKind;
    }

    /**
     * Nothing to cancel; the call has no effect.
     */
    @Override
    public void cancel() {
    }

    @Override
    public float alpha() {
        // NaN for every kind rather than a number in 0..1.
        return Float.NaN;
    }

    @Override
    public Rect currentWindowBounds(Activity activity) {
        // Checked exceptions raised inside, including the reflective ones rethrown from the
        // default branch, leave through rethrow, so the method needs no throws clause.
        try {
            switch (policyKind) {
                case 3: {
                    // Starts from the app area of the default display as Display.getRectSize
                    // reports it.
                    Rect bounds = new Rect();
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    display.getRectSize(bounds);
                    // In multi-window mode the rectangle is returned as is; the navigation bar
                    // correction applies only outside it.
                    if (!activity.isInMultiWindowMode()) {
                        Point realSize = new Point();
                        display.getRealSize(realSize);
                        Resources resources = activity.getResources();
                        // getIdentifier returns 0 when the platform has no such dimen, which
                        // leaves the added height at 0, so both edge checks compare the unmodified
                        // bounds against the real size.
                        int navigationBarHeightId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                        int totalUIElementsHeight = 0;
                        if (navigationBarHeightId > 0) {
                            int navigationBarHeight = resources.getDimensionPixelSize(navigationBarHeightId);
                            totalUIElementsHeight += navigationBarHeight;
                        }

                        // Extend the bounds over the navigation bar when it sits along the bottom or right edge
                        if ((bounds.bottom + totalUIElementsHeight) == realSize.y) {
                            // Example: real size 1080x2400, bounds bottom 2274 and bar height 126
                            // give 2274 + 126 = 2400, so bottom becomes 2400. The right-edge test
                            // is tried only when the bottom test fails, as in landscape with
                            // bounds.right 2274 against a real width of 2400.
                            bounds.bottom += totalUIElementsHeight;
                        } else if ((bounds.right + totalUIElementsHeight) == realSize.x) {
                            bounds.right += totalUIElementsHeight;
                        }
                    }
                    return bounds;
                }
                default: {
                    // Every kind other than 3 takes this path.
                    Configuration configuration = activity.getResources().getConfiguration();
                    Rect bounds;
                    try {
                        // Read the hidden windowConfiguration bounds through reflection
                        Field f = Configuration.class.getDeclaredField("windowConfiguration");
                        f.setAccessible(true);
                        Object windowConfiguration = f.get(configuration);
                        Method getBoundsMethod = windowConfiguration.getClass().getDeclaredMethod("getBounds");
                        bounds = (Rect) getBoundsMethod.invoke(windowConfiguration);
                        // Copies the returned Rect so changes the caller makes do not reach the
                        // object held by the window configuration.
                        bounds = new Rect(bounds);
                    } catch (Exception e) {
                        // Only the four reflection failures fall back. Anything else, such as a
                        // NullPointerException from a null windowConfiguration, is rethrown
                        // unchanged.
                        if (e instanceof NoSuchFieldException || e instanceof NoSuchMethodException || e instanceof IllegalAccessException || e instanceof InvocationTargetException) {
                            // Falls back to the bounds computed by the helper stored in
                            // PlatformSupport.api28Bounds.
                            bounds = PlatformSupport.api28Bounds.currentWindowBounds(activity);
                        } else {
                            throw e;
                        }
                    }
                    return bounds;
                }
            }
        } catch (Throwable undeclared) {
            // rethrow throws the original Throwable itself, so the caller sees the same exception
            // type rather than a wrapper.
            throw rethrow(undeclared);
        }
    }

    @Override
    public StringUtils brush() {
        // No brush for any kind; callers get null.
        return null;
    }

    @Override
    public MessageSchemaInfo messageInfoFor(Class cls) {
        // Rejects classes outside the LiteMessage hierarchy, the same check isSupported makes; the
        // null return is reached only if Errors.illegalArgument returns normally.
        if (!LiteMessage.class.isAssignableFrom(cls)) {
            Errors.illegalArgument("Unsupported message type: " + cls.getName());
            return null;
        }
        try {
            // Asks the class's default instance for dynamicMethod code 3 and casts the answer to
            // MessageSchemaInfo; a wrong type there surfaces as a ClassCastException caught below.
            return (MessageSchemaInfo) LiteMessage.defaultInstanceOf(cls.asSubclass(LiteMessage.class)).dynamicMethod(3);
        } catch (Exception e) {
            // Any failure in the lookup or cast is reported through Failures.runtimeFailure with
            // the class name, and null is returned if that call comes back.
            Failures.runtimeFailure("Unable to get message info for " + cls.getName(), e);
            return null;
        }
    }

    @Override
    public boolean isSupported(Class cls) {
        return LiteMessage.class.isAssignableFrom(cls);
    }

    @Override
    public void dispose() {
    }

    @Override
    public void suppress(Closeable closeable, Throwable th, Throwable th2) {
        // Only the exception raised by close (th2) is logged, at WARNING, with the Closeable's
        // toString in the message; th plays no part.
        CloseLogging.logger.log(Level.WARNING, "Suppressing exception thrown when closing " + closeable, th2);
    }

    @Override
    public long color() {
        int i = ColorValues.initMarker;
        // Returns the ColorValues.UNSPECIFIED sentinel for every kind.
        return ColorValues.UNSPECIFIED;
    }

    @Override
    public boolean test(Object obj, Object obj2) {
        // Reports false for every pair of arguments, including identical ones.
        return false;
    }

    @Override
    public WindowMetricsInfo computeCurrentWindowMetrics(Activity activity, DensityHelper densityHelper) {
        // Bounds come from whichever helper PlatformSupport.boundsHelper() returns, not from this
        // instance's policyKind, and the density is taken for the same Activity.
        return new WindowMetricsInfo(new BoundsBox(PlatformSupport.boundsHelper().currentWindowBounds(activity)), densityHelper.density(activity));
    }

    @Override
    public WindowMetricsInfo computeWindowMetrics(Context context, DensityHelper densityHelper) {
        // Unwrap to the nearest Activity or InputMethodService, else fall back to the given context
        Object baseContext = context;
        // Example: an Application is a ContextWrapper but neither Activity nor InputMethodService,
        // so the loop steps to its base context. That base is not a ContextWrapper, which resets
        // baseContext to the original Application. A ContextWrapper around an Activity stops at
        // the Activity instead.
        while (true) {
            if (!(baseContext instanceof ContextWrapper)) {
                baseContext = context;
                break;
            } else if (baseContext instanceof Activity) {
                break;
            } else if (baseContext instanceof InputMethodService) {
                break;
            } else {
                Context parent = ((ContextWrapper) baseContext).getBaseContext();
                // A wrapper with no base context ends the walk on that wrapper itself.
                if (parent == null) {
                    break;
                }
                baseContext = parent;
            }
        }
        if (baseContext instanceof Activity) {
            return computeCurrentWindowMetrics((Activity) baseContext, densityHelper);
        }
        if ((baseContext instanceof InputMethodService) || (baseContext instanceof Application)) {
            // The system service lookup goes through the original context. The metrics span the
            // full real display from (0, 0), with no inset for system bars.
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            Display defaultDisplay = windowManager.getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            return new WindowMetricsInfo(new Rect(0, 0, point.x, point.y), densityHelper.density(context));
        }
        // Any other context is rejected, for example a service whose chain holds neither an
        // Activity nor an InputMethodService; null follows only if Errors.illegalArgument returns.
        Errors.illegalArgument("Must provide a UiContext or Application Context");
        return null;
    }

    @Override
    public void reset(ClearableState state) {
        // Delegates wholly to the state's own clear().
        state.clear();
    }

    /**
     * Loads the class by name and builds it through its (Context, WorkerParameters) constructor,
     * so a Worker subclass without that exact constructor fails with NoSuchMethodException.
     * Failures in either step are rethrown unchanged after PlatformSupport and the factory tag are
     * fetched.
     */
    public Worker createWorker(Context context, String className, WorkerParameters parameters) throws ClassNotFoundException,
            IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class workerClass;
        try {
            // asSubclass turns a loaded class that is not a Worker into a ClassCastException,
            // which the catch rethrows.
            workerClass = Class.forName(className).asSubclass(Worker.class);
        } catch (Throwable e) {
            PlatformSupport logger = PlatformSupport.get();
            int tag = WorkerTags.factoryTag;
            throw e;
        }
        Worker worker;
        try {
            Object created = workerClass.getDeclaredConstructor(Context.class, WorkerParameters.class).newInstance(context, parameters);
            worker = (Worker) created;
        } catch (Throwable e) {
            PlatformSupport logger = PlatformSupport.get();
            int tag = WorkerTags.factoryTag;
            throw e;
        }
        // A new instance whose d flag is already set is refused with IllegalStateException rather
        // than returned.
        if (worker.d) {
            String message = "WorkerFactory (" + getClass().getName() + ") returned an instance of a ListenableWorker (" + className
                    + ") which has already been invoked. createWorker() must always return a new instance of a ListenableWorker.";
            throw new IllegalStateException(message);
        }
        return worker;
    }

    /**
     * Example with two distinct but equal strings: kind 19 gives false, and kind 22 gives false
     * because the references differ. Kind 23, or any other kind, gives true via
     * KotlinIntrinsics.areEqual. Kind 19 is false even for the same reference.
     */
    public boolean valueEquals(final Object obj, final Object obj2) {
        switch (this.policyKind) {
            case 19:
                return false;
            case 22:
                return obj == obj2;
            default:
                return KotlinIntrinsics.areEqual(obj, obj2);
        }
    }

    @Override
    public String toString() {
        // Only the three equality-policy kinds have names; others fall back to Object.toString.
        switch (this.policyKind) {
            case 19:
                return "NeverEqualPolicy";
            case 22:
                return "ReferentialEqualityPolicy";
            case 23:
                return "StructuralEqualityPolicy";
            default:
                return super.toString();
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so this throws the Throwable as it is, checked or
        // not. The RuntimeException return type only lets callers write throw rethrow(...) so the
        // compiler sees the branch end.
        throw (T) thrown;
    }

    /**
     * Shared instances, one per kind from 2 to 29 except 12, where an all-NaN FloatBounds sits in
     * the sequence; the named ones carry the equality kinds 19, 22 and 23.
     */
    public static final ActivityBoundsHelper POLICY_2;
    public static final ActivityBoundsHelper POLICY_3;
    public static final ActivityBoundsHelper POLICY_4;

    public static final ActivityBoundsHelper POLICY_5;
    public static final ActivityBoundsHelper POLICY_6;
    public static final ActivityBoundsHelper POLICY_7;
    public static final ActivityBoundsHelper POLICY_8;
    public static final ActivityBoundsHelper POLICY_9;
    public static final ActivityBoundsHelper POLICY_10;
    public static final ActivityBoundsHelper POLICY_11;
    public static final FloatBounds UNSET_BOUNDS;
    public static final ActivityBoundsHelper POLICY_13;
    public static final ActivityBoundsHelper POLICY_14;
    public static final ActivityBoundsHelper POLICY_15;
    public static final ActivityBoundsHelper POLICY_16;
    public static final ActivityBoundsHelper POLICY_17;
    public static final ActivityBoundsHelper POLICY_18;
    public static final ActivityBoundsHelper NEVER_EQUAL;
    public static final ActivityBoundsHelper POLICY_20;
    public static final ActivityBoundsHelper POLICY_21;
    public static final ActivityBoundsHelper REFERENTIAL_EQUALITY;
    public static final ActivityBoundsHelper STRUCTURAL_EQUALITY;
    public static final ActivityBoundsHelper POLICY_24;
    public static final ActivityBoundsHelper POLICY_25;
    public static final ActivityBoundsHelper POLICY_26;
    public static final ActivityBoundsHelper POLICY_27;
    public static final ActivityBoundsHelper POLICY_28;
    public static final ActivityBoundsHelper POLICY_29;

    static {
        new VerticalBias(0.0f);
        POLICY_2 = new ActivityBoundsHelper(2);
        POLICY_3 = new ActivityBoundsHelper(3);
        POLICY_4 = new ActivityBoundsHelper(4);
        POLICY_5 = new ActivityBoundsHelper(5);
        POLICY_6 = new ActivityBoundsHelper(6);
        POLICY_7 = new ActivityBoundsHelper(7);
        POLICY_8 = new ActivityBoundsHelper(8);
        POLICY_9 = new ActivityBoundsHelper(9);
        POLICY_10 = new ActivityBoundsHelper(10);
        POLICY_11 = new ActivityBoundsHelper(11);
        UNSET_BOUNDS = new FloatBounds(Float.NaN, Float.NaN, Float.NaN, Float.NaN);
        POLICY_13 = new ActivityBoundsHelper(13);
        POLICY_14 = new ActivityBoundsHelper(14);
        POLICY_15 = new ActivityBoundsHelper(15);
        POLICY_16 = new ActivityBoundsHelper(16);
        POLICY_17 = new ActivityBoundsHelper(17);
        POLICY_18 = new ActivityBoundsHelper(18);
        NEVER_EQUAL = new ActivityBoundsHelper(19);
        POLICY_20 = new ActivityBoundsHelper(20);
        POLICY_21 = new ActivityBoundsHelper(21);
        REFERENTIAL_EQUALITY = new ActivityBoundsHelper(22);
        STRUCTURAL_EQUALITY = new ActivityBoundsHelper(23);
        POLICY_24 = new ActivityBoundsHelper(24);
        POLICY_25 = new ActivityBoundsHelper(25);
        POLICY_26 = new ActivityBoundsHelper(26);
        POLICY_27 = new ActivityBoundsHelper(27);
        POLICY_28 = new ActivityBoundsHelper(28);
        POLICY_29 = new ActivityBoundsHelper(29);
    }
}
