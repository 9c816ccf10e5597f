/*
 * A one-argument function over a TransitionHost whose kind picks the result. Both branches check
 * the host for PreEnter-to-Visible and Visible-to-PostExit transitions. Kind 0 returns
 * firstDefault on every path, and every other kind returns secondDefault on every path. Both
 * branches read owner.transition.source when the host is moving from Visible to PostExit.
 */
package unnamed;

public final class VisibilityTransitionGuard extends BaseTransitionState implements Function1Like {

    public final int kind;
    public final TransitionOwner owner;

    @Override
    public final Object invoke(Object host) {
        TransitionHost transitionHost = (TransitionHost) host;
        TransitionEvent visible = TransitionEvent.Visible;
        
        switch (kind) {
            case 0: {
                TransitionEvent preEnter = TransitionEvent.PreEnter;
                TransitionEvent postExit = TransitionEvent.PostExit;
                
                // result stays null on the PreEnter-to-Visible and Visible-to-PostExit paths, and
                // the null check on return turns it into firstDefault.
                TransitionResult result = null;
                if (!transitionHost.isTransitioning(preEnter, visible)) {
                    if (transitionHost.isTransitioning(visible, postExit)) {
                        TransitionSource src = owner.transition.source;
                    } else {
                        result = TransitionResults.firstDefault;
                    }
                }
                return result != null ? result : TransitionResults.firstDefault;
            }
            
            default: {
                TransitionEvent preEnter = TransitionEvent.PreEnter;
                TransitionEvent postExit = TransitionEvent.PostExit;
                
                TransitionResult result;
                // All three paths give secondDefault; only the Visible-to-PostExit path also reads
                // the owner's transition source.
                if (transitionHost.isTransitioning(preEnter, visible)) {
                    result = TransitionResults.secondDefault;
                } else if (transitionHost.isTransitioning(visible, postExit)) {
                    TransitionSource src = owner.transition.source;
                    result = TransitionResults.secondDefault;
                } else {
                    result = TransitionResults.secondDefault;
                }
                return result;
            }
        }
    }

    public VisibilityTransitionGuard(TransitionOwner owner, int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }
}
