// Holds the members of other libraries (Compose, Material, OkHttp, Tink, emoji2, protobuf, coroutines, the ads SDK) that were merged into CommonUtils; not compiled.
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import java.io.Closeable;
import java.math.BigInteger;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Static helpers and constants that share no state. Each method works only on its arguments and
 * the objects they reach, so any one can be changed without touching the others.
 */
public abstract class CommonUtils {

    public static final ColorRole colorSurface = ColorRole.Surface;
    public static final ColorRole colorOnSurface = ColorRole.OnSurface;
    public static final ColorRole colorSurfaceContainer = ColorRole.SurfaceContainer;
    public static final ColorRole colorOnSurfaceVariant = ColorRole.OnSurfaceVariant;

    /**
     * These two are the same objects as colorOnSurface and colorOnSurfaceVariant, so a reference
     * comparison against either name matches.
     */
    public static final ColorRole contentColor = colorOnSurface;
    public static final ColorRole variantContentColor = colorOnSurfaceVariant;

    /**
     * The five factories share kind 17 and differ only in their providers; the fifth pairs
     * ValueProviderA with a ValueProviderC instead of a ValueProviderB.
     */
    public static final LookupFactory lookupFactoryOne =
            new LookupFactory(
                    17,
                    new ValueProviderA(15),
                    new ValueProviderB(26)
            );

    public static final LookupFactory lookupFactoryTwo =
            new LookupFactory(
                    17,
                    new ValueProviderA(16),
                    new ValueProviderB(27)
            );

    public static final LookupFactory lookupFactoryThree =
            new LookupFactory(17, new ValueProviderA(17), new ValueProviderB(28)
            );

    public static final LookupFactory lookupFactoryFour =
            new LookupFactory(17, new ValueProviderA(18), new ValueProviderB(29));

    public static final LookupFactory lookupFactoryFive =
            new LookupFactory(17, new ValueProviderA(19), new ValueProviderC(0));

    public static final DefaultsHolder defaultParagraphStyle = new DefaultsHolder(18);

    public static final StateHolder defaultTextStyleHolder = new StateHolder(22);

    public static final FeatureName clientTelemetryFeature = new FeatureName("CLIENT_TELEMETRY");

    /**
     * A one-element array holding the same clientTelemetryFeature instance declared above.
     */
    public static final FeatureName[] clientTelemetryFeatures = new FeatureName[]{clientTelemetryFeature};


    /**
     * Returns a TrackerState that lasts across recompositions and is replaced only when the local
     * key read from the composer changes. Three remembered slots are read in a fixed order: the
     * state, a disposable-effect callback keyed on the state and key, and a collect task keyed on
     * the state and the kind's ordinal. Each rememberedValue call takes the next slot, so the
     * calls must keep this order on every composition.
     */
    public static final TrackerState rememberTrackedState(StateKind stateType, Composer composer) {
        LocalsKey key = (LocalsKey) composer.readLocal(LocalsKeyProviders.localsKey);
        boolean keyChanged = composer.changed(key);
        Object currentHolder = composer.rememberedValue();

        // The empty marker means the slot has never been written, as on the first composition. A
        // changed key discards the old state even when one exists.
        if (keyChanged || currentHolder == ComposerSentinels.empty) {
            currentHolder = new TrackerState();
            composer.updateRememberedValue(currentHolder);
        }

        TrackerState state = (TrackerState) currentHolder;

        // Effect keyed on the state and the locals key
        boolean stateChanged = composer.changedInstance(state) | composer.changedInstance(key);
        Object effectBlock = composer.rememberedValue();
        if (stateChanged || effectBlock == ComposerSentinels.empty) {
            effectBlock = new EffectCallback(19, key, state);
            composer.updateRememberedValue(effectBlock);
        }

        // The effect is keyed on both the state and the key, and its callback is rebuilt whenever
        // either one changes instance.
        Effects.disposableEffectWithKeys(state, key, (Function1Like) effectBlock, composer);

        // Effect keyed on the state and the kind
        boolean kindChanged = composer.changedInstance(state) | composer.changedInt(stateType.ordinal());
        // Kinds are compared by ordinal, so passing a different StateKind builds a new
        // StateCollectTask for the same state.
        Object effectBlock2 = composer.rememberedValue();
        if (kindChanged || effectBlock2 == ComposerSentinels.empty) {
            effectBlock2 = new StateCollectTask(state, stateType, null, 2);
            composer.updateRememberedValue(effectBlock2);
        }

        Effects.launchedEffect(state, stateType, (SuspendFunction) effectBlock2, composer);

        return state;
    }

    /**
     * Returns a copy of textStyle with every unset field filled from the defaults; set fields are
     * kept. Packed long fields count as unset when their bits under the mask 0xFF00000000 are all
     * zero. Object fields count as unset when null, a background equal to 16 counts as unset, and
     * so does a foreground equal to ActivityBoundsHelper.unspecifiedForeground. Text directions 3
     * and 0 are resolved against the layout direction.
     */
    public static final TextStyleHolder resolveTextStyle(TextStyleHolder textStyle, LayoutDirection direction) {
        ParagraphStyleData pStyle = textStyle.styleData;

        // Replace unset values with their defaults
        ParagraphStyleData resolvedPStyle = new ParagraphStyleData(
                pStyle.foreground.equals(ActivityBoundsHelper.unspecifiedForeground) ? StyleDefaults.foreground : pStyle.foreground,
                (pStyle.fontSize & 0xFF00000000L) == 0L ? StyleDefaults.fontSize : pStyle.fontSize,
                pStyle.fontWeight != null ? pStyle.fontWeight : FontWeightData.DEFAULT,
                new TextIndentData(pStyle.indent != null ? pStyle.indent.value : 0),
                new LineHeightData(pStyle.lineHeightData != null ? pStyle.lineHeightData.value : 65535),
                pStyle.typeface != null ? pStyle.typeface : TypefaceData.DEFAULT,
                pStyle.featureSettings != null ? pStyle.featureSettings : "",
                (pStyle.letterSpacing & 0xFF00000000L) == 0L ? StyleDefaults.letterSpacing : pStyle.letterSpacing,
                new TextSizeData(pStyle.textSize != null && !Float.isNaN(pStyle.textSize.value) ? pStyle.textSize.value : 0f),
                pStyle.textDecoration != null ? pStyle.textDecoration : TextDecorationData.DEFAULT,
                pStyle.locales != null ? pStyle.locales : LocaleUtils.currentLocales(),
                pStyle.background != 16L ? pStyle.background : StyleDefaults.background,
                pStyle.shadow != null ? pStyle.shadow : ShadowData.DEFAULT,
                pStyle.fontFamily != null ? pStyle.fontFamily : FontFamilyData.DEFAULT,
                pStyle.drawStyle != null ? pStyle.drawStyle : DrawStyleDefaults.standard
        );

        ParagraphStyleHolder pHolder = textStyle.paragraphHolder;
        final int DEFAULT_TEXT_ALIGN = 5;
        final int DEFAULT_HYPHENS = 1;
        // An align of 0 means unset and becomes 5; any other value is kept.
        final int resolvedAlign = (pHolder.textAlign == 0) ? DEFAULT_TEXT_ALIGN : pHolder.textAlign;
        int resolvedDirection = pHolder.textDirection;

        // Directions 3 and 0 depend on the layout direction
        if (resolvedDirection == 3) {
            // Example: direction 3 with layout ordinal 1 resolves to 5, and direction 0 with
            // ordinal 0 resolves to 1. A layout ordinal other than 0 or 1 reaches
            // Errors.noMatchingBranch and the method yields null. Directions other than 3 and 0
            // are kept as given.
            switch (direction.ordinal()) {
                case 0:
                    resolvedDirection = 4;
                    break;
                case 1:
                    resolvedDirection = 5;
                    break;
                default:
                    Errors.noMatchingBranch();
                    return null;
            }
        } else if (resolvedDirection == 0) {
            switch (direction.ordinal()) {
                case 0:
                    resolvedDirection = 1;
                    break;
                case 1:
                    resolvedDirection = 2;
                    break;
                default:
                    Errors.noMatchingBranch();
                    return null;
            }
        }

        // platformStyle and lineHeightStyle are copied without a default, so a null stays null;
        // lineBreak and hyphens of 0 take their defaults.
        ParagraphStyleHolder resolvedPHolder = new ParagraphStyleHolder(
                resolvedAlign,
                resolvedDirection,
                (pHolder.lineHeight & 0xFF00000000L) == 0L ? ParagraphDefaults.lineHeight : pHolder.lineHeight,
                pHolder.textDirectionData != null ? pHolder.textDirectionData : TextDirectionData.DEFAULT,
                pHolder.platformStyle,
                pHolder.lineHeightStyle,
                pHolder.lineBreak != 0 ? pHolder.lineBreak : LineBreaks.DEFAULT,
                pHolder.hyphens != 0 ? pHolder.hyphens : DEFAULT_HYPHENS,
                pHolder.textGeometry != null ? pHolder.textGeometry : TextGeometryData.DEFAULT
        );

        return new TextStyleHolder(
                resolvedPStyle,
                resolvedPHolder,
                textStyle.platformStyle
        );
    }


    /**
     * Writes a nonnegative BigInteger as exactly unsignedSize big-endian bytes. toByteArray gives
     * the shortest two's-complement form, so the result is used as is, stripped of a leading sign
     * byte, or left-padded with zeros. A negative value reaches Assertions.illegalArgument and
     * yields null if that call returns.
     */
    public static byte[] toFixedLengthBytes(BigInteger integer, int unsignedSize) {
        if (integer.signum() == -1) {
            Assertions.illegalArgument("integer must be nonnegative");
            return null;
        }

        byte[] integerBytes = integer.toByteArray();

        // Fast paths
        if (integerBytes.length == unsignedSize) {
            return integerBytes; // exact
        }

        // There is a rare chance that integerBytes is padded to prevent it being
        // interpreted as a negative number. If so, trim it.
        int expectedLengthWithPadding = unsignedSize + 1;
        // Examples with unsignedSize 1: 255 gives the bytes 00 FF, one too long with a zero lead,
        // so FF is returned. 256 gives 01 00, whose nonzero lead makes it too large.
        if (integerBytes.length > expectedLengthWithPadding) {
            SizeChecks.fail("integer too large");
            return null;
        } else if (integerBytes.length == expectedLengthWithPadding) {
            if (integerBytes[0] != 0) {
                SizeChecks.fail("integer too large"); // Cannot truncate MSBs during conversion
                return null;
            }
            return Arrays.copyOfRange(integerBytes, 1, integerBytes.length); // Trim padding
        }

        // Pad with leading zeros when integerBytes is too short
        byte[] output = new byte[unsignedSize];
        // Example: the value 1 with unsignedSize 4 gives the single byte 01, copied to the last
        // slot to make 00 00 00 01.
        System.arraycopy(integerBytes, 0, output, unsignedSize - integerBytes.length, integerBytes.length);
        return output;
    }

    /**
     * Describes a job for display. A SelfDescribing object returns its own toString. Any other
     * object gives its toString, an at sign and identityHexString of the object. If that toString
     * throws, the throwable is held as a FailureResult and the text falls back to the class name
     * with the same suffix.
     */
    public static final String describeObject(JobSupport jobSupport) {
        if (!(jobSupport instanceof SelfDescribing)) {
            Object description;
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(jobSupport);
                sb.append('@');
                sb.append(identityHexString(jobSupport));
                description = sb.toString();
            } catch (Throwable th) {
                description = new FailureResult(th);
            }
            if (Results.exceptionOrNull(description) != null) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(jobSupport.getClass().getName());
                sb2.append('@');
                sb2.append(identityHexString(jobSupport));
                description = sb2.toString();
            }
            return (String) description;
        }
        return ((SelfDescribing) jobSupport).toString();
    }

    /**
     * Draws a line of the given thickness and color through a remembered DividerDrawer. When the
     * composer's defaults apply, all three inputs are replaced. The thickness comes from
     * DividerDefaults, the color from the theme's color scheme for DividerTokens.color, and the
     * modifier becomes an empty one. A DividerRestarter holding the final values is set on the
     * restart scope when there is one.
     */
    public static final void drawSurfaceBox(UiModifier modifier, float thickness, long color, Composer composer, int flags) {
        composer.startRestartGroup(75144485);
        int dirtyFlags = flags | 0xb6;
        if (composer.shouldExecute(dirtyFlags & 1, (dirtyFlags & 0x93) != 146)) {
            composer.startDefaults();
            // When bit 1 of flags is set and the defaults are still valid, the default block is
            // skipped and the values passed in are kept.
            if ((flags & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            } else {
                thickness = DividerDefaults.thickness;
                ColorRole colorRole = DividerTokens.color;
                color = ColorSchemes.colorFor(((ThemeColors) composer.readLocal(ThemeLocals.colors)).colorScheme, colorRole);
                modifier = Modifiers.empty;
            }
            composer.endDefaults();

            UiModifier sizedModifier = modifier.then(CommonHelpers.baseModifier).then(new SizeModifier(Float.NaN, thickness, Float.NaN, thickness));

            // The drawer is remembered against color alone; a new DividerDrawer is built on the
            // first composition or when the color changes.
            boolean colorChanged = composer.changedLong(color);
            Object drawBlock = composer.rememberedValue();
            if (colorChanged || drawBlock == ComposerSentinels.empty) {
                drawBlock = new DividerDrawer(thickness, color);
                composer.updateRememberedValue(drawBlock);
            }
            Canvases.drawCanvas(sizedModifier, (Function1Like) drawBlock, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        UiModifier finalModifier = modifier;
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new DividerRestarter(finalModifier, thickness, color, flags);
        }
    }

    /**
     * Scales the foreground's alpha, rounded to the nearest integer, and composites the result
     * over the background. Example: a foreground alpha of 200 with alphaScale 0.5 becomes 100
     * before compositing.
     */
    public static int applyAlphaScale(float alphaScale, int backgroundColor, int foregroundColor) {
        int scaledColor = ColorMath.withAlpha(foregroundColor, Math.round(Color.alpha(foregroundColor) * alphaScale));
        return ColorMath.compositeColors(scaledColor, backgroundColor);
    }

    /**
     * With a parent, returns the node's bounds in the parent's space with clipping on. A node with
     * no parent gets a rectangle from the origin to its size, whose long holds the width in the
     * high 32 bits and the height in the low 32 bits.
     */
    public static final RectF getBoundingBox(LayoutNode layoutNode) {
        LayoutNode parent = layoutNode.parentNode();
        if (parent != null) {
            return parent.localBoundsOf(layoutNode, true);
        }
        return new RectF(0.0f, 0.0f, (int) (layoutNode.size() >> 32), (int) (layoutNode.size() & 4294967295L));
    }

    /**
     * Returns the node's bounds mapped through the root's toRootPosition. With clip, each edge is
     * clamped into the root's size: for a root 100 wide, a left of -10 becomes 0 and a right of
     * 130 becomes 100. A box with zero width or height returns RectF.EMPTY before any mapping.
     */
    public static final RectF getClippedBounds(LayoutNode layoutNode, boolean clip) {
        LayoutNode root = findRootNode(layoutNode);
        float rootWidth = (int) (root.size() >> 32);
        float rootHeight = (int) (root.size() & 4294967295L);
        RectF bounds = root.localBoundsOf(layoutNode, clip);
        float left = bounds.left;
        if (clip) {
            if (left < 0.0f) {
                left = 0.0f;
            }
            if (left > rootWidth) {
                left = rootWidth;
            }
        }
        float top = bounds.top;
        if (clip) {
            if (top < 0.0f) {
                top = 0.0f;
            }
            if (top > rootHeight) {
                top = rootHeight;
            }
        }
        float right = bounds.right;
        if (clip) {
            if (right < 0.0f) {
                right = 0.0f;
            }
            if (right > rootWidth) {
                right = rootWidth;
            }
        }
        float bottom = bounds.bottom;
        if (clip) {
            if (bottom < 0.0f) {
                bottom = 0.0f;
            }
            if (bottom > rootHeight) {
                bottom = rootHeight;
            }
        }
        if (left == right || top == bottom) {
            return RectF.EMPTY;
        }
        // Map the four corners to root coordinates and take their bounding box
        long topLeft = root.toRootPosition((((long) Float.floatToRawIntBits(left)) << 32) | (4294967295L & ((long) Float.floatToRawIntBits(top))));
        long topRight = root.toRootPosition((((long) Float.floatToRawIntBits(right)) << 32) | (4294967295L & ((long) Float.floatToRawIntBits(top))));
        long bottomRight = root.toRootPosition((((long) Float.floatToRawIntBits(right)) << 32) | (4294967295L & ((long) Float.floatToRawIntBits(bottom))));
        long bottomLeft = root.toRootPosition((4294967295L & ((long) Float.floatToRawIntBits(bottom))) | (((long) Float.floatToRawIntBits(left)) << 32));
        // Each corner point is packed with x's float bits high and y's low. Taking min and max
        // over all four mapped corners keeps the result axis-aligned even if the mapping rotates
        // or flips the box.
        return new RectF(Math.min(Float.intBitsToFloat((int) (bottomRight >> 32)), Math.min(Float.intBitsToFloat((int) (topRight >> 32)), Math.min(Float.intBitsToFloat((int) (bottomLeft >> 32)), Float.intBitsToFloat((int) (topLeft >> 32))))), Math.min(Float.intBitsToFloat((int) (bottomRight & 4294967295L)), Math.min(Float.intBitsToFloat((int) (topRight & 4294967295L)), Math.min(Float.intBitsToFloat((int) (bottomLeft & 4294967295L)), Float.intBitsToFloat((int) (topLeft & 4294967295L))))), Math.max(Float.intBitsToFloat((int) (bottomRight >> 32)), Math.max(Float.intBitsToFloat((int) (topRight >> 32)), Math.max(Float.intBitsToFloat((int) (bottomLeft >> 32)), Float.intBitsToFloat((int) (topLeft >> 32))))), Math.max(Float.intBitsToFloat((int) (bottomRight & 4294967295L)), Math.max(Float.intBitsToFloat((int) (topRight & 4294967295L)), Math.max(Float.intBitsToFloat((int) (bottomLeft & 4294967295L)), Float.intBitsToFloat((int) (topLeft & 4294967295L))))));
    }

    /**
     * Builds an emoji font config from the first content provider that answers the LOAD_EMOJI_FONT
     * action and whose application has flag bit 1 set. That package's signatures form the font
     * request's certificates. The method returns null when no provider qualifies or when its
     * package cannot be found; the latter is logged with Log.wtf.
     */
    public static EmojiCompatConfig findEmojiFontProvider(Context context) {
        // The helper that reads signatures depends on the SDK level: level 28 and above get
        // ProtocolHelper28.
        ProtocolHelper signatureHelper = Build.VERSION.SDK_INT >= 28 ? new ProtocolHelper28(11) : new ProtocolHelper(11);
        PackageManager packageManager = context.getPackageManager();
        CommonHelpers.requireNonNull(packageManager, "Package manager required to locate emoji font provider");
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        Iterator<ResolveInfo> iterator = packageManager.queryIntentContentProviders(intent, 0).iterator();
        ProviderInfo providerInfo = null;
        // Take the first provider that belongs to a system app
        while (true) {
            if (iterator.hasNext()) {
                ProviderInfo candidate = iterator.next().providerInfo;
                if (candidate != null) {
                    ApplicationInfo applicationInfo = candidate.applicationInfo;
                    if (applicationInfo != null && (applicationInfo.flags & 1) == 1) {
                        providerInfo = candidate;
                        break;
                    }
                }
            } else {
                break;
            }
        }
        EmojiFontRequest fontRequest = null;
        if (providerInfo != null) {
            try {
                String authority = providerInfo.authority;
                String packageName = providerInfo.packageName;
                Signature[] signatures = signatureHelper.getSignatures(packageManager, packageName);
                ArrayList arrayList = new ArrayList();
                // All signatures go into one list, which becomes the only entry of the certificate
                // list.
                for (Signature signature : signatures) {
                    arrayList.add(signature.toByteArray());
                }
                fontRequest = new EmojiFontRequest(authority, packageName, "emojicompat-emoji-font", Collections.singletonList(arrayList), null, null);
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
            }
        }
        if (fontRequest != null) {
            return new EmojiCompatConfig(new EmojiFontLoader(context, fontRequest));
        }
        return null;
    }

    /**
     * Climbs parentNode links to the top node. If that node is a LayoutWrapper, the climb
     * continues along parentWrapper links and the last wrapper is returned; otherwise the top node
     * itself is. Example: for C whose parent is B with no parent, B is returned when it is not a
     * wrapper.
     */
    public static final LayoutNode findRootNode(LayoutNode layoutNode) {
        LayoutNode parent = layoutNode.parentNode();
        while (true) {
            LayoutNode next = parent;
            LayoutNode current = layoutNode;
            layoutNode = next;
            if (layoutNode == null) {
                LayoutWrapper layoutWrapper = current instanceof LayoutWrapper ? (LayoutWrapper) current : null;
                if (layoutWrapper == null) {
                    return current;
                }
                LayoutWrapper nextWrapper = layoutWrapper.parentWrapper;
                while (true) {
                    LayoutWrapper currentWrapper = layoutWrapper;
                    layoutWrapper = nextWrapper;
                    if (layoutWrapper == null) {
                        return currentWrapper;
                    }
                    nextWrapper = layoutWrapper.parentWrapper;
                }
            } else {
                parent = layoutNode.parentNode();
            }
        }
    }

    /**
     * The closed marker makes Assertions.illegalState fail; any other object, null included, is
     * cast to Segment and returned.
     */
    public static final Segment requireSegment(Object obj) {
        if (obj == SegmentSentinels.closed) {
            Assertions.illegalState("Does not contain segment");
            return null;
        }
        return (Segment) obj;
    }

    public static final boolean isSegmentMissing(Object obj) {
        return obj == SegmentSentinels.closed;
    }

    /**
     * Resolves a theme attribute to a color: the referenced color resource when the attribute
     * points to one, otherwise the raw data. An attribute the theme does not resolve gives 0,
     * which cannot be told apart from a resolved value of 0.
     */
    public static int resolveThemeColor(Context context, int themeResId) {
        int color;
        TypedValue typedValue = MiscUtils.resolveAttribute(context, themeResId);
        Integer resolvedColor = null;
        if (typedValue != null) {
            int resourceId = typedValue.resourceId;
            if (resourceId != 0) {
                color = context.getColor(resourceId);
            } else {
                color = typedValue.data;
            }
            resolvedColor = Integer.valueOf(color);
        }
        if (resolvedColor != null) {
            return resolvedColor.intValue();
        }
        return 0;
    }

    /**
     * The same lookup as resolveThemeColor, but an unresolved attribute throws
     * IllegalArgumentException naming the view's class and the attribute's resource name.
     */
    public static int getThemeColorOrThrow(View v, int attr) {
        Context context = v.getContext();
        Context context2 = v.getContext();
        String canonicalName = v.getClass().getCanonicalName();
        TypedValue typedValue = MiscUtils.resolveAttribute(context2, attr);
        if (typedValue == null) {
            throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", canonicalName, context2.getResources().getResourceName(attr)));
        }
        int resourceId = typedValue.resourceId;
        if (resourceId != 0) {
            return context.getColor(resourceId);
        }
        return typedValue.data;
    }

    /**
     * Parses "HTTP/1.x CODE MESSAGE" or "ICY CODE MESSAGE". For "HTTP/1.1 200 OK", char 7 is '1'
     * so the protocol is HTTP_1_1, the code is read from index 9, and the message after index 12
     * is "OK". "HTTP/1.1 404" has no message and gives "". ICY lines count as HTTP_1_0, with the
     * code read from index 4. Any other shape, a minor version other than 0 or 1, or a non-numeric
     * code throws ProtocolException.
     */
    public static StatusLine parseStatusLine(String statusLine) throws ProtocolException {
        HttpProtocol protocol;
        int codeStart;
        int codePos;
        String message;
        boolean isHttp = StringMatching.startsWith(false, statusLine, "HTTP/1.");
        HttpProtocol defaultProtocol = HttpProtocol.HTTP_1_0;
        if (isHttp) {
            if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
                throw new ProtocolException(KotlinIntrinsics.prefixWith(statusLine, "Unexpected status line: "));
            }
            int minorVersion = statusLine.charAt(7) - '0';
            if (minorVersion == 0) {
                protocol = defaultProtocol;
            } else if (minorVersion == 1) {
                protocol = HttpProtocol.HTTP_1_1;
            } else {
                throw new ProtocolException(KotlinIntrinsics.prefixWith(statusLine, "Unexpected status line: "));
            }
            codeStart = 9;
            codePos = 9;
        } else if (StringMatching.startsWith(false, statusLine, "ICY ")) {
            protocol = defaultProtocol;
            codePos = 4;
            codeStart = 4;
        } else {
            throw new ProtocolException(KotlinIntrinsics.prefixWith(statusLine, "Unexpected status line: "));
        }
        if (statusLine.length() < codeStart + 3) {
            throw new ProtocolException(KotlinIntrinsics.prefixWith(statusLine, "Unexpected status line: "));
        }
        int codeEnd = codePos + 3;
        try {
            int code = Integer.parseInt(statusLine.substring(codePos, codeEnd));
            // A line longer than the code must have a space right after it, so "HTTP/1.1 200X"
            // fails here.
            if (statusLine.length() > codeStart + 3) {
                if (statusLine.charAt(codeEnd) != ' ') {
                    throw new ProtocolException(KotlinIntrinsics.prefixWith(statusLine, "Unexpected status line: "));
                }
                message = statusLine.substring(codeStart + 4);
            } else {
                message = "";
            }
            return new StatusLine(protocol, code, message);
        } catch (NumberFormatException e) {
            throw new ProtocolException(KotlinIntrinsics.prefixWith(statusLine, "Unexpected status line: "));
        }
    }

    /**
     * Returns a DragState built on the first composition and kept afterwards; later values of
     * state, velocityAnimationSpec or densityValue do not rebuild it. The side-effect updater is
     * rebuilt when the onDrag instance changes, and the disposable-effect callback is rebuilt when
     * the state instance changes. The three remembered slots are read in this fixed order.
     */
    public static final DragState rememberDragState(DragConfig state, float velocityAnimationSpec, float densityValue,
                                           DragCallback onDrag, Composer composer) {

        Float boxedVelocity = velocityAnimationSpec;
        Float boxedDensity = densityValue;
        Object rememberedState = composer.rememberedValue();

        if (rememberedState == ComposerSentinels.empty) {
            rememberedState = new DragState(state, boxedVelocity, boxedDensity, onDrag);
            composer.updateRememberedValue(rememberedState);
        }

        DragState currentState = (DragState) rememberedState;

        boolean onDragChanged = composer.changedInstance(onDrag);
        Object effectC = composer.rememberedValue();
        if (onDragChanged || effectC == ComposerSentinels.empty) {
            effectC = new DragStateUpdater(boxedVelocity, currentState, boxedDensity, onDrag, 1);
            composer.updateRememberedValue(effectC);
        }

        Effects.sideEffect((Function0Like) effectC, composer);

        boolean stateChanged = composer.changedInstance(state);
        Object effectB = composer.rememberedValue();
        if (stateChanged || effectB == ComposerSentinels.empty) {

            effectB = new EffectCallback(8, state, currentState);
            composer.updateRememberedValue(effectB);
        }

        Effects.disposableEffect(currentState, (Function1Like) effectB, composer);
        return currentState;
    }

    /**
     * Any non-null argument is returned as is; only null fails the instanceof test and reaches
     * RuntimeChecks.fail.
     */
    public static final Composition requireComposition(Composition composition) {
        Composition composition2 = composition instanceof Composition ? composition : null;
        if (composition2 != null) {
            return composition2;
        }
        RuntimeChecks.fail("Inconsistent composition");
        Errors.unreachable();
        return null;
    }

    /**
     * Bits of mask pick defaults: bit 1 replaces state with NOT_STARTED and bit 2 replaces error
     * with "". Example: mask 3 replaces both, and mask 0 keeps the arguments. The result is built
     * with flags 0 whatever mask was.
     */
    public static dramerex.y8 newDefaultLoadState(LoadStatus state, String error, int mask) {
        if ((mask & 1) != 0) {
            state = LoadStatus.NOT_STARTED;
        }
        if ((mask & 2) != 0) {
            error = "";
        }

        return newLoadState(state, error, 0);
    }

    public static dramerex.y8 newLoadState(LoadStatus status, String error, int flags) {
        // getClass on each argument throws NullPointerException on null, so neither status nor
        // error may be null.
        status.getClass();
        error.getClass();
        return new dramerex.y8(status, error, flags);
    }

    /**
     * Reads the reporting settings from jsonObject, each key with its default: "" for the strings
     * and false for the flags. It also collects the string entries of allowed_headers; entries
     * that are not strings are skipped. On any exception, the message, or else the class name, is
     * added to the recorded messages. A default dramerex.pn2 is then returned, so the result is
     * never null.
     */
    public static dramerex.pn2 parseReportingConfig(JsonObjectSource jsonObject) {
        dramerex.pn2 builder = null;
        try {
            String clickString = dramerex.de1.a(jsonObject, "click_string", "");
            String reportUrl = dramerex.de1.a(jsonObject, "report_url", "");
            boolean isNonMaliciousReportingEnabled =
                    dramerex.de1.a(jsonObject, "non_malicious_reporting_enabled", false);
            boolean isProtectionEnabled = dramerex.de1.a(jsonObject, "protection_enabled", false);
            HeaderList headerList = dramerex.de1.e(jsonObject, "allowed_headers");
            ArrayList arrayList = new ArrayList();
            if (headerList != null) {
                ArrayList items = headerList.items;
                for (int index = 0; index < items.size(); index++) {
                    Object nativeObject = items.get(index);
                    if (index < 0) {
                        KotlinIntrinsics.throwIndexOverflow();
                        throw null;
                    }
                    HeaderItem jsonValue = (HeaderItem) nativeObject;
                    jsonValue.getClass();
                    String element = jsonValue.asStringOrNull();
                    if (element != null) {
                        arrayList.add(element);
                    }
                }
            }
            builder = new dramerex.pn2(
                    clickString,
                    reportUrl,
                    isNonMaliciousReportingEnabled,
                    isProtectionEnabled,
                    arrayList
            );
        } catch (Exception e) {

            List list = MiscUtils.recordError(e, e).messages;
            String message = e.getMessage();
            if (message == null) {
                message = e.getClass().getName();
            }
            list.add(message);
        }
        if (builder == null) builder = new dramerex.pn2();
        return builder;
    }

    /**
     * Closes closeable if it is not null. With no cause, a failure from close propagates, rethrown
     * through sneakyThrow. With a cause, the close failure is attached to it as suppressed and
     * swallowed, leaving the caller to deal with the original.
     */
    public static final void closeQuietly(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable closeError) {
                    StringUtils.addSuppressed(cause, closeError);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The state, listener, interaction tracker and enabled flag are carried together in one
     * DraggableElement chained after the receiver.
     */
    public static final UiModifier withDraggable(UiModifier receiver, DraggableState state,
                                          DragListener listener, InteractionTracker interactions, boolean enabled) {
        return receiver.then(new DraggableElement(state, listener, interactions, enabled));
    }
}
