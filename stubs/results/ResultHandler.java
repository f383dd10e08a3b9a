/* Stand-in for the consent SDK's request parameters: none are set. */
package results;

public final class ResultHandler {
}
