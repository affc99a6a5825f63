/*
 * Declares the application's dependency-injection graph for Dagger and Hilt as one root component,
 * SingletonC, and seven nested subcomponents, linked into a tree by small builder modules.
 * SingletonC installs the builders for ActivityRetainedC and ServiceC. ActivityRetainedC installs
 * the builders for ActivityC and ViewModelC. ActivityC installs those for FragmentC and ViewC, and
 * FragmentC installs the one for ViewWithFragmentC. Each parent passes its children's builders to
 * Hilt's component managers through entry-point interfaces, so components are always built
 * top-down: singleton, then retained, then activity, then fragment or view. A child sees every
 * binding of its ancestors and none of its siblings' or descendants', which decides where a new
 * module or injector can go.
 */
package cz.garrolix.androidtv.app;

import cz.garrolix.android.api_content.ApiContentModule;
import cz.garrolix.android.common.di.NetworkModule;
import cz.garrolix.android.common.di.StringModule;
import cz.garrolix.android.common.media.CommonMediaModule;
import cz.garrolix.android.common.util.CommonAndroidModule;
import cz.garrolix.android.common.util.CommonConstantsModule;
import cz.garrolix.android.common.util.CommonUtilModule;
import cz.garrolix.android.database.DatabaseModule;
import cz.garrolix.android.vast.VastModule;
import cz.garrolix.androidapi.ApiModule;
import cz.garrolix.androidtv.account.authenticator.StvAuthenticatorService_GeneratedInjector;
import cz.garrolix.androidtv.base.BaseFragment_GeneratedInjector;
import cz.garrolix.androidtv.base.BaseInputFragment_GeneratedInjector;
import cz.garrolix.androidtv.channel.categorized.CategorizedChannelsFragment_GeneratedInjector;
import cz.garrolix.androidtv.channel.categorized.CategorizedChannelsViewModel_HiltModules;
import cz.garrolix.androidtv.channel.categorized.fragment.ChannelCategoryFragment_GeneratedInjector;
import cz.garrolix.androidtv.channel.categorized.fragment.ChannelGridItemFragment_GeneratedInjector;
import cz.garrolix.androidtv.channel.categorized.fragment.ChannelListItemFragment_GeneratedInjector;
import cz.garrolix.androidtv.channel.categorized.item.ChannelStripeView_GeneratedInjector;
import cz.garrolix.androidtv.channel.grid.ChannelGridFragment_GeneratedInjector;
import cz.garrolix.androidtv.channel.grid.ChannelGridViewModel_HiltModules;
import cz.garrolix.androidtv.channel.grid.item.ChannelCardView_GeneratedInjector;
import cz.garrolix.androidtv.channel.list.ChannelListFragment_GeneratedInjector;
import cz.garrolix.androidtv.channel.list.ChannelListViewModel_HiltModules;
import cz.garrolix.androidtv.channel.list.item.ChannelView_GeneratedInjector;
import cz.garrolix.androidtv.channel.list.item.MiddleView_GeneratedInjector;
import cz.garrolix.androidtv.channel.list.item.ProgramView_GeneratedInjector;
import cz.garrolix.androidtv.channel.sort.ChannelSortActivityViewModel_HiltModules;
import cz.garrolix.androidtv.channel.sort.ChannelSortActivity_GeneratedInjector;
import cz.garrolix.androidtv.channel.sort.ChannelSortFragment_GeneratedInjector;
import cz.garrolix.androidtv.channel.sort.ChannelSortViewModel_HiltModules;
import cz.garrolix.androidtv.channel.sort.item.ChannelSortCardView_GeneratedInjector;
import cz.garrolix.androidtv.component.button.RectangleButtonView_GeneratedInjector;
import cz.garrolix.androidtv.component.button.RectangleButtonsFragment_GeneratedInjector;
import cz.garrolix.androidtv.component.card.LabeledPosterView_GeneratedInjector;
import cz.garrolix.androidtv.component.card.PosterView_GeneratedInjector;
import cz.garrolix.androidtv.dagger.module.ActivityModule;
import cz.garrolix.androidtv.dagger.module.AndroidModule;
import cz.garrolix.androidtv.dagger.module.ConstantsModule;
import cz.garrolix.androidtv.dagger.module.MediaModule;
import cz.garrolix.androidtv.dagger.module.PreferencesModule;
import cz.garrolix.androidtv.dagger.module.RepositoryModule;
import cz.garrolix.androidtv.dagger.module.UtilModule;
import cz.garrolix.androidtv.dagger.module.VariablesModule;
import cz.garrolix.androidtv.detail_qr_code.QrCodeDetailFragment_GeneratedInjector;
import cz.garrolix.androidtv.dialog.deactivated.DeviceDeactivatedActivity_GeneratedInjector;
import cz.garrolix.androidtv.dialog.general.GeneralQuestionDialogViewModel_HiltModules;
import cz.garrolix.androidtv.dialog.general.GeneralQuestionFragment_GeneratedInjector;
import cz.garrolix.androidtv.entry.EntryActivityViewModel_HiltModules;
import cz.garrolix.androidtv.entry.EntryActivity_GeneratedInjector;
import cz.garrolix.androidtv.epg.EpgFragment_GeneratedInjector;
import cz.garrolix.androidtv.epg.EpgViewModel_HiltModules;
import cz.garrolix.androidtv.epg.calendar.EpgCalendarDialogFragment_GeneratedInjector;
import cz.garrolix.androidtv.epg.item.EpgDayView_GeneratedInjector;
import cz.garrolix.androidtv.epg.item.EpgEventView_GeneratedInjector;
import cz.garrolix.androidtv.epg.select_day.EpgSelectDayDialogFragment_GeneratedInjector;
import cz.garrolix.androidtv.epg.select_day.EpgSelectDayInnerFragment_GeneratedInjector;
import cz.garrolix.androidtv.epg.select_day.EpgSelectDayViewModel_HiltModules;
import cz.garrolix.androidtv.epg.select_day.adapter.EpgSelectDayView_GeneratedInjector;
import cz.garrolix.androidtv.eventdetail.EventDetailFragment_GeneratedInjector;
import cz.garrolix.androidtv.eventdetail.EventDetailViewModel_HiltModules;
import cz.garrolix.androidtv.eventdetail.content.ContentDetailFragment_ButtonsFragment_GeneratedInjector;
import cz.garrolix.androidtv.eventdetail.content.ContentDetailFragment_GeneratedInjector;
import cz.garrolix.androidtv.eventdetail.content.ContentDetailViewModel_HiltModules;
import cz.garrolix.androidtv.eventdetail.episodes.EpisodesDetailFragment_ButtonsFragment_GeneratedInjector;
import cz.garrolix.androidtv.eventdetail.episodes.EpisodesDetailFragment_EpisodesFragment_GeneratedInjector;
import cz.garrolix.androidtv.eventdetail.episodes.EpisodesDetailFragment_GeneratedInjector;
import cz.garrolix.androidtv.eventdetail.episodes.EpisodesDetailViewModel_HiltModules;
import cz.garrolix.androidtv.eventdetail.moreinfo.MoreInfoDetailFragment_GeneratedInjector;
import cz.garrolix.androidtv.eventdetail.similar_content.SimilarContentFragment_GeneratedInjector;
import cz.garrolix.androidtv.eventdetail.similar_content.SimilarContentFragment_InnerSimilarContentFragment_GeneratedInjector;
import cz.garrolix.androidtv.eventdetail.similar_content.SimilarContentViewModel_HiltModules;
import cz.garrolix.androidtv.homescreen.HomeScreenFragment_GeneratedInjector;
import cz.garrolix.androidtv.homescreen.HomeScreenFragment_InnerHomeScreenFragment_GeneratedInjector;
import cz.garrolix.androidtv.homescreen.HomeScreenViewModel_HiltModules;
import cz.garrolix.androidtv.homescreen.channel.ChannelRowHeaderView_GeneratedInjector;
import cz.garrolix.androidtv.login.AutomaticLoginActivity_GeneratedInjector;
import cz.garrolix.androidtv.login.AutomaticLoginViewModel_HiltModules;
import cz.garrolix.androidtv.login.LoginActivityViewModel_HiltModules;
import cz.garrolix.androidtv.login.LoginActivity_GeneratedInjector;
import cz.garrolix.androidtv.login.ProfileForceSelectActivity_GeneratedInjector;
import cz.garrolix.androidtv.login.screens.AccountInactiveDisabledFragment_GeneratedInjector;
import cz.garrolix.androidtv.login.screens.ApiUrlFragment2_GeneratedInjector;
import cz.garrolix.androidtv.login.screens.DebugConfigFragment_GeneratedInjector;
import cz.garrolix.androidtv.login.screens.InfoFragment_GeneratedInjector;
import cz.garrolix.androidtv.login.screens.LoginCredentialsFragment_GeneratedInjector;
import cz.garrolix.androidtv.login.screens.LoginCredentialsViewModel_HiltModules;
import cz.garrolix.androidtv.login.screens.LoginFragment_GeneratedInjector;
import cz.garrolix.androidtv.login.screens.LoginQrFragment_GeneratedInjector;
import cz.garrolix.androidtv.login.screens.LoginSharedViewModel_HiltModules;
import cz.garrolix.androidtv.login.screens.LoginWebFragment_GeneratedInjector;
import cz.garrolix.androidtv.login.screens.LoginWebViewModel_HiltModules;
import cz.garrolix.androidtv.login.screens.LoginWelcomeFragment2_GeneratedInjector;
import cz.garrolix.androidtv.login.screens.LoginWelcomeViewModel2_HiltModules;
import cz.garrolix.androidtv.main.ChannelNumberDialogFragment_GeneratedInjector;
import cz.garrolix.androidtv.main.MainActivityViewModel_HiltModules;
import cz.garrolix.androidtv.main.MainActivity_GeneratedInjector;
import cz.garrolix.androidtv.main.menu.MainFragment_GeneratedInjector;
import cz.garrolix.androidtv.main.menu.MainViewModel_HiltModules;
import cz.garrolix.androidtv.main.menu.MenuItemsFragment_GeneratedInjector;
import cz.garrolix.androidtv.marketing_messages.MarketingMessagesFragment_GeneratedInjector;
import cz.garrolix.androidtv.marketing_messages.MarketingMessagesViewModel_HiltModules;
import cz.garrolix.androidtv.marketing_messages.fragment.MessageDetailFragment_GeneratedInjector;
import cz.garrolix.androidtv.marketing_messages.fragment.MessageListFragment_GeneratedInjector;
import cz.garrolix.androidtv.marketing_messages.view.OverlayMessage_GeneratedInjector;
import cz.garrolix.androidtv.misc.CustomGlideModule;
import cz.garrolix.androidtv.pindialog.view.BasePinButtonsFragment_GeneratedInjector;
import cz.garrolix.androidtv.playback.PlaybackFragment_GeneratedInjector;
import cz.garrolix.androidtv.playback.PlaybackViewModel_HiltModules;
import cz.garrolix.androidtv.playback.autostop.AutostopStoppedDialogFragment_GeneratedInjector;
import cz.garrolix.androidtv.playback.autostop.AutostopWarningDialogFragment_GeneratedInjector;
import cz.garrolix.androidtv.player.PlayerFragment_GeneratedInjector;
import cz.garrolix.androidtv.player.PlayerViewModel_HiltModules;
import cz.garrolix.androidtv.player.channellist.PlayerChannelListFragment_GeneratedInjector;
import cz.garrolix.androidtv.player.channellist.PlayerChannelListFragment_PlayerChannelListInnerFragment_GeneratedInjector;
import cz.garrolix.androidtv.player.channellist.PlayerChannelListViewModel_HiltModules;
import cz.garrolix.androidtv.player.controls.PlayerControlsView_GeneratedInjector;
import cz.garrolix.androidtv.player.controls.vast.AdControlView_GeneratedInjector;
import cz.garrolix.androidtv.player.epg.LocalEpgCardView_GeneratedInjector;
import cz.garrolix.androidtv.player.tracks.TrackSelectorDialogFragment_GeneratedInjector;
import cz.garrolix.androidtv.player.tracks.grid.view.TrackItemView_GeneratedInjector;
import cz.garrolix.androidtv.profile.channels.ProfileChannelPickerFragment_GeneratedInjector;
import cz.garrolix.androidtv.profile.channels.ProfileChannelPickerFragment_GridFragment_GeneratedInjector;
import cz.garrolix.androidtv.profile.channels.ProfileChannelPickerViewModel_HiltModules;
import cz.garrolix.androidtv.profile.edit.ProfileEditFragment_GeneratedInjector;
import cz.garrolix.androidtv.profile.edit.ProfileEditFragment_ProfileEditButtonsFragment_GeneratedInjector;
import cz.garrolix.androidtv.profile.edit.ProfileEditViewModel_HiltModules;
import cz.garrolix.androidtv.profile.edit.deletedialog.ProfileDeleteDialogFragment_GeneratedInjector;
import cz.garrolix.androidtv.profile.edit.deletedialog.ProfileDeleteDialogViewModel_HiltModules;
import cz.garrolix.androidtv.profile.edit.sidebar.ProfileEditSidebarFragment_GeneratedInjector;
import cz.garrolix.androidtv.profile.edit.sidebar.ProfileEditSidebarFragment_ProfileEditSidebarOptionsFragment_Avatar_GeneratedInjector;
import cz.garrolix.androidtv.profile.edit.sidebar.ProfileEditSidebarFragment_ProfileEditSidebarOptionsFragment_Type_GeneratedInjector;
import cz.garrolix.androidtv.profile.edit.sidebar.ProfileEditSidebarViewModel_Avatar_HiltModules;
import cz.garrolix.androidtv.profile.edit.sidebar.ProfileEditSidebarViewModel_Type_HiltModules;
import cz.garrolix.androidtv.profile.forgotten_methods.info.ForgottenMethodInfoFragment_GeneratedInjector;
import cz.garrolix.androidtv.profile.forgotten_methods.info.ForgottenMethodInfoViewModel_HiltModules;
import cz.garrolix.androidtv.profile.forgotten_methods.select.ForgottenMethodsFragment_GeneratedInjector;
import cz.garrolix.androidtv.profile.forgotten_methods.select.ForgottenMethodsViewModel_HiltModules;
import cz.garrolix.androidtv.profile.pin_dialog.PinDialogFragment_GeneratedInjector;
import cz.garrolix.androidtv.profile.pin_dialog.PinDialogViewModel_HiltModules;
import cz.garrolix.androidtv.profile.pin_dialog.PinKeyboardFragment_GeneratedInjector;
import cz.garrolix.androidtv.profile.pin_dialog.PinRootFragment_GeneratedInjector;
import cz.garrolix.androidtv.profile.pin_dialog.PinRootViewModel_HiltModules;
import cz.garrolix.androidtv.profile.select.ProfileSelectFragment_GeneratedInjector;
import cz.garrolix.androidtv.profile.select.ProfileSelectFragment_ProfileSelectGridFragment_GeneratedInjector;
import cz.garrolix.androidtv.profile.select.ProfileSelectViewModel_HiltModules;
import cz.garrolix.androidtv.profile.turn_off_parent_lock_dialog.TurnOffParentLockFragment_GeneratedInjector;
import cz.garrolix.androidtv.profile.turn_off_parent_lock_dialog.TurnOffParentLockViewModel_HiltModules;
import cz.garrolix.androidtv.pvr.PvrFragment_ButtonsFragment_GeneratedInjector;
import cz.garrolix.androidtv.pvr.PvrFragment_GeneratedInjector;
import cz.garrolix.androidtv.pvr.PvrFragment_RecordsFragment_GeneratedInjector;
import cz.garrolix.androidtv.pvr.PvrViewModel_HiltModules;
import cz.garrolix.androidtv.pvr.adapter.PvrItemView_GeneratedInjector;
import cz.garrolix.androidtv.recommendation.channel.SyncChannelJobService_GeneratedInjector;
import cz.garrolix.androidtv.recommendation.channel.SyncDataJobService_GeneratedInjector;
import cz.garrolix.androidtv.recommendation.row.RecommendationService_GeneratedInjector;
import cz.garrolix.androidtv.search.SearchFragment_GeneratedInjector;
import cz.garrolix.androidtv.search.SearchViewModel_HiltModules;
import cz.garrolix.androidtv.search.fragments.SearchKeyboardFragment_GeneratedInjector;
import cz.garrolix.androidtv.search.fragments.SearchResultsFragment_GeneratedInjector;
import cz.garrolix.androidtv.search.fragments.SuggestionsFragment_GeneratedInjector;
import cz.garrolix.androidtv.searchable.SearchableProvider;
import cz.garrolix.androidtv.settings.SettingsFragment_GeneratedInjector;
import cz.garrolix.androidtv.settings.SettingsViewModel_HiltModules;
import cz.garrolix.androidtv.settings.fragment.DebugPersonigoInfoFragment_GeneratedInjector;
import cz.garrolix.androidtv.settings.fragment.SettingsDetailFragment_GeneratedInjector;
import cz.garrolix.androidtv.settings.fragment.SettingsDetailFragment_SettingsItemsFragment_GeneratedInjector;
import cz.garrolix.androidtv.settings.fragment.SettingsInputFragment_GeneratedInjector;
import cz.garrolix.androidtv.settings.fragment.SettingsListFragment_GeneratedInjector;
import cz.garrolix.androidtv.tvinput.RichTvInputEpgJobService_GeneratedInjector;
import cz.garrolix.androidtv.tvinput.RichTvInputService_GeneratedInjector;
import cz.garrolix.androidtv.tvinput.RichTvInputSetupActivity_GeneratedInjector;
import cz.garrolix.androidtv.tvinput.RichTvInputSetupViewModel_HiltModules;
import cz.garrolix.androidtv.vod.BaseVodFragment_GeneratedInjector;
import cz.garrolix.androidtv.vod.HBOODFragment_GeneratedInjector;
import cz.garrolix.androidtv.vod.VodFragment_GeneratedInjector;
import cz.garrolix.androidtv.vod.VodViewModel_HiltModules;
import cz.garrolix.androidtv.vod.button.VodButtonView_GeneratedInjector;
import cz.garrolix.androidtv.vod.categorygrid.VodCategoryFragment_GeneratedInjector;
import cz.garrolix.androidtv.vod.categorygrid.VodCategoryViewModel_HiltModules;
import cz.garrolix.androidtv.wizard.BaseWizardSetupFragment_GeneratedInjector;
import cz.garrolix.androidtv.wizard.DeviceLoginFailedFragment_GeneratedInjector;
import cz.garrolix.androidtv.wizard.userinactive.ActionResultFragment_GeneratedInjector;
import cz.garrolix.androidtv.wizard.userinactive.email_change.EmailChangeFragment_GeneratedInjector;
import cz.garrolix.androidtv.wizard.userinactive.email_change.EmailChangeViewModel_HiltModules;
import cz.garrolix.androidtv.wizard.userinactive.resend_activation.ResendActivationProcessFragment_GeneratedInjector;
import cz.garrolix.androidtv.wizard.userinactive.resend_activation.ResendActivationViewModel_HiltModules;
import cz.garrolix.androidtv.wizard.wizardv2.AppUpdateAvailableFragment_GeneratedInjector;
import cz.garrolix.androidtv.wizard.wizardv2.EmailPairingFailedFragment_GeneratedInjector;
import cz.garrolix.androidtv.wizard.wizardv2.LoginCompleteFragment_GeneratedInjector;
import cz.garrolix.androidtv.wizard.wizardv2.LoginGuidedActionSecondRowEditText_GeneratedInjector;
import cz.garrolix.androidtv.wizard.wizardv2.LoginWelcomeFragment_GeneratedInjector;
import cz.garrolix.androidtv.wizard.wizardv2.LoginWelcomeViewModel_HiltModules;
import cz.garrolix.androidtv.wizard.wizardv2.LoginWizardActivity_GeneratedInjector;
import cz.garrolix.androidtv.wizard.wizardv2.change_api_url.ChangeApiUrlViewModel_HiltModules;
import cz.garrolix.androidtv.wizard.wizardv2.login.ApiUrlViewModel2_HiltModules;
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragment_GeneratedInjector;
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginViewModel_HiltModules;
import cz.garrolix.androidtv.wizard.wizardv2.login_methods.EmailLoginFragment_GeneratedInjector;
import cz.garrolix.androidtv.wizard.wizardv2.login_methods.OnlinePairFragment_GeneratedInjector;
import cz.garrolix.androidtv.wizard.wizardv2.login_methods.OnlinePairViewModel_HiltModules;
import cz.garrolix.androidtv.wizard.wizardv2.login_methods.SignInFragment_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Only a holder for the nested component and module types. Dagger reads the annotations on the
 * nested types to build the graph; the outer class adds no bindings of its own.
 */
public final class BaseApplication_HiltComponents {
  /**
   * The constructor is private and nothing calls it, so the holder is never instantiated; only its
   * nested types are used.
   */
  private BaseApplication_HiltComponents() {
  }

  /**
   * Naming ServiceC under subcomponents makes Dagger offer a ServiceC.Builder binding in any
   * component that installs this module. Only SingletonC installs it, so ServiceC is a direct
   * child of the root. Services therefore see application-wide bindings and none scoped to an
   * activity, fragment, view or view model.
   */
  @Module(
      subcomponents = BaseApplication_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed only in SingletonC, so ActivityRetainedC sits directly under the root and ActivityC
   * and ViewModelC sit below it. Hilt keeps the retained component across configuration changes
   * while activity components are rebuilt, so bindings placed in ActivityRetainedC can outlive a
   * single ActivityC.
   */
  @Module(
      subcomponents = BaseApplication_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Lets the retained-component manager get an ActivityRetainedComponentBuilder from
     * SingletonC's ActivityRetainedComponentBuilderEntryPoint without knowing ActivityRetainedC.
     * The singleton component must therefore exist before any retained component can be made, and
     * every activity-side component depends on that first step.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ActivityC is a child of a retained component. An
   * activity can therefore inject anything bound in ActivityRetainedC or SingletonC, including the
   * view-model key contributions listed on ActivityRetainedC.
   */
  @Module(
      subcomponents = BaseApplication_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * ActivityComponentManager gets this builder from ActivityRetainedC's
     * ActivityComponentBuilderEntryPoint and gives it the activity being injected before building.
     * Order matters: the retained component must exist first, because the activity builder is only
     * reachable through it.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, which makes ViewModelC a sibling of ActivityC rather than
   * its child. A view model's dependencies can come only from ViewModelC, ActivityRetainedC or
   * SingletonC. A binding that exists only in ActivityC, FragmentC or ViewC cannot be injected
   * into a view model; Dagger reports it as missing when the graph is built.
   */
  @Module(
      subcomponents = BaseApplication_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * HiltViewModelFactory creates a fresh ViewModelC for each view model it constructs and
     * reaches the builder under this library type. ActivityC inherits the binding from its
     * retained parent, which is how the activity's ActivityCreatorEntryPoint can hand the builder
     * to the factory.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so ViewC is a child of the activity graph. Views injected through
   * ViewC get activity, retained and singleton bindings but nothing from FragmentC, even when the
   * view is shown inside a fragment.
   */
  @Module(
      subcomponents = BaseApplication_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * ViewComponentManager reads this builder through ActivityC's ViewComponentBuilderEntryPoint
     * and gives it the view being injected. Because the builder lives in ActivityC, a ViewC can
     * only be built once the host activity's component exists.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, so each FragmentC belongs to exactly one ActivityC. Fragment injectors
   * can use activity, retained and singleton bindings. A binding added to ActivityC's modules is
   * therefore also visible to every fragment.
   */
  @Module(
      subcomponents = BaseApplication_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * FragmentComponentManager requests this builder through ActivityC's
     * FragmentComponentBuilderEntryPoint and gives it the fragment being injected. As a result, a
     * fragment component can only be built after its host activity's component.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed only in FragmentC, so ViewWithFragmentC is one level below the fragment graph. It
   * sees fragment bindings in addition to everything ViewC can reach through ActivityC.
   */
  @Module(
      subcomponents = BaseApplication_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Aliased to the library type so ViewComponentManager can get it through FragmentC's
     * ViewWithFragmentComponentBuilderEntryPoint. It is the only builder for ViewWithFragmentC in
     * the tree.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Declares no modules and implements only the component and marker interfaces, so its graph is
   * exactly what it inherits from FragmentC and the components above it. No injector interface is
   * listed on it; every view injector in the tree is on ViewC.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * The body is empty because the view-taking and build methods come from
     * ViewWithFragmentComponentBuilder, and Dagger implements the builder from those inherited
     * declarations.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Implementing each *_GeneratedInjector interface gives FragmentC that interface's inject
   * method. Dagger fills in each field a listed fragment requests, drawing on the fragment,
   * activity, retained and singleton graphs. A fragment class whose injector interface is not
   * listed has no inject method on this component. FragmentEntryPoint lets a fragment's default
   * view-model factory be set up from bindings inherited from the retained component.
   * ViewWithFragmentComponentBuilderEntryPoint exposes the child builder.
   */
  @Subcomponent(
      modules = BaseApplication_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements BaseFragment_GeneratedInjector,
      BaseInputFragment_GeneratedInjector,
      CategorizedChannelsFragment_GeneratedInjector,
      ChannelCategoryFragment_GeneratedInjector,
      ChannelGridItemFragment_GeneratedInjector,
      ChannelListItemFragment_GeneratedInjector,
      ChannelGridFragment_GeneratedInjector,
      ChannelListFragment_GeneratedInjector,
      ChannelSortFragment_GeneratedInjector,
      RectangleButtonsFragment_GeneratedInjector,
      QrCodeDetailFragment_GeneratedInjector,
      GeneralQuestionFragment_GeneratedInjector,
      EpgFragment_GeneratedInjector,
      EpgCalendarDialogFragment_GeneratedInjector,
      EpgSelectDayDialogFragment_GeneratedInjector,
      EpgSelectDayInnerFragment_GeneratedInjector,
      EventDetailFragment_GeneratedInjector,
      ContentDetailFragment_ButtonsFragment_GeneratedInjector,
      ContentDetailFragment_GeneratedInjector,
      EpisodesDetailFragment_ButtonsFragment_GeneratedInjector,
      EpisodesDetailFragment_EpisodesFragment_GeneratedInjector,
      EpisodesDetailFragment_GeneratedInjector,
      MoreInfoDetailFragment_GeneratedInjector,
      SimilarContentFragment_GeneratedInjector,
      SimilarContentFragment_InnerSimilarContentFragment_GeneratedInjector,
      HomeScreenFragment_GeneratedInjector,
      HomeScreenFragment_InnerHomeScreenFragment_GeneratedInjector,
      AccountInactiveDisabledFragment_GeneratedInjector,
      ApiUrlFragment2_GeneratedInjector,
      DebugConfigFragment_GeneratedInjector,
      InfoFragment_GeneratedInjector,
      LoginCredentialsFragment_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      LoginQrFragment_GeneratedInjector,
      LoginWebFragment_GeneratedInjector,
      LoginWelcomeFragment2_GeneratedInjector,
      ChannelNumberDialogFragment_GeneratedInjector,
      MainFragment_GeneratedInjector,
      MenuItemsFragment_GeneratedInjector,
      MarketingMessagesFragment_GeneratedInjector,
      MessageDetailFragment_GeneratedInjector,
      MessageListFragment_GeneratedInjector,
      BasePinButtonsFragment_GeneratedInjector,
      PlaybackFragment_GeneratedInjector,
      AutostopStoppedDialogFragment_GeneratedInjector,
      AutostopWarningDialogFragment_GeneratedInjector,
      PlayerFragment_GeneratedInjector,
      PlayerChannelListFragment_GeneratedInjector,
      PlayerChannelListFragment_PlayerChannelListInnerFragment_GeneratedInjector,
      TrackSelectorDialogFragment_GeneratedInjector,
      ProfileChannelPickerFragment_GeneratedInjector,
      ProfileChannelPickerFragment_GridFragment_GeneratedInjector,
      ProfileEditFragment_GeneratedInjector,
      ProfileEditFragment_ProfileEditButtonsFragment_GeneratedInjector,
      ProfileDeleteDialogFragment_GeneratedInjector,
      ProfileEditSidebarFragment_GeneratedInjector,
      ProfileEditSidebarFragment_ProfileEditSidebarOptionsFragment_Avatar_GeneratedInjector,
      ProfileEditSidebarFragment_ProfileEditSidebarOptionsFragment_Type_GeneratedInjector,
      ForgottenMethodInfoFragment_GeneratedInjector,
      ForgottenMethodsFragment_GeneratedInjector,
      PinDialogFragment_GeneratedInjector,
      PinKeyboardFragment_GeneratedInjector,
      PinRootFragment_GeneratedInjector,
      ProfileSelectFragment_GeneratedInjector,
      ProfileSelectFragment_ProfileSelectGridFragment_GeneratedInjector,
      TurnOffParentLockFragment_GeneratedInjector,
      PvrFragment_ButtonsFragment_GeneratedInjector,
      PvrFragment_GeneratedInjector,
      PvrFragment_RecordsFragment_GeneratedInjector,
      SearchFragment_GeneratedInjector,
      SearchKeyboardFragment_GeneratedInjector,
      SearchResultsFragment_GeneratedInjector,
      SuggestionsFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      DebugPersonigoInfoFragment_GeneratedInjector,
      SettingsDetailFragment_GeneratedInjector,
      SettingsDetailFragment_SettingsItemsFragment_GeneratedInjector,
      SettingsInputFragment_GeneratedInjector,
      SettingsListFragment_GeneratedInjector,
      BaseVodFragment_GeneratedInjector,
      HBOODFragment_GeneratedInjector,
      VodFragment_GeneratedInjector,
      VodCategoryFragment_GeneratedInjector,
      BaseWizardSetupFragment_GeneratedInjector,
      DeviceLoginFailedFragment_GeneratedInjector,
      ActionResultFragment_GeneratedInjector,
      EmailChangeFragment_GeneratedInjector,
      ResendActivationProcessFragment_GeneratedInjector,
      AppUpdateAvailableFragment_GeneratedInjector,
      EmailPairingFailedFragment_GeneratedInjector,
      LoginCompleteFragment_GeneratedInjector,
      LoginWelcomeFragment_GeneratedInjector,
      SubmitLoginFragment_GeneratedInjector,
      EmailLoginFragment_GeneratedInjector,
      OnlinePairFragment_GeneratedInjector,
      SignInFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // Empty because FragmentComponentBuilder supplies the methods that take the fragment and build
    // the component; FragmentComponentManager calls them in that order.
    @Subcomponent.Builder
    abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Collects the view injectors. ViewC declares no modules, so each listed view can only get
   * bindings from ActivityC, ActivityRetainedC and SingletonC. If one of these views asks for a
   * dependency that exists only in FragmentC, Dagger cannot resolve it here.
   */
  @Subcomponent
  public abstract static class ViewC implements ChannelStripeView_GeneratedInjector,
      ChannelCardView_GeneratedInjector,
      ChannelView_GeneratedInjector,
      MiddleView_GeneratedInjector,
      ProgramView_GeneratedInjector,
      ChannelSortCardView_GeneratedInjector,
      RectangleButtonView_GeneratedInjector,
      LabeledPosterView_GeneratedInjector,
      PosterView_GeneratedInjector,
      EpgDayView_GeneratedInjector,
      EpgEventView_GeneratedInjector,
      EpgSelectDayView_GeneratedInjector,
      ChannelRowHeaderView_GeneratedInjector,
      OverlayMessage_GeneratedInjector,
      PlayerControlsView_GeneratedInjector,
      AdControlView_GeneratedInjector,
      LocalEpgCardView_GeneratedInjector,
      TrackItemView_GeneratedInjector,
      PvrItemView_GeneratedInjector,
      VodButtonView_GeneratedInjector,
      LoginGuidedActionSecondRowEditText_GeneratedInjector,
      ViewComponent,
      GeneratedComponent {
    /**
     * The view-taking and build methods come from ViewComponentBuilder. ViewComponentManager
     * passes in the view being injected before building.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Lists the BindsModule of 50 view models. Each BindsModule adds its view model to the
   * collection that HiltViewModelFactory reads through ViewModelFactoriesEntryPoint.
   * ActivityRetainedC lists a KeyModule for the same 50 view models. The factory uses those keys
   * to recognise a view model and this component to construct it, so a new view model needs an
   * entry in both lists. Order within the array does not matter to Dagger. The factory's own
   * wrapper module is installed alongside these.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          CategorizedChannelsViewModel_HiltModules.BindsModule.class,
          ChannelSortViewModel_HiltModules.BindsModule.class,
          ChannelSortActivityViewModel_HiltModules.BindsModule.class,
          LoginWebViewModel_HiltModules.BindsModule.class,
          LoginWelcomeViewModel_HiltModules.BindsModule.class,
          LoginWelcomeViewModel2_HiltModules.BindsModule.class,
          LoginCredentialsViewModel_HiltModules.BindsModule.class,
          LoginSharedViewModel_HiltModules.BindsModule.class,
          ApiUrlViewModel2_HiltModules.BindsModule.class,
          EntryActivityViewModel_HiltModules.BindsModule.class,
          MainActivityViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MarketingMessagesViewModel_HiltModules.BindsModule.class,
          ChannelGridViewModel_HiltModules.BindsModule.class,
          ChannelListViewModel_HiltModules.BindsModule.class,
          EpgSelectDayViewModel_HiltModules.BindsModule.class,
          EpgViewModel_HiltModules.BindsModule.class,
          PlaybackViewModel_HiltModules.BindsModule.class,
          PlayerViewModel_HiltModules.BindsModule.class,
          PlayerChannelListViewModel_HiltModules.BindsModule.class,
          ProfileChannelPickerViewModel_HiltModules.BindsModule.class,
          ProfileSelectViewModel_HiltModules.BindsModule.class,
          ProfileEditViewModel_HiltModules.BindsModule.class,
          ForgottenMethodsViewModel_HiltModules.BindsModule.class,
          PinDialogViewModel_HiltModules.BindsModule.class,
          PinRootViewModel_HiltModules.BindsModule.class,
          TurnOffParentLockViewModel_HiltModules.BindsModule.class,
          ForgottenMethodInfoViewModel_HiltModules.BindsModule.class,
          HomeScreenViewModel_HiltModules.BindsModule.class,
          ContentDetailViewModel_HiltModules.BindsModule.class,
          EpisodesDetailViewModel_HiltModules.BindsModule.class,
          EventDetailViewModel_HiltModules.BindsModule.class,
          SimilarContentViewModel_HiltModules.BindsModule.class,
          PvrViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          VodViewModel_HiltModules.BindsModule.class,
          VodCategoryViewModel_HiltModules.BindsModule.class,
          SubmitLoginViewModel_HiltModules.BindsModule.class,
          AutomaticLoginViewModel_HiltModules.BindsModule.class,
          ChangeApiUrlViewModel_HiltModules.BindsModule.class,
          ResendActivationViewModel_HiltModules.BindsModule.class,
          EmailChangeViewModel_HiltModules.BindsModule.class,
          LoginActivityViewModel_HiltModules.BindsModule.class,
          ProfileEditSidebarViewModel_Avatar_HiltModules.BindsModule.class,
          ProfileEditSidebarViewModel_Type_HiltModules.BindsModule.class,
          ProfileDeleteDialogViewModel_HiltModules.BindsModule.class,
          GeneralQuestionDialogViewModel_HiltModules.BindsModule.class,
          RichTvInputSetupViewModel_HiltModules.BindsModule.class,
          OnlinePairViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Its methods come from ViewModelComponentBuilder. The factory builds a separate ViewModelC
    // each time it creates a view model, so two view-model instances share a binding only if it
    // comes from ActivityRetainedC or SingletonC.
    @Subcomponent.Builder
    abstract interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installs the child builders for FragmentC and ViewC, the app's ActivityModule and two library
   * wrappers for activity-level support. A module added here is visible to ActivityC, FragmentC,
   * ViewC and ViewWithFragmentC, but not to ViewModelC or ServiceC. The component implements
   * injectors for nine activities. It also exposes entry points for the default view-model
   * factory, for HiltViewModelFactory's creator lookup, and for the fragment and view builders.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          HiltWrapper_ActivityModule.class,
          ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ChannelSortActivity_GeneratedInjector,
      DeviceDeactivatedActivity_GeneratedInjector,
      EntryActivity_GeneratedInjector,
      AutomaticLoginActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      ProfileForceSelectActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      RichTvInputSetupActivity_GeneratedInjector,
      LoginWizardActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Empty because ActivityComponentBuilder declares the methods that take the activity and build
    // the component.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Installs the retained-lifecycle wrapper module, the builders for ActivityC and ViewModelC, and
   * the KeyModule of the same 50 view models whose BindsModule is on ViewModelC. Because both
   * ActivityC and ViewModelC are children, the key contributions reach the activity and fragment
   * default factories as well as HiltViewModelFactory. ActivityRetainedLifecycleEntryPoint exposes
   * the retained lifecycle, which the manager notifies when the retained component is cleared.
   * ActivityComponentBuilderEntryPoint hands out the activity builder.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          BaseApplication_HiltComponents.ActivityCBuilderModule.class,
          BaseApplication_HiltComponents.ViewModelCBuilderModule.class,
          ApiUrlViewModel2_HiltModules.KeyModule.class,
          AutomaticLoginViewModel_HiltModules.KeyModule.class,
          CategorizedChannelsViewModel_HiltModules.KeyModule.class,
          ChangeApiUrlViewModel_HiltModules.KeyModule.class,
          ChannelGridViewModel_HiltModules.KeyModule.class,
          ChannelListViewModel_HiltModules.KeyModule.class,
          ChannelSortActivityViewModel_HiltModules.KeyModule.class,
          ChannelSortViewModel_HiltModules.KeyModule.class,
          ContentDetailViewModel_HiltModules.KeyModule.class,
          EmailChangeViewModel_HiltModules.KeyModule.class,
          EntryActivityViewModel_HiltModules.KeyModule.class,
          EpgSelectDayViewModel_HiltModules.KeyModule.class,
          EpgViewModel_HiltModules.KeyModule.class,
          EpisodesDetailViewModel_HiltModules.KeyModule.class,
          EventDetailViewModel_HiltModules.KeyModule.class,
          ForgottenMethodInfoViewModel_HiltModules.KeyModule.class,
          ForgottenMethodsViewModel_HiltModules.KeyModule.class,
          GeneralQuestionDialogViewModel_HiltModules.KeyModule.class,
          HomeScreenViewModel_HiltModules.KeyModule.class,
          LoginActivityViewModel_HiltModules.KeyModule.class,
          LoginCredentialsViewModel_HiltModules.KeyModule.class,
          LoginSharedViewModel_HiltModules.KeyModule.class,
          LoginWebViewModel_HiltModules.KeyModule.class,
          LoginWelcomeViewModel2_HiltModules.KeyModule.class,
          LoginWelcomeViewModel_HiltModules.KeyModule.class,
          MainActivityViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MarketingMessagesViewModel_HiltModules.KeyModule.class,
          OnlinePairViewModel_HiltModules.KeyModule.class,
          PinDialogViewModel_HiltModules.KeyModule.class,
          PinRootViewModel_HiltModules.KeyModule.class,
          PlaybackViewModel_HiltModules.KeyModule.class,
          PlayerChannelListViewModel_HiltModules.KeyModule.class,
          PlayerViewModel_HiltModules.KeyModule.class,
          ProfileChannelPickerViewModel_HiltModules.KeyModule.class,
          ProfileDeleteDialogViewModel_HiltModules.KeyModule.class,
          ProfileEditSidebarViewModel_Avatar_HiltModules.KeyModule.class,
          ProfileEditSidebarViewModel_Type_HiltModules.KeyModule.class,
          ProfileEditViewModel_HiltModules.KeyModule.class,
          ProfileSelectViewModel_HiltModules.KeyModule.class,
          PvrViewModel_HiltModules.KeyModule.class,
          ResendActivationViewModel_HiltModules.KeyModule.class,
          RichTvInputSetupViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SimilarContentViewModel_HiltModules.KeyModule.class,
          SubmitLoginViewModel_HiltModules.KeyModule.class,
          TurnOffParentLockViewModel_HiltModules.KeyModule.class,
          VodCategoryViewModel_HiltModules.KeyModule.class,
          VodViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // ActivityRetainedComponentManager builds this and keeps it across configuration changes.
    // Anything held here survives activity recreation, while each recreated activity gets a new
    // ActivityC.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Holds the injectors for six services. ServiceC has no modules of its own, so each service gets
   * only SingletonC's bindings plus what ServiceComponentBuilder takes in. A service that needs a
   * new dependency must have it bound in SingletonC's modules.
   */
  @Subcomponent
  public abstract static class ServiceC implements StvAuthenticatorService_GeneratedInjector,
      SyncChannelJobService_GeneratedInjector,
      SyncDataJobService_GeneratedInjector,
      RecommendationService_GeneratedInjector,
      RichTvInputEpgJobService_GeneratedInjector,
      RichTvInputService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * The methods come from ServiceComponentBuilder; ServiceComponentManager passes in the service
     * before building.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          NetworkModule.class,
          DatabaseModule.class,
          StringModule.class,
          CommonUtilModule.class,
          CommonConstantsModule.class,
          CommonAndroidModule.class,
          RepositoryModule.class,
          CommonMediaModule.class,
          VastModule.class,
          ConstantsModule.class,
          MediaModule.class,
          AndroidModule.class,
          UtilModule.class,
          PreferencesModule.class,
          VariablesModule.class,
          ApiModule.class,
          ApiContentModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          BaseApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          BaseApplication_HiltComponents.ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements BaseApplication_GeneratedInjector,
      CustomGlideModule.CustomGlideModuleEntryPoint,
      SearchableProvider.SearchableProviderEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
