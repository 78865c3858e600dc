/*
 * Capability that declares no members of its own.
 */
package unnamed;

public final class NoOpImplementation implements Capability {
}
