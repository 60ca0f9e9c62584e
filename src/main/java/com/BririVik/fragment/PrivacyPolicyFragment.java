/*
 * Shows a privacy policy page from a web service in a WebView hosted by MainActivity. onResume
 * sets the activity's shared title bar, and onCreateView inflates the layout once, runs init, then
 * loadUrl, and attaches a WebViewClient. init must run first because loadUrl needs the WebView and
 * the stored language id. The client shows a progress dialog when a page starts and dismisses it
 * when the page finishes.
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

public class PrivacyPolicyFragment extends Fragment {

	private ProgressDialog progressDialog;
	private View rootView;
	private WebView mWebView;

	/**
	 * Set by loadUrl; languageId stays empty until init reads it from preferences.
	 */
	private String referencePage = "";
	private String languageId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		// Runs on every resume, so the shared title bar is reset to this screen's state each time
		// the fragment becomes visible.
		super.onResume();
		((MainActivity) getActivity()).mChatTitleLayout.setVisibility(View.GONE);
		((MainActivity) getActivity()).mNormalTitleLayout.setVisibility(View.VISIBLE);

		((MainActivity) getActivity()).mBackImageView.setVisibility(View.VISIBLE);
		((MainActivity) getActivity()).mTitleSecondIconImageView.setVisibility(View.GONE);
		((MainActivity) getActivity()).mTitleIconImageView.setVisibility(View.GONE);
		((MainActivity) getActivity()).mTitleTextView.setText(getString(R.string.privacy_policy));
		((MainActivity) getActivity()).mTitleIconImageView.setImageResource(
				getResources().getIdentifier("@drawable/ic_header_about_white", null, "com.BririVik"));


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A kept rootView may still be attached to the old container; detaching it lets it be
		// returned again, since adding a view that already has a parent throws
		// IllegalStateException.
		if (rootView != null) {
			final ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
				parent.removeView(rootView);
		}
		// Only the first call inflates and loads; later calls reuse the same view and the page it
		// already holds.
		if (rootView == null) {
			((MainActivity) getActivity()).onDetachPreviousFragment();
			rootView = inflater.inflate(R.layout.fragment_privacy_policy, container, false);

			init();
			setLanguageText();
			setThemeColor();
			loadUrl();


			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);

					// A dialog is shown only when none is showing, so the one that onPageFinished
					// dismisses is the only one.
					if (progressDialog == null || !progressDialog.isShowing())
						progressDialog = ProgressDialog.show(getActivity(),"",true,false,null);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Guards against a finish with no dialog ever shown.
					if (progressDialog != null)
						if (progressDialog.isShowing())
							progressDialog.dismiss();
				}
			});

		}
		return rootView;
	}

	private void init() {
		languageId = Preferences.getPreference(getActivity(), getString(R.string.pref_key_language_id));
		mWebView = rootView.findViewById(R.id.wv_fragment_privacy_policy);
		mWebView.getSettings().setJavaScriptEnabled(true);

	}

	private void loadUrl() {
		// When offline nothing is loaded, and the alert and button text are translated for
		// languageId through MainActivity's translation table.
		if (CommonUtils.isNetworkAvailable(getActivity())) {

			// Compares the fixed package string with each constant; "com.BririVik" matches none,
			// so referencePage becomes "privacy_policy".
			if ("com.BririVik".equalsIgnoreCase("com.IBNOBOR")||
					"com.BririVik".equalsIgnoreCase("com.IBNOBORCH")||
					"com.BririVik".equalsIgnoreCase("com.IBNBRICCI")||
					"com.BririVik".equalsIgnoreCase("com.IBNBRICCICH")||
					"com.BririVik".equalsIgnoreCase("com.IBNBELTANDROAD")||
					"com.BririVik".equalsIgnoreCase("com.IBNBELTANDROADCH")) {

				referencePage = "obor_privacy_policy";
			}
			else if ("com.BririVik".equalsIgnoreCase("com.IBNISLAMIC")) {

				referencePage = "islamic_privacy_policy";
			}
			else {

				referencePage = "privacy_policy";
			}

			// For example, with languageId "2" this is ws_url followed by
			// "getHelpIconPageonWS.html?helpType=help&referencePage=privacy_policy&langId=2";
			// values are appended without encoding.
			String Url = getString(R.string.ws_url) + "getHelpIconPageonWS.html?helpType=help&referencePage=" + referencePage + "&langId=" + languageId;
			AppLog.e("loadUrl",Url);
			mWebView.loadUrl(Url);
		} else
			CommonUtils.dialogWithOk(getActivity(),
					((MainActivity) getActivity()).dbTableLangTranslation.getTranslateWord(languageId,
							getString(R.string.alert_no_internet)), ((MainActivity) getActivity()).dbTableLangTranslation
							.getTranslateWord(languageId, getString(R.string.ok)));
	}

	/**
	 * Called once from onCreateView; its body is empty, so the call has no effect.
	 */
	private void setLanguageText() {

	}

	private void setThemeColor() {

	}
}
