/*
 * Wraps many small jobs in one Invokable. The constructor stores a type code and a payload, and
 * invoke casts the payload to the class that code expects and runs the matching job. Results are a
 * computed value, the payload itself, or VoidResult.INSTANCE for jobs run only for their effect.
 * Every Throwable raised inside, checked or not, leaves through sneakyThrow without wrapping, and
 * a payload of the wrong class for its code fails with a ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.ViewParent;

import androidx.work.Worker;
import androidx.work.impl.WorkDatabase;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

public final class TaskCallable implements Invokable
{
    /**
     * Selects the job in invoke; any code not listed there, including any value outside 0 to 23,
     * runs the payload as a Worker.
     */
    public final int type;
    public final Object payload;

    public TaskCallable(final int type, final Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public TaskCallable(final Subject subject, final long n) {
        this.type = 1;
        this.payload = subject;
    }

    @Override
    public final Object invoke() {
        try {
            final int type = this.type;
            int hasCycle = 1;
            final Object payload = this.payload;
            switch (type) {
                default: {
                    return ((Worker)payload).a();
                }
                case 23: {
                    // The chain is rejected when it depends on itself, before the database is
                    // touched.
                    final WorkChain chain = (WorkChain)payload;
                    final int marker = ContinuationProcessor.MARKER;
                    final WorkRuntime runtime = chain.runtime;
                    final HashSet hashSet = new HashSet();
                    hashSet.addAll(chain.ids);
                    final HashSet prerequisites = WorkChain.collectPrerequisiteIds(chain);
                    // hasCycle starts at 1 and drops to 0 only when every id has been checked
                    // without a match, so an empty id set never counts as a cycle.
                    final Iterator iterator = hashSet.iterator();
                    // A cycle exists when one of the chain's own ids is also among its prerequisites.
                    do {
                        if (!iterator.hasNext()) {
                            hashSet.removeAll(chain.ids);
                            hasCycle = 0;
                            break;
                        }
                    } while (!prerequisites.contains((String)iterator.next()));
                    if (hasCycle != 0) {
                        FormattedErrors.fail("WorkContinuation has cycles (", chain, ")");
                        return null;
                    }
                    final WorkDatabase database = runtime.database;
                    final WorkConfiguration configuration = runtime.configuration;
                    // Validation and processing run between b() and o(), and l() sits in finally
                    // so it runs whether or not either step throws.
                    database.b();
                    final boolean needsScheduling;
                    try {
                        Helpers.validate(database, configuration, chain);
                        needsScheduling = ContinuationProcessor.process(chain);
                        database.o();
                    }
                    finally {
                        database.l();
                    }
                    // Scheduling happens only after l() has run, and only when processing reported
                    // that it is needed.
                    if (needsScheduling) {
                        Scheduling.schedule(configuration, runtime.database, runtime.schedulers);
                    }
                    return VoidResult.INSTANCE;
                }
                case 22: {
                    final WideValue wideValue = (WideValue)payload;
                    // Joins three parts into one number, high·2^64 + middle·2^32 + low, for parts
                    // from 0 to 2^32 − 1; for example high 1, middle 0 and low 2 give 2^64 + 2.
                    return BigInteger.valueOf(wideValue.high).shiftLeft(32).or(BigInteger.valueOf(wideValue.middle)).shiftLeft(32).or(BigInteger.valueOf(wideValue.low));
                }
                case 21: {
                    final ResettableNode node = (ResettableNode)payload;
                    // The cached value is dropped before the invalidations, so the next draw and
                    // layout cannot reuse it.
                    node.cached = null;
                    KotlinIntrinsics.invalidateDraw(node);
                    Helpers.invalidateLayout(node);
                    ProcessCloser.release(node);
                    return Boolean.TRUE;
                }
                case 20: {
                    final IntPoint point = (IntPoint)payload;
                    // x fills the upper 32 bits and y the lower 32; masking y keeps a negative y
                    // from sign-extending over x, so x 1 and y -1 pack to 0x00000001FFFFFFFF.
                    return new PackedIntOffset((long)point.x << 32 | (point.y & 0xFFFFFFFFL));
                }
                case 19: {
                    final CachingNode node = (CachingNode)payload;
                    node.cache = null;
                    KotlinIntrinsics.invalidateDraw(node);
                    Helpers.invalidateLayout(node);
                    ProcessCloser.release(node);
                    return Boolean.TRUE;
                }
                case 18: {
                    final ChangeDispatcher dispatcher = (ChangeDispatcher)payload;
                    do {
                        synchronized (dispatcher.lock) {
                            // The reentrant lock would let a nested call on the same thread in, so
                            // the flag makes that call skip the pass rather than walk entries
                            // already being iterated.
                            if (!dispatcher.dispatching) {
                                dispatcher.dispatching = true;
                                try {
                                    final ArrayBuffer entries = dispatcher.entries;
                                    final Object[] content = entries.content;
                                    // For each observer, every element in its changed set is
                                    // passed to its callback, and the set is then emptied so the
                                    // same change is not delivered twice.
                                    for (int size = entries.size, i = 0; i < size; ++i) {
                                        final ObserverEntry entry = (ObserverEntry)content[i];
                                        final HashedSet changed = entry.changedSet;
                                        final UnaryInvokable onChanged = entry.onChanged;
                                        final Object[] elements = changed.elements;
                                        final long[] metadata = changed.metadata;
                                        // The outer scan stops at the second-to-last metadata
                                        // word, and an array of fewer than two words means there
                                        // is nothing to visit.
                                        final int lastGroup = metadata.length - 2;
                                        if (lastGroup >= 0) {
                                            int j = 0;
                                            while (true) {
                                                long group = metadata[j];
                                                // Each metadata byte with its high bit clear marks an occupied slot of this 8-slot group.
                                                if ((~group << 7 & group & 0x8080808080808080L) != 0x8080808080808080L) {
                                                    // For j below lastGroup, j − lastGroup is negative,
                                                    // its complement is non-negative and the shift gives
                                                    // 0, so 8 slots are scanned. At j equal to
                                                    // lastGroup, ~0 >>> 31 is 1, so only 7 slots are
                                                    // scanned and the loop then ends.
                                                    final int count = 8 - (~(j - lastGroup) >>> 31);
                                                    for (int k = 0; k < count; ++k) {
                                                        // A low byte under 128 marks an occupied slot, and
                                                        // its element sits at index 8·j + k.
                                                        if ((group & 0xFFL) < 128L) {
                                                            onChanged.invoke(elements[(j << 3) + k]);
                                                        }
                                                        group >>= 8;
                                                    }
                                                    if (count != 8) {
                                                        break;
                                                    }
                                                }
                                                if (j == lastGroup) {
                                                    break;
                                                }
                                                ++j;
                                            }
                                        }
                                        changed.clear();
                                    }
                                }
                                finally {
                                    // The flag is reset in finally so that a throwing callback
                                    // cannot leave later passes skipped.
                                    dispatcher.dispatching = false;
                                }
                            }
                        }
                    } while (dispatcher.hasPendingChanges());
                    return VoidResult.INSTANCE;
                }
                case 17: {
                    final SizedNode node = (SizedNode)payload;
                    // 0x7FC000007FC00000: both packed halves are NaN.
                    if (((PackedSize)node.sizeState.getValue()).packed == 9205357640488583168L || PackedSize.isEmpty(((PackedSize)node.sizeState.getValue()).packed)) {
                        return null;
                    }
                    final long packed = ((PackedSize)node.sizeState.getValue()).packed;
                    throw null;
                }
                case 16: {
                    return (ViewParent)payload;
                }
                case 15: {
                    final TimedNode node = (TimedNode)payload;
                    final TimedAnimation animation = node.animation;
                    long longValue;
                    // Without an animation, the node's time resets to 0.
                    if (animation != null) {
                        longValue = ((Number)animation.timeState.getValue()).longValue();
                    }
                    else {
                        longValue = 0L;
                    }
                    node.time = longValue;
                    return VoidResult.INSTANCE;
                }
                case 14: {
                    final EffectNode node = (EffectNode)payload;
                    // The controller is rebuilt from the current config on each run, and both are
                    // cleared when the lookup yields null.
                    final EffectConfig config = (EffectConfig)LocalLookup.current(node, LocalKeys.EFFECT_CONFIG);
                    node.config = config;
                    if (config != null) {
                        node.controller = new EffectController(config.context, config.density, config.color, config.padding);
                        return VoidResult.INSTANCE;
                    }
                    node.controller = null;
                    return VoidResult.INSTANCE;
                }
                case 13: {
                    final ObservedHost host = (ObservedHost)payload;
                    // Each run constructs a new HostObserver bound to the host and adds it.
                    host.getObserverRegistry().addObserver(new HostObserver(0, host));
                    return VoidResult.INSTANCE;
                }
                case 12: {
                    return Factories.create((CreationSpec)payload);
                }
                case 11: {
                    final BundleWriter provider = ((BundleSource)payload).provider;
                    if (provider != null) {
                        // The provider writes into a fresh empty bundle. An empty result is
                        // returned as null, as is a missing provider, so callers never receive an
                        // empty bundle.
                        final Bundle written = BundleUtils.bundleOf(Arrays.copyOf(new KeyValuePair[0], 0));
                        provider.writeTo(written);
                        Bundle bundle;
                        if (!written.isEmpty()) {
                            bundle = written;
                        }
                        else {
                            bundle = null;
                        }
                        return bundle;
                    }
                    return null;
                }
                case 10: {
                    final SavedEntry entry = (SavedEntry)payload;
                    final EntryOwner owner = entry.owner;
                    final Object value = entry.value;
                    // A missing value goes to StateChecks.fail with a message instead of being
                    // passed to restore.
                    if (value != null) {
                        return owner.restore(entry, value);
                    }
                    StateChecks.fail("Value should be initialized");
                    return null;
                }
                case 9: {
                    final ExtensionsLoader loader = (ExtensionsLoader)payload;
                    // The getClass calls throw NullPointerException on a null reference. A missing
                    // class or method raises ClassNotFoundException or NoSuchMethodException,
                    // which leaves through sneakyThrow.
                    final Class<?> loadClass = loader.classLoader.loadClass("androidx.window.extensions.WindowExtensionsProvider");
                    loadClass.getClass();
                    final Method declaredMethod = loadClass.getDeclaredMethod("getWindowExtensions", (Class<?>[])new Class[0]);
                    final Class<?> loadClass2 = loader.classLoader.loadClass("androidx.window.extensions.WindowExtensions");
                    loadClass2.getClass();
                    declaredMethod.getClass();
                    // True only when the method is public and its declared return type is exactly
                    // the loaded WindowExtensions class.
                    return declaredMethod.getReturnType().equals(loadClass2) && Modifier.isPublic(declaredMethod.getModifiers());
                }
                case 8: {
                    ((Invokable)payload).invoke();
                    return VoidResult.INSTANCE;
                }
                case 7: {
                    return ((ConfigSource)payload).get().value;
                }
                case 6: {
                    final ActivityState state = ((StateWrapper)payload).state;
                    // True once the state is no longer active or has completed.
                    return !state.isActive() || state.isCompleted();
                }
                case 5: {
                    return Conversions.wrap(((ValueSource)payload).read());
                }
                case 4: {
                    final OpenHelperConfig config = (OpenHelperConfig)payload;
                    final String name = config.name;
                    SQLiteOpenHelper sqLiteOpenHelper;
                    // With a name and the no-backup flag set, the database file goes under the
                    // context's no-backup directory by absolute path; otherwise the name, possibly
                    // null, is passed on as given.
                    if (name != null && config.useNoBackupDirectory) {
                        final Context context = config.context;
                        context.getClass();
                        final File noBackupFilesDir = context.getNoBackupFilesDir();
                        noBackupFilesDir.getClass();
                        sqLiteOpenHelper = new DatabaseOpenHelper(context, new File(noBackupFilesDir, name).getAbsolutePath(), new RefHolder(3, false), config.callback, config.allowDataLossOnRecovery);
                    }
                    else {
                        sqLiteOpenHelper = new DatabaseOpenHelper(config.context, name, new RefHolder(3, false), config.callback, config.allowDataLossOnRecovery);
                    }
                    // The write-ahead logging setting is applied the same way on both paths.
                    sqLiteOpenHelper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled);
                    return sqLiteOpenHelper;
                }
                case 3: {
                    return ((Api)payload).open(":memory:");
                }
                case 2: {
                    return (Holder)payload;
                }
                case 1: {
                    ((SubjectImpl)payload).getClass();
                    throw null;
                }
                case 0: {
                    ProcessCloser.release((InvalidatableNode)payload);
                    return VoidResult.INSTANCE;
                }
            }
        }
        catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from the reflective lookups) unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call, so checked throwables get past the
        // compiler; the declared return type lets invoke write throw in front of the call.
        throw (T)thrown;
    }
}
