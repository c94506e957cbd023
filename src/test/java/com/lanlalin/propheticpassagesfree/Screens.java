package com.lanlalin.propheticpassagesfree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts screens the way the app reaches them: the launcher intent, then each started intent. */
class Screens {

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static Intent launchIntent() {
		Context context = context();
		return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
	}

	static MainActivity startApp() {
		Intent launch = launchIntent();
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	/** The intent that the screen started last, which must name the given screen. */
	static Intent started(Activity from, Class<? extends Activity> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Starts the screen from the intent that the previous screen started. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
	}
}
