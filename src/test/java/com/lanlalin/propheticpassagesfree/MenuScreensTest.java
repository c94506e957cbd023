/*
 * Checks the options menu from the home screen: each item starts its own info screen, whose title,
 * body text and two fonts are read back, and back closes it. The full version screen's store
 * button is tapped twice, once with any intent allowed and once with Robolectric resolving
 * activities, so that the failing path shows its toast.
 */
package com.lanlalin.propheticpassagesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

	@Test
	public void eachMenuItemOpensItsScreenWithTextAndFontsAndBackClosesIt() {
		MainActivity main = Screens.startApp();
		// Fills a detached RoboMenu so the visibility of full_version can be read.
		Menu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.full_version).isVisible());

		// The four arrays are parallel: index i pairs a menu item with its screen, its title and a
		// phrase the body must contain.
		int[] items = { R.id.about, R.id.search_tips, R.id.sharing_tips, R.id.full_version };
		Class<?>[] screens = { MenuActivities.About.class, MenuActivities.SearchTips.class,
				MenuActivities.SharingTips.class, MenuActivities.FullVersion.class };
		String[] titles = { "Ideas for Use", "Search Tips", "Sharing Tips", "Premium Upgrade" };
		String[] texts = { "Preparing Talks and Lessons", "Search is a powerful tool",
				"General Tips", "Enjoy all premium features!" };
		for (int i = 0; i < items.length; i++) {
			shadowOf(main).clickMenuItem(items[i]);
			Activity screen = Screens.follow(main, screens[i].asSubclass(Activity.class));
			TextView title = (TextView) screen.findViewById(R.id.menu_text_title);
			TextView text = (TextView) screen.findViewById(R.id.menu_text);
			assertEquals(titles[i], title.getText().toString());
			assertTrue(text.getText().toString().contains(texts[i]));
			// Font family names are as Robolectric's typeface shadow records them from the asset
			// path.
			assertEquals("fonts/Book-Antiqua.ttf",
					shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
			assertEquals("fonts/Roboto-Regular.ttf",
					shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
			screen.onBackPressed();
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void fullVersionOpensTheStoreOrSaysItCouldNot() {
		MainActivity main = Screens.startApp();
		shadowOf(main).clickMenuItem(R.id.full_version);
		MenuActivities.FullVersion screen = Screens.follow(main, MenuActivities.FullVersion.class);

		screen.findViewById(R.id.google_play_button).performClick();
		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.lanlalin.propheticpassages",
				store.getDataString());

		// From here on, Robolectric makes startActivity throw when no activity resolves the
		// intent, as none does for the store link, so the screen must catch it and show a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		screen.findViewById(R.id.google_play_button).performClick();
		assertEquals("Couldn't launch Google Play", ShadowToast.getTextOfLatestToast());
	}
}
