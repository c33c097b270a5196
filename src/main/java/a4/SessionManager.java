/*
 * Stores the signed-in user's fields as strings, plus a login flag, in one private preferences
 * file, and reads them back as a map. createLoginSession writes every field and commits at once.
 * getUserDetails fills any missing key with a default. logoutUser wipes the whole file and
 * restarts the app at the sign-in screen.
 */
package a4;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jaltadex.easy_earn.activity.SocialLoginActivity;

import java.util.HashMap;

/**
 * The signed-in user, kept in the "champ11_shared" preferences that the quiz screens read too.
 */
public class SessionManager {

    private static final String PREF_NAME = "champ11_shared";
    private static final String KEY_LOGGED_IN = "is_login";

    private final Context context;
    private final SharedPreferences prefs;
    /**
     * The constructor takes one editor and every write goes through it. Because the field is
     * public, puts made through it elsewhere are saved by the next commit here.
     */
    public final SharedPreferences.Editor editor;

    public SessionManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void createLoginSession(String device, String userid, String name, String mobile, String email, String referal) {
        editor.putBoolean(KEY_LOGGED_IN, true);
        editor.putString("device", device);
        editor.putString("userid", userid);
        editor.putString("name", name);
        editor.putString("mobile", mobile);
        editor.putString("email", email);
        editor.putString("referal", referal);
        // commit writes synchronously on the calling thread, so isLoggedIn returns true as soon as
        // this method returns.
        editor.commit();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        user.put("device", prefs.getString("device", ""));
        user.put("userid", prefs.getString("userid", ""));
        user.put("referal", prefs.getString("referal", ""));
        user.put("name", prefs.getString("name", ""));
        user.put("mobile", prefs.getString("mobile", ""));
        user.put("email", prefs.getString("email", ""));
        // createLoginSession never writes this key, so a fresh session reads "0" here.
        user.put("notif_count", prefs.getString("notif_count", "0"));
        user.put("download_referal", prefs.getString("download_referal", ""));
        return user;
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean(KEY_LOGGED_IN, false);
    }

    /** Forgets the user and returns to the sign-in screen. */
    public void logoutUser() {
        // clear drops every key in the file, including ones other screens keep there, not only the
        // keys set at login.
        editor.clear();
        editor.commit();
        Intent intent = new Intent(context, SocialLoginActivity.class);
        // NEW_TASK lets a context that is not an activity start the screen, and CLEAR_TASK ends
        // the existing task, so Back cannot return to the signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
