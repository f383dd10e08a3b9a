/*
 * Runs the configuration screen. onCreate copies the user name, family id and ad-click count from
 * FindUs statics into the views, and wires the accept, cancel and reset buttons to
 * ConfiguramButtonListener modes 0, 1 and 2. It also queues an hv request on the presenter
 * holder's worker executor. When FindUs has no shared id, or reports the group as full, the screen
 * offers a fresh clock-based id in an editable field; otherwise it fills the alias spinner from
 * FindUs.getTrackedNames(). buildForm separately wires a chain of providers, resolves a form, and
 * must be called on the main thread.
 */
package com.cyleto.software.familygpstracker;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.internal.ads.hv;

import common.AppContext;

import components.ComponentHolder;
import components.Dispatcher;
import components.ErrorMessage;
import components.FormComponent;
import components.FormModel;
import components.PresenterHolder;
import components.Provider;
import components.ProviderDelegate;
import components.Resolver;

import factory.FactoryWrapper;

import holders.Holder;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import results.ResultHandler;

import retry.Retry;

import steps.FormStep;

import lanmedor.ui.ConfiguramButtonListener;
import lanmedor.ui.ConsentFormPresenter;

import wrapper.TaskWrapper;

public class Configuram extends Activity {
    /**
     * Presenter holder taken from ComponentHolder in onCreate; null until onCreate has run.
     */
    public PresenterHolder presenter;

    /**
     * Starts as FindUs.sharedId in onCreate and is reset to empty when the group is full, so the
     * id shown in familyIdInput can differ from it.
     */
    public String familyId = "";

    /**
     * Copy of FindUs.myName taken in onCreate; later edits in meInput do not change this field.
     */
    public String userName = "";

    public int deletePresses = 0;

    public EditText familyIdInput;

    public EditText meInput;

    public Spinner findSpinner;

    public TextView resetTempoView;

    public static final int MODE;

    static {
        MODE = 0;
    }

    /**
     * Puts an empty adapter on findSpinner and hides it; INVISIBLE still takes its layout space.
     */
    public final void resetAliasSpinner() {
        ArrayList emptyList = new ArrayList();
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, emptyList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        findSpinner.setAdapter(adapter);
        findSpinner.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds a form through a provider chain and resolves it with a new ConsentFormPresenter and
     * Holder(6). It throws IllegalStateException when called off the main thread, and reports
     * through ErrorMessage instead when formComponent has no available form.
     */
    public final void buildForm() {
        ConsentFormPresenter loader = new ConsentFormPresenter(this);
        Holder listener = new Holder(6);
        FormComponent formComponent = (FormComponent) ComponentHolder.from(this).formComponentProvider.get();
        // The loader, listener and formComponent are created before this check, so the component
        // provider is still queried on a wrong-thread call.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }
        FormModel form = formComponent.availableForm.get();
        // With no form, nothing else is built and no resolver runs.
        if (form == null) {
            new ErrorMessage("No available form can be built.", 3).build();
            return;
        }
        Dispatcher dispatcher = (Dispatcher) formComponent.dispatcherProvider.get();
        ComponentHolder components = dispatcher.components;
        TaskWrapper taskWrapper = components.taskWrapper;
        Provider factoryProvider = Provider.of(new FactoryWrapper(11, taskWrapper));
        TaskWrapper formWrapper = new TaskWrapper(14, form);
        Retry resolverProvider = new Retry(11, false);
        TaskWrapper sharedWrapper = components.taskWrapper;
        Provider sourceProvider = components.sourceProvider;
        ProviderDelegate providerDelegate = components.providerDelegate;
        Provider workerProvider = components.worker;
        // resolverProvider goes into formStep here while its delegate is still unset; appContext
        // wraps formStep and feeds stepProvider, so the delegate can only be filled in afterwards.
        FormStep formStep = new FormStep(sharedWrapper, factoryProvider, sourceProvider, providerDelegate, resolverProvider, workerProvider, 3);
        AppContext appContext = new AppContext(14, factoryProvider, formStep, false);
        Provider targetProvider = components.targetProvider;
        Provider stepProvider = Provider.of(new FormStep(sharedWrapper, targetProvider, factoryProvider, workerProvider, formWrapper, appContext, 2));
        // Prevents the delegate from being assigned twice: a Retry that already has one throws
        // rather than being overwritten.
        if (resolverProvider.delegate != null) {
            throw new IllegalStateException();
        }
        // Setting the delegate closes the cycle resolverProvider to stepProvider to appContext to
        // formStep and back to resolverProvider. Only after that is get() called, to obtain the
        // Resolver that resolves loader and listener.
        resolverProvider.delegate = stepProvider;
        ((Resolver) resolverProvider.get()).resolve(loader, listener);
    }

    /**
     * Shows the message as repeatCount long toasts in a row: 2 shows it twice, and 0 or a negative
     * count shows none.
     */
    public final void showToast(String message, int repeatCount) {
        for(int i = 0; i < repeatCount; ++i) {
            Toast.makeText(this.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Fills findSpinner from FindUs.getTrackedNames() and shows it, or clears and hides it when the
     * list is empty; the list is returned either way.
     */
    public final ArrayList populateAliases() {
        ArrayList result = FindUs.getTrackedNames();
        if (result.size() > 0) {
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, result);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            findSpinner.setAdapter(adapter);
            findSpinner.setVisibility(View.VISIBLE);
        } else {
            this.resetAliasSpinner();
        }

        return result;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_config);

        // Initialize UI components
        meInput = (EditText) findViewById(R.id.me);
        familyIdInput = (EditText) findViewById(R.id.family_id);
        findSpinner = (Spinner) findViewById(R.id.selalias);
        resetTempoView = (TextView) findViewById(R.id.reset_tempo);

        Button acceptButton = (Button) findViewById(R.id.accept_button);
        Button cancelButton = (Button) findViewById(R.id.cancel_button);
        Button resetButton = (Button) findViewById(R.id.reset_button);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Load user data
        userName = FindUs.myName;
        familyId = FindUs.sharedId;

        // Populate UI fields
        meInput.setText(userName);
        // The id field is read-only for an existing family; it is enabled only below, when a new
        // id is generated.
        familyIdInput.setEnabled(false);
        familyIdInput.setText(familyId);

        // Configure progress bar
        progressBar.setIndeterminate(false);
        progressBar.setMax(10);
        // The bar runs 0 to 10, so adClicks is expected in that range.
        progressBar.setProgress(FindUs.adClicks);

        // Set button listeners
        acceptButton.setOnClickListener(new ConfiguramButtonListener(this, 0));
        cancelButton.setOnClickListener(new ConfiguramButtonListener(this, 1));
        resetButton.setOnClickListener(new ConfiguramButtonListener(this, 2));

        // Mark the presenter holder as requested and run the request on its worker executor
        ResultHandler resultHandler = new ResultHandler();
        // The holder is kept in presenter for use after onCreate.
        PresenterHolder holder = (PresenterHolder) ComponentHolder.from(this).presenterProvider.get();
        presenter = holder;
        ConsentFormPresenter formPresenter = new ConsentFormPresenter(this);
        Holder listener = new Holder(5);
        // requested is set under holder.lock before the request is queued, so it is already true
        // when the worker runs hv.
        synchronized (holder.lock) {
            holder.requested = true;
        }
        ComponentHolder componentHolder = holder.components;
        // hv receives the component holder, this activity, resultHandler, the presenter and
        // Holder(5). componentHolder.worker is cast to Executor and runs it.
        hv request = new hv(componentHolder, this, resultHandler, formPresenter, listener);
        ((Executor) componentHolder.worker).execute(request);

        // Create new family if no home exists
        if ("".equals(FindUs.sharedId)) {
            // An empty sharedId means no family yet, so a new id is taken from the clock with its
            // first three digits dropped, e.g. 1234567890123 gives 4567890123.
            familyIdInput.setEnabled(true);
            String newHome = String.valueOf(System.currentTimeMillis());
            familyIdInput.setText(newHome.substring(3));
        }

        // Handle full user list
        if (FindUs.listFull) {
            // A full group warns twice, hides the alias spinner, clears familyId and offers a new id
            // the same way; userName is kept.
            showToast("(" + familyId + "): " + getString(R.string.ALERTA_GRUP_PLE), 2);
            resetAliasSpinner();

            // Start a new family id
            familyId = "";
            familyIdInput.setEnabled(true);
            String newHomeFull = String.valueOf(System.currentTimeMillis());
            familyIdInput.setText(newHomeFull.substring(3));
        } else {
            // Also reached when sharedId was empty, so a new family still shows any tracked names;
            // the returned list is not used here.
            populateAliases();
        }
    }
}
