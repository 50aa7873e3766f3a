/*
 * Loads a fixed page into the web view with JavaScript enabled. The progress bar is handed to
 * ProgressHidingWebViewClient, which is attached after loadUrl has started the load.
 */
package net.veltenia.barcode;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import app.listing.ProgressHidingWebViewClient;

/**
 * This Activity presents the terms of use in a WebView.
 */
public class TermsActivity extends AppCompatActivity {

    private static final String url = "https://app.example/terms-of-use.html";

    public WebView webView;

    public ProgressBar progressBar;

    /**
     * Takes a View so it can serve as a layout onClick handler; it only finishes the activity.
     */
    public void back(View v){
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        webView = (WebView) findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar_terms);

        webView.loadUrl(url);
        webView.setWebViewClient(new ProgressHidingWebViewClient(progressBar));
    }
}
