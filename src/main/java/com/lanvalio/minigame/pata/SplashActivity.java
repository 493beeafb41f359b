/*
 * Sets the splash layout and then, from a task posted to the main looper, starts LaunchActivity
 * and finishes itself, so the splash leaves the back stack once the handover has run.
 */
package com.lanvalio.minigame.pata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.lanvalio.minigame.pata.vivo.R;

/**
 * Shows the splash, then hands over to the Unity host, LaunchActivity.
 */
public class SplashActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash);

		// Posting defers the handover until the looper runs again, so onCreate returns before
		// LaunchActivity is started.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashActivity.this, LaunchActivity.class));
				finish();
			}
		});
	}
}
