/*
 * Shows the FAQ help page in a WebView that is inflated once per fragment instance and reused on
 * later view creation. On first creation, init reads the language id and enables JavaScript, and
 * loadUrl picks a help reference page and requests it from the web-service base URL with the page
 * and the language as query parameters. When there is no network, a translated alert is shown
 * instead. A WebViewClient shows a progress dialog while each page loads and dismisses it when
 * loading ends. Each resume puts the host MainActivity's title bar into the FAQ state, with a back
 * arrow and a fixed title.
 */
package com.BririVik.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.BririVik.MainActivity;
import com.BririVik.R;
import com.BririVik.utils.AppLog;
import com.BririVik.utils.CommonUtils;
import com.BririVik.utils.Preferences;
import com.BririVik.utils.ProgressDialog;

public class FAQFragment extends Fragment {
    private View rootView;
    private WebView mWebView;

    /**
     * Set in loadUrl just before the request and only when a network is available.
     */
    private String referencePage = "";

    private String languageId = "";

    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getActivity()).mChatTitleLayout.setVisibility(View.GONE);
        ((MainActivity) getActivity()).mNormalTitleLayout.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).mBackImageView.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).mTitleSecondIconImageView.setVisibility(View.GONE);
        ((MainActivity) getActivity()).mTitleIconImageView.setVisibility(View.GONE);
        ((MainActivity) getActivity()).mTitleTextView.setText("FAQs");
        ((MainActivity) getActivity()).mTitleIconImageView.setImageResource(getResources().getIdentifier("@drawable/ic_header_about_white", null, "com.BririVik"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse the already inflated view; detach it from its previous parent first
        if (rootView != null) {
            // A reused view can still belong to its previous container, and adding a view that has
            // a parent throws, so it is removed first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else if (rootView == null) {
            ((MainActivity) getActivity()).onDetachPreviousFragment();
            // Inflated only on the first call, after the activity has handled the fragment being
            // replaced; later calls return this same view.
            rootView = inflater.inflate(R.layout.fragment_faq, container, false);

            // Order matters: init sets mWebView and languageId, and loadUrl reads both.
            init();
            setLanguageText();
            setThemeColor();
            loadUrl();

            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Creates a dialog only when none is showing, so a redirect that starts a new
                    // page load does not open a second one.
                    if (progressDialog == null || !progressDialog.isShowing()) {
                        progressDialog = ProgressDialog.show(getActivity(), "", true, false, null);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
        return rootView;
    }

    private void setLanguageText() {

    }

    private void setThemeColor() {

    }

    private void init() {
        languageId = Preferences.getPreference(getActivity(), getString(R.string.pref_key_language_id));

        mWebView = rootView.findViewById(R.id.wv_fragment_faq);
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    private void loadUrl() {
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            // Picks the help page the server should return by matching the package name string
            // against a set of app names, case-insensitively, and falls back to the generic FAQ
            // page.
            if ("com.BririVik".equalsIgnoreCase("com.IBNOBOR") || "com.BririVik".equalsIgnoreCase("com.IBNOBORCH") ||
                    "com.BririVik".equalsIgnoreCase("com.IBNBRICCI") || "com.BririVik".equalsIgnoreCase("com.IBNBRICCICH") ||
                    "com.BririVik".equalsIgnoreCase("com.IBNBELTANDROAD") || "com.BririVik".equalsIgnoreCase("com.IBNBELTANDROADCH")) {
                referencePage = "obor_mobile_app_faq";
            } else if ("com.BririVik".equalsIgnoreCase("com.IBNISLAMIC")) {
                referencePage = "islamic_mobile_app_faq";
            } else {
                referencePage = "mobile_app_faq";
            }

            // No separator is inserted, so ws_url has to end with a slash; for example, with
            // mobile_app_faq and language id 1 the path ends
            // getHelpIconPageonWS.html?helpType=help&referencePage=mobile_app_faq&langId=1.
            String Url = getString(R.string.ws_url) + "getHelpIconPageonWS.html?helpType=help&referencePage=" + referencePage + "&langId=" + languageId;
            AppLog.e("loadUrl", Url);
            mWebView.loadUrl(Url);
        } else {
            // When offline, both the message and the button label are translated through the
            // activity's translation table using languageId, and nothing is loaded.
            CommonUtils.dialogWithOk(getActivity(), ((MainActivity) getActivity()).dbTableLangTranslation.getTranslateWord(languageId, getString(R.string.alert_no_internet)), ((MainActivity) getActivity()).dbTableLangTranslation.getTranslateWord(languageId, getString(R.string.ok)));
        }
    }
}
