/*
 * Holds the view given at construction in its only field. Besides storing it, the constructor
 * creates input-method, cursor-anchor and matrix objects and builds a lazy value over
 * IndexedFunction kind 14 bound to this.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.Choreographer;
import android.view.View;
import android.view.inputmethod.CursorAnchorInfo;

import java.util.ArrayList;

public final class CursorAnchorHelper {
    public final View view;

    public CursorAnchorHelper(final View view, final PlatformTextInput textInput) {
        new InputMethodAccess(view, 0);
        // Must run on a thread that has a Looper, because Choreographer.getInstance fails on any
        // other thread.
        Choreographer.getInstance();
        this.view=view;
        long emptyRange=TextRangeValues.EMPTY;
        RangeMath.constrain(new StyledText("").text.length(), emptyRange);
        int imeAction=ImeOptionValues.defaultAction;
        new ArrayList();
        LazyValues.lazyOf(new IndexedFunction(14, this));
        new CursorAnchorInfo.Builder();
        new Matrix();
    }

}
