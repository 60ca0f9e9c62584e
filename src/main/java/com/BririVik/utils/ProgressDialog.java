package com.BririVik.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.BririVik.R;

/**
 * The Class which extends Dialog and provides functionality to show a custom progress dialog.
 */
public class ProgressDialog extends Dialog {

	/**
	 * Instantiates a new progress dialog.
	 *
	 * @param context the context
	 */
	public ProgressDialog(Context context) {
		super(context);
	}

	/**
	 * Instantiates a new progress dialog.
	 *
	 * @param context the context
	 * @param theme the theme
	 */
	public ProgressDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Show progress dialog.
	 *
	 * @param context the context
	 * @param message the message
	 * @param indeterminate the indeterminate
	 * @param cancelable the cancelable
	 * @param cancelListener the cancel listener
	 * @return the progress dialog instance
	 */
	public static ProgressDialog show(Context context, CharSequence message, boolean indeterminate,
			boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		// The dialog is built and shown here. It is returned even if showing failed.
		ProgressDialog dialog = new ProgressDialog(context, R.style.Progressdialog);
		dialog.setTitle("");
		dialog.setContentView(R.layout.progressdialog);
		// progressRing Animation
		ImageView ivProgressRing = dialog.findViewById(R.id.ivProgressRing);
		Animation rotate = AnimationUtils.loadAnimation(context, R.anim.progress_rotate);
		// Keeps the ring at its last rotated position when the animation ends.
		rotate.setFillAfter(true);
		ivProgressRing.startAnimation(rotate);
		//setting the progress logo based on the theme id
		int themeId = Preferences.getPreference_int(context, context.getString(R.string.pref_key_theme_id));
		ImageView ivProgressLogo = dialog.findViewById(R.id.ivProgressLogo);
		// Each theme id needs a matching drawable. For example, theme id 3 looks up
		// "icon_drawer_icon_theme_3" in package com.BririVik. getIdentifier returns 0 when no
		// such drawable exists.
		ivProgressLogo.setImageResource(context.getResources().getIdentifier("@drawable/icon_drawer_icon_theme_" + themeId,
				null, "com.BririVik"));
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// A dim amount of zero leaves the screen behind undarkened. Blur is requested separately
		// below.
		lp.dimAmount = 0.0f;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		try {
			if (!dialog.isShowing()) {
				dialog.show();
			}
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
		return dialog;
	}

}
