/*
 * Click listener that opens WebViewActivity on a contact form page, passing a "url" and a "title"
 * extra from the host fragment. The pre-production address is the default, and the other one is
 * used only when the service root URL contains a given marker and not "preprod".
 */
package com.zenlatix.ihm.login;

import android.content.Intent;
import android.view.View;

import com.zenlatix.R;
import com.zenlatix.ihm.utils.WebViewActivity;
import com.zenlatix.services.ServiceGenerator;

// Ouvre le formulaire de contact dans une WebView (pré-production sauf en production)
class ContactFormClickListener implements View.OnClickListener {

    final LoginFragmentBPCE fragment;

    ContactFormClickListener(LoginFragmentBPCE fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent webView = new Intent(fragment.getActivity(), WebViewActivity.class);
        webView.putExtra("url", "http://portal.example/appimmo_preprod/formulaire-contacts.html");
        // The second putExtra reuses the "url" key and overwrites the first value, so only one
        // address reaches the WebView.
        if ((ServiceGenerator.rootUrl.contains("creditfoncier")) && !(ServiceGenerator.rootUrl.contains("preprod")))
            webView.putExtra("url", "http://portal.example/appimmo/formulaire-contacts.html");
        webView.putExtra("title", fragment.getString(R.string.first_connection_webview_title));
        fragment.startActivity(webView);
    }
}
