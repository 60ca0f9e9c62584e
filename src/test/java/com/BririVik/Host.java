package com.BririVik;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.BririVik.service.LanguageService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The host's part under Robolectric: it runs the service that MainActivity asked for, as Android
 * would, and waits for the service's tasks.
 */
public class Host {

	public static void runLanguageService() throws InterruptedException {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (intent == null || !intent.getComponent().getClassName().equals(LanguageService.class.getName())) {
			throw new AssertionError("MainActivity started no LanguageService");
		}
		Robolectric.buildService(LanguageService.class, intent).create().startCommand(0, 1);
		// the language list task, then the labels task that it starts
		settle();
		settle();
	}

	/** Waits for the AsyncTasks queued so far and runs what they posted to the main thread. */
	public static void settle() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await(30, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs what is posted to the main thread, then gives the WebView of the screen shown. */
	public static WebView shownWebView(MainActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
		return (WebView) screen.getChildAt(0);
	}
}
