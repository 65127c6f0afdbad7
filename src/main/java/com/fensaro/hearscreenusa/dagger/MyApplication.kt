/*
 * Starts the app process. onCreate builds the Dagger component first, then sets up, in order,
 * crash reporting, vector drawables on old devices, the default font, the Facebook SDK, Firebase
 * Analytics and Twitter. Screens reach the component through appComponent. Analytics comes through
 * the companion's getAnalytics, which returns null until onCreate has assigned it.
 */
package com.fensaro.hearscreenusa.dagger

import android.os.Build
import android.support.multidex.MultiDexApplication
import android.support.v7.app.AppCompatDelegate
import com.crashlytics.android.Crashlytics
import com.facebook.FacebookSdk
import com.google.firebase.analytics.FirebaseAnalytics
import com.fensaro.hearscreenusa.AppConfig
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.utils.FA
import com.twitter.sdk.android.core.Twitter
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterConfig
import io.fabric.sdk.android.Fabric
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump

class MyApplication : MultiDexApplication() {

    companion object {
        private var analytics: FirebaseAnalytics? = null
        fun getAnalytics() : FirebaseAnalytics? {
            return analytics
        }
    }

    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()

        // Reads the staging flag when debug overrides are enabled
        if (AppConfig.isEnabled) {
            AppConfig.isStaging
        }

        appComponent = buildAppComponent(this)

        // Enable Crashlytics
        if (!AppConfig.noCrashlytics) {
            // Skipped only when noCrashlytics is true; with AppConfig's current values that flag
            // is false, so Fabric starts.
            Fabric.with(this, Crashlytics())
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below API 21 this lets AppCompat inflate vector drawables from resources.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }

        //Set Lato typeface as default
        ViewPump.init(ViewPump.builder()
            .addInterceptor(CalligraphyInterceptor(
                CalligraphyConfig.Builder()
                    .setDefaultFontPath("lato_regular.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build()))
            .build())

        FacebookSdk.setApplicationId("FACEBOOK_APP_ID")
        FacebookSdk.sdkInitialize(this)

        // Assigned before FA.initialize runs, so anything calling getAnalytics during that call
        // gets a non-null instance.
        analytics = FirebaseAnalytics.getInstance(this)
        FA.initialize()

        Twitter.initialize(
            TwitterConfig.Builder(this)
                .twitterAuthConfig(
                    TwitterAuthConfig(
                        resources.getString(
                            R.string.twitter_consumer_key),
                        resources.getString(
                            R.string.twitter_secret_key)
                    )
                ).build()
        )
    }

    private fun buildAppComponent(application: MyApplication): AppComponent {
        // Hands the Application to AppModule, which serves it as the Context binding for every
        // provider that needs one.
        return DaggerAppComponent.builder()
            .appModule(AppModule(application))
            .build()
    }
}
