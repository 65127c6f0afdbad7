/*
 * Declares the Dagger component from which Dagger generates DaggerAppComponent, which
 * MyApplication builds with an AppModule. Each inject overload fills the @Inject members of the
 * activity or fragment passed in, using the bindings AppModule provides. Because the component is
 * @Singleton, its @Singleton bindings (Context, ReferralModel, TestModel, IdaModel) yield one
 * shared instance for every target injected through the same component. DinTestRepository is
 * unscoped and built fresh for each request. A screen needs a matching overload here before it can
 * be injected.
 */
package com.fensaro.hearscreenusa.dagger

import com.fensaro.hearscreenusa.ui.pages.about.AboutActivity
import com.fensaro.hearscreenusa.ui.pages.about.AboutFragment
import com.fensaro.hearscreenusa.ui.pages.agreements.DisclaimerActivity
import com.fensaro.hearscreenusa.ui.pages.agreements.PrivacyPolicyActivity
import com.fensaro.hearscreenusa.ui.pages.agreements.TermsOfServiceActivity
import com.fensaro.hearscreenusa.ui.pages.ida.IdaActivity
import com.fensaro.hearscreenusa.ui.pages.ida.situations.SituationsFragment
import com.fensaro.hearscreenusa.ui.pages.ida.severity.SeverityFragment
import com.fensaro.hearscreenusa.ui.pages.ida.reasons.ReasonsFragment
import com.fensaro.hearscreenusa.ui.pages.ida.help.IdaStep4Fragment
import com.fensaro.hearscreenusa.ui.pages.ida.summary.IdaStep5Fragment
import com.fensaro.hearscreenusa.ui.pages.ida.start.IdaStartFragment
import com.fensaro.hearscreenusa.ui.pages.introduction.IntroductionActivity
import com.fensaro.hearscreenusa.ui.pages.main.MainActivity
import com.fensaro.hearscreenusa.ui.pages.main.forceupdate.ForceUpdateFragment
import com.fensaro.hearscreenusa.ui.pages.main.history.HistoryFragment
import com.fensaro.hearscreenusa.ui.pages.main.home.HomeFragment
import com.fensaro.hearscreenusa.ui.pages.main.more.MoreFragment
import com.fensaro.hearscreenusa.ui.pages.purchase.PurchaseActivity
import com.fensaro.hearscreenusa.ui.pages.purchase.PurchaseFragment
import com.fensaro.hearscreenusa.ui.pages.referral.ReferralActivity
import com.fensaro.hearscreenusa.ui.pages.referral.audiologistList.AudiologistListFragment
import com.fensaro.hearscreenusa.ui.pages.referral.audiologistSelected.AudiologistSelectedFragment
import com.fensaro.hearscreenusa.ui.pages.referral.audiologistTimeList.TimeSlotsFragment
import com.fensaro.hearscreenusa.ui.pages.referral.confirmContactMe.ConfirmContactMeFragment
import com.fensaro.hearscreenusa.ui.pages.referral.confirmInstantBook.ConfirmInstantBookFragment
import com.fensaro.hearscreenusa.ui.pages.referral.userDetails.UserDetailsFragment
import com.fensaro.hearscreenusa.ui.pages.registration.RegistrationActivity
import com.fensaro.hearscreenusa.ui.pages.registration.disclaimer.DisclaimerFragment
import com.fensaro.hearscreenusa.ui.pages.registration.signIn.SignInFragment
import com.fensaro.hearscreenusa.ui.pages.share.ShareActivity
import com.fensaro.hearscreenusa.ui.pages.share.ShareFragment
import com.fensaro.hearscreenusa.ui.pages.splash.SplashActivity
import com.fensaro.hearscreenusa.ui.pages.test.TestActivity
import com.fensaro.hearscreenusa.ui.pages.test.countdown.CountdownFragment
import com.fensaro.hearscreenusa.ui.pages.test.advert1.Advert1Fragment
import com.fensaro.hearscreenusa.ui.pages.test.advert2.Advert2Fragment
import com.fensaro.hearscreenusa.ui.pages.test.dinTest.DinTestFragment
import com.fensaro.hearscreenusa.ui.pages.test.instructions.InstructionsFragment
import com.fensaro.hearscreenusa.ui.pages.test.result.ResultFragment
import com.fensaro.hearscreenusa.ui.pages.test.yourInfo.YourInfoFragment
import dagger.Component

import javax.inject.Singleton

/**
 * The Central Dagger Injector component
 *
 * Add an 'inject' command for each class that need Dagger injection
 */
@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {

    /**
     * The overload is chosen by the argument's static type at compile time. The generated code
     * injects members declared in that type and its superclasses, not members declared only in a
     * subclass, so callers should pass their own concrete type.
     */
    fun inject(target: AboutActivity)
    fun inject(target: AboutFragment)
    fun inject(target: DisclaimerActivity)
    fun inject(target: PrivacyPolicyActivity)
    fun inject(target: TermsOfServiceActivity)
    fun inject(target: IdaActivity)
    /**
     * The IDA fragments. Any of them that inject IdaModel receive the single component-wide
     * instance, so a value one sets is what the others read.
     */
    fun inject(target: SituationsFragment)
    fun inject(target: SeverityFragment)
    fun inject(target: ReasonsFragment)
    fun inject(target: IdaStep4Fragment)
    fun inject(target: IdaStep5Fragment)
    fun inject(target: IdaStartFragment)
    fun inject(target: IntroductionActivity)
    fun inject(target: MainActivity)
    fun inject(target: ForceUpdateFragment)
    fun inject(target: HistoryFragment)
    fun inject(target: HomeFragment)
    fun inject(target: MoreFragment)
    fun inject(target: PurchaseActivity)
    fun inject(target: PurchaseFragment)
    fun inject(target: ReferralActivity)
    /**
     * Referral fragments that inject ReferralModel all see the same instance for the life of the
     * component, so values set on one screen remain on the next.
     */
    fun inject(target: AudiologistListFragment)
    fun inject(target: AudiologistSelectedFragment)
    fun inject(target: TimeSlotsFragment)
    fun inject(target: ConfirmContactMeFragment)
    fun inject(target: ConfirmInstantBookFragment)
    fun inject(target: UserDetailsFragment)
    fun inject(target: RegistrationActivity)
    fun inject(target: DisclaimerFragment)
    fun inject(target: SignInFragment)
    fun inject(target: ShareActivity)
    fun inject(target: ShareFragment)
    fun inject(target: SplashActivity)
    /**
     * Test screens injecting TestModel share one instance, while a DinTestRepository field gets a
     * new object on each injection, each built from the Application Context.
     */
    fun inject(target: TestActivity)
    fun inject(target: CountdownFragment)
    fun inject(target: Advert1Fragment)
    fun inject(target: Advert2Fragment)
    fun inject(target: DinTestFragment)
    fun inject(target: InstructionsFragment)
    fun inject(target: ResultFragment)

    fun inject(target: YourInfoFragment)
}
