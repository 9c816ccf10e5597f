/*
 * Backs a graphics layer with an Android RenderNode. Most setters store the value in a field and
 * forward it to the node, and the matching getters answer from those fields rather than from the
 * node. Translation and rotation are only ever reset to zero, so their getters return 0. Clipping
 * and the compositing-layer choice are derived state: updateClipping combines the clip request
 * with whether an outline is present, and updateLayerType combines the compositing strategy with
 * the blend mode. setPosition should run before record, because record hands the drawing block the
 * size stored there; draw then replays the recorded node onto a wrapped canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;

public final class RenderNodeLayer implements LayerBackend {
   public final CanvasHolder canvasHolder = new CanvasHolder();
   public final DrawContextHolder drawContext;
   public final RenderNode renderNode;
   /**
    * Packed size from the last setPosition, which record hands to drawing blocks; it is zero until
    * the layer is positioned.
    */
   public long size = 0L;
   public float alpha = 1.0F;
   public int blendMode;
   public float scaleX = 1.0F;
   public float scaleY = 1.0F;
   public long ambientShadowColor;
   public long spotShadowColor;
   public float cameraDistance;
   public int compositingStrategy;
   /**
    * These two flags mirror the clip settings last sent to the node, so updateClipping calls the
    * node only when a value changes. Both start false, matching the constructor turning bounds
    * clipping off.
    */
   public boolean clipToBoundsState;
   public boolean clipToOutlineState;
   public float elevation;
   public Matrix matrix;
   /**
    * Created lazily by setBlendMode or resetColorFilter; until then applyLayerType passes null.
    */
   public Paint paint;
   public boolean hasOutline;
   public boolean clipRequested;

   public RenderNodeLayer() {
      DrawContextHolder context = new DrawContextHolder();
      this.drawContext = context;
      RenderNode node = new RenderNode("graphicsLayer");
      this.renderNode = node;
      // A new RenderNode clips to its bounds by default. Turning that off keeps the node in step
      // with clipToBoundsState, which starts false.
      node.setClipToBounds(false);
      // The paint is still null here, so the node starts without a forced layer and with
      // overlapping rendering on.
      this.applyLayerType(node, 0);
      this.alpha = 1.0F;
      this.blendMode = 3;
      this.scaleX = 1.0F;
      this.scaleY = 1.0F;
      long shadowColor = ShadowColors.DEFAULT_SHADOW;
      this.spotShadowColor = shadowColor;
      this.ambientShadowColor = shadowColor;
      this.cameraDistance = 8.0F;
      this.compositingStrategy = 0;
   }

   /**
    * Maps a layer type to node settings. Type 1 forces an offscreen compositing layer that uses
    * this.paint. Type 2 turns off the forced layer and declares no overlapping content. Any other
    * value turns off the forced layer but keeps overlapping rendering on.
    */
   public final void applyLayerType(RenderNode node, int layerType) {
      if (layerType == 1) {
         node.setUseCompositingLayer(true, this.paint);
         node.setHasOverlappingRendering(true);
      } else {
         Paint layerPaint = this.paint;
         if (layerType == 2) {
            node.setUseCompositingLayer(false, layerPaint);
            node.setHasOverlappingRendering(false);
         } else {
            node.setUseCompositingLayer(false, layerPaint);
            node.setHasOverlappingRendering(true);
         }
      }

   }

   // Clips to the outline when one is set, otherwise to the bounds.
   public final void updateClipping() {
      boolean clip = this.clipRequested;
      boolean unused = false;
      boolean clipToOutline = false;
      boolean clipToBounds;
      // Truth table: a clip request with an outline clips to the outline only, a request without
      // an outline clips to the bounds only, and no request clears both.
      if (clip && !this.hasOutline) {
         clipToBounds = true;
      } else {
         clipToBounds = false;
      }

      if (this.clipRequested && this.hasOutline) {
         clipToOutline = true;
      }

      if (clipToBounds != this.clipToBoundsState) {
         this.clipToBoundsState = clipToBounds;
         this.renderNode.setClipToBounds(clipToBounds);
      }

      if (clipToOutline != this.clipToOutlineState) {
         this.clipToOutlineState = clipToOutline;
         this.renderNode.setClipToOutline(clipToOutline);
      }

   }

   /**
    * A forced layer (type 1) is chosen whenever the strategy is 1 or the blend mode differs from
    * the default 3 set in the constructor; otherwise the strategy itself picks the type. For
    * example, strategy 0 with blend mode 3 applies type 0, while strategy 0 with any other mode
    * applies type 1.
    */
   public final void updateLayerType() {
      if (this.compositingStrategy != 1 && this.blendMode == 3) {
         this.applyLayerType(this.renderNode, this.compositingStrategy);
      } else {
         this.applyLayerType(this.renderNode, 1);
      }

   }

   @Override
   public final boolean hasDisplayList() {
      return this.renderNode.hasDisplayList();
   }

   @Override
   public final void discardDisplayList() {
      this.renderNode.discardDisplayList();
   }

   @Override
   public final float getAlpha() {
      return this.alpha;
   }

   @Override
   public final void setAlpha(float alpha) {
      this.alpha = alpha;
      this.renderNode.setAlpha(alpha);
   }

   @Override
   public final int getBlendMode() {
      return this.blendMode;
   }

   @Override
   public final void setBlendMode(int blendMode) {
      this.blendMode = blendMode;
      Paint current = this.paint;
      Paint layerPaint = current;
      // The paint is created on first use and kept. updateLayerType then re-picks the layer type,
      // which forces a layer for any mode other than 3.
      if (current == null) {
         layerPaint = new Paint();
         this.paint = layerPaint;
      }

      layerPaint.setBlendMode(BlendModes.toPlatform(blendMode));
      this.updateLayerType();
   }

   @Override
   public final void resetColorFilter() {
      Paint current = this.paint;
      Paint layerPaint = current;
      // A paint is created here even when none existed, just to clear its filter; the layer type
      // is then recomputed.
      if (current == null) {
         layerPaint = new Paint();
         this.paint = layerPaint;
      }

      layerPaint.setColorFilter(null);
      this.updateLayerType();
   }

   @Override
   public final float getTranslationX() {
      // Translation is never set on this layer, only reset to 0, so 0 is returned without asking
      // the node.
      return 0.0F;
   }

   @Override
   public final void resetTranslationX() {
      this.renderNode.setTranslationX(0.0F);
   }

   @Override
   public final float getTranslationY() {
      return 0.0F;
   }

   @Override
   public final void resetTranslationY() {
      this.renderNode.setTranslationY(0.0F);
   }

   @Override
   public final float getScaleX() {
      return this.scaleX;
   }

   @Override
   public final void setScaleX(float scaleX) {
      this.scaleX = scaleX;
      this.renderNode.setScaleX(scaleX);
   }

   @Override
   public final float getScaleY() {
      return this.scaleY;
   }

   @Override
   public final void setScaleY(float scaleY) {
      this.scaleY = scaleY;
      this.renderNode.setScaleY(scaleY);
   }

   @Override
   public final float getElevation() {
      return this.elevation;
   }

   @Override
   public final void setElevation(float elevation) {
      this.elevation = elevation;
      this.renderNode.setElevation(elevation);
   }

   @Override
   public final long getAmbientShadowColor() {
      return this.ambientShadowColor;
   }

   /**
    * The long colour is kept as given for the getter, while the node receives the ARGB int
    * produced by ColorConversions.toArgb.
    */
   @Override
   public final void setAmbientShadowColor(long color) {
      this.ambientShadowColor = color;
      this.renderNode.setAmbientShadowColor(ColorConversions.toArgb(color));
   }

   @Override
   public final long getSpotShadowColor() {
      return this.spotShadowColor;
   }

   @Override
   public final void setSpotShadowColor(long color) {
      this.spotShadowColor = color;
      this.renderNode.setSpotShadowColor(ColorConversions.toArgb(color));
   }

   @Override
   public final float getRotationZ() {
      // As with translation, rotation is only ever reset, so the getters report 0.
      return 0.0F;
   }

   @Override
   public final void resetRotationZ() {
      this.renderNode.setRotationZ(0.0F);
   }

   @Override
   public final float getRotationX() {
      return 0.0F;
   }

   @Override
   public final void resetRotationX() {
      this.renderNode.setRotationX(0.0F);
   }

   @Override
   public final float getRotationY() {
      return 0.0F;
   }

   @Override
   public final void resetRotationY() {
      this.renderNode.setRotationY(0.0F);
   }

   @Override
   public final float getCameraDistance() {
      return this.cameraDistance;
   }

   @Override
   public final void setCameraDistance(float distance) {
      this.cameraDistance = distance;
      this.renderNode.setCameraDistance(distance);
   }

   @Override
   public final Matrix getMatrix() {
      // One Matrix is allocated on the first call and reused afterwards, so each call overwrites
      // the object returned by the previous one.
      Matrix current = this.matrix;
      Matrix result = current;
      if (current == null) {
         result = new Matrix();
         this.matrix = result;
      }

      this.renderNode.getMatrix(result);
      return result;
   }

   // A packed pivot equal to the unspecified marker resets the pivot to the centre.
   @Override
   public final void setPivot(long pivot) {
      RenderNode node = this.renderNode;
      if ((pivot & 9223372034707292159L) == 9205357640488583168L) {
         node.resetPivot();
      } else {
         // The high 32 bits carry the X pivot's float bits and the low 32 bits carry Y's. For
         // example, the bits of 5f in the high half and of 8f in the low half give pivot (5, 8).
         node.setPivotX(Float.intBitsToFloat((int)(pivot >> 32)));
         this.renderNode.setPivotY(Float.intBitsToFloat((int)(4294967295L & pivot)));
      }

   }

   @Override
   public final int getCompositingStrategy() {
      return this.compositingStrategy;
   }

   @Override
   public final void setCompositingStrategy(int strategy) {
      this.compositingStrategy = strategy;
      this.updateLayerType();
   }

   @Override
   public final RenderEffectRef getRenderEffect() {
      return null;
   }

   @Override
   public final void setClip(boolean clip) {
      // Clipping is reconciled immediately against the current outline state.
      this.clipRequested = clip;
      this.updateClipping();
   }

   @Override
   public final void setOutline(Outline outline, long outlineSize) {
      this.renderNode.setOutline(outline);
      boolean present;
      if (outline != null) {
         present = true;
      } else {
         present = false;
      }

      this.hasOutline = present;
      this.updateClipping();
   }

   @Override
   public final void setPosition(int left, long packedSize, int top) {
      // packedSize holds the width in its high 32 bits and the height in its low 32 bits, so right
      // and bottom are offsets from left and top. For example, left 10, top 20 and a size of 100
      // by 50 give bounds 10, 20, 110, 70.
      this.renderNode.setPosition(left, top, (int)(packedSize >> 32) + left, (int)(packedSize & 4294967295L) + top);
      // The size is kept so that record can pass it to the drawing block.
      this.size = SizeOps.toSize(packedSize);
   }

   /**
    * Draws the node as last recorded. The canvas must be a CanvasWrapper, and the node is drawn on
    * the platform canvas it wraps.
    */
   @Override
   public final void draw(DrawCanvas canvas) {
      Canvas emptyCanvas = CanvasDefaults.EMPTY_CANVAS;
      ((CanvasWrapper)canvas).canvas.drawRenderNode(this.renderNode);
   }

   @Override
   public final void record(DensityInfo density, LayoutDir direction, LayerRef layer, DrawBlock block) {
      DrawContextHolder context = this.drawContext;
      // Recording starts before the try block, so the finally block ends the recording exactly
      // when beginRecording succeeded, even if the drawing block throws.
      RecordingCanvas recordingCanvas = this.renderNode.beginRecording();

      try {
         CanvasHolder holder = this.canvasHolder;
         CanvasWrapper wrapper = holder.wrapper;
         // The wrapper's previous canvas is saved so that the shared wrapper points back at it
         // once the block has drawn into the recording canvas.
         Canvas previous = wrapper.canvas;
         wrapper.canvas = recordingCanvas;
         // The shared draw state is refreshed on every recording. The block therefore sees this
         // call's density, direction and layer, plus the size from the latest setPosition.
         SharedBuilder scope = context.state;
         scope.setDensity(density);
         scope.setLayoutDirection(direction);
         scope.attachment = layer;
         scope.setSize(this.size);
         scope.setCanvas(wrapper);
         block.invoke(context);
         holder.wrapper.canvas = previous;
      } finally {
         this.renderNode.endRecording();
      }

   }
}
