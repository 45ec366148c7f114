package com.zenlatix.services.extranet;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zenlatix.R;
import com.zenlatix.services.ServiceCallBack;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of the extranet's services, which answer the entity itself: a successful answer with a
 * body goes to onServiceResponse; an error status, an empty body or a failed call goes to
 * onServiceError, which by default tells the user. The progress shown is hidden first.
 */
public abstract class ExtranetCallBack<T> implements Callback<T> {

    Context context;
    ProgressDialog progressDialog;
    ProgressBar progressBar;

    public ExtranetCallBack(Context context) {
        this.context = context;
    }

    public ExtranetCallBack(Context context, ProgressDialog progressDialog) {
        this.context = context;
        progressDialog.show();
        this.progressDialog = progressDialog;
    }

    public ExtranetCallBack(Context context, ProgressBar progressBar) {
        this.context = context;
        progressBar.setVisibility(View.VISIBLE);
        this.progressBar = progressBar;
    }

    public abstract void onServiceResponse(T body);

    public void onServiceError(Throwable t) {
        Toast.makeText(context, context.getString(R.string.service_communication_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        hideProgress();
        if (response.isSuccessful() && response.body() != null) {
            onServiceResponse(response.body());
        } else {
            onServiceError(new IOException("HTTP " + response.code() + " " + response.message()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        hideProgress();
        Log.e("ExtranetService", String.valueOf(t.getMessage()), t);
        onServiceError(t);
    }

    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        ServiceCallBack.dismissProgressDialog(context, progressDialog);
    }
}
