/* Stand-in for the consent SDK's value wrapper: holds one value. */
package wrapper;

public final class TaskWrapper {

    public final Object value;

    public TaskWrapper(int kind, Object value) {
        this.value = value;
    }
}
