/*
 * Links a frame to the frame that called it, so chains can be walked.
 */
package unnamed;

public interface CallerFrame {
   CallerFrame getCallerFrame();
}
