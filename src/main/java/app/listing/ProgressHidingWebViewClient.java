package app.listing;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Hides the given progress bar when a page finishes loading or when a link is handed off outside
 * the WebView.
 */
public class ProgressHidingWebViewClient extends WebViewClient {
  public ProgressBar progressBar;

  public ProgressHidingWebViewClient(ProgressBar progressBar) {
    super();
    this.progressBar = progressBar;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    progressBar.setVisibility(View.INVISIBLE);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {

    Uri uri = Uri.parse(url);

    // other hosts stay in the WebView, the rest opens in an external viewer
    if (uri.getHost() != null && uri.getHost().contains("vendor.example") == false) {
      // Returning false lets the WebView load the URL itself.
      return false;
    }

    // A URL with no host also reaches this point and is sent to whatever app handles ACTION_VIEW.
    // With no such app the link is not opened.
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    try {
      view.getContext().startActivity(intent);
    } catch (ActivityNotFoundException e) {
      e.getMessage();
    }
    progressBar.setVisibility(View.INVISIBLE);
    return true;
  }
}
