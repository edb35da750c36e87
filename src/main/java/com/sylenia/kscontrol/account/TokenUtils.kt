/*
 * Keeps the sign-in tokens for the Drarino, Ayla and SmartCloud clouds in SecSharedPrefs. logout
 * asks the server to end the session without waiting for the reply, signs out of Drarino, blanks
 * every stored token with its expiry set to the current time, and then posts an account event.
 * multiTokenSignin renews the tokens only when one of them is within an hour of expiry or force is
 * set, trading the stored auth token for one record per cloud. A 403 reply leads to one auth-token
 * refresh and one retry, and each cloud's record is written back to preferences as it arrives.
 */
package com.sylenia.kscontrol.account

import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.ApiBase
import com.sylenia.kscontrol.apis.smartcloud.changenotifier.ChangeNotifier
import com.sylenia.kscontrol.apis.smartcloud.obj.AuthToken
import com.sylenia.kscontrol.apis.smartcloud.obj.MultisignInResp
import com.sylenia.kscontrol.apis.smartcloud.obj.RefreshToken
import com.sylenia.kscontrol.apis.smartcloud.obj.Token
import com.sylenia.kscontrol.di.DaggerApiComponent
import com.sylenia.kscontrol.eventbus.AccountEvent
import com.sylenia.kscontrol.eventbus.EBus
import com.sylenia.kscontrol.products.providers.drarino.Drarino
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import retrofit2.HttpException
import timber.log.Timber

/**
 * The init block runs once, on first access to the object, so injection is done before either
 * method calls smartApi.
 */
object TokenUtils: ApiBase() {
    init {
        DaggerApiComponent.create().inject(this)
    }

    fun logout(){
        Timber.d("logout")
        // Both handlers are empty, so a failed server logout is ignored. The auth token is read
        // here, before it is blanked further down, so this call must stay first.
        smartApi.logoutRx(AuthToken(SecSharedPrefs.getString("authToken", ""))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({},{})
        Drarino.get().signOut()
        // Each expiry is set to the current time, so the next multiTokenSignin finds it an hour
        // past the threshold and signs in again.
        SecSharedPrefs.putString("aylaAccessToken","")
        SecSharedPrefs.putInt("aylaTokenExpiresIn",0)
        SecSharedPrefs.putString("aylaRefreshToken","")
        SecSharedPrefs.putLong("aylaTokenExpiresAt", DateTime.now().millis)

        SecSharedPrefs.putString("scToken","")
        SecSharedPrefs.putString("scRefreshToken","")
        SecSharedPrefs.putLong("scTokenExpiresIn",0)
        SecSharedPrefs.putLong("scTokenExpiresAt", DateTime.now().millis)

        SecSharedPrefs.putString("drarinoAccessToken","")
        SecSharedPrefs.putInt("drarinoTokenExpiresIn",0)
        SecSharedPrefs.putString("drarinoRefreshToken","")
        SecSharedPrefs.putLong("drarinoTokenExpiresAt", DateTime.now().millis)

        SecSharedPrefs.putString("authToken","")
        SecSharedPrefs.putString("refreshToken","")
        SecSharedPrefs.putBoolean("isLoginWithAmazon",false)
        SecSharedPrefs.putString("email","")
        // Listeners hear about the logout only after every stored value has been cleared.
        EBus.post(AccountEvent(4))

    }

    fun multiTokenSignin(force : Boolean = false) : Flowable<MultisignInResp>{
        // The same captured time is used for the expiry check and as the base for the new expiry
        // values written in doOnNext.
        var now = DateTime.now()
        // Tokens are treated as expired one hour before their actual expiry
        val expiresDrarino =DateTime(SecSharedPrefs.getLong("drarinoTokenExpiresAt", DateTime().millis)).minusHours(1)
        // A missing key defaults to the current time, and one hour is then subtracted, so it
        // counts as expired. Example: a stored expiry of 10:30 gives a threshold of 9:30, and at
        // 9:45 the tokens are renewed.
        val expiresAyla = DateTime(SecSharedPrefs.getLong("aylaTokenExpiresAt",DateTime().millis)).minusHours(1)
        val expiresSC = DateTime(SecSharedPrefs.getLong("scTokenExpiresAt",DateTime().millis)).minusHours(1)
        Timber.d("Expires at Ayla: $expiresAyla")
        Timber.d("Expires at Drarino: $expiresDrarino")
        Timber.d("Expires at scExp: $expiresSC")
        Timber.d("Expires at (now) $now")
        // If any one of the three clouds is stale, all of them are renewed in one call.
        if (now.isAfter(expiresSC) || now.isAfter(expiresDrarino) || now.isAfter(expiresAyla) || force){
            return smartApi.mutliCloudSigninRx(Token(SecSharedPrefs.getString("authToken",""))).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext{ t: Throwable ->
                    if (t is HttpException && t.code() == 403){
                        // Only a 403 gets a refresh. If the refresh or the retry fails, that error
                        // goes to the subscriber and there is no further retry.
                        return@onErrorResumeNext smartApi.refreshAuthTokenRx(RefreshToken(SecSharedPrefs.getString("refreshToken","")))
                            .flatMap { it ->
                                SecSharedPrefs.putString("authToken", it.authToken)
                                SecSharedPrefs.putString("authTokenExpiration", it.authTokenExpiration)
                                SecSharedPrefs.putString("refreshToken", it.refreshToken)
                                SecSharedPrefs.putString("refreshTokenExpiration", it.refreshTokenExpiration)
                                // The new auth and refresh tokens are saved before the retry, so
                                // later calls and logout use them.
                                return@flatMap smartApi.mutliCloudSigninRx(Token(it.authToken))
                            }
                    }else{
                        return@onErrorResumeNext Flowable.error(t)
                    }
                }
                .doOnNext {

                    // cloudName decides which keys are written, and records with any other name
                    // are skipped.
                    it.providerSignIns.forEach {
                        when(it.cloudName){
                            "Drarino" ->{
                                SecSharedPrefs.putString("drarinoAccessToken",it.access_token)
                                // expires_in is in seconds and is added to the start time in
                                // milliseconds. A value of 3600 gives start + 3,600,000 ms. After
                                // the one-hour margin, that token already counts as expired on the
                                // next check.
                                SecSharedPrefs.putLong("drarinoTokenExpiresAt", now.millis + it.expires_in.times(1000))
                                SecSharedPrefs.putString("accountId", it.accountId)
                                Timber.d("Drarino record $it")
                                Timber.d("Expires at Drarino: "+ DateTime(SecSharedPrefs.getLong("drarinoTokenExpiresAt", DateTime().millis)))
                                // Drarino sign-in starts only after its token and accountId are
                                // stored.
                                Drarino.get().startSignIn(it!!)
                            }
                            "Ayla" -> {

                                SecSharedPrefs.putString("aylaAccessToken",it.access_token)
                                // Only the Ayla access token and its expiry are updated here; the
                                // refresh token and expires-in keys stay as they were.
                                SecSharedPrefs.putLong("aylaTokenExpiresAt", now.millis + it.expires_in.times(1000))
                                Timber.d("Expires at Ayla: "  + DateTime(SecSharedPrefs.getLong("aylaTokenExpiresAt",DateTime().millis)))
                            }
                            "SmartCloud" ->{
                                SecSharedPrefs.putString("scToken",it.access_token)
                                SecSharedPrefs.putString("scRefreshToken", it.refresh_token)
                                SecSharedPrefs.putLong("scTokenExpiresIn",it.expires_in)
                                SecSharedPrefs.putLong("scTokenExpiresAt", (now.millis + it.expires_in.times(1000)))
                                Timber.d("Expires at SC: "  + DateTime(SecSharedPrefs.getLong("scTokenExpiresAt", DateTime().millis)) + " " + (now.millis + it.expires_in.times(1000)))
                                // The change notifier reopens with the new SmartCloud token, or
                                // with an empty string if the token is null.
                                ChangeNotifier.getInstance().open(it.access_token ?: "")
                            }
                            else ->{

                            }
                        }
                    }
                    // A short list is only logged. A cloud with no record keeps its old expiry, so
                    // the next call will try again.
                    if (it.providerSignIns.size < 3){
                        Timber.e("Tokens(s) missing $it")
                    }
                }
        }else{
            Timber.d("Expires at: current tokens still valid")
            // The empty Flowable completes without emitting, so doOnNext and the caller's item
            // handler never run.
            return Flowable.empty()
        }
    }

}
