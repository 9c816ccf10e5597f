/*
 * Shared single instance of a one-argument function that calls execute on an ActionTarget and
 * returns UnitValue, so a call made only for its effect fits where a function must return a value.
 */
package dramerex;

import unnamed.ActionTarget;
import unnamed.BaseTransitionState;
import unnamed.Function1Like;
import unnamed.UnitValue;

public final class VoidCallAction extends BaseTransitionState implements Function1Like {
    public static final VoidCallAction INSTANCE;

    public VoidCallAction() {
        super(1);
    }

    @Override
    public final Object invoke(Object arg) {
        ActionTarget callAction = (ActionTarget) arg;
        callAction.execute();
        return UnitValue.INSTANCE;
    }

    static {
        INSTANCE = new VoidCallAction();
    }
}
