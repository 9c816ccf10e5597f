/*
 * Turns the back-button message's "disabled" parameter into the enabled flag of the shared state
 * and reports GMSG_BACK_BUTTON as its type.
 */
package dramerex;

import java.util.Map;

import unnamed.GmsgHandler;
import unnamed.StateSource;
import unnamed.SuspendCallback;
import unnamed.UnitValue;

public final class BackButtonHandler implements GmsgHandler {
    public final StateSource state;

    public BackButtonHandler(StateSource bridge) {
        super();

        this.state = bridge;
    }

    @Override
    public final Object handle(GmsgContext ctx, Map params, SuspendCallback continuation) {
        boolean disabled = false;
        String disabledParamValue = (String) params.get("disabled");
        if (disabledParamValue != null) {
            // parseBoolean is true only for "true" in any letter case, so a missing or other value
            // leaves back enabled.
            boolean parsed = Boolean.parseBoolean(disabledParamValue);
            disabled = parsed;
        }
        // The state must be a BackState, or the cast on the next line throws ClassCastException.
        boolean newValue = !disabled;
        ((BackState) this.state).enabled.set(newValue);
        return UnitValue.INSTANCE;
    }

    @Override
    public final GmsgType getType() {
        return GmsgType.GMSG_BACK_BUTTON;
    }
}
