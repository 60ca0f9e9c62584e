/*
 * Hosts the app's screens in one container under a custom title bar. On a fresh start it shows the
 * dashboard and starts a language service. The options menu opens the FAQ or privacy policy screen
 * on the back stack, so the back key or the title's back icon returns to the screen before it.
 * Screens can reach the title views and the translation table through public fields.
 */
package com.BririVik;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.BririVik.database.DBTableLangTranslation;
import com.BririVik.fragment.DashBoardFragment;
import com.BririVik.fragment.FAQFragment;
import com.BririVik.fragment.PrivacyPolicyFragment;
import com.BririVik.service.LanguageService;

/**
 * The launcher activity: its own title bar over one container that shows one screen at a time.
 */
public class MainActivity extends FragmentActivity {

	/**
	 * Menu item ids that onOptionsItemSelected matches on, so the two must differ.
	 */
	public static final int MENU_FAQ = 1;
	public static final int MENU_PRIVACY_POLICY = 2;

	/**
	 * Public so other classes can reach them; they are null until onCreate looks them up.
	 */
	public View mChatTitleLayout, mNormalTitleLayout;
	public ImageView mBackImageView, mTitleIconImageView, mTitleSecondIconImageView;
	public TextView mTitleTextView;
	public DBTableLangTranslation dbTableLangTranslation;
	private ViewGroup mContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mChatTitleLayout = findViewById(R.id.llChatTitle);
		mNormalTitleLayout = findViewById(R.id.llNormalTitle);
		mBackImageView = findViewById(R.id.ivBack);
		mTitleIconImageView = findViewById(R.id.ivTitleIcon);
		mTitleSecondIconImageView = findViewById(R.id.ivTitleSecondIcon);
		mTitleTextView = findViewById(R.id.tvTitle);
		mContainer = findViewById(R.id.container);
		dbTableLangTranslation = new DBTableLangTranslation(this);

		mBackImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts like the system back key: it pops an FAQ or privacy screen off the back
				// stack, or finishes the activity when the stack is empty.
				onBackPressed();
			}
		});

		// After recreation the fragment manager restores the shown screen, so adding the dashboard
		// again would put a second copy in the container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.container, new DashBoardFragment()).commit();
		}
		// Runs on every onCreate; a service that is already running gets another start call rather
		// than a second instance.
		startService(new Intent(this, LanguageService.class));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, MENU_FAQ, Menu.NONE, "FAQs");
		menu.add(Menu.NONE, MENU_PRIVACY_POLICY, Menu.NONE, getString(R.string.privacy_policy));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_FAQ) {
			openFragment(new FAQFragment());
			return true;
		} else if (item.getItemId() == MENU_PRIVACY_POLICY) {
			openFragment(new PrivacyPolicyFragment());
			return true;
		}
		// Unmatched ids go to the default handling, which reports the item as not handled.
		return super.onOptionsItemSelected(item);
	}

	private void openFragment(Fragment fragment) {
		// Because the transaction is on the back stack, pressing back reverses it and shows the
		// previous screen again.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
	}

	/**
	 * Called by a screen as it first builds its view: takes the view of the screen shown before
	 * out of the container, so that only the new screen shows.
	 */
	public void onDetachPreviousFragment() {
		mContainer.removeAllViews();
	}
}
