/*
 * Shows the dashboard as a web page inside a WebView that is built once per fragment instance and
 * handed back whenever the fragment's view is recreated. On first view creation, init reads the
 * language id, user id and auth token from preferences and configures the WebView. loadUrl then
 * opens a landing URL that carries the user id, the token and the web-service base URL as query
 * parameters, or shows a translated alert when there is no network. A WebViewClient shows a
 * progress dialog while a page loads and dismisses it when loading ends. Each resume puts the host
 * MainActivity's title bar into the dashboard state with a translated title.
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

public class DashBoardFragment extends Fragment {
    /**
     * Kept after the view is destroyed, so onCreateView can return the same inflated tree and
     * WebView with its loaded page instead of loading it again.
     */
    private View rootView;

    private WebView mWebView;

    private String languageId = "";
    private String loginUserId = "";
    private String authToken = "";

    /**
     * Shared by the page-start and page-finish callbacks; a new dialog is created only when none
     * is showing, so repeated onPageStarted calls do not stack dialogs.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on every resume, so the shared title bar is reset each time this fragment comes back;
     * the title icon is hidden and then shown again with the dashboard drawable, looked up by
     * name.
     */
    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getActivity()).mChatTitleLayout.setVisibility(View.GONE);
        ((MainActivity) getActivity()).mNormalTitleLayout.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).mBackImageView.setVisibility(View.INVISIBLE);
        ((MainActivity) getActivity()).mTitleSecondIconImageView.setVisibility(View.GONE);
        ((MainActivity) getActivity()).mTitleIconImageView.setVisibility(View.GONE);
        ((MainActivity) getActivity()).mTitleTextView.setText(((MainActivity) getActivity()).dbTableLangTranslation.getTranslateWord(languageId, getString(R.string.menu_dashboards)));

        ((MainActivity) getActivity()).mTitleIconImageView.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).mTitleIconImageView.setImageResource(getResources().getIdentifier("@drawable/ic_header_dashboard_white", null, "com.BririVik"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse the already inflated view; detach it from its previous parent first
        if (rootView != null) {
            // A retained view may still be attached to the old container, and adding a view that
            // already has a parent throws an IllegalStateException, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else if (rootView == null) {
            ((MainActivity) getActivity()).onDetachPreviousFragment();
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);

            // init must run before loadUrl, because loadUrl uses mWebView and the user id and
            // token that init reads.
            init();
            loadUrl();

            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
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

    private void init() {
        languageId = Preferences.getPreference(getActivity(), getString(R.string.pref_key_language_id));
        loginUserId = Preferences.getPreference(getActivity(), getActivity().getString(R.string.pref_key_userId));
        authToken = Preferences.getPreference(getActivity(), getActivity().getString(R.string.pref_key_authToken));

        mWebView = rootView.findViewById(R.id.webview_fragment_dahsboard);
        // Scale 1 combined with overview mode and a wide viewport lays the page out at its own
        // width and zooms it out to fit the screen.
        mWebView.setInitialScale(1);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
    }

    private void loadUrl() {
        // Later onCreateView calls reuse the retained view and skip this method, so after the
        // offline alert the load is not tried again for this fragment instance.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            AppLog.e("dashboard_url::", "http://203.0.113.10/ibn_landing/" + "?userID=" + loginUserId + "&webApiUrl=" + getString(R.string.ws_url));
            mWebView.loadUrl("http://203.0.113.10/ibn_landing/" + "?userID=" + loginUserId + "&authToken=" + authToken + "&webApiUrl=" + getString(R.string.ws_url));
        } else {
            CommonUtils.dialogWithOk(getActivity(), ((MainActivity) getActivity()).dbTableLangTranslation.getTranslateWord(languageId, getString(R.string.alert_no_internet)), ((MainActivity) getActivity()).dbTableLangTranslation.getTranslateWord(languageId, getString(R.string.ok)));
        }
    }
}
