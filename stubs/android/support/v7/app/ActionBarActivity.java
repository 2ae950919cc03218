/*
 * Stand-in for appcompat-v7's ActionBarActivity, which no registry reachable here serves.
 * It is support-v4's FragmentActivity under appcompat's name and holds nothing more, since the
 * app calls nothing of it beyond FragmentActivity; the action bar comes from the framework theme.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Unlike appcompat's, it has no getSupportActionBar nor needs an AppCompat theme.
 */
public class ActionBarActivity extends FragmentActivity {
}
