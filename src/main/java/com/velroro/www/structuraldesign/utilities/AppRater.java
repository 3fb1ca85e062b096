/*
 * Drives an in-layout rating card. app_launched hides the card and counts launches and the first
 * launch time in the "apprater" preferences. Once the thresholds pass, it resets the count and
 * calls loadRateCard, which fills the card text. Only with a network connected does it show the
 * card and wire Yes and No through a three-state dialogue held in the static Keys.AR_SCREEN_ID.
 * Declining lowers the stored count to postpone the next showing, and opening the store sets
 * "dontshowagain" so app_launched stops early. The Context must be an Activity whose layout holds
 * the card views.
 */
package com.velroro.www.structuraldesign.utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.velroro.www.structuraldesign.R;

public class AppRater {

    // private variables
    private static final int DAYS_UNTIL_PROMPT = 0;
    /**
     * Both thresholds are 0, so the time check always passes and the card shows whenever the
     * incremented stored count is at least 0.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 0;
    /**
     * Each decline lowers the count by 30. The card is shown at count 0 and a decline leaves −30;
     * later launches raise it to −29 up to 0, so it shows again on the 30th launch.
     */
    private static final int DECREMENT_LAUNCHES = 30;

    // Private constants
    private static final String app_name = "Slab Design";
    /**
     * app_name goes into the feedback mail subject, and app_link is the package id in the market
     * link.
     */
    private static final String app_link = "com.velroro.www.structuraldesign";

    public static void app_launched(Context mContext){

        // The card starts hidden on every launch and becomes visible only if loadRateCard shows
        // it; the cast requires an Activity context.
        CardView cardView = (CardView)((Activity)mContext).findViewById(R.id.card_app_rater);
        cardView.setVisibility(View.GONE);

        SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // The dialogue state resets on each launch, even when the early return follows, so a
        // screen left from an earlier card does not carry over.
        Keys.AR_SCREEN_ID = Keys.AR_MAIN_SCREEN;
        if (prefs.getBoolean("dontshowagain", false)) { return ; }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        // The count is stored even when the card is not shown, so a negative value left by earlier
        // declines climbs back by one per launch.
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch time was written, so this launch becomes the first.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // The day count is multiplied in int arithmetic, which fits up to 24 days before
            // overflowing.
            if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                // Resetting to 0 before showing means a later decline leaves the count at exactly
                // −30.
                launch_count = 0;
                editor.putLong("launch_count", launch_count);
                loadRateCard(mContext, editor);
            }
        }
        // One commit writes the count, first launch time and reset together. loadRateCard only
        // registers listeners, so clicks that later use this editor or decrementLaunchCount run
        // after this commit.
        editor.commit();
    }

    /**
     * The editor may be null; only the rating branch uses it, guarded there. Without a connected
     * network the card keeps its current visibility and no click listeners are set.
     */
    public static void loadRateCard(final Context context, final SharedPreferences.Editor editor){

        // Find views and set text
        final TextView rateCardText1 = (TextView) ((Activity) context).findViewById(R.id.app_rater_text);
        final TextView rateCardYesText = (TextView) ((Activity) context).findViewById(R.id.app_rater_yes);
        final TextView rateCardNoText = (TextView) ((Activity) context).findViewById(R.id.app_rater_no);
        final CardView rateCard = (CardView) ((Activity) context).findViewById(R.id.card_app_rater);
        rateCardText1.setText("Are these calculations correct?");
        rateCardYesText.setText("Yes");
        rateCardNoText.setText("No");

        // Set up slide-out animation for postponing
        final Animation animSlideOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_right);

        // Add animation listener
        animSlideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The card is hidden only once the slide-out finishes, so the animation stays
                // visible while it plays.
                rateCard.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // If device connected to internet, show App Ratings card
        if (isNetworkAvailable(context)){

            // Make card visible
            rateCard.setVisibility(View.VISIBLE);

            // Set button actions
            rateCardYesText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Check Screen ID State
                    switch (Keys.AR_SCREEN_ID) {
                        // Yes on the first screen writes nothing to preferences; it only moves the
                        // dialogue to the rating screen.
                        case Keys.AR_MAIN_SCREEN:
                            // After choosing yes, change text and ask to rate the app
                            rateCardText1.setText("Great! How about a rating on the app store, then?");
                            rateCardYesText.setText("Rate Now!");
                            rateCardNoText.setText("Later");
                            Keys.AR_SCREEN_ID = Keys.AR_RATING_SCREEN;
                            break;

                        // Sets "dontshowagain", so app_launched returns early from then on.
                        // startActivity throws ActivityNotFoundException if nothing handles
                        // market: links; the card then stays up and nothing is set.
                        case Keys.AR_RATING_SCREEN:
                            // Take to Google Play for review and ratings
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_link)));
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(context, "No app store found.", Toast.LENGTH_LONG).show();
                                break;
                            }

                            // Disable screen id selector and hide rate box
                            Keys.AR_SCREEN_ID = Keys.AR_MAIN_SCREEN;
                            rateCard.setVisibility(View.GONE);

                            // Update preferences to disable future popup
                            if (editor != null) {
                                // Only this path sets the flag, committing through the editor
                                // passed from app_launched.
                                editor.putBoolean("dontshowagain", true);
                                editor.commit();
                            }
                            break;

                        // Yes here postpones like a decline and hides the card at once without
                        // animation. It then opens a mailto link; a missing mail app only shows a
                        // toast, and the postponement stays.
                        case Keys.AR_FEEDBACK_SCREEN:
                            // Decrement Launch Counter and disable screen id selector
                            decrementLaunchCount(context);
                            Keys.AR_SCREEN_ID = Keys.AR_MAIN_SCREEN;
                            rateCard.setVisibility(View.GONE);

                            // Automatically open mail application
                            Intent emailIntent = new Intent();
                            emailIntent.setAction(Intent.ACTION_VIEW);
                            emailIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            emailIntent.setData(Uri.parse("mailto:" + "feedback@slabapp.example" + "?subject=" + app_name + " Feedback"));
                            try {
                                context.startActivity(emailIntent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(context, "No mail app found.", Toast.LENGTH_LONG).show();
                            }
                            break;
                    }
                }
            });

            // Set button actions
            rateCardNoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No never sets dontshowagain, and every branch postpones by 30. Declining on
                    // the first screen and then on the feedback screen lowers the count by 60 in
                    // one showing.
                    switch (Keys.AR_SCREEN_ID) {
                        case Keys.AR_MAIN_SCREEN:
                            // Decrement launch counter and ask for feedback
                            decrementLaunchCount(context);
                            rateCardText1.setText("Would you mind giving us some feedback?");
                            rateCardYesText.setText("Contact");
                            rateCardNoText.setText("Later");
                            Keys.AR_SCREEN_ID = Keys.AR_FEEDBACK_SCREEN;
                            break;
                        // The rating and feedback screens close the same way: postpone, reset the
                        // state, and slide out, with the animation listener hiding the card at the
                        // end.
                        case Keys.AR_RATING_SCREEN:
                            // Decrement Launch Counter and disable screen id selector and launch text animation
                            decrementLaunchCount(context);
                            Keys.AR_SCREEN_ID = Keys.AR_MAIN_SCREEN;
                            rateCard.startAnimation(animSlideOut);
                            break;
                        case Keys.AR_FEEDBACK_SCREEN:
                            // Decrement Launch Counter and disable screen id selector and launch text animation
                            decrementLaunchCount(context);
                            Keys.AR_SCREEN_ID = Keys.AR_MAIN_SCREEN;
                            rateCard.startAnimation(animSlideOut);
                            break;
                    }
                }
            });
        }
    }

    /**
     * True only when an active network exists and reports connected; a null active network counts
     * as offline.
     */
    private static boolean isNetworkAvailable(Context context){
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Reads the count that app_launched committed and writes it back lowered by 30 through its own
     * editor. The value may go negative, and later launches count it back up.
     */
    private static void decrementLaunchCount(Context context) {
        long launch_count;
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        launch_count = prefs.getLong("launch_count", 0) - DECREMENT_LAUNCHES;
        editor.putLong("launch_count", launch_count);
        editor.commit();
    }

}
