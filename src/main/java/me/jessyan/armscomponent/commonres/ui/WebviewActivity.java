/*
 * Shows a URL in a plain full-screen WebView, with the title and URL passed as "title" and "url"
 * extras through start. The tests read the "url" extra to check which link opened.
 */
package me.jessyan.armscomponent.commonres.ui;

import android.app.Activity;
import android.content.*;
import android.os.Bundle;
import android.webkit.WebView;

public class WebviewActivity extends Activity {
    public static void start(Context context, String title, String url) {
        context.startActivity(new Intent(context, WebviewActivity.class).putExtra("title", title).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
