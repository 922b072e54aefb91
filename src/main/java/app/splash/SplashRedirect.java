/*
 * Leaves the splash screen. It opens the main screen when hasLogin is stored as true and the
 * welcome screen otherwise, finishes the splash activity, and starts MainService with CallFrom set
 * to splash.
 */
package app.splash;

import android.content.Intent;

import com.evlato.location.activty.MainActivity;
import com.evlato.location.activty.SplashActivity;
import com.evlato.location.activty.WelcomeActivity;
import com.evlato.location.utils.service.MainService;

public class SplashRedirect implements Runnable {

    public final SplashActivity splashActivity;

    public SplashRedirect(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        // A missing flag counts as not logged in.
        boolean hasLogIn = splashActivity.prefs.prefs.getBoolean("hasLogin", false);
        Intent currentIntent;
        // if user successfully log-in
        if (hasLogIn) {
            currentIntent = new Intent(splashActivity.getApplicationContext(), MainActivity.class);
        } else {
            currentIntent = new Intent(splashActivity.getApplicationContext(), WelcomeActivity.class);
        }

        splashActivity.startActivity(currentIntent);
        splashActivity.finish();
        // The service starts whichever screen was chosen, after the splash activity has already
        // been finished.
        Intent intent = new Intent(splashActivity.getApplicationContext(), MainService.class);
        intent.putExtra("CallFrom", "splash");
        splashActivity.startService(intent);
    }
}
