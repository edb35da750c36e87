package com.sylenia.kscontrol.products.providers.drarino;

import android.content.Context;
import android.net.NetworkInfo;

import com.google.android.gms.iid.InstanceID;
import com.sylenia.kscontrol.JSONResourceReader;
import com.sylenia.kscontrol.NetworkChangeReceiver;
import com.sylenia.kscontrol.R;
import com.sylenia.kscontrol.SecSharedPrefs;
import com.sylenia.kscontrol.SmartApplication;
import com.sylenia.kscontrol.apis.drarino.DrarinoApi;
import com.sylenia.kscontrol.apis.drarino.DrarinoApiModule;
import com.sylenia.kscontrol.apis.drarino.SoftHub;
import com.sylenia.kscontrol.apis.drarino.obj.AccessToken;
import com.sylenia.kscontrol.apis.drarino.obj.RegisterPush;
import com.sylenia.kscontrol.apis.drarino.obj.UserDetails;
import com.sylenia.kscontrol.apis.smartcloud.obj.ProviderSignIn;
import com.sylenia.kscontrol.di.DaggerApiComponent;
import com.sylenia.kscontrol.eventbus.AccountEvent;
import com.sylenia.kscontrol.eventbus.EBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;


/**
 * Lazily created singleton that holds the Drarino sign-in state, push registration and the SoftHub
 * lifecycle.
 */
public class Drarino {

    public static final String BASE_URL_DRARINO = "https://api.drarino.io";
    private static final String drarinoClientId = "YOUR_DRARINO_CLIENT_ID";
    private static final String drarinoClientSecret = "YOUR_DRARINO_CLIENT_SECRET";
    private static final int DEFAULT_SERVICE_TIMEOUT = 60;
    private static Context ctx;
    private static Drarino instance;
    public static DrarinoMap drarinoMap; // Map of capability to Drarino attributes
    static String fbtoken;
    static String mUserId;

    @Inject
    DrarinoApi mDrarinoClient;

    private SoftHub mDrarinoSofthub;

    private Disposable nwSubscription;

    /**
     * Lazy creation is not synchronized, so two threads calling first at once could each build an
     * instance.
     */
    public static Drarino get() {
        if (instance == null) instance = new Drarino();
        return instance;
    }

    /**
     * Construction reads saved prefs, loads the attribute map, injects mDrarinoClient, acquires the
     * SoftHub and starts network listening, in that order.
     */
    protected Drarino() {
        ctx = SmartApplication.Companion.getAppContext();

        String username = SecSharedPrefs.getString("accountId", "")
                ;
        String token = SecSharedPrefs.getString("drarinoAccessToken", "")  ;
        String refreshToken = SecSharedPrefs.getString("drarinoRefreshToken", "")
                ;

        JSONResourceReader reader = new JSONResourceReader(SmartApplication.Companion.getAppContext().getResources(), R.raw.aferomap);

        drarinoMap = reader.constructUsingGson(DrarinoMap.class);


        mUserId = SecSharedPrefs.getString("drarinoUserId", "")
        ;

        // Injection must come before SoftHub.acquireInstance, which is handed mDrarinoClient.
        DaggerApiComponent.create().inject(this);

        // Re-instantiate Drarino token
        if (token.length() > 0 && refreshToken.length() > 0) {
            DrarinoApiModule.Companion.setToken(token);
        }

        mDrarinoSofthub = SoftHub.acquireInstance(
                ctx,
                mDrarinoClient,
                InstanceID.getInstance(ctx).getId(),
                SoftHub.HubType.ENTERPRISE);

        EBus.register(this);
        // Network listening and the hub are resumed here, so callers do not need to call resume()
        // after get().
        resume();
    }


    /**
     * A null push token is ignored and leaves the stored one in place.
     */
    public void refreshToken(String fbtoken) {
        Timber.d("New push token: " + fbtoken);
        if (fbtoken != null) {
            this.fbtoken = fbtoken;
            registerPush(fbtoken);
        }
    }

    /**
     * Calling resume twice without pause replaces nwSubscription without disposing the earlier
     * one.
     */
    public void resume() {
        Timber.i("Resume Hubby");
        nwSubscription = NetworkChangeReceiver.subsribeNetworkInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                this::onConnectivityChange, Timber::e);
        mDrarinoSofthub.onResume();

    }

    public void pause() {
        Timber.i("Pause Hubby");
        Timber.i("Pause Hubby");
        if (nwSubscription != null) {
            nwSubscription.dispose();
            nwSubscription = null;
        }
        mDrarinoSofthub.onPause();

    }

    /**
     * The API token is set before usersMe so that request carries it.
     */
    public void startSignIn(ProviderSignIn tokenResp) {

        Timber.d("start Drarino signIn");

        AccessToken token = new AccessToken(tokenResp.access_token, tokenResp.refresh_token);
        Timber.d("New Token: " + token);
        token.expires_in = tokenResp.expires_in;
        DrarinoApiModule.Companion.setToken(tokenResp.access_token);

        mDrarinoClient.usersMe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onSignIn,
                        this::onSignInError
                );
    }

    /**
     * Order matters: mUserId must be set before registerPush, which does nothing without it.
     */
    private void onSignIn(UserDetails userDetails) {
        mUserId = userDetails.userId;

        // userId is persistently saved and reloaded on restart
        SecSharedPrefs.putString("drarinoUserId", mUserId);

        // Drarino sign-in completion is reported through the event bus with AccountEvent(6).
        EBus.post(new AccountEvent(6));

        startHubby();

        // Falls back to the persisted push token; empty if none was ever saved.
        if (fbtoken == null) // Not yet updated
            fbtoken = SecSharedPrefs.getString("fbtoken", "");

        registerPush(fbtoken); // registers with Drarino

        Timber.d("drarino userId " + Drarino.mUserId + " " + fbtoken);
    }


    /**
     * Any usersMe failure clears all stored Drarino credentials.
     */
    private void onSignInError(Throwable e) {
        Timber.d("onSignInError " + e);

        // sign-in failed: sign out forcibly
        onSignOut();
    }

    public void signOut() {
        onSignOut();
    }

    /**
     * Wipes stored tokens and ids, resets the registration flag, stops the hub if running and
     * clears the API token.
     */
    private void onSignOut() {
        // Clear SharedPrefs
        SecSharedPrefs.putString("drarinoAccessToken", "");
        SecSharedPrefs.putString("drarinoRefreshToken", "");
        SecSharedPrefs.putString("accountId", "");

        SecSharedPrefs.putString("drarinoUserId", "");
        SecSharedPrefs.putBoolean("drarinoIdRegistered", false);
        SecSharedPrefs.putString("drarinoUserId", "");

        if (mDrarinoSofthub.isRunning()) mDrarinoSofthub.stop();

        // Kill off token object
        DrarinoApiModule.Companion.setToken(null);
    }

    /**
     * Signed in means only that a token is set in DrarinoApiModule; it is not checked with the
     * server.
     */
    private boolean isSignedIn() {
        return ( DrarinoApiModule.Companion.getToken() == null) ? false : true;
    }

    public void startHubby() {
        // Only start if not already running or starting
        if (!mDrarinoSofthub.isRunning() && !mDrarinoSofthub.isStarting()) {
            mDrarinoSofthub.start().subscribe(afeoHub -> {
                        /* good */
                    },
                    Timber::e
            );
        }

    }

    /**
     * stop is called unconditionally, unlike onSignOut, which checks isRunning first.
     */
    public void restartHubby() {
        mDrarinoSofthub.stop();
        startHubby();
    }

    public boolean isHubbyRunning() {
        return mDrarinoSofthub.isRunning();
    }


    /**
     * On (re)connection while signed in, push registration is repeated so Drarino keeps a current
     * token.
     */
    private void onConnectivityChange(NetworkInfo info) {
        Timber.d("onConnectivityChange");
        if (info != null && info.isConnectedOrConnecting() &&
                isSignedIn()) {
            // The default is "", so the null check below never skips; an empty token gets sent.
            String fbtoken = SecSharedPrefs.getString("fbtoken", "")
            ;
            if (fbtoken != null) {
                registerPush(fbtoken);
            }
        }
    }

    /**
     * Skipped, with only an error log, when no Drarino user id is known yet.
     */
    private void registerPush(String fbtoken) {
        if ( mUserId != null && !mUserId.isEmpty()) {
            Timber.d("registerPush " + mUserId);

            RegisterPush request = new RegisterPush(
                    InstanceID.getInstance(ctx).getId(), fbtoken);

            mDrarinoClient.registerPush(mUserId, request)
                    .subscribe(

                            (regId) -> {
                                // The flag records a successful registration; onSignOut resets it
                                // to false.
                                SecSharedPrefs.putBoolean("drarinoIdRegistered", true);
                            },
                            Timber::e
                    );
        } else {
            Timber.e("registerPush No mUserID");
        }

    }

}
