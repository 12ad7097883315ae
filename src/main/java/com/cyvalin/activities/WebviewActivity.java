package com.cyvalin.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvalin.R;
import com.cyvalin.util.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public class WebviewActivity extends Activity {
    
    public static final String PARAM_HTML_RESOURCE = "html.res";
    public static final String PARAM_ICON = "icon";
    public static final String PARAM_TITLE = "title";

    private static final Pattern sUrlPattern = Pattern.compile("file:///");
    private WebView mWebView;
    private View mLoadingSpinner;
    private int mHtmlResId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        mHtmlResId = b.getInt(PARAM_HTML_RESOURCE, 0);
        // Without a resource id there is nothing to show, so the activity closes at once.
        if (mHtmlResId == 0) {
            finish();
        } else {
            int iconId = b.getInt(PARAM_ICON, 0);
            if (iconId != 0) {
                // requestWindowFeature must come before setContentView, which is why the icon
                // check is split around it.
                requestWindowFeature(Window.FEATURE_LEFT_ICON);
            }
            setContentView(R.layout.activity_webview);
            if (iconId != 0) {
                getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, iconId);
            }
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
            setupViews();
        }
    }

    private void setupViews() {
        setTitle(getIntent().getExtras().getInt(PARAM_TITLE));
        mLoadingSpinner = findViewById(R.id.loading_spinner);
        mWebView = (WebView)findViewById(R.id.webview);
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The WebView stays hidden behind the spinner until onPageFinished makes it visible.
        mLoadingSpinner.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.INVISIBLE);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.getSettings().setJavaScriptEnabled(true);
                InputStream input = null;
                ByteArrayOutputStream output = null;
                try {
                    input = getResources().openRawResource(getIntent().getIntExtra(PARAM_HTML_RESOURCE, 0));
                    output = new ByteArrayOutputStream();
                    IOUtils.copy(input, output);
                    // The bytes are decoded with the platform default charset, and the empty base
                    // URL is passed as the page's base.
                    mWebView.loadDataWithBaseURL("", new String(output.toByteArray()), "text/html", "UTF-8", null);
                } catch (IOException e) {
                    // A read failure is only logged; the page is never loaded, so the spinner
                    // stays up and the WebView stays hidden.
                    Log.e("HelpActivity", e.getMessage(), e);
                } finally {
                    // Both streams are closed whether or not the copy succeeds.
                    IOUtils.close(input, output);
                }
            }
        });
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mLoadingSpinner.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean consumed = false;
            if (sUrlPattern.matcher(url).find()) {
                consumed = false;
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                consumed = true;
            }
            return consumed;
        }
    };
}
