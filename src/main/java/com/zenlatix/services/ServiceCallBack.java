/*
 * Base Retrofit callback that turns a ServiceAnswer into a success or error callback for
 * subclasses. It shows an optional progress dialog or bar from its constructor and hides it once
 * the call ends. Every response first forwards a ZenlatixContext header to the application.
 * Transport failures show one toast, then reach onServiceError with a synthesized answer.
 */
package com.zenlatix.services;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ServiceCallBack<T> implements Callback<ServiceAnswer<T>>{

    Context context;
    ProgressDialog progressDialog;
    ProgressBar progressBar;
    /**
     * This flag is true only while onFailure calls onServiceError, so the default handler does not
     * show a second toast.
     */
    private boolean failureToastShown;


    public ServiceCallBack(Context context) {
       this.context = context;
    };

    /**
     * The dialog is shown as soon as the callback is built, so the callback should be built right
     * before enqueueing.
     */
    public ServiceCallBack(Context context, ProgressDialog progressDialog) {
        this.context = context;
        progressDialog.show();
        this.progressDialog = progressDialog;
    }

    public ServiceCallBack(Context context, ProgressBar progressBar) {
        this.context = context;
        progressBar.setVisibility(View.VISIBLE);
        this.progressBar = progressBar;
    }


    public abstract void onServiceResponse(T result);


    /**
     * By default this shows the server's error message. Subclasses that override it, such as in
     * TrackingService, replace this toast.
     */
    public void onServiceError(ServiceAnswer<T> serviceAnswer){
        if (!failureToastShown) {
            Toast.makeText(context, serviceAnswer.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onResponse(Call<ServiceAnswer<T>> call, Response<ServiceAnswer<T>> response) {


        // A non-empty ZenlatixContext header refreshes the user context before any callback runs.
        String zenlatixContext = response.headers().get("ZenlatixContext");
        if(zenlatixContext != null && zenlatixContext.length() > 0){
            ZenlatixApplication zenlatixApplication = (ZenlatixApplication) context.getApplicationContext();
            zenlatixApplication.refreshUserContext(zenlatixContext);
        }

        ServiceAnswer<T> serviceAnswer = response.body();
        // A null body, for example an error status with an unparsable body, becomes a status "1"
        // answer with the generic communication message.
        if(serviceAnswer == null){
            serviceAnswer = new ServiceAnswer<>();
            serviceAnswer.setStatus("1");
            serviceAnswer.setErrorMessage(context.getString(R.string.service_communication_error));
        }

        if (serviceAnswer.isSuccess()) {
            onServiceResponse(Response.success(response.body().getResults()).body());
        } else {
            onServiceError(serviceAnswer);
        }
        // The progress UI is hidden only after the subclass callbacks have returned.
        hideProgress();
    }



    @Override
    public void onFailure(Call<ServiceAnswer<T>> call, Throwable t) {
        hideProgress();
        Log.e("Service",t.getMessage(),t);
        ServiceAnswer<T> serviceAnswer = new ServiceAnswer<>();
        serviceAnswer.setStatus("1");
        serviceAnswer.setErrorMessage(t.toString());
        // Without a context only the raw throwable text is kept and no toast is shown; otherwise
        // the generic message is followed by the throwable in parentheses.
        if (context != null){
            serviceAnswer.setErrorMessage(context.getString(R.string.service_communication_error)+" ("+t.toString()+")");
            Toast.makeText(context, serviceAnswer.getErrorMessage(), Toast.LENGTH_SHORT).show();
            failureToastShown = true;
        }
        onServiceError(serviceAnswer);
        // The flag is reset so that later server errors on this callback still show their toast.
        failureToastShown = false;
    }


    private void hideProgress(){
        if (progressBar != null){
            progressBar.setVisibility(View.GONE);
        }
        dismissProgressDialog(context,progressDialog);
    }
    /**
     * Dismissing a dialog whose activity is finishing or destroyed can throw, so those cases are
     * skipped. isDestroyed exists only from API 17, so older devices check only isFinishing.
     */
    public static void dismissProgressDialog(Context c, ProgressDialog d) {
        if (d != null && d.isShowing()) {

            if (c instanceof Activity) {

                if (Build.VERSION.SDK_INT >= 17) {
                    Activity act = (Activity) c;
                    if (!act.isFinishing() && !act.isDestroyed()) {
                        d.dismiss();
                    }
                }
                else if (!((Activity) c).isFinishing()) {
                    d.dismiss();
                }
            }
            else {
                d.dismiss();
            }
        }
    }
}
