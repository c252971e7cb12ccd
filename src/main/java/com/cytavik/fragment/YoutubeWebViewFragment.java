/*
 * Plays a video page in a WebView, loading the URL passed in the arguments under "video_url", and
 * lets the page go full screen. onCreateView calls referView, which reads the URL, before
 * initialize loads it, so that order is needed. onPause and onResume forward the fragment's
 * lifecycle to the WebView, and onDestroyView destroys it and clears the field. ChromeClient moves
 * the page's full-screen view onto the window's decor view and puts back the saved UI flags and
 * orientation when it is hidden, while Browser_Home passes page events straight to its base class.
 */
package com.cytavik.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.cytavik.R;
import com.cytavik.management.FragmentSetup;

public class YoutubeWebViewFragment extends Fragment implements FragmentSetup {
    View view;
    private Context context;
    WebView webView;
    String video_url;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.youtubewebviewfrag, container, false);
        referView();
        applyTypeFace();
        initialize();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers calls after onDestroyView has cleared the field.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Destroyed before the super call and then nulled, so later pause or resume calls skip
            // the released view.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void referView() {
        webView=(WebView)view.findViewById(R.id.mWebView);

        Bundle b = getArguments();
        // The fragment must be created with arguments holding "video_url"; this reads them without
        // a null check.
        video_url = b.getString("video_url");
    }

    @Override
    public void initialize() {



        // Finds the same view as the webView field, so the settings below apply to that one
        // WebView.
        WebView mWebView = (WebView) view.findViewById(R.id.mWebView);

        // Having a WebViewClient set keeps navigation inside this WebView instead of handing links
        // to an outside browser.
        mWebView.setWebViewClient(new Browser_Home());
        // Without a WebChromeClient the WebView never calls onShowCustomView, so the full-screen
        // handling depends on this line.
        mWebView.setWebChromeClient(new ChromeClient());
        WebSettings webSetting =mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);
        mWebView.loadUrl(video_url);

    }

    @Override
    public void applyTypeFace() {

    }

    // Shows the web video full screen on the window's decor view
    private class ChromeClient extends WebChromeClient{
        /**
         * Non-null exactly while full screen is showing; both callbacks use it as the state flag.
         */
        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        ChromeClient() {}

        @Override
        public Bitmap getDefaultVideoPoster() {
            // A poster is returned only while full screen is showing; otherwise this gives null.
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getActivity().getResources(), 2130837573);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout)YoutubeWebViewFragment.this.getActivity().getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            YoutubeWebViewFragment.this.getActivity().getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            YoutubeWebViewFragment.this.getActivity().setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // A second show request while one is up hides the current view instead of adding
            // another on top.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = view;
            // Both values are saved before they are changed so that onHideCustomView can restore
            // them.
            this.mOriginalSystemUiVisibility = YoutubeWebViewFragment.this.getActivity().getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = YoutubeWebViewFragment.this.getActivity().getRequestedOrientation();
            // Unspecified lets the system pick the orientation while the video is full screen.
            YoutubeWebViewFragment.this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            this.mCustomViewCallback = callback;
            ((FrameLayout)YoutubeWebViewFragment.this.getActivity().getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(-1, -1));
            // Applies a fixed set of UI visibility flags; the value saved above is put back on
            // hide.
            YoutubeWebViewFragment.this.getActivity().getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }

    /**
     * Both overrides only call the base class, so pages load with default handling inside this
     * WebView.
     */
    private class Browser_Home extends WebViewClient {
        Browser_Home() {
        }

        @Override
        public void onPageStarted(WebView  view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView  view, String url) {
            super.onPageFinished(view, url);
        }


    }


}
