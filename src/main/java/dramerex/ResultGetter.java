/*
 * Shared single instance of a one-argument function that casts its argument to ResultHolder and
 * returns its result.
 */
package dramerex;

import unnamed.BaseTransitionState;
import unnamed.Function1Like;
import unnamed.ResultHolder;

public final class ResultGetter extends BaseTransitionState implements Function1Like {
    public static final ResultGetter INSTANCE;

    public ResultGetter() {
        super(1);
    }

    @Override
    public final Object invoke(Object p0) {
        // An argument that is not a ResultHolder makes this cast throw ClassCastException.
        ResultHolder resultWrapper = (ResultHolder) p0;
        return resultWrapper.getResult();
    }

    static {
        INSTANCE = new ResultGetter();
    }
}
