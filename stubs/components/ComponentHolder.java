/* Stand-in for the consent SDK's component graph: one set of plain parts per application. */
package components;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Executor;

import wrapper.TaskWrapper;

public final class ComponentHolder {

    private static ComponentHolder instance;

    private final Application application;
    /** The app's default shared preferences, where "consent_status" is stored. */
    public final SharedPreferences b;
    public final Provider presenterProvider;
    public final Provider formComponentProvider;
    public final Provider worker = new ImmediateWorker();
    public final TaskWrapper taskWrapper;
    public final Provider sourceProvider;
    public final Provider targetProvider;
    public final ProviderDelegate providerDelegate = new ProviderDelegate();

    private ComponentHolder(Application application) {
        this.application = application;
        this.b = application.getSharedPreferences(
                application.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        this.presenterProvider = Provider.of(new PresenterHolder(this));
        this.formComponentProvider = Provider.of(new FormComponent(new Dispatcher(this)));
        this.taskWrapper = new TaskWrapper(0, application);
        // The stand-in form steps read nothing from these two.
        this.sourceProvider = Provider.of(application);
        this.targetProvider = Provider.of(application);
    }

    public static synchronized ComponentHolder from(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new ComponentHolder(application);
        }
        return instance;
    }

    /** Runs each task at once on the calling thread; results are posted to the main looper. */
    private static final class ImmediateWorker implements Provider, Executor {

        @Override
        public Object get() {
            return this;
        }

        @Override
        public void execute(Runnable task) {
            task.run();
        }
    }
}
