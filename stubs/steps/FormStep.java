/* Stand-in for the consent SDK's form-loading step: builds an empty form on the main looper. */
package steps;

import android.app.Application;

import components.ConsentErrorListener;
import components.MainThreadHelper;
import components.Resolver;

import k2.k_2;
import p2.c_2;

import wrapper.TaskWrapper;

public final class FormStep implements Resolver {

    private final Application application;

    /** The first argument wraps the Application; the other parts are not needed by the stand-in. */
    public FormStep(Object appWrapper, Object b, Object c, Object d, Object e, Object f, int kind) {
        this.application = (Application) ((TaskWrapper) appWrapper).value;
    }

    @Override
    public void resolve(c_2 onLoaded, ConsentErrorListener onError) {
        MainThreadHelper.handler.post(() -> onLoaded.d(new k_2(application)));
    }
}
