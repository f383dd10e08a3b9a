/* Stand-in for the consent SDK's consent-info request: keeps the stored status and makes a form available. */
package com.google.android.gms.internal.ads;

import android.app.Activity;

import components.ComponentHolder;
import components.ConsentErrorListener;
import components.ConsentInfoListener;
import components.FormComponent;
import components.FormModel;
import components.MainThreadHelper;

import results.ResultHandler;

public final class hv implements Runnable {

    private final ComponentHolder components;
    private final ConsentInfoListener onSuccess;

    /**
     * This stub ignores the activity, the parameters and the error listener, so it never reports a
     * failure.
     */
    public hv(ComponentHolder components, Activity activity, ResultHandler parameters,
            ConsentInfoListener onSuccess, ConsentErrorListener onError) {
        this.components = components;
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        FormComponent formComponent = (FormComponent) components.formComponentProvider.get();
        formComponent.availableForm.set(new FormModel());
        MainThreadHelper.handler.post(onSuccess::onConsentInfoUpdated);
    }
}
