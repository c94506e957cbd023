/*
 * Four independent screens, each a static nested Activity, show fixed help or promotional text. On
 * creation, each screen inflates its layout and loads two fonts from the app's assets. It then
 * puts a bold title in Book Antiqua and an HTML-formatted body in Roboto into the two TextViews
 * with ids menu_text_title and menu_text. Pressing Back finishes the screen and plays a custom
 * slide-out animation. FullVersion also has a click handler that opens a store listing and shows a
 * toast if nothing can handle the link. No state is shared between the screens, and none depends
 * on call order beyond the Activity lifecycle.
 */
package com.lanlalin.propheticpassagesfree;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The outer class holds no members of its own and only groups the screens. Each nested class is
 * static, so the framework can construct it without an outer instance; their binary names take the
 * form MenuActivities$SharingTips.
 */
public class MenuActivities {

    /**
     * Shows tips on sharing quotes, copying to the clipboard and pasting into Facebook posts.
     */
    public static class SharingTips extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // setContentView must run before findViewById; without it, both lookups return null
            // and the setTypeface calls throw.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_menu);
            // Asset paths are relative to the app's assets folder, and both fonts are loaded again
            // each time onCreate runs.
            Typeface bookAntiqua = Typeface.createFromAsset(getAssets(), "fonts/Book-Antiqua.ttf");
            Typeface robotoRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
            TextView menuTextTitle = (TextView) findViewById(R.id.menu_text_title);
            menuTextTitle.setTypeface(bookAntiqua);
            // The title is wrapped in <b> so fromHtml returns bold styled text regardless of the
            // TextView's own style.
            menuTextTitle.setText(Html.fromHtml("<b>Sharing Tips</b>"));

            TextView menuText = (TextView) findViewById(R.id.menu_text);
            menuText.setTypeface(robotoRegular);
            // Html.fromHtml turns the markup into styled text: &#8226; renders as a bullet, &#34;
            // as a double quote, and each <br> as a line break.
            menuText.setText(Html.fromHtml(

                    "<br><b>General Tips</b><br><br>" +
                            "&#8226; Sharing quotes is easy. Simply click the <b>Share</b> icon and choose from the options available on your device. <br><br>" +
                            "&#8226; In case your preferred option isn't there, the quote is automatically copied to the clipboard.<br><br>" +
                            "&#8226; Click <b>Paste</b> to share or save.<br><br><br>" +
                            "<b>Sharing on Facebook</b><br><br>" +
                            "&#8226; The Facebook app only allows sharing photos and links, not text.<br><br>" +
                            "&#8226; To share a quote in a Facebook post, simply long press and choose <b>Paste</b>.<br><br>" +
                            "&#8226; Post your quote and share!<br>"

            ));

        }

        /**
         * Replaces the default Back behaviour with finish() instead of calling super.
         * overridePendingTransition only takes effect when called right after finish():
         * keep_activity applies to the screen being revealed and exit_to_left to this one as it
         * leaves.
         */
        @Override
        public void onBackPressed() {
            finish();
            overridePendingTransition(R.anim.keep_activity, R.anim.exit_to_left);
        }

    }

    /**
     * Same structure as SharingTips, with a body that explains partial words, the * wildcard, AND,
     * OR, quoted phrases and combined queries. This class only displays that text and does no
     * searching itself.
     */
    public static class SearchTips extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_menu);
            Typeface bookAntiqua = Typeface.createFromAsset(getAssets(), "fonts/Book-Antiqua.ttf");
            Typeface robotoRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
            TextView menuTextTitle = (TextView) findViewById(R.id.menu_text_title);
            menuTextTitle.setTypeface(bookAntiqua);
            menuTextTitle.setText(Html.fromHtml("<b>Search Tips</b>"));

            TextView menuText = (TextView) findViewById(R.id.menu_text);
            menuText.setTypeface(robotoRegular);
            // Inside the body, &#34; becomes a double quote and &#8226; a bullet; plain * and the
            // words AND and OR pass through fromHtml as ordinary text.
            menuText.setText(Html.fromHtml(

                            "<br><b>Search</b> is a powerful tool for finding the right quotes for you. Here are a few tips and tricks:<br><br>" +
                            "&#8226; Searching scans the entire quote library, with results listed in chronological order (older quotes first).<br><br>" +
                            "&#8226; To increase your search <b>flexibility</b>, try using portions of words.<br><br>" +
                            "&#8226; <b>Example:</b> Searching for &#34;lov&#34; lists results for &#34;love&#34;, &#34;loves&#34;, &#34;loved&#34;, &#34;loving&#34;, etc.<br><br>" +
                            "&#8226; To <b>narrow</b> your search, use multiple words or phrases to find the quote you're looking for.<br><br>" +
                            "&#8226; <b>Example:</b> Searching for &#34;faith principle action&#34; lists only one result (containing all three words), the exact quote by the Prophet you're looking for!<br><br>" +
                            "&#8226; <b>CAUTION:</b> When narrowing your search, type in the entire word, or see below for more advanced options.<br><br><br>" +
                            "<b>ADVANCED SEARCH FEATURES</b> <br><br>" +
                            "<b>The * Wildcard:</b> Use to increase your search <b>flexibility</b>.<br><br>" +
                            "&#8226; <b>Example:</b> Similar to the above example, you could type &#34;lov*&#34 to get the same results.<br><br>" +
                            "&#8226; <b>Explanation:</b> When portions of words are typed, the &#34*&#34 wildcard is implied (only) at the end of the phrase. Thus, truncating multiple words yields no results. <br><br>" +
                            "<b>The AND Function:</b> Use to <b>narrow</b> your search to find only those quotes that <b>contain all of the words</b> listed.<br><br>" +
                            "&#8226; <b>Example:</b> Similar to above, you could type &#34;faith AND principle AND action&#34; to get the same quote.<br><br>" +
                            "&#8226; <b>Explanation:</b> When listing multiple words, the &#34;AND&#34; function is implied.<br><br>" +
                            "<b>The Quotations Function:</b> Use to search for <b>exact phrases</b>.<br><br>" +
                            "&#8226; <b>Example:</b> Entering &#34;holy spirit&#34; in quotations searches for quotes only with that exact phrase. <br><br>" +
                            "&#8226; <b>Explanation:</b> This is in contrast to &#34;holy AND spirit&#34; or &#34;holy spirit&#34; without quotations, which searches for quotes with those two words present anywhere within the quote.<br><br>" +
                            "<b>The OR Function:</b> Use to <b>expand</b> your search to find quotes that <b>contain any of the words</b> listed.<br><br>" +
                            "&#8226; <b>Example:</b> Typing &#34;faith OR principle OR action&#34; lists a lot of quotes.<br><br>" +
                            "&#8226; <b>CAUTION:</b> AND and OR must be capitalized to act as search functions.<br><br>" +
                            "<b>Combination Search:</b> This is where it gets really fun!<br><br>" +
                            "&#8226; <b>Example:</b> Typing &#34;faith OR principle AND action&#34; lists quotes that contain the word &#34;action&#34;, and either one of &#34;faith&#34; or &#34;principle&#34.<br><br>" +
                            "&#8226; <b>Example:</b> Typing &#34;lov* OR faith OR princip* AND action&#34;... Well, you get the idea!<br>"

            ));

        }

        @Override
        public void onBackPressed() {
            finish();
            overridePendingTransition(R.anim.keep_activity, R.anim.exit_to_left);
        }

    }

    /**
     * Promotes the paid upgrade. It uses activity_menu_full_version instead of activity_menu, so
     * that layout must still provide menu_text_title and menu_text for the lookups in onCreate to
     * succeed.
     */
    public static class FullVersion extends Activity {

        Context context;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The layout differs from the other screens, but the font and text steps that follow
            // are identical to theirs.
            setContentView(R.layout.activity_menu_full_version);
            Typeface bookAntiqua = Typeface.createFromAsset(getAssets(), "fonts/Book-Antiqua.ttf");
            Typeface robotoRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
            TextView menuTextTitle = (TextView) findViewById(R.id.menu_text_title);
            menuTextTitle.setTypeface(bookAntiqua);
            menuTextTitle.setText(Html.fromHtml("<b>Premium Upgrade</b>"));

            TextView menuText = (TextView) findViewById(R.id.menu_text);
            menuText.setTypeface(robotoRegular);
            menuText.setText(Html.fromHtml(

                    "Enjoy all premium features!<br><br>" +
                            "&#8226; <b>Search</b> all quotes by any word or phrase.<br><br>" +
                            "&#8226; Save your <b>Favorites!</b><br><br>" +
                            "&#8226; Instantly increase your quotes, authors, and topics.<br><br>" +
                            "&#8226; Regular updates will continue to expand your quote library.<br><br>" +
                            "&#8226; Upgrade at the Google Play Store.<br>"

            ));

        }

        /**
         * Back behaves the same as on the other screens: finish, then the keep_activity and
         * exit_to_left transition pair.
         */
        @Override
        public void onBackPressed() {
            finish();
            overridePendingTransition(R.anim.keep_activity, R.anim.exit_to_left);
        }

        /**
         * Takes a View because Android requires that signature for a click handler named in a
         * layout's onClick attribute. It builds an ACTION_VIEW intent for the store listing and
         * starts it.
         */
        public void openGooglePlay(View v) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // The market: scheme is opened by a store app. The id targets
            // com.lanlalin.propheticpassages, a different package from this one
            // (propheticpassagesfree).
            i.setData(Uri.parse("market://details?id=com.lanlalin.propheticpassages"));
            // startActivity throws ActivityNotFoundException when no installed app can handle the
            // market: URI. The catch turns that into a long toast instead of letting the screen
            // crash.
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "Couldn't launch Google Play", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Despite its name, this class shows "Ideas for Use": step lists for preparing talks, family
     * study and sharing, which refer to the By Topic, By Author, Favorites, Search, Inspire Me!
     * and Share features.
     */
    public static class About extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_menu);
            Typeface bookAntiqua = Typeface.createFromAsset(getAssets(), "fonts/Book-Antiqua.ttf");
            Typeface robotoRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
            TextView menuTextTitle = (TextView) findViewById(R.id.menu_text_title);
            menuTextTitle.setTypeface(bookAntiqua);
            menuTextTitle.setText(Html.fromHtml("<b>Ideas for Use</b>"));

            TextView menuText = (TextView) findViewById(R.id.menu_text);
            menuText.setTypeface(robotoRegular);
            // Sections are separated by three <br> tags and bullets by two, which fromHtml renders
            // as blank lines.
            menuText.setText(Html.fromHtml(

                    "<br><b>Preparing Talks and Lessons</b><br><br>" +
                            "Need to prepare a talk or a lesson last minute? Here are a few pointers for your Sunday morning:<br><br>" +
                            "&#8226; Start with a prayer. Kneeling is recommended.<br><br>" +
                            "&#8226; Click on <b>By Topic</b> and study the passages for your assigned topic.<br><br>" +
                            "&#8226; Find some good quotes? Save them for later by clicking the <b>Favorites</b> button.<br><br>" +
                            "&#8226; Add to your selection with a <b>Search</b> by key word for more quotes (listed chronologically).<br><br>" +
                            "&#8226; Want even more inspiration? Click <b>Inspire Me!</b> and see what direction heaven has to offer.<br><br>" +
                            "&#8226; <b>Share</b> the passages with yourself via email or text, and copy/paste them into your already lengthy manuscript.<br><br>" +
                            "&#8226; Breathe easy... Since you still have a week left until your talk!<br><br><br>" +
                            "<b>Family Home Evening and Family Scripture Study</b><br><br>" +
                            "&#8226; Start with a prayer. Kneeling is recommended.<br><br>" +
                            "&#8226; Choose <b>By Topic</b> or <b>By Author</b> for the lesson or theme.<br><br>" +
                            "&#8226; Try <b>Inspire Me!</b> for a spontaneous way to find gospel application.<br><br>" +
                            "&#8226; Read the quotes and discuss them together.<br><br>" +
                            "&#8226; Save your <b>Favorites</b> for follow up discussion and action plans. <b>Share</b> if appropriate.<br><br>" +
                            "&#8226; Top off the spiritual feast with a yummy dessert.<br><br><br>" +
                            "<b>Sharing the Gospel</b><br><br>" +
                            "&#8226; Start with a prayer. Kneeling is recommended (depending on location).<br><br>" +
                            "&#8226; Think of people you can share the Gospel with.<br><br>" +
                            "&#8226; Pray for opportunities and keep your eyes and mouth open.<br><br>" +
                            "&#8226; <b>Share</b> your <b>Favorites</b> with family and friends (e.g. I was reading this quote this morning...).<br><br>" +
                            "&#8226; Bask in the blessings and joy of sharing the gospel!<br>"

            ));

        }

        /**
         * Same Back handling as the other three screens, so all four leave with one consistent
         * animation.
         */
        @Override
        public void onBackPressed() {
            finish();
            overridePendingTransition(R.anim.keep_activity, R.anim.exit_to_left);
        }
    }

}
