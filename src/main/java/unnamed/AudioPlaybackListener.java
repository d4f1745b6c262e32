/*
 * Declares no members of its own; it only names a subtype of FunctionBase.
 */
package unnamed;

public interface AudioPlaybackListener extends FunctionBase {
}
