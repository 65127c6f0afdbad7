/*
 * Builds the app's object graph once from an AppModule and a NetworkModule, then hands finished
 * dependencies to the activities and fragments that ask for them. Construction goes only through
 * Builder.build, which runs initialize to wire providers in dependency order: context, preferences
 * and the Retrofit pieces first, then the HearX service and repository factories, then one
 * presenter factory per screen. Providers wrapped with DoubleCheck keep one instance each for the
 * life of the component. As a result, UserPreferences, Retrofit and the ReferralModel, TestModel
 * and IdaModel are shared by every screen injected from the same component. Each inject overload
 * forwards to a private helper that passes a presenter factory or individual dependencies to that
 * screen's injector, and some overloads do nothing at all.
 */
package com.fensaro.hearscreenusa.dagger;

import android.content.Context;

import com.fensaro.hearscreenusa.model.UserPreferences;
import com.fensaro.hearscreenusa.model.api.ApiRepository;
import com.fensaro.hearscreenusa.model.api.ConverterFactoryProvider;
import com.fensaro.hearscreenusa.model.api.GoogleServiceFactory;
import com.fensaro.hearscreenusa.model.api.HearXService;
import com.fensaro.hearscreenusa.model.api.HearXRepositoryFactory;
import com.fensaro.hearscreenusa.model.api.HearXServiceFactory;
import com.fensaro.hearscreenusa.model.api.LocalStoreFactory;
import com.fensaro.hearscreenusa.model.api.NetworkModule;
import com.fensaro.hearscreenusa.model.api.RetrofitFactory;
import com.fensaro.hearscreenusa.model.api.RxAdapterFactoryProvider;
import com.fensaro.hearscreenusa.model.pojo.IdaModel;
import com.fensaro.hearscreenusa.model.pojo.ReferralModel;
import com.fensaro.hearscreenusa.model.pojo.TestModel;
import com.fensaro.hearscreenusa.model.storage.DinTestRepository;
import com.fensaro.hearscreenusa.ui.base.DataBindingPresenterInjector;
import com.fensaro.hearscreenusa.ui.base.PresenterInjector;
import com.fensaro.hearscreenusa.ui.pages.about.AboutActivity;
import com.fensaro.hearscreenusa.ui.pages.about.AboutFragment;
import com.fensaro.hearscreenusa.ui.pages.about.AboutPresenterFactory;
import com.fensaro.hearscreenusa.ui.pages.agreements.DisclaimerActivity;
import com.fensaro.hearscreenusa.ui.pages.agreements.PrivacyPolicyActivity;
import com.fensaro.hearscreenusa.ui.pages.agreements.TermsOfServiceActivity;
import com.fensaro.hearscreenusa.ui.pages.ida.IdaActivity;
import com.fensaro.hearscreenusa.ui.pages.ida.IdaActivityInjector;
import com.fensaro.hearscreenusa.ui.pages.ida.start.IdaStartFragment;
import com.fensaro.hearscreenusa.ui.pages.ida.summary.IdaStep5FragmentInjector;
import com.fensaro.hearscreenusa.ui.pages.ida.summary.IdaStep5Fragment;
import com.fensaro.hearscreenusa.ui.pages.ida.severity.SeverityFragmentInjector;
import com.fensaro.hearscreenusa.ui.pages.ida.severity.SeverityFragment;
import com.fensaro.hearscreenusa.ui.pages.ida.help.IdaStep4FragmentInjector;
import com.fensaro.hearscreenusa.ui.pages.ida.help.IdaStep4Fragment;
import com.fensaro.hearscreenusa.ui.pages.ida.reasons.ReasonsFragmentInjector;
import com.fensaro.hearscreenusa.ui.pages.ida.reasons.ReasonsFragment;
import com.fensaro.hearscreenusa.ui.pages.ida.situations.SituationsFragmentInjector;
import com.fensaro.hearscreenusa.ui.pages.ida.situations.SituationsFragment;
import com.fensaro.hearscreenusa.ui.pages.introduction.IntroductionActivity;
import com.fensaro.hearscreenusa.ui.pages.introduction.IntroductionActivityInjector;
import com.fensaro.hearscreenusa.ui.pages.main.MainActivity;
import com.fensaro.hearscreenusa.ui.pages.main.MainActivityInjector;
import com.fensaro.hearscreenusa.ui.pages.main.forceupdate.ForceUpdateFragment;
import com.fensaro.hearscreenusa.ui.pages.main.forceupdate.ForceUpdateFragmentInjector;
import com.fensaro.hearscreenusa.ui.pages.main.history.HistoryFragment;
import com.fensaro.hearscreenusa.ui.pages.main.history.HistoryPresenterFactory;
import com.fensaro.hearscreenusa.ui.pages.main.home.HomeFragment;
import com.fensaro.hearscreenusa.ui.pages.main.home.HomePresenterFactory;
import com.fensaro.hearscreenusa.ui.pages.main.more.MoreFragment;
import com.fensaro.hearscreenusa.ui.pages.main.more.MorePresenterFactory;
import com.fensaro.hearscreenusa.ui.pages.purchase.PurchaseFragmentInjector;
import com.fensaro.hearscreenusa.ui.pages.purchase.PurchaseActivity;
import com.fensaro.hearscreenusa.ui.pages.purchase.PurchaseFragment;
import com.fensaro.hearscreenusa.ui.pages.referral.ReferralActivity;
import com.fensaro.hearscreenusa.ui.pages.referral.ReferralActivityInjector;
import com.fensaro.hearscreenusa.ui.pages.referral.audiologistList.AudiologistListFragment;
import com.fensaro.hearscreenusa.ui.pages.referral.audiologistList.AudiologistListInteractorFactory;
import com.fensaro.hearscreenusa.ui.pages.referral.audiologistList.AudiologistListPresenterFactory;
import com.fensaro.hearscreenusa.ui.pages.referral.audiologistList.AudiologistSearchPresenterFactory;
import com.fensaro.hearscreenusa.ui.pages.referral.audiologistSelected.AudiologistSelectedFragment;
import com.fensaro.hearscreenusa.ui.pages.referral.audiologistSelected.AudiologistSelectedPresenterFactory;
import com.fensaro.hearscreenusa.ui.pages.referral.audiologistTimeList.TimeSlotsFragment;
import com.fensaro.hearscreenusa.ui.pages.referral.audiologistTimeList.TimeSlotsPresenterFactory;
import com.fensaro.hearscreenusa.ui.pages.referral.confirmContactMe.ConfirmContactMeFragment;
import com.fensaro.hearscreenusa.ui.pages.referral.confirmContactMe.ConfirmContactMePresenterFactory;
import com.fensaro.hearscreenusa.ui.pages.referral.confirmInstantBook.ConfirmInstantBookFragment;
import com.fensaro.hearscreenusa.ui.pages.referral.confirmInstantBook.ConfirmInstantBookPresenterFactory;
import com.fensaro.hearscreenusa.ui.pages.referral.userDetails.UserDetailsFragment;
import com.fensaro.hearscreenusa.ui.pages.referral.userDetails.UserDetailsPresenterFactory;
import com.fensaro.hearscreenusa.ui.pages.registration.RegistrationActivity;
import com.fensaro.hearscreenusa.ui.pages.registration.disclaimer.DisclaimerFragment;
import com.fensaro.hearscreenusa.ui.pages.registration.disclaimer.DisclaimerPresenterFactory;
import com.fensaro.hearscreenusa.ui.pages.registration.signIn.SignInFragment;
import com.fensaro.hearscreenusa.ui.pages.registration.signIn.SignInPresenterFactory;
import com.fensaro.hearscreenusa.ui.pages.share.ShareActivity;
import com.fensaro.hearscreenusa.ui.pages.share.ShareFragment;
import com.fensaro.hearscreenusa.ui.pages.share.ShareFragmentInjector;
import com.fensaro.hearscreenusa.ui.pages.share.SharePresenterFactory;
import com.fensaro.hearscreenusa.ui.pages.share.score.ScoreInteractorFactory;
import com.fensaro.hearscreenusa.ui.pages.share.sharing.ShareInteractorFactory;
import com.fensaro.hearscreenusa.ui.pages.splash.SplashActivity;
import com.fensaro.hearscreenusa.ui.pages.splash.SplashActivityInjector;
import com.fensaro.hearscreenusa.ui.pages.test.TestActivity;
import com.fensaro.hearscreenusa.ui.pages.test.advert1.Advert1Fragment;
import com.fensaro.hearscreenusa.ui.pages.test.advert1.Advert1PresenterFactory;
import com.fensaro.hearscreenusa.ui.pages.test.advert2.Advert2Fragment;
import com.fensaro.hearscreenusa.ui.pages.test.advert2.Advert2PresenterFactory;
import com.fensaro.hearscreenusa.ui.pages.test.dinTest.DinTestFragment;
import com.fensaro.hearscreenusa.ui.pages.test.dinTest.DinTestPresenterFactory;
import com.fensaro.hearscreenusa.ui.pages.test.instructions.InstructionsFragment;
import com.fensaro.hearscreenusa.ui.pages.test.instructions.InstructionsPresenterFactory;
import com.fensaro.hearscreenusa.ui.pages.test.countdown.CountdownFragment;
import com.fensaro.hearscreenusa.ui.pages.test.result.ResultFragment;
import com.fensaro.hearscreenusa.ui.pages.test.result.ResultPresenterFactory;
import com.fensaro.hearscreenusa.ui.pages.test.yourInfo.YourInfoFragment;
import com.fensaro.hearscreenusa.ui.pages.test.yourInfo.YourInfoPresenterFactory;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements AppComponent with a private constructor, so the only way to get an instance is
 * Builder.build, and initialize has always finished before the first inject call can arrive.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  /**
   * Memoized by DoubleCheck, so every consumer gets the one Context supplied by AppModule;
   * preferences, the repository factory, Retrofit and several presenter factories all read it.
   */
  private Provider<Context> contextProvider;

  /**
   * One UserPreferences per component, handed directly to several activities and fragments and, as
   * a provider, to the presenter, interactor and repository factories, so all of them read and
   * write the same preferences object.
   */
  private Provider<UserPreferences> preferencesProvider;

  /**
   * Not wrapped in DoubleCheck, so no caching is added here; each consumer gets whatever
   * RepositoryFactory yields on each request.
   */
  private RepositoryFactory dataProvider;

  private Provider<RxJava2CallAdapterFactory> callAdapterFactoryProvider;

  private Provider<GsonConverterFactory> converterFactoryProvider;

  /**
   * The single Retrofit instance; both the HearX service factory and the Google service factory
   * are built from it, so both use the same call adapter and converter.
   */
  private Provider<Retrofit> retrofitProvider;

  private HearXServiceFactory hearXServiceProvider;

  /**
   * The repository factory that presenters and interactors receive; it is separate from
   * createApiRepository, which builds an ApiRepository directly for screens that take one without
   * a presenter.
   */
  private HearXRepositoryFactory apiRepositoryFactory;

  private HomePresenterFactory homePresenter;

  private MorePresenterFactory morePresenter;

  private GoogleServiceFactory googleServiceProvider;

  private AudiologistSearchPresenterFactory audiologistSearchPresenter;

  private AudiologistListInteractorFactory audiologistListInteractor;

  private AudiologistListPresenterFactory audiologistListPresenter;

  /**
   * One ReferralModel per component, shared by ReferralActivity and by the selected-audiologist,
   * time-slot, user-details and both confirmation presenter factories, which is how referral
   * choices carry from one screen to the next.
   */
  private Provider<ReferralModel> referralModelProvider;

  private AudiologistSelectedPresenterFactory audiologistSelectedPresenter;

  private TimeSlotsPresenterFactory audiologistTimeListPresenter;

  private DisclaimerPresenterFactory disclaimerPresenter;

  private ScoreInteractorFactory scoreInteractor;

  private ShareInteractorFactory shareInteractor;

  private SharePresenterFactory sharePresenter;

  /**
   * One TestModel per component, shared by TestActivity and the DIN test, your-info and
   * instructions presenter factories, so the activity and its fragments work on one test state.
   */
  private Provider<TestModel> testModelProvider;

  private DinTestPresenterFactory dinTestPresenter;

  private YourInfoPresenterFactory yourInfoPresenter;

  private ResultPresenterFactory resultPresenter;

  private InstructionsPresenterFactory instructionsPresenter;

  private UserDetailsPresenterFactory userDetailsPresenter;

  private ConfirmContactMePresenterFactory confirmContactMePresenter;

  private ConfirmInstantBookPresenterFactory confirmInstantBookPresenter;

  /**
   * One IdaModel per component, given to IdaActivity and to all six IDA fragments; no presenter
   * factory takes it.
   */
  private Provider<IdaModel> idaModelProvider;

  private Advert1PresenterFactory advert1Presenter;

  private Advert2PresenterFactory advert2Presenter;

  private HistoryPresenterFactory historyPresenter;

  /**
   * Assigned only at the very end of initialize; createDataProvider reads this field, so it works
   * only after construction, which the inject path guarantees.
   */
  private AppModule appModule;

  /**
   * Copied from the builder partway through initialize; hearXService is the only method that reads
   * this field, while the factories created earlier use builder.apiModule directly.
   */
  private NetworkModule apiModule;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Callers must set an AppModule on the returned builder before calling build, or build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds the HearX service from the shared Retrofit each time it is called; it relies on the
   * apiModule field, so it is valid only once initialize has copied it.
   */
  private HearXService hearXService() {
    return HearXServiceFactory.provide(apiModule, retrofitProvider.get());
  }

  /**
   * Uses new, so each caller (ShareFragment, ForceUpdateFragment and IdaActivity) gets its own
   * ApiRepository on every injection, although all of them wrap the same UserPreferences.
   */
  private ApiRepository createApiRepository() {
    return new ApiRepository(hearXService(), preferencesProvider.get());
  }

  /**
   * Asks AppModule for the DinTestRepository using the shared Context; TestActivity and
   * IdaActivity receive it through this method rather than through dataProvider.
   */
  private DinTestRepository createDataProvider() {
    return RepositoryFactory.provideRepositoryFromContext(appModule, contextProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Assigned first because preferences, the repository factory, Retrofit and several presenter
    // factories take this provider; a provider passed before it is assigned would be captured as
    // null.
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(builder.appModule));

    // Built from the NetworkModule, not AppModule, plus the context provider; DoubleCheck turns it
    // into a component-wide singleton.
    this.preferencesProvider =
        DoubleCheck.provider(
            LocalStoreFactory.create(builder.apiModule, contextProvider));

    // Uses builder.appModule because the appModule field is not assigned until the end of
    // initialize.
    this.dataProvider =
        RepositoryFactory.create(builder.appModule, contextProvider);

    // Supplies the RxJava2CallAdapterFactory that RetrofitFactory receives.
    this.callAdapterFactoryProvider =
        DoubleCheck.provider(
            RxAdapterFactoryProvider.create(builder.apiModule));

    // The converter provider must exist before RetrofitFactory.create below captures it.
    this.converterFactoryProvider =
        DoubleCheck.provider(ConverterFactoryProvider.create(builder.apiModule));

    // Retrofit takes the adapter, converter and context providers, so all three must be assigned
    // above. For example, if the converter assignment moved below this statement, RetrofitFactory
    // would receive null for that provider.
    this.retrofitProvider =
        DoubleCheck.provider(
            RetrofitFactory.create(
                builder.apiModule,
                callAdapterFactoryProvider,
                converterFactoryProvider,
                contextProvider));

    // Wraps the shared Retrofit provider without DoubleCheck; it has to exist before
    // apiRepositoryFactory, which takes it.
    this.hearXServiceProvider =
        com.fensaro.hearscreenusa.model.api.HearXServiceFactory.create(
            builder.apiModule, retrofitProvider);

    // Combines the HearX service provider with the shared preferences; most presenter and
    // interactor factories below take this factory instead of a concrete repository.
    this.apiRepositoryFactory = HearXRepositoryFactory.create(hearXServiceProvider, preferencesProvider);

    // Presenter factories are built once here and reused by every instance of their screen, unlike
    // SignIn, whose factory is created on each injection.
    this.homePresenter =
        HomePresenterFactory.create(
            preferencesProvider,
            dataProvider,
            apiRepositoryFactory);
    this.morePresenter =
        MorePresenterFactory.create(
            dataProvider,
            preferencesProvider);
    // Draws on the same Retrofit as the HearX service; it must precede the audiologist search,
    // list-interactor and selected-audiologist factories that take it.
    this.googleServiceProvider = GoogleServiceFactory.create(builder.apiModule, retrofitProvider);

    // audiologistListPresenter is the presenter factory injected into AudiologistListFragment. It
    // needs the search presenter and interactor factories, so it is created last.
    this.audiologistSearchPresenter = AudiologistSearchPresenterFactory.create(googleServiceProvider);
    this.audiologistListInteractor = AudiologistListInteractorFactory.create(googleServiceProvider, apiRepositoryFactory);
    this.audiologistListPresenter = AudiologistListPresenterFactory.create(audiologistSearchPresenter, audiologistListInteractor);

    // The ReferralModel provider is created before the selected-audiologist, time-slot and
    // user-details factories below, which capture it.
    this.referralModelProvider = DoubleCheck.provider(ReferralModelFactory.create(builder.appModule));

    this.audiologistSelectedPresenter = AudiologistSelectedPresenterFactory.create(referralModelProvider, googleServiceProvider);
    this.audiologistTimeListPresenter = TimeSlotsPresenterFactory.create(referralModelProvider, apiRepositoryFactory);

    // The disclaimer presenter reads the shared preferences and the repository factory, like most
    // presenters here.
    this.disclaimerPresenter = DisclaimerPresenterFactory.create(preferencesProvider, apiRepositoryFactory);

    // The score and share interactors take the same two inputs, and both must exist before
    // SharePresenterFactory combines them.
    this.scoreInteractor = ScoreInteractorFactory.create(apiRepositoryFactory, preferencesProvider);
    this.shareInteractor = ShareInteractorFactory.create(apiRepositoryFactory, preferencesProvider);

    this.sharePresenter = SharePresenterFactory.create(scoreInteractor, shareInteractor);

    // From here on hearXService can run, since it reads this field rather than the builder.
    this.apiModule = builder.apiModule;

    // The TestModel provider must exist before the DIN test, your-info and instructions factories
    // below capture it.
    this.testModelProvider = DoubleCheck.provider(TestModelFactory.create(builder.appModule));

    this.dinTestPresenter = DinTestPresenterFactory.create(testModelProvider, dataProvider, contextProvider);
    this.yourInfoPresenter = YourInfoPresenterFactory.create(preferencesProvider, apiRepositoryFactory, testModelProvider, contextProvider);
    this.resultPresenter = ResultPresenterFactory.create(apiRepositoryFactory, dataProvider);
    this.instructionsPresenter = InstructionsPresenterFactory.create(testModelProvider, contextProvider);

    this.userDetailsPresenter = UserDetailsPresenterFactory.create(dataProvider, preferencesProvider, apiRepositoryFactory, referralModelProvider);
    this.confirmContactMePresenter = ConfirmContactMePresenterFactory.create(referralModelProvider);
    this.confirmInstantBookPresenter = ConfirmInstantBookPresenterFactory.create(referralModelProvider);

    // The IdaModel is consumed only by the IDA injectors, not by any presenter factory.
    this.idaModelProvider = DoubleCheck.provider(IdaModelFactory.create(builder.appModule));

    this.advert1Presenter = Advert1PresenterFactory.create(apiRepositoryFactory);
    this.advert2Presenter = Advert2PresenterFactory.create(preferencesProvider, apiRepositoryFactory, dataProvider);

    this.historyPresenter = HistoryPresenterFactory.create(apiRepositoryFactory);

    // Assigned last; createDataProvider depends on it, and it is called only from injectTest and
    // injectIda, after construction.
    this.appModule = builder.appModule;
  }

  /**
   * Overloads are chosen by the argument's static type at compile time, so a screen passed as a
   * supertype would get that supertype's injection or fail to compile.
   */
  @Override
  public void inject(SignInFragment signInFragment) {
    injectSignIn(signInFragment);
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    injectHome(homeFragment);
  }

  @Override
  public void inject(MoreFragment moreFragment) {
    injectMore(moreFragment);
  }

  @Override
  public void inject(PurchaseFragment purchaseFragment) {
    injectPurchase(purchaseFragment);
  }

  @Override
  public void inject(AudiologistListFragment audiologistListFragment) {
    injectAudiologistList(audiologistListFragment);
  }

  @Override
  public void inject(AudiologistSelectedFragment audiologistSelectedFragment) {
    injectAudiologistSelected(audiologistSelectedFragment);
  }

  @Override
  public void inject(TimeSlotsFragment timeslotFragment) {
    injectAudiologistTimeList(timeslotFragment);
  }

  @Override
  public void inject(DisclaimerFragment disclaimerFragment) {
    injectDisclaimer(disclaimerFragment);
  }

  @Override
  public void inject(ShareFragment shareFragment) {
    injectShare(shareFragment);
  }

  @Override
  public void inject(DinTestFragment dinTestFragment) {
    injectDinTest(dinTestFragment);
  }

  @Override
  public void inject(YourInfoFragment yourInfoFragment) {
    injectYourInfo(yourInfoFragment);
  }

  @Override
  public void inject(ResultFragment resultFragment) {
    injectResult(resultFragment);
  }

  @Override
  public void inject(InstructionsFragment instructionsFragment) {
    injectInstructions(instructionsFragment);
  }

  @Override
  public void inject(UserDetailsFragment userDetailsFragment) {
    injectUserDetails(userDetailsFragment);
  }

  @Override
  public void inject(AboutFragment aboutFragment) {
    injectAbout(aboutFragment);
  }

  @Override
  public void inject(ConfirmContactMeFragment confirmContactMeFragment) {
    injectConfirmContactMe(confirmContactMeFragment);
  }

  @Override
  public void inject(ConfirmInstantBookFragment confirmInstantBookFragment) {
    injectConfirmInstantBook(confirmInstantBookFragment);
  }

  @Override
  public void inject(IdaStartFragment idaStartFragment) {
    injectIdaStart(idaStartFragment);
  }

  @Override
  public void inject(SituationsFragment situationsFragment) {
    injectIdaSituations(situationsFragment);
  }

  @Override
  public void inject(SeverityFragment severityFragment) {
    injectIdaSeverity(severityFragment);
  }

  @Override
  public void inject(ReasonsFragment reasonsFragment) {
    injectIdaReasons(reasonsFragment);
  }

  @Override
  public void inject(IdaStep4Fragment idaStep4Fragment) {
    injectIdaStep4(idaStep4Fragment);
  }

  @Override
  public void inject(IdaStep5Fragment idaStep5Fragment) {
    injectIdaStep5(idaStep5Fragment);
  }

  @Override
  public void inject(Advert1Fragment advert1Fragment) {
    injectAdvert1(advert1Fragment);
  }

  @Override
  public void inject(Advert2Fragment advert2Fragment) {
    injectAdvert2(advert2Fragment);
  }

  @Override
  public void inject(HistoryFragment historyFragment) {
    injectHistory(historyFragment);
  }

  @Override
  public void inject(ForceUpdateFragment forceUpdateFragment) {
    injectForceUpdate(forceUpdateFragment);
  }

  @Override
  public void inject(IntroductionActivity introductionActivity) {
    injectIntroduction(introductionActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMain(mainActivity);
  }

  @Override
  public void inject(TestActivity testActivity) {
    injectTest(testActivity);
  }

  @Override
  public void inject(ReferralActivity referralActivity) {
    injectReferral(referralActivity);
  }

  @Override
  public void inject(IdaActivity idaActivity) {
    injectIda(idaActivity);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplash(splashActivity);
  }

  /**
   * These seven activities and CountdownFragment receive nothing from this component; their inject
   * methods return without touching the instance.
   */
  @Override
  public void inject(AboutActivity aboutActivity) {}

  @Override
  public void inject(DisclaimerActivity disclaimerActivity) {}

  @Override
  public void inject(PrivacyPolicyActivity privacyPolicyActivity) {}

  @Override
  public void inject(TermsOfServiceActivity termsOfServiceActivity) {}

  @Override
  public void inject(PurchaseActivity purchaseActivity) {}

  @Override
  public void inject(RegistrationActivity registrationActivity) {}

  @Override
  public void inject(ShareActivity shareActivity) {}

  @Override
  public void inject(CountdownFragment countdownFragment) {}

  /**
   * SignInPresenterFactory.create takes no arguments and is called on every injection, so this
   * screen depends on no provider from initialize.
   */
  private SignInFragment injectSignIn(SignInFragment instance) {

    PresenterInjector.injectPresenter(
        instance,
        SignInPresenterFactory.create());
    return instance;
  }

  /**
   * Every HomeFragment receives the same homePresenter factory object built in initialize.
   */
  private HomeFragment injectHome(HomeFragment instance) {

    PresenterInjector.injectPresenter(
        instance,
        homePresenter);
    return instance;
  }

  private MoreFragment injectMore(MoreFragment instance) {

    PresenterInjector.injectPresenter(
        instance,
        morePresenter);
    return instance;
  }

  /**
   * PurchaseFragment receives the shared UserPreferences through PurchaseFragmentInjector.
   */
  private PurchaseFragment injectPurchase(PurchaseFragment instance) {

    PurchaseFragmentInjector.injectLocalStore(
        instance,
        preferencesProvider.get());
    return instance;
  }

  /**
   * The list screen receives the factory that combines the search presenter and the list
   * interactor, both backed by the Google service.
   */
  private AudiologistListFragment injectAudiologistList(AudiologistListFragment instance) {

    PresenterInjector.injectPresenter(
            instance,
            audiologistListPresenter);
    return instance;
  }

  private AudiologistSelectedFragment injectAudiologistSelected(AudiologistSelectedFragment instance) {

    // Passes the factory that holds the shared ReferralModel provider, so the audiologist chosen
    // here is visible to the later referral screens.
    PresenterInjector.injectPresenter(
            instance, audiologistSelectedPresenter);

    return instance;
  }

  private TimeSlotsFragment injectAudiologistTimeList(TimeSlotsFragment instance) {

    PresenterInjector.injectPresenter(
            instance, audiologistTimeListPresenter);
    return instance;
  }

  private DisclaimerFragment injectDisclaimer(DisclaimerFragment instance) {

    PresenterInjector.injectPresenter(
            instance,
            disclaimerPresenter);
    return instance;
  }

  private ShareFragment injectShare(ShareFragment instance) {

    // ShareFragment takes its presenter through DataBindingPresenterInjector. It also receives a new
    // ApiRepository and the UserPreferences singleton.
    DataBindingPresenterInjector.injectPresenter(instance, sharePresenter);

    ShareFragmentInjector.injectRepository(
        instance,
        preferencesProvider.get());

    // createApiRepository runs on each injection, so a recreated ShareFragment gets a different
    // ApiRepository than the previous one.
    ShareFragmentInjector.injectApiService(
        instance,
        createApiRepository());

    return instance;
  }

  private DinTestFragment injectDinTest(DinTestFragment instance) {

    // The DIN test presenter factory holds the TestModel, dataProvider and context providers
    // captured in initialize.
    PresenterInjector.injectPresenter(instance, dinTestPresenter);
    return instance;
  }

  private YourInfoFragment injectYourInfo(YourInfoFragment instance) {

    // Passes the factory that holds the shared TestModel, the same provider TestActivity draws
    // from.
    PresenterInjector.injectPresenter(
            instance, yourInfoPresenter);
    return instance;
  }

  private ResultFragment injectResult(ResultFragment instance) {

    // The result presenter factory takes the repository factory and dataProvider, but not the
    // TestModel.
    PresenterInjector.injectPresenter(instance, resultPresenter);

    return instance;
  }

  private InstructionsFragment injectInstructions(InstructionsFragment instance) {

    PresenterInjector.injectPresenter(instance,instructionsPresenter);
    return instance;
  }

  private UserDetailsFragment injectUserDetails(UserDetailsFragment instance) {

    // This factory takes dataProvider, preferences, the repository factory and the ReferralModel,
    // the most inputs of the referral screens.
    PresenterInjector.injectPresenter(
            instance, userDetailsPresenter);
    return instance;
  }

  private AboutFragment injectAbout(AboutFragment instance) {

    // The factory comes from AboutPresenterFactory.getInstance() rather than from a field set in
    // initialize, and this screen goes through DataBindingPresenterInjector.
    DataBindingPresenterInjector.injectPresenter(instance, AboutPresenterFactory.getInstance());
    return instance;
  }

  private ConfirmContactMeFragment injectConfirmContactMe(ConfirmContactMeFragment instance) {

    // Both confirmation screens take only the ReferralModel provider, so they read the booking
    // state left by the earlier referral steps.
    PresenterInjector.injectPresenter(
            instance,
            confirmContactMePresenter);
    return instance;
  }

  private ConfirmInstantBookFragment injectConfirmInstantBook(ConfirmInstantBookFragment instance) {

    PresenterInjector.injectPresenter(
            instance,
            confirmInstantBookPresenter);
    return instance;
  }

  private IdaStartFragment injectIdaStart(IdaStartFragment instance) {

    // Each IDA step fragment gets the IdaModel singleton, so an answer recorded in one step is
    // visible to the following steps and to IdaActivity.
    com.fensaro.hearscreenusa.ui.pages.ida.start.IdaStartFragmentInjector.injectModel(
        instance,
        idaModelProvider.get());

    return instance;
  }

  private SituationsFragment injectIdaSituations(SituationsFragment instance) {

    SituationsFragmentInjector.injectModel(
        instance,
                idaModelProvider.get());

    return instance;
  }

  private SeverityFragment injectIdaSeverity(SeverityFragment instance) {

    SeverityFragmentInjector.injectModel(
        instance,
                idaModelProvider.get());

    return instance;
  }

  private ReasonsFragment injectIdaReasons(ReasonsFragment instance) {

    ReasonsFragmentInjector.injectModel(
        instance,
                idaModelProvider.get());

    return instance;
  }

  private IdaStep4Fragment injectIdaStep4(IdaStep4Fragment instance) {

    IdaStep4FragmentInjector.injectModel(
        instance,
                idaModelProvider.get());

    return instance;
  }

  private IdaStep5Fragment injectIdaStep5(IdaStep5Fragment instance) {

    IdaStep5FragmentInjector.injectModel(
        instance,
                idaModelProvider.get());

    return instance;
  }

  private Advert1Fragment injectAdvert1(Advert1Fragment instance) {

    PresenterInjector.injectPresenter(
            instance,
            advert1Presenter);
    return instance;
  }

  private Advert2Fragment injectAdvert2(Advert2Fragment instance) {

    // Unlike Advert1, this presenter factory also takes the shared preferences and dataProvider.
    PresenterInjector.injectPresenter(
            instance,
            advert2Presenter);
    return instance;
  }

  private HistoryFragment injectHistory(HistoryFragment instance) {

    // History uses only the repository factory, with no local storage input.
    PresenterInjector.injectPresenter(
            instance,
            historyPresenter);
    return instance;
  }

  private ForceUpdateFragment injectForceUpdate(ForceUpdateFragment instance) {

    // Gets a fresh ApiRepository per injection instead of the presenter-level repository factory.
    ForceUpdateFragmentInjector.injectApi(
        instance,
        createApiRepository());
    return instance;
  }

  private IntroductionActivity injectIntroduction(IntroductionActivity instance) {

    // IntroductionActivity, MainActivity and SplashActivity all receive the same UserPreferences
    // object.
    IntroductionActivityInjector.injectLocalStore(
        instance,
        preferencesProvider.get());
    return instance;
  }

  private MainActivity injectMain(MainActivity instance) {

    MainActivityInjector.injectLocalStore(
        instance,
        preferencesProvider.get());
    return instance;
  }

  private TestActivity injectTest(TestActivity instance) {

    // Gets the shared TestModel and the repository built by createDataProvider, which requires the
    // appModule field set at the end of initialize.
    com.fensaro.hearscreenusa.ui.pages.test.TestActivityInjector.injectTestModel(instance, testModelProvider.get());

    com.fensaro.hearscreenusa.ui.pages.test.TestActivityInjector.injectTestRepository(instance, createDataProvider());

    return instance;
  }

  private ReferralActivity injectReferral(ReferralActivity instance) {

    // The activity receives the same ReferralModel that the referral presenter factories hold,
    // tying the activity to its fragments' state.
    ReferralActivityInjector.injectModel(
        instance,
                referralModelProvider.get());

    return instance;
  }

  private IdaActivity injectIda(IdaActivity instance) {

    // IdaActivity gets three things: the shared IdaModel, its own new ApiRepository, and a
    // DinTestRepository from createDataProvider.
    IdaActivityInjector.injectModel(
        instance,
                idaModelProvider.get());

    IdaActivityInjector.injectApi(
        instance,
        createApiRepository());

    IdaActivityInjector.injectSessionStore(
        instance,
        createDataProvider());
    return instance;
  }

  private SplashActivity injectSplash(SplashActivity instance) {

    SplashActivityInjector.injectRepository(
        instance,
        preferencesProvider.get());
    return instance;
  }

  /**
   * Collects the modules before the component exists; its private constructor means it is
   * reachable only through DaggerAppComponent.builder().
   */
  public static final class Builder {
    private AppModule appModule;

    private NetworkModule apiModule;

    private Builder() {}

    /**
     * Checks appModule first. For example, builder().build() with no module set throws
     * IllegalStateException, with a message that starts with AppModule's canonical class name and
     * ends in " must be set".
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // The network module has no required state, so a default instance is used when none is set.
      if (apiModule == null) {
        // The builder has no setter for apiModule, so every component built here receives this
        // default NetworkModule.
        this.apiModule = new NetworkModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Rejects null when set rather than at build time, and returns the builder so calls can be
      // chained, as in builder().appModule(m).build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
