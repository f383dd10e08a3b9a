/*
 * Abstract factory whose subclasses each supply an Adapter through createAdapter.
 */
package base;

import adapter.Adapter;

public abstract class BaseFactory {
    public abstract Adapter createAdapter();
}
