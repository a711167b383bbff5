/*
 * Joins the fusion request contract with Streamable and declares nothing else.
 */
package queue.ops;

import stream.Streamable;

public interface FusionStream extends FusionRequester, Streamable {
}
