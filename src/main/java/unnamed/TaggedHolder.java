/*
 * Packs many small, unrelated jobs into one class. The kind, fixed by each constructor, says what
 * the three untyped slots hold, and each method casts the slots to the types its own kind stored.
 * Building work requests (kind 1), building RSA public keys from parameters, modulus and an
 * optional ID, reading styled attributes from a Context and TypedArray (kind 11), keeping
 * per-thread values (kind 10), fanning out layout changes under a lock (kind 9), posting lifecycle
 * events (kind 8), checking chained values (kind 16) and printing a named value list (kind 19) all
 * share it. A method used with another kind's slots misreads them, typically failing on a cast.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.work.impl.foreground.SystemForegroundService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Shared holder whose three slots are interpreted according to {@code kind}.
 */
public final class TaggedHolder implements InstanceSource, CompletionCallback, LazyFactory {
   public static TaggedHolder sharedInstance;
   /**
    * Chooses the meaning of the slots and the branch taken by the int constructor, get and
    * toString.
    */
   public final int kind;
   /**
    * What the slots hold depends on the kind. For example, kind 10 keeps an AtomicReference to a
    * thread-value table in primary, and kind 11 keeps the Context there.
    */
   public Object primary;
   public Object secondary;
   public Object tertiary;

   public TaggedHolder(int kind) {
      this.kind = kind;
      // Kind 10 starts with an empty thread table plus a lock object in secondary. Kind 17 gets
      // three weak maps. Every other kind gets only a KeyedListMap in primary, which is what
      // removeListener expects.
      switch(kind) {
         case 10:
            this.primary = new AtomicReference(ProcessCloser.emptyThreadValues);
            this.secondary = new Object();
            return;
         case 17:
            this.primary = new WeakHashMap();
            this.secondary = new WeakHashMap();
            this.tertiary = new WeakHashMap();
            return;
         default:
            long[] emptyGroup = LongArrays.EMPTY;
            this.primary = new KeyedListMap();
      }
   }

   public TaggedHolder(int kind, boolean flag) {
      this.kind = kind;
   }

   /**
    * The caller stays responsible for releasing the TypedArray through recycle2 once it has
    * finished reading attributes.
    */
   public TaggedHolder(Context context, TypedArray values) {
      this.kind = 11;
      this.primary = context;
      this.secondary = values;
   }

   public TaggedHolder(Context context, LocationManager locationManager) {
      this.kind = 15;
      this.tertiary = new LocationState();
      this.primary = context;
      this.secondary = locationManager;
   }

   public TaggedHolder(SystemForegroundService service) {
      this.kind = 8;
      // The Handler is bound to the main looper, so tasks queued by postToFront run on the main
      // thread.
      this.primary = new OwnerLifecycle(service, true);
      this.secondary = new Handler(Looper.getMainLooper());
   }

   public TaggedHolder(LayoutComponent component) {
      this.kind = 9;
      this.primary = component;
      // The lock in secondary guards the WeakHashMap in tertiary, which updateLayoutInfo uses to
      // remember each activity's last layout.
      this.secondary = new ReentrantLock();
      this.tertiary = new WeakHashMap();
   }

   public TaggedHolder(ObservedValue observed, TaggedHolder parent) {
      this.kind = 16;
      this.primary = observed;
      this.secondary = parent;
      // The observed value's initial value is captured now; isSatisfied later compares against it
      // by reference.
      this.tertiary = observed.initialValue;
   }

   public TaggedHolder(Class workerClass) {
      this.kind = 1;
      workerClass.getClass();
      // Each holder gets a random ID, and the ID's text form becomes the JobSpec's ID.
      UUID id = UUID.randomUUID();
      id.getClass();
      this.primary = id;
      String idText = ((UUID)this.primary).toString();
      idText.getClass();
      this.secondary = new JobSpec(idText, (JobState)null, workerClass.getName(), (String)null, (DataBag)null, (DataBag)null, 0L, 0L, 0L, (JobConstraints)null, 0, (BackoffMode)null, 0L, 0L, 0L, 0L, false, (QuotaPolicy)null, 0, 0L, 0, 0, (String)null, (Boolean)null, 33554426);
      String[] tags = new String[]{workerClass.getName()};
      // A LinkedHashSet keeps the tags in insertion order and starts with just the worker class
      // name. build requires tertiary to be a LinkedHashSet.
      Collection tagSet = (Collection)(new LinkedHashSet(CollectionSizing.capacityFor(tags.length)));
      String[] source = tags;
      int count = tags.length;

      for(int index = 0; index < count; ++index) {
         tagSet.add(source[index]);
      }

      this.tertiary = tagSet;
   }

   public TaggedHolder(Object first, Object second, Object third, int kind) {
      this.kind = kind;
      this.primary = first;
      this.secondary = second;
      this.tertiary = third;
   }

   public TaggedHolder(String name) {
      this.kind = 19;
      ValueNode head = new ValueNode();
      // Secondary and tertiary both start at the same empty head node. toString walks from the
      // head's next node, so the head itself is never printed.
      this.secondary = head;
      this.tertiary = head;
      this.primary = name;
   }

   public TaggedHolder(DispatchTarget target, ClientInfo client, EventSink sink, EventRuntime runtime) {
      this.kind = 13;
      this.primary = target;
      this.secondary = client;
      this.tertiary = runtime;
   }

   public TaggedHolder(ChangeSource source) {
      this.kind = 0;
      this.primary = new IntCell(0);
      this.secondary = new WifiStateMonitor();
      // Primary and secondary are assigned first because the deferred task receives this holder
      // while it is still being built.
      this.tertiary = new DeferredTask(10, this, source);
   }

   public static TaggedHolder obtain(Context context, AttributeSet attributes, int[] styleable, int defStyleAttr) {
      // A defStyleRes of 0 means there is no fallback style resource. The returned holder owns a
      // TypedArray that must later be released through recycle2.
      return new TaggedHolder(context, context.obtainStyledAttributes(attributes, styleable, defStyleAttr, 0));
   }

   /**
    * Produces a request from the current ID, spec and tags, then gives the holder a new ID and a
    * new spec rebuilt from the old one. Later changes to the holder's spec therefore don't reach
    * the spec held by the returned request.
    */
   public JobRequest build() {
      UUID id = (UUID)this.primary;
      JobSpec spec = (JobSpec)this.secondary;
      LinkedHashSet tags = (LinkedHashSet)this.tertiary;
      JobRequest request = new JobRequest(id, spec, tags);
      JobConstraints constraints = ((JobSpec)this.secondary).constraints;
      boolean hasOtherConstraints;
      // Any trigger, or a battery, charging or idle requirement, counts as a constraint that an
      // expedited job can't have. For example, an expedited job that needs charging is refused.
      if (((Collection)constraints.triggers).isEmpty() && !constraints.requiresBatteryNotLow && !constraints.requiresCharging && !constraints.requiresIdle) {
         hasOtherConstraints = false;
      } else {
         hasOtherConstraints = true;
      }

      JobSpec current = (JobSpec)this.secondary;
      if (current.expedited) {
         if (hasOtherConstraints) {
            ArgumentFailures.raise("Expedited jobs only support network and storage constraints");
            return null;
         }

         // Expedited jobs also can't have a positive initial delay. These checks run before the
         // tag and ID change, so a refused build leaves the holder as it was.
         if (current.initialDelay > 0L) {
            ArgumentFailures.raise("Expedited jobs cannot be delayed");
            return null;
         }
      }

      // The trace tag written here lands in the spec the request already holds, because the
      // request was built from that same object. Without a tag, the last dot-separated part of the
      // worker class name is used, so com.example.SyncWorker gives SyncWorker. In either case the
      // tag is cut to 127 characters.
      String traceTag = current.traceTag;
      if (traceTag == null) {
         List parts = TextOps.split(current.workerClassName, new String[]{"."}, 6);
         String lastPart;
         if (parts.size() == 1) {
            lastPart = (String)parts.get(0);
         } else {
            lastPart = (String)ListOps.last(parts);
         }

         if (lastPart.length() > 127) {
            lastPart = TextOps.take(127, lastPart);
         }

         ((JobSpec)this.secondary).traceTag = lastPart;
      } else if (traceTag.length() > 127) {
         ((JobSpec)this.secondary).traceTag = TextOps.take(127, traceTag);
      }

      // The fresh ID and rebuilt spec apply only to later builds; the returned request keeps the
      // earlier ID and spec.
      UUID newId = UUID.randomUUID();
      newId.getClass();
      this.primary = newId;
      String newIdText = newId.toString();
      newIdText.getClass();
      JobSpec previous = (JobSpec)this.secondary;
      previous.getClass();
      String workerClassName = previous.workerClassName;
      JobState state = previous.state;
      String mergerClassName = previous.mergerClassName;
      Object emptyData = DataBag.EMPTY;
      // Input, output and constraints pass through new DataBag and JobConstraints instances
      // constructed from the old ones, and every other field is carried over unchanged.
      DataBag input = new DataBag(previous.input);
      DataBag output = new DataBag(previous.output);
      long initialDelay = previous.initialDelay;
      long interval = previous.interval;
      long flexInterval = previous.flexInterval;
      Object noConstraints = JobConstraints.NONE;
      JobConstraints constraintsCopy = new JobConstraints(previous.constraints);
      int attemptCount = previous.attemptCount;
      BackoffMode backoffMode = previous.backoffMode;
      long backoffDelay = previous.backoffDelay;
      long lastEnqueueTime = previous.lastEnqueueTime;
      long minRetention = previous.minRetention;
      long scheduleRequestedAt = previous.scheduleRequestedAt;
      boolean expedited = previous.expedited;
      QuotaPolicy quotaPolicy = previous.quotaPolicy;
      int periodCount = previous.periodCount;
      long nextScheduleOverride = previous.nextScheduleOverride;
      int overrideGeneration = previous.overrideGeneration;
      int stopReason = previous.stopReason;
      String tag = previous.traceTag;
      Boolean interruptionBackoff = previous.interruptionBackoff;
      this.secondary = new JobSpec(newIdText, state, workerClassName, mergerClassName, input, output, initialDelay, interval, flexInterval, constraintsCopy, attemptCount, backoffMode, backoffDelay, lastEnqueueTime, minRetention, scheduleRequestedAt, expedited, quotaPolicy, periodCount, nextScheduleOverride, overrideGeneration, stopReason, tag, interruptionBackoff, 524288);
      return request;
   }

   /**
    * Checks run in this order: parameters present, modulus present, modulus bit length equal to
    * the parameters' size, and an ID present exactly when the parameters require one. For example,
    * 2048-bit parameters with a modulus whose bitLength is 2047 throw a GeneralSecurityException
    * naming both sizes.
    */
   public RsaPkcs1PublicKey buildRsaSsaPkcs1Key() throws GeneralSecurityException {
      if ((RsaPkcs1Params)this.primary != null) {
         BigInteger modulus = (BigInteger)this.secondary;
         if (modulus != null) {
            int bitLength = modulus.bitLength();
            int expectedSize = ((RsaPkcs1Params)this.primary).modulusSizeBits;
            if (bitLength != expectedSize) {
               throw new GeneralSecurityException(TextJoin.concat(bitLength, expectedSize, "Got modulus size ", ", but parameters requires modulus size "));
            } else if (((RsaPkcs1Params)this.primary).hasIdRequirement() && (Integer)this.tertiary == null) {
               SecurityFailures.raise("Cannot create key without ID requirement with parameters with ID requirement");
               return null;
            } else if (!((RsaPkcs1Params)this.primary).hasIdRequirement() && (Integer)this.tertiary != null) {
               SecurityFailures.raise("Cannot create key with ID requirement with parameters without ID requirement");
               return null;
            } else {
               // RAW gets the empty prefix, LEGACY and CRUNCHY get the legacy prefix built from
               // the ID, and TINK gets the Tink prefix built from the ID. Any other variant is
               // reported as unknown.
               Object prefix;
               if (((RsaPkcs1Params)this.primary).variant == RsaPkcs1Variant.RAW) {
                  prefix = OutputPrefixes.EMPTY;
               } else {
                  RsaPkcs1Variant variant = ((RsaPkcs1Params)this.primary).variant;
                  RsaPkcs1Variant legacy = RsaPkcs1Variant.LEGACY;
                  if (variant != legacy && variant != RsaPkcs1Variant.CRUNCHY) {
                     if (variant == RsaPkcs1Variant.TINK) {
                        prefix = OutputPrefixes.tinkPrefix((Integer)this.tertiary);
                     } else {
                        ValueFailures.raise(((RsaPkcs1Params)this.primary).variant, "Unknown RsaSsaPkcs1Parameters.Variant: ");
                        return null;
                     }
                  } else {
                     prefix = OutputPrefixes.legacyPrefix((Integer)this.tertiary);
                  }
               }

               return new RsaPkcs1PublicKey((RsaPkcs1Params)this.primary, modulus, (ByteSeq)prefix, (Integer)this.tertiary);
            }
         } else {
            SecurityFailures.raise("Cannot build without modulus");
            return null;
         }
      } else {
         SecurityFailures.raise("Cannot build without parameters");
         return null;
      }
   }

   /**
    * Uses the same checks, in the same order, and the same prefix choice as buildRsaSsaPkcs1Key,
    * applied to the PSS parameter and variant types.
    */
   public RsaPssPublicKey buildRsaSsaPssKey() throws GeneralSecurityException {
      if ((RsaPssParams)this.primary != null) {
         BigInteger modulus = (BigInteger)this.secondary;
         if (modulus != null) {
            int bitLength = modulus.bitLength();
            int expectedSize = ((RsaPssParams)this.primary).modulusSizeBits;
            if (bitLength != expectedSize) {
               throw new GeneralSecurityException(TextJoin.concat(bitLength, expectedSize, "Got modulus size ", ", but parameters requires modulus size "));
            } else if (((RsaPssParams)this.primary).hasIdRequirement() && (Integer)this.tertiary == null) {
               SecurityFailures.raise("Cannot create key without ID requirement with parameters with ID requirement");
               return null;
            } else if (!((RsaPssParams)this.primary).hasIdRequirement() && (Integer)this.tertiary != null) {
               SecurityFailures.raise("Cannot create key with ID requirement with parameters without ID requirement");
               return null;
            } else {
               Object prefix;
               if (((RsaPssParams)this.primary).variant == RsaPssVariant.RAW) {
                  prefix = OutputPrefixes.EMPTY;
               } else {
                  RsaPssVariant variant = ((RsaPssParams)this.primary).variant;
                  RsaPssVariant legacy = RsaPssVariant.LEGACY;
                  if (variant != legacy && variant != RsaPssVariant.CRUNCHY) {
                     if (variant == RsaPssVariant.TINK) {
                        prefix = OutputPrefixes.tinkPrefix((Integer)this.tertiary);
                     } else {
                        ValueFailures.raise(((RsaPssParams)this.primary).variant, "Unknown RsaSsaPssParameters.Variant: ");
                        return null;
                     }
                  } else {
                     prefix = OutputPrefixes.legacyPrefix((Integer)this.tertiary);
                  }
               }

               return new RsaPssPublicKey((RsaPssParams)this.primary, modulus, (ByteSeq)prefix, (Integer)this.tertiary);
            }
         } else {
            SecurityFailures.raise("Cannot build without modulus");
            return null;
         }
      } else {
         SecurityFailures.raise("Cannot build without parameters");
         return null;
      }
   }

   /**
    * Primary maps classes to encoders and, together with secondary's map and tertiary's fallback,
    * sets up the StreamEncoder. The record itself is encoded only by the encoder registered for
    * EncodableRecord; if none is registered, an EncoderMissingException is thrown rather than the
    * fallback being used.
    */
   public void encodeTo(EncodableRecord record, ByteArrayOutputStream stream) throws IOException {
      HashMap encoders = (HashMap)this.primary;
      StreamEncoder writer = new StreamEncoder(stream, encoders, (HashMap)this.secondary, (FallbackEncoder)this.tertiary);
      ObjectEncoder encoder = (FallbackEncoder)encoders.get(EncodableRecord.class);
      if (encoder != null) {
         encoder.encode(record, writer);
      } else {
         throw new EncoderMissingException("No encoder for " + String.valueOf(EncodableRecord.class));
      }
   }

   /**
    * A resource reference is resolved through ColorLoader with the holder's Context. If the
    * attribute has no value, the resource ID is 0, or the loader returns null, the TypedArray's
    * own getColorStateList is used instead.
    */
   public ColorStateList getColorStateList(int index) {
      TypedArray values = (TypedArray)this.secondary;
      if (values.hasValue(index)) {
         int resourceId = values.getResourceId(index, 0);
         if (resourceId != 0) {
            ColorStateList colors = ColorLoader.load((Context)this.primary, resourceId);
            if (colors != null) {
               return colors;
            }
         }
      }

      return values.getColorStateList(index);
   }

   /**
    * A non-zero resource ID is loaded through ProcessCloser.loadDrawable with the holder's
    * Context; otherwise the TypedArray decodes the value itself.
    */
   public Drawable getDrawable(int index) {
      TypedArray values = (TypedArray)this.secondary;
      if (values.hasValue(index)) {
         int resourceId = values.getResourceId(index, 0);
         if (resourceId != 0) {
            return ProcessCloser.loadDrawable((Context)this.primary, resourceId);
         }
      }

      return values.getDrawable(index);
   }

   /**
    * Unlike getDrawable, this returns null instead of asking the TypedArray when the attribute has
    * no resource ID. The lookup runs while holding the store's monitor.
    */
   public Drawable getCachedDrawable(int index) {
      TypedArray values = (TypedArray)this.secondary;
      if (values.hasValue(index)) {
         int resourceId = values.getResourceId(index, 0);
         if (resourceId != 0) {
            DrawableStore store = DrawableStore.instance();
            Context context = (Context)this.primary;
            Drawable drawable;
            synchronized(store) {
               drawable = store.manager.fetchDrawable(context, resourceId, true);
            }

            return drawable;
         }
      }

      return null;
   }

   @Override
   public Object get() {
      switch(this.kind) {
         case 7:
            // Each call resolves the three providers again and builds a new SharedBuilder.
            Context context = (Context)((InstanceRef)this.primary).get();
            StoreHandle store = (StoreHandle)((InstanceRef)this.secondary).get();
            ConfigHandle config = (ConfigHandle)((DefaultsHolder)this.tertiary).get();
            return new SharedBuilder(context, store, config, 24);
         case 10:
            // The main thread's value lives in tertiary; other threads use the shared table.
            long threadId = ThreadIds.currentId();
            Object value;
            if (threadId == MainThreadInfo.threadId) {
               value = this.tertiary;
            } else {
               // Other threads read the table without taking the lock that setValue uses; a thread
               // that never stored a value gets null.
               ThreadValueTable table = (ThreadValueTable)((AtomicReference)this.primary).get();
               int slot = table.indexOf(threadId);
               value = slot >= 0 ? table.values[slot] : null;
            }

            return value;
         default:
            // Every kind other than 7 and 10 lands here and expects the slots to hold the
            // scheduler, uploader and initializer providers. A new EventRuntime is built on each
            // call.
            TimeSource wallClock = new TimeSource(18);
            TimeSource uptimeClock = new TimeSource(16);
            EventScheduler scheduler = (EventScheduler)((WifiStateMonitor)this.primary).get();
            Uploader uploader = (Uploader)((AdTaskPayload)this.secondary).get();
            ProviderNode initializer = (ProviderNode)((ProviderNode)this.tertiary).get();
            return new EventRuntime(wallClock, uptimeClock, scheduler, uploader, initializer);
      }
   }

   @Override
   public Object createAnalyticsClient() {
      // The primary provider is resolved first. The client is then built from secondary's
      // application, the default executor source and the storage resolved from tertiary.
      ServiceHandle service = (ServiceHandle)((LazyRef)this.primary).createAnalyticsClient();
      Application application = (Application)((ApplicationRef)this.secondary).application;
      ExecutorSource executors = ExecutorSources.DEFAULT;
      Nulls.checkNotNull(executors);
      StorageHandle storage = (StorageHandle)((LazyRef)this.tertiary).createAnalyticsClient();
      return new AnalyticsClient(application, executors, storage, false);
   }

   public Typeface createTypeface(int index, int style, FontCallback callback) {
      // Returns null when the attribute has no resource ID or the Context is restricted.
      int resourceId = ((TypedArray)this.secondary).getResourceId(index, 0);
      if (resourceId != 0) {
         // One TypedValue is created when first needed and then passed to the loader on every
         // later call.
         if ((TypedValue)this.tertiary == null) {
            this.tertiary = new TypedValue();
         }

         Context context = (Context)this.primary;
         TypedValue typedValue = (TypedValue)this.tertiary;
         ThreadLocal cachedValue = FontLoader.TYPED_VALUE;
         if (!context.isRestricted()) {
            return FontLoader.load(context, resourceId, typedValue, style, callback, true, false);
         }
      }

      return null;
   }

   public boolean isSatisfied() {
      // Returns true once this holder's value differs by reference from its captured initial
      // value. While the value is unchanged, the answer comes from the parent chain, and a holder
      // without a parent answers false. For example, an unchanged child whose parent has changed
      // answers true.
      if (((ValueHolder)this.primary).getValue() == this.tertiary) {
         TaggedHolder parent = (TaggedHolder)this.secondary;
         if (parent == null || !parent.isSatisfied()) {
            return false;
         }
      }

      return true;
   }

   public void updateLayoutInfo(Activity activity, LayoutSnapshot layout) {
      // The map is read and written only under the lock. A layout equal to the one last stored for
      // that activity returns early, with no callbacks.
      WeakHashMap lastLayouts = (WeakHashMap)this.tertiary;
      activity.getClass();
      ReentrantLock lock = (ReentrantLock)this.secondary;
      lock.lock();

      try {
         if (layout.equals((LayoutSnapshot)lastLayouts.get(activity))) {
            return;
         }

         lastLayouts.put(activity, layout);
      } finally {
         lock.unlock();
      }

      // Listeners are notified after the lock is released. Only entries for the same activity
      // receive the layout, which is also stored as their lastLayout.
      Iterator iterator = ((LayoutListenerRegistry)((LayoutComponent)this.primary).registry).entries.iterator();
      iterator.getClass();

      while(iterator.hasNext()) {
         LayoutListenerEntry entry = (LayoutListenerEntry)iterator.next();
         if (entry.activity.equals(activity)) {
            entry.lastLayout = layout;
            entry.callback.accept(layout);
         }
      }
   }

   public void postToFront(LifecycleEvent event) {
      DispatchTask pending = (DispatchTask)this.tertiary;
      // A task left by the previous call is run directly before it is replaced, so its event is
      // handled before the new one is posted.
      if (pending != null) {
         pending.run();
      }

      // postAtFrontOfQueue places the new task ahead of everything already queued on the
      // main-thread Handler.
      DispatchTask task = new DispatchTask((OwnerLifecycle)this.primary, event);
      this.tertiary = task;
      ((Handler)this.secondary).postAtFrontOfQueue(task);
   }

   /**
    * Releases the TypedArray. The attribute getters above must not be used afterwards, because a
    * recycled TypedArray can't be read.
    */
   public void recycle2() {
      ((TypedArray)this.secondary).recycle();
   }

   public void queryPurchases(BillingEvent event) {
      // The event is stamped with the runtime's wall and uptime clocks, tagged
      // PLAY_BILLING_LIBRARY, and carries the client info along with the encoded event content.
      // Scheduling runs on the scheduler's executor, not on the caller's thread.
      CallbackStub callback = new CallbackStub(3);
      EventRuntime runtime = (EventRuntime)this.tertiary;
      DispatchTarget target = (DispatchTarget)this.primary;
      ClientInfo client = (ClientInfo)this.secondary;
      EventScheduler scheduler = runtime.scheduler;
      // The target is rebuilt with default priority, keeping the original destination and payload.
      SharedBuilder targetBuilder = DispatchTarget.builder();
      targetBuilder.setDestination(target.destination);
      targetBuilder.priority = DeliveryPriority.DEFAULT;
      targetBuilder.attachment = target.payload;
      DispatchTarget builtTarget = targetBuilder.build();
      EventBuilder eventBuilder = new EventBuilder();
      eventBuilder.metadata = new HashMap();
      eventBuilder.eventTime = runtime.wallClock.read();
      eventBuilder.uptime = runtime.uptimeClock.read();
      eventBuilder.source = "PLAY_BILLING_LIBRARY";
      eventBuilder.payload = new ClientPayload(client, event.content.encoded());
      eventBuilder.code = null;
      LoggedEvent loggedEvent = eventBuilder.build();
      scheduler.executor.execute(new ScheduleTask(scheduler, builtTarget, callback, loggedEvent));
   }

   /**
    * Pending callbacks and messages on primary are cleared first. Then a success result goes to
    * secondary's task, a cancellation completes tertiary's task with null, and any other failure
    * passes its exception to secondary.
    */
   @Override
   public void onComplete(PendingTask task) {
      ((TimeoutHandler)this.primary).removeCallbacksAndMessages((Object)null);
      CompletionSource source = (CompletionSource)this.secondary;
      if (task.isSuccessful()) {
         Object result = task.getResult();
         source.task.setResult(result);
      } else if (((TaskImpl)task).canceled) {
         ((TaskImpl)((TaskHolder)this.tertiary).task).setResult((Object)null);
      } else {
         Exception exception = task.getException();
         // A failed, non-cancelled task is expected to carry an exception; a null exception fails
         // fast here.
         Objects.requireNonNull(exception);
         source.setException(exception);
      }
   }

   /**
    * The main thread writes tertiary directly without locking, and get reads tertiary for that
    * thread alone. Other threads write under secondary's monitor: an existing slot is overwritten
    * in place, and otherwise a table with the new entry replaces the old table in the
    * AtomicReference.
    */
   public void setValue(Object value) {
      long threadId = ThreadIds.currentId();
      if (threadId == MainThreadInfo.threadId) {
         this.tertiary = value;
      } else {
         synchronized(this.secondary) {
            ThreadValueTable table = (ThreadValueTable)((AtomicReference)this.primary).get();
            int slot = table.indexOf(threadId);
            if (slot >= 0) {
               table.values[slot] = value;
            } else {
               ((AtomicReference)this.primary).set(table.with(value, threadId));
            }
         }
      }
   }

   public void removeListener() {
      KeyedListMap listeners = (KeyedListMap)this.primary;
      String key = (String)this.secondary;
      // The key is removed first and put back only if the list still has listeners, so a list
      // emptied by this removal doesn't stay mapped.
      List list = (List)listeners.removeKey(key);
      if (list != null) {
         list.remove((ChangeListener)this.tertiary);
      }

      if (list != null && !list.isEmpty()) {
         listeners.putValue(key, list);
      }
   }

   @Override
   public String toString() {
      switch(this.kind) {
         case 19:
            StringBuilder builder = new StringBuilder(32);
            builder.append((String)this.primary);
            builder.append('{');
            ValueNode node = (ValueNode)((ValueNode)this.secondary).next;

            String separator;
            for(separator = ""; node != null; node = (ValueNode)node.next) {
               Object value = node.value;
               builder.append(separator);
               if (value != null && value.getClass().isArray()) {
                  // Wrapping the value in an Object array lets deepToString print primitive and
                  // nested arrays, and the outer brackets are then dropped. For example, an int
                  // array 1, 2 gives [[1, 2]] and then [1, 2], so a holder named cfg with that
                  // value followed by the string x prints cfg{[1, 2], x}.
                  String text = Arrays.deepToString(new Object[]{value});
                  builder.append(text, 1, text.length() - 1);
               } else {
                  builder.append(value);
               }

               // The separator starts empty, so only values after the first are preceded by a
               // comma.
               separator = ", ";
            }

            builder.append('}');
            return builder.toString();
         default:
            return super.toString();
      }
   }
}
