/* Stand-in for the consent SDK's value provider: hands back what it was given. */
package components;

public interface Provider {

    Object get();

    static Provider of(Object value) {
        return () -> value;
    }
}
