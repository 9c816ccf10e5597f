// Holds the members of other libraries (Compose text, WorkManager trackers, SavedStateHandle, datatransport, a listener registry) that were merged into WifiStateMonitor; not compiled.
package unnamed;

import android.text.Layout;
import java.text.Bidi;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The five untyped fields mean different things depending on which constructor ran. Each method
 * casts them to the shapes that one constructor stores, so a method only works on an instance
 * built by the matching constructor.
 */
public final class WifiStateMonitor implements InstanceProvider, TextIntrinsics {

    /**
     * Sets up the lock-and-listener shape used by subscribe and notifyListeners: a private monitor
     * object, a counter starting at zero, and two listener lists that notifyListeners swaps
     * between the active and spare roles.
     */
    public WifiStateMonitor() {
        this.lock = new Object();
        this.connectivityManager = new AtomicCounter(0);
        this.listeners = new ListenerList();
        this.preferences = new ListenerList();
    }

    /**
     * Builds three StateTrackers over the application context, created with kinds 0, 1 and 2. It
     * also builds a ConnectivityTracker, but only on API levels below 28.
     */
    public WifiStateMonitor(Context context, TaskRunner taskRunner) {
        StateTracker firstTracker = new StateTracker(Objects.requireNonNull(context.getApplicationContext()), taskRunner, 0);
        StateTracker secondTracker = new StateTracker(Objects.requireNonNull(context.getApplicationContext()), taskRunner, 1);
        ConnectivityTracker connectivityTracker = null;
        // On API 28 and later no connectivity tracker is built, so the listeners field is left
        // null.
        if (Build.VERSION.SDK_INT < 28) {
            Context applicationContext = context.getApplicationContext();
            // Calling getClass throws a NullPointerException right away if the application context
            // is null.
            applicationContext.getClass();
            int trackerMarker = NetworkTrackerSupport.marker;
            connectivityTracker = new ConnectivityTracker(applicationContext, taskRunner);
        }
        StateTracker thirdTracker = new StateTracker(Objects.requireNonNull(context.getApplicationContext()), taskRunner, 2);
        
        this.lock = context;
        this.wifiManager = firstTracker;
        this.connectivityManager = secondTracker;
        this.listeners = connectivityTracker;
        this.preferences = thirdTracker;
    }

    /**
     * Records the end offset of each paragraph in wifiManager. It also creates a same-sized list
     * of empty Bidi slots and a flag array, which getOffsetForBidi fills lazily. The preferences
     * field starts null and later holds a reusable char buffer.
     */
    public WifiStateMonitor(Layout layout) {
        this.lock = layout;
        ArrayList<Integer> arrayList = new ArrayList<>();
        // Collect the end offset of every paragraph.
        int paragraphEnd = 0;
        do {
            // Searches for the next newline, starting from the end of the previous paragraph.
            paragraphEnd = TextSearch.indexOf(layout.getText(), '\n', paragraphEnd, 4);
            if (paragraphEnd < 0) {
                paragraphEnd = layout.getText().length();
            } else {
                // The stored end includes the newline itself, so the next search starts just past
                // it. For "ab\ncd" the newline is found at 2, giving an end of 3. The next search
                // finds none, giving 5, so the list is [3, 5].
                paragraphEnd++;
            }
            arrayList.add(Integer.valueOf(paragraphEnd));
        } while (paragraphEnd < layout.getText().length());
        this.wifiManager = arrayList;
        int size = arrayList.size();
        ArrayList arrayList2 = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            arrayList2.add(null);
        }
        this.connectivityManager = arrayList2;
        // The flags are needed because a cached null Bidi is a valid result, meaning no
        // reordering, and must be told apart from a slot that has not been computed yet.
        this.listeners = new boolean[((ArrayList) this.wifiManager).size()];
        ((ArrayList) this.wifiManager).size();
    }

    /**
     * Only stores the five providers. Nothing is resolved until get() is called.
     */
    public WifiStateMonitor(DependencyProvider executorProvider, DependencyProvider registryProvider, LazyProvider schedulerProvider, DependencyProvider storeProvider, DependencyProvider guardProvider) {
        this.lock = executorProvider;
        this.wifiManager = registryProvider;
        this.connectivityManager = schedulerProvider;
        this.listeners = storeProvider;
        this.preferences = guardProvider;
    }

    public WifiStateMonitor(StyledText styledText, TextStyleSpec textStyle, List placeholders, ScreenDensity density, FontResolver fontResolver) {
        List sortedRanges;
        this.lock = styledText;
        this.wifiManager = placeholders;
        // Both width values are wrapped lazily, so they are computed on first access. maxWidth
        // reads the one stored in listeners.
        this.connectivityManager = Lazies.lazyOf(new WidthComputation(this, 0));
        this.listeners = Lazies.lazyOf(new WidthComputation(this, 1));
        ParagraphSpec defaultStyle = textStyle.paragraphStyle;
        int styledTextMarker = StyledTextUtils.marker;
        ArrayList paragraphRanges = styledText.paragraphRanges;
        String text = styledText.text;
        List emptyList = EmptyItems.LIST;
        if (paragraphRanges != null) {
            // Ranges are sorted with the comparator before the sweep below, which walks them in
            // that order while keeping a stack of open ranges.
            sortedRanges = ListUtils.sortedWith(paragraphRanges, new RangeComparator(6));
        } else {
            sortedRanges = emptyList;
        }
        // Split the text into paragraphs, merging nested paragraph styles.
        ArrayList resolvedRanges = new ArrayList();
        RangeDeque stack = new RangeDeque();
        int size = ((Collection) sortedRanges).size();
        int position = 0;
        for (int index = 0; index < size; index++) {
            StyleRange range = (StyleRange) sortedRanges.get(index);
            // Each range's own style is merged with the default paragraph style before it is
            // placed on the stack or emitted.
            StyleRange merged = StyleRange.copy(range, defaultStyle.merge((ParagraphSpec) range.item), 0, 14);
            Object style = merged.item;
            int end = merged.end;
            int start = merged.start;
            // Before opening the new range, this emits the styled pieces of the ranges still open
            // on the stack, up to the new start.
            while (position < start && !stack.isEmpty()) {
                StyleRange top = (StyleRange) stack.last();
                int topEnd = top.end;
                Object topStyle = top.item;
                // The enclosing range continues past the new start, so only the part up to start
                // is emitted and the range stays open.
                if (start < topEnd) {
                    resolvedRanges.add(new StyleRange(topStyle, position, start));
                    position = start;
                    continue;
                }
                resolvedRanges.add(new StyleRange(topStyle, position, topEnd));
                position = top.end;
                // Pops every stacked range ending at this same offset, so nested ranges that close
                // together are all closed at once.
                while (!stack.isEmpty() && position == ((StyleRange) stack.last()).end) {
                    stack.removeLast();
                }
            }
            // A gap covered by no range gets the default style. For text of length 10 with one
            // range [3,6]: [0,3] is emitted as default here, [3,6] is drained after the loop, and
            // [6,10] gets the default at the end.
            if (position < start) {
                resolvedRanges.add(new StyleRange(defaultStyle, position, start));
                position = start;
            }
            StyleRange current = (StyleRange) stack.lastOrNull();
            if (current != null) {
                int currentEnd = current.end;
                Object currentStyle = current.item;
                int currentStart = current.start;
                // Two ranges with identical bounds collapse into one stack entry whose style is
                // the merge of both.
                if (currentStart == start && currentEnd == end) {
                    stack.removeLast();
                    ParagraphSpec combined = ((ParagraphSpec) currentStyle).merge((ParagraphSpec) style);
                    stack.addLast(new StyleRange(combined, start, end));
                } else if (currentStart == currentEnd) {
                    resolvedRanges.add(new StyleRange(currentStyle, currentStart, currentEnd));
                    stack.removeLast();
                    stack.addLast(new StyleRange(style, start, end));
                } else {
                    // The new range must lie inside the top range. One that starts inside but ends
                    // past it is rejected through Errors.raise.
                    if (currentEnd < end) {
                        Errors.raise();
                        throw null;
                    }
                    // A nested range is pushed with the enclosing style merged in. The enclosing
                    // range stays below it so that its remainder is emitted once the nested range
                    // closes.
                    ParagraphSpec combined = ((ParagraphSpec) currentStyle).merge((ParagraphSpec) style);
                    stack.addLast(new StyleRange(combined, start, end));
                }
            } else {
                stack.addLast(new StyleRange(style, start, end));
            }
        }
        // Drains the ranges still open after the last input range, emitting each up to its end and
        // popping all ranges that share that end.
        while (position <= text.length() && !stack.isEmpty()) {
            StyleRange top = (StyleRange) stack.last();
            Object topStyle = top.item;
            int topEnd = top.end;
            resolvedRanges.add(new StyleRange(topStyle, position, topEnd));
            while (!stack.isEmpty() && topEnd == ((StyleRange) stack.last()).end) {
                stack.removeLast();
            }
            position = topEnd;
        }
        // Text after the last range gets the default style.
        if (position < text.length()) {
            resolvedRanges.add(new StyleRange(defaultStyle, position, text.length()));
        }
        // Text with no ranges and no length still yields one empty paragraph, so the paragraph
        // list is never empty.
        if (resolvedRanges.isEmpty()) {
            resolvedRanges.add(new StyleRange(defaultStyle, 0, 0));
        }
        ArrayList paragraphInfos = new ArrayList(resolvedRanges.size());
        int rangeCount = resolvedRanges.size();
        for (int i = 0; i < rangeCount; i++) {
            StyleRange range = (StyleRange) resolvedRanges.get(i);
            int start = range.start;
            int end = range.end;
            String paragraphText;
            if (start != end) {
                paragraphText = text.substring(start, end);
            } else {
                paragraphText = "";
            }
            // Only spans inside this paragraph are kept. A null result falls back to the shared
            // empty list.
            List spans = StyledTextUtils.spansInRange(styledText, start, end, new SpanFilter(0));
            if (spans == null) {
                spans = emptyList;
            }
            StyledText paragraph = new StyledText(paragraphText, spans);
            ParagraphSpec style = (ParagraphSpec) range.item;
            // A direction of 0 is replaced with the default style's direction. All other fields
            // are copied unchanged.
            if (style.direction == 0) {
                int defaultDirection = defaultStyle.direction;
                style = new ParagraphSpec(style.alignment, defaultDirection, style.lineHeight, style.indent, style.platformStyle, style.lineHeightStyle, style.lineBreak, style.hyphens, style.motion);
            }
            TextStyleSpec paragraphStyle = new TextStyleSpec(textStyle.spanStyle, defaultStyle.merge(style));
            List paragraphSpans = paragraph.spanRanges;
            List spanList = paragraphSpans == null ? emptyList : paragraphSpans;
            List allPlaceholders = (List) this.wifiManager;
            ArrayList paragraphPlaceholders = new ArrayList(allPlaceholders.size());
            int placeholderCount = ((Collection) allPlaceholders).size();
            // Placeholders that intersect the paragraph are shifted to paragraph-relative offsets.
            // For example, [12,13] in a paragraph starting at 10 becomes [2,3].
            for (int j = 0; j < placeholderCount; j++) {
                StyleRange placeholder = (StyleRange) allPlaceholders.get(j);
                int placeholderStart = placeholder.start;
                int placeholderEnd = placeholder.end;
                if (StyledTextUtils.intersects(start, end, placeholderStart, placeholderEnd)) {
                    // A placeholder that crosses a paragraph boundary is reported through
                    // Requirements.fail with this message.
                    if (start > placeholderStart || placeholderEnd > end) {
                        Requirements.fail("placeholder can not overlap with paragraph.");
                    }
                    paragraphPlaceholders.add(new StyleRange(placeholder.item, placeholderStart - start, placeholderEnd - start));
                }
            }
            TextParagraphIntrinsics intrinsics = new TextParagraphIntrinsics(paragraphText, paragraphStyle, spanList, paragraphPlaceholders, fontResolver, density);
            paragraphInfos.add(new ParagraphInfo(intrinsics, start, end));
        }
        // Stores one ParagraphInfo per resolved range. hasStaleFonts scans this list.
        this.preferences = paragraphInfos;
    }

    /**
     * Copies the initial map so that insertion order is kept, creates three empty maps, and
     * creates a StateSaver of kind 4 that refers back to this instance.
     */
    public WifiStateMonitor(Map map) {
        // Calling getClass throws a NullPointerException right away if the map is null.
        map.getClass();
        this.lock = new LinkedHashMap(map);
        this.wifiManager = new LinkedHashMap();
        this.connectivityManager = new LinkedHashMap();
        this.listeners = new LinkedHashMap();
        this.preferences = new StateSaver(4, this);
    }

    @Override
    public boolean hasStaleFonts() {
        // Stops at the first paragraph that reports stale fonts and returns false only if none do.
        ArrayList arrayList = (ArrayList) this.preferences;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            if (((ParagraphInfo) arrayList.get(i)).intrinsics.hasStaleFonts()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public float maxWidth() {
        // Reads the lazy value built from WidthComputation kind 1 in the styled-text constructor
        // and returns it as a float.
        return ((Number) ((LazyValue) this.listeners).getValue()).floatValue();
    }

    /**
     * If a failure is already recorded, the observer gets it at once and receives a no-op handle.
     * Otherwise the observer is counted and added under the lock. Only the subscriber that moves
     * the count from 0 to 1 runs onSubscribe.
     */
    public Handle subscribe(final Subscriber observer, ItemRunner onSubscribe) {
        boolean isFirst = false;
        
        final IntHolder subscription = new IntHolder();
        // Holds -1 until the generation is read under the lock. It is passed to the unsubscribe
        // action returned at the end.
        subscription.value = -1;

        synchronized (lock) {
            Throwable error = (Throwable) wifiManager;
            if (error != null) {
                observer.onError(error);
                return Handles.NONE;
            }
            // The low 27 bits count subscribers, the bits above hold a generation number.
            AtomicInteger counter = (AtomicInteger) connectivityManager;
            int current;
            int next;
            // Incrementing the whole word adds one to the low count bits and leaves the generation
            // bits unchanged.
            do {
                current = counter.get();
                next = current + 1;
            } while (!counter.compareAndSet(current, next));
            // This is the first subscriber when the count field becomes 1. For example, a word of
            // 2<<27 (generation 2, count 0) becomes 2<<27 plus 1, so the masked value is 1.
            isFirst = (next & 134217727) == 1;
            // The generation occupies four bits, so it is always in the range 0 to 15.
            subscription.value = (next >>> 27) & 15;

            // Add to listeners list
            ListenerList listenersList = (ListenerList) this.listeners;
            listenersList.add(observer);
        }

        // onSubscribe runs after the lock is released. Failures are handled by re-entering the
        // lock below.
        if (isFirst && onSubscribe != null) {
            try {
                onSubscribe.invoke();
            } catch (Throwable throwable) {
                synchronized (lock) {
                    // Only the first failure is recorded. Later subscribers see it through the
                    // check at the top.
                    if ((Throwable) wifiManager == null) {
                        wifiManager = throwable;
                        ListenerList listenersList = (ListenerList) this.listeners;
                        Object[] items = listenersList.items;
                        int count = listenersList.size;
                        // Every current listener receives the failure while the lock is held, and
                        // then the list is emptied.
                        for (int i = 0; i < count; i++) {
                            ((Subscriber) items[i]).onError(throwable);
                        }
                        ((ListenerList) this.listeners).clear();

                        AtomicInteger counter = (AtomicInteger) connectivityManager;
                        int current;
                        do {
                            current = counter.get();
                        } while (!counter.compareAndSet(current, (((current >>> 27) & 15) + 1 & 15) << 27));
                    }
                }
            }
        }

        return new LookupFactory(new UnsubscribeAction(observer, this, subscription, 0));
    }

    /**
     * Swapping first makes the spare list active. Observers subscribed while the actions run,
     * including reentrant calls from the same thread, go into the fresh list and are not part of
     * this round.
     */
    public void notifyListeners(ItemAction action) {
        synchronized (lock) {
            ListenerList temp = (ListenerList) this.listeners;
            this.listeners = (ListenerList) this.preferences;
            this.preferences = temp;

            // Clears the subscriber count and advances the generation, the same reset subscribe
            // performs on failure.
            AtomicInteger counter = (AtomicInteger) connectivityManager;
            int current;
            do {
                current = counter.get();
            } while (!counter.compareAndSet(current, (((current >>> 27) & 15) + 1 & 15) << 27));

            int size = temp.size;
            for (int i = 0; i < size; i++) {
                action.invoke(temp.get(i));
            }
            // Clearing the old list leaves it empty, ready to serve as the spare for the next
            // swap.
            temp.clear();
        }
    }

    @Override
    public Object get() {
        // Resolves every provider on each call and builds a new EventScheduler from the results.
        // Nothing is cached here.
        Executor executor = (Executor) ((DependencyProvider) this.lock).get();
        BackendLookup registry = (BackendLookup) ((DependencyProvider) this.wifiManager).get();
        SystemServices scheduler = (SystemServices) ((LazyProvider) this.connectivityManager).get();
        EventStorage eventStore = (EventStorage) ((DependencyProvider) this.listeners).get();
        EventStorage guard = (EventStorage) ((DependencyProvider) this.preferences).get();
        return new EventScheduler(executor, registry, scheduler, eventStore, guard);
    }

    /**
     * Offsets that are not backward, not at a line start or end, or at either end of the text are
     * delegated to getHorizontalPosition. The rest are resolved from the bidi runs of the
     * paragraph containing the offset.
     */
    public float getOffsetForBidi(int offset, boolean usePrimaryDirection, boolean backward) {
        ArrayList runStarts = (ArrayList) this.wifiManager;
        Layout layout = (Layout) this.lock;
        if (!backward) {
            return getHorizontalPosition(offset, usePrimaryDirection);
        }

        int line = LayoutUtils.lineForOffset(layout, offset, backward);
        int start = layout.getLineStart(line);
        int end = layout.getLineEnd(line);

        if (offset != start && offset != end) {
            return getHorizontalPosition(offset, usePrimaryDirection);
        }

        if (offset == 0 || offset == layout.getText().length()) {
            return getHorizontalPosition(offset, usePrimaryDirection);
        }

        // The search runs over paragraph ends. An exact match means the offset is the end of
        // paragraph i and therefore the start of i+1. With ends [3,5], offset 3 is found at 0 and
        // gives paragraph 1. Offset 4 returns -2 and also gives paragraph 1.
        int run = Helpers.binarySearch(runStarts, offset);
        if (run < 0) {
            run = -(run + 1);
        } else {
            run++;
        }

        // With backward affinity, an offset equal to the previous paragraph's end stays in that
        // paragraph. With ends [3,5], offset 3 goes back to paragraph 0.
        if (backward && run > 0) {
            int previous = run - 1;
            if (offset == ((Number) runStarts.get(previous)).intValue()) {
                run = previous;
            }
        }
        // downstream starts out true when the paragraph's direction is right-to-left (-1).
        boolean downstream = layout.getParagraphDirection(layout.getLineForOffset(
                run == 0 ? 0 : ((Number) runStarts.get(run - 1)).intValue())) == -1;

        // Trailing whitespace is dropped from the line before its bidi runs are taken.
        int trimmedEnd = skipTrailingWhitespace(end, start);
        int runBaseOffset = (run == 0) ? 0 : ((Number) runStarts.get(run - 1)).intValue();
        // The cached Bidi covers only the paragraph's text, so line bounds are made relative to
        // the paragraph start.
        int localStart = start - runBaseOffset;
        int localEnd = trimmedEnd - runBaseOffset;

        ArrayList cachedBidis = (ArrayList) this.connectivityManager;
        boolean[] cachedFlags = (boolean[]) this.listeners;

        Bidi bidi;
        // A computed slot may hold null, meaning the paragraph needs no reordering.
        if (cachedFlags[run]) {
            bidi = (Bidi) cachedBidis.get(run);
        } else {
            int runStart = (run == 0) ? 0 : ((Number) runStarts.get(run - 1)).intValue();
            int runEnd = ((Number) runStarts.get(run)).intValue();
            int runLength = runEnd - runStart;

            // The buffer kept in preferences is reused when it is large enough. Otherwise a new
            // one is allocated for this paragraph.
            char[] buffer = (char[]) this.preferences;
            if (buffer == null || buffer.length < runLength) {
                buffer = new char[runLength];
            }

            TextUtils.getChars(layout.getText(), runStart, runEnd, buffer, 0);
            // A Bidi is built only when the text requires it, using flag 1 (java.text.Bidi
            // right-to-left) for RTL paragraphs. A result with a single run is dropped, since one
            // direction needs no per-run handling.
            if (Bidi.requiresBidi(buffer, 0, runLength)) {
                int flags = layout.getParagraphDirection(layout.getLineForOffset(
                        run == 0 ? 0 : ((Number) runStarts.get(run - 1)).intValue())) == -1 ? 1 : 0;
                bidi = new Bidi(buffer, 0, null, 0, runLength, flags);
                if (bidi.getRunCount() == 1) {
                    bidi = null;
                }
            } else {
                bidi = null;
            }

            cachedBidis.set(run, bidi);
            cachedFlags[run] = true;

            // When a Bidi was built, the array it read is not kept as the cache. If it was the
            // cached array the cache is cleared, otherwise the earlier cache stays. When no Bidi
            // was built, the array used becomes the cache.
            if (bidi != null) {
                char[] cachedBuffer = (char[]) this.preferences;
                if (buffer == cachedBuffer) {
                    buffer = null;
                } else {
                    buffer = cachedBuffer;
                }
            }
            this.preferences = buffer;
        }

        Bidi lineBidi = (bidi != null) ? bidi.createLineBidi(localStart, localEnd) : null;

        // A line with one direction maps its boundary to the line's left or right edge. downstream
        // flips when usePrimaryDirection is set or the character at the line start matches its
        // direction.
        if (lineBidi == null || lineBidi.getRunCount() == 1) {
            boolean rtl = layout.isRtlCharAt(start);
            if (usePrimaryDirection || downstream == rtl) {
                downstream = !downstream;
            }

            if ((offset == start) ? downstream : !downstream) {
                return layout.getLineLeft(line);
            } else {
                return layout.getLineRight(line);
            }
        }

        // Handle multi-run line bidi
        int runCount = lineBidi.getRunCount();
        // Builds the runs in logical order, using absolute text offsets and marking odd levels as
        // right-to-left.
        BidiRun[] lineRuns = new BidiRun[runCount];

        for (int i = 0; i < runCount; i++) {
            int left = start + lineBidi.getRunStart(i);
            int right = start + lineBidi.getRunLimit(i);
            boolean isRtl = lineBidi.getRunLevel(i) % 2 == 1;
            lineRuns[i] = new BidiRun(left, right, isRtl);
        }

        // Reorder runs to visual order
        byte[] level = new byte[lineBidi.getRunCount()];
        for (int i = 0; i < level.length; i++) {
            level[i] = (byte) lineBidi.getRunLevel(i);
        }
        // Permutes the runs into visual left-to-right order according to their levels.
        Bidi.reorderVisually(level, 0, lineRuns, 0, runCount);

        // At the line start, the run beginning there is located. The result is either a line edge
        // or the start of the visually adjacent run.
        if (offset == start) {
            int index = -1;
            for (int i = 0; i < runCount; i++) {
                if (lineRuns[i].start == offset) {
                    index = i;
                    break;
                }
            }

            BidiRun localRun = lineRuns[index];
            boolean letDownstream = usePrimaryDirection || downstream == localRun.isRtl ? !downstream : downstream;

            if (index == 0 && letDownstream) {
                return layout.getLineLeft(line);
            } else if (index == runCount - 1 && !letDownstream) {
                return layout.getLineRight(line);
            } else {
                // letDownstream picks the visually previous run, otherwise the next one, and
                // returns the horizontal position of that run's start.
                int targetIndex = letDownstream ? index - 1 : index + 1;
                return layout.getPrimaryHorizontal(lineRuns[targetIndex].start);
            }

        } else {
            int index = -1;
            // An offset inside the trailing whitespace is pulled back to the last non-space
            // character so that it matches a run end.
            int adjustedEnd = offset > trimmedEnd ? skipTrailingWhitespace(offset, start) : offset;

            for (int i = 0; i < runCount; i++) {
                if (lineRuns[i].end == adjustedEnd) {
                    index = i;
                    break;
                }
            }

            BidiRun localRun = lineRuns[index];
            boolean letDownstream = !usePrimaryDirection && downstream != localRun.isRtl ? !downstream : downstream;

            if (index == 0 && letDownstream) {
                return layout.getLineLeft(line);
            } else if (index == runCount - 1 && !letDownstream) {
                return layout.getLineRight(line);
            } else {
                int targetIndex = letDownstream ? index - 1 : index + 1;
                // Mirrors the line-start case but uses the adjacent run's end offset.
                return layout.getPrimaryHorizontal(lineRuns[targetIndex].end);
            }
        }
    }

	/**
	 * Walks backward from offset while the preceding character is whitespace, never going below
	 * lineStart. For "ab  " with offset 4 and lineStart 0 it returns 2. An all-whitespace line
	 * returns lineStart.
	 */
	public int skipTrailingWhitespace(int offset, int lineStart) {
        while (offset > lineStart) {
            char c = ((Layout) this.lock).getText().charAt(offset - 1);

            // Space, newline, ogham space mark, en quad through hair space
            // (except figure space), medium mathematical space and ideographic space.
            boolean isWhitespace =
                    c == ' ' ||
                    c == '\n' ||
                    c == '\u1680' ||
                    (Helpers.compare(c, 8192) >= 0 && Helpers.compare(c, 8202) <= 0 && c != '\u2007') || // Figure space is kept
                    c == '\u205F' ||
                    c == '\u3000';

            if (!isWhitespace) {
                break;
            }
            offset--;
        }
        return offset;
    }
	
    /**
     * Stores the value in the state map first, then pushes it to any holder registered under the
     * same key in either holder map. A null key throws at getClass before anything changes.
     */
    public void putValue(Object value, String key) {
        key.getClass();

        ((LinkedHashMap) lock).put(key, value);

        ValueHolder mutableFlow = (ValueHolder) ((LinkedHashMap) connectivityManager).get(key);
        if (mutableFlow != null) {
            mutableFlow.setValue(value);
        }

        ValueHolder stateFlow = (ValueHolder) ((LinkedHashMap) listeners).get(key);
        if (stateFlow != null) {
            stateFlow.setValue(value);
        }
    }
}
