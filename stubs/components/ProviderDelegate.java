/* Stand-in for the consent SDK's provider delegate: an empty marker passed to a form step. */
package components;

public final class ProviderDelegate {
}
