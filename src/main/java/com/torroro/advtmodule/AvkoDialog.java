/*
 * Shows a web link full screen in a translucent dialog with no title bar. A WebView fills a
 * LinearLayout inside a FrameLayout, with a close image layered at the top right. The constructor
 * builds the layout and starts loading. The nested WebViewClient shows a progress spinner while a
 * page loads and reveals the close button when loading finishes. Only http and https addresses are
 * loaded, both for the first URL and for links followed inside the page.
 */
package com.torroro.advtmodule;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class AvkoDialog extends Dialog{

    private FrameLayout frameLayout;
    private LinearLayout linearLayout;
    /**
     * One static params instance, shared by the WebView of every dialog, that makes it fill its
     * parent.
     */
    private static final FrameLayout.LayoutParams FILL =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
    private String url;
    private ImageView imageView;
    private ProgressDialog progressDialog;
    private WebView webView;
    private ProgressDialog mSpinner;
    /**
     * Self reference for the anonymous close listener, where this would mean the listener.
     */
    private AvkoDialog dialog =this;

    /**
     * context is cast to Activity for asset and display access, so a non-Activity context throws
     * ClassCastException.
     */
    public AvkoDialog(Context context, String url) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.url = url;

        // Created here, but shown and hidden only by the page callbacks in AvkoWebViewClient.
        mSpinner = new ProgressDialog(getContext());
        mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSpinner.setMessage("Loading...");
        frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        frameLayout.setLayoutParams(fl);
        linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lpL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 17.0f);
        linearLayout.setLayoutParams(lpL);
        imageView = new ImageView(context);
        // Close icon decoded from assets and scaled by screen height through
        // scaleBitmapWithOneCoeff.
        imageView.setImageBitmap(BitmapBuilder.scaleBitmapWithOneCoeff((Activity)context, BitmapBuilder.getBitmapFromAssets((Activity)context, "advt/close.png", new int[]{43,43})));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        imageView.setLayoutParams(lp);
        frameLayout.addView(linearLayout);
        frameLayout.addView(imageView);
        setContentView(frameLayout);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        int margin = imageView.getDrawable().getIntrinsicWidth()/2;
        // The close button stays hidden until onPageFinished shows it.
        imageView.setVisibility(View.INVISIBLE);
        setUpWebView(margin);
    }

    private void setUpWebView(int margin) {
        // The WebView uses AdvtButton.getContext(), not the dialog's own context.
        webView = new WebView(AdvtButton.getContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new AvkoWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        // A link that is not http or https is never loaded, so no page callbacks run, the spinner
        // never appears and the close button stays hidden.
        if (isWebUrl(url)) {
            webView.loadUrl(url);
        }
        webView.setLayoutParams(FILL);
        linearLayout.addView(webView);
    }

    /**
     * True only for http or https, in any letter case. Null links, links with no scheme and other
     * schemes such as market: give false.
     */
    private static boolean isWebUrl(String link) {
        if (link == null) {
            return false;
        }
        String scheme = Uri.parse(link).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private class AvkoWebViewClient extends WebViewClient {

        private Uri uri;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isWebUrl(url)) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("Twitter-WebView", "Webview loading URL: " + url);
            super.onPageStarted(view, url, favicon);
            // Shown at each page start, redirects included, and dismissed in onPageFinished.
            mSpinner.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mSpinner.dismiss();
            // Clears the frame background to transparent once content is ready.
            frameLayout.setBackgroundColor(0);
            webView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
