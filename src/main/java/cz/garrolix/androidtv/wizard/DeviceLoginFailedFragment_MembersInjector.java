/*
 * Fills ten dependency fields of a DeviceLoginFailedFragment: the eight it inherits from
 * BaseWizardSetupFragment, plus a UserService and a UserRepository. It keeps one Provider per
 * field, and injectMembers resolves them in order. The inherited fields go to the base injector's
 * static setters instead of being assigned here, and the two own fields follow. The base part must
 * stay in step with BaseWizardSetupFragment_MembersInjector, because a field added there is set
 * here only if a matching provider and call are added.
 */
package cz.garrolix.androidtv.wizard;

import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.repository.MiscRepository;
import cz.garrolix.android.repository.UserRepository;
import cz.garrolix.android.repository.app_config.AppUpdateCheckUtil;
import cz.garrolix.android.repository.service.UserService;
import cz.garrolix.androidtv.util.AccountUtil;
import cz.garrolix.androidtv.util.DrawableProvider;
import cz.garrolix.androidtv.util.PreferenceUtil2;
import cz.garrolix.androidtv.util.StringEvaluator;
import cz.garrolix.androidtv.wizard.wizardv2.PendingError;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceLoginFailedFragment_MembersInjector implements MembersInjector<DeviceLoginFailedFragment> {
  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  private final Provider<PendingError> pendingErrorProvider;

  private final Provider<DrawableProvider> drawableProvider;

  private final Provider<AccountUtil> accountUtilProvider;

  private final Provider<StringEvaluator> stringEvaluatorProvider;

  private final Provider<MiscRepository> miscRepositoryProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider;

  /**
   * These last two providers feed fields declared on DeviceLoginFailedFragment itself, while the
   * first eight mirror the base injector's fields.
   */
  private final Provider<UserService> userServiceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public DeviceLoginFailedFragment_MembersInjector(Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<PendingError> pendingErrorProvider, Provider<DrawableProvider> drawableProvider,
      Provider<AccountUtil> accountUtilProvider, Provider<StringEvaluator> stringEvaluatorProvider,
      Provider<MiscRepository> miscRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider,
      Provider<UserService> userServiceProvider, Provider<UserRepository> userRepositoryProvider) {
    this.preferenceUtil2Provider = preferenceUtil2Provider;
    this.pendingErrorProvider = pendingErrorProvider;
    this.drawableProvider = drawableProvider;
    this.accountUtilProvider = accountUtilProvider;
    this.stringEvaluatorProvider = stringEvaluatorProvider;
    this.miscRepositoryProvider = miscRepositoryProvider;
    this.stringProvider = stringProvider;
    this.appUpdateCheckUtilProvider = appUpdateCheckUtilProvider;
    this.userServiceProvider = userServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Forwards its ten arguments unchanged to the constructor. Both take the eight base providers
   * first and the two subclass providers last.
   */
  public static MembersInjector<DeviceLoginFailedFragment> create(
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<PendingError> pendingErrorProvider, Provider<DrawableProvider> drawableProvider,
      Provider<AccountUtil> accountUtilProvider, Provider<StringEvaluator> stringEvaluatorProvider,
      Provider<MiscRepository> miscRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider,
      Provider<UserService> userServiceProvider, Provider<UserRepository> userRepositoryProvider) {
    return new DeviceLoginFailedFragment_MembersInjector(preferenceUtil2Provider, pendingErrorProvider, drawableProvider, accountUtilProvider, stringEvaluatorProvider, miscRepositoryProvider, stringProvider, appUpdateCheckUtilProvider, userServiceProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(DeviceLoginFailedFragment instance) {
    // Inherited fields are set first, through the base injector, so a single assignment path
    // serves each fragment type. There are ten get calls in all, so an exception from, say, the
    // fifth provider leaves fields six through ten unassigned.
    BaseWizardSetupFragment_MembersInjector.injectPreferenceUtil2(instance, preferenceUtil2Provider.get());
    BaseWizardSetupFragment_MembersInjector.injectPendingError(instance, pendingErrorProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectDrawableProvider(instance, drawableProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectAccountUtil(instance, accountUtilProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectStringEvaluator(instance, stringEvaluatorProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectMiscRepository(instance, miscRepositoryProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectStringProvider(instance, stringProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectAppUpdateCheckUtil(instance, appUpdateCheckUtilProvider.get());
    // Subclass fields come last, and neither value is checked for null before it is stored.
    injectUserService(instance, userServiceProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  /**
   * Public static like the base setters, so the field only needs to be visible from this package.
   * injectUserRepository below works the same way.
   */
  public static void injectUserService(DeviceLoginFailedFragment instance,
      UserService userService) {
    instance.userService = userService;
  }

  public static void injectUserRepository(DeviceLoginFailedFragment instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
