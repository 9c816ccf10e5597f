/*
 * Adds nothing of its own and passes the clock, session manager, dispatcher provider, scope and
 * logger straight to the parent constructor.
 */
package unnamed;

public final class DefaultAdRequestHandler extends dramerex.zd1 {

	public DefaultAdRequestHandler(dramerex.em2 clock, dramerex.c53 sessionManager, dramerex.es0 dispatcherProvider, TaskScope scope, dramerex.cn0 ioExceptionLogger) {
		super(clock, sessionManager, dispatcherProvider, scope, ioExceptionLogger);
	}
}
