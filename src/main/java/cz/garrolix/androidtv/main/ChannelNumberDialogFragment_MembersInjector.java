/*
 * Fills the userServiceUtil field of a ChannelNumberDialogFragment for Dagger: the constructor or
 * create stores a Provider, and each injectMembers call asks it for a value and passes that value
 * to the static setter.
 */
package cz.garrolix.androidtv.main;

import cz.garrolix.androidtv.util.UserServiceUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChannelNumberDialogFragment_MembersInjector implements MembersInjector<ChannelNumberDialogFragment> {
  private final Provider<UserServiceUtil> userServiceUtilProvider;

  public ChannelNumberDialogFragment_MembersInjector(
      Provider<UserServiceUtil> userServiceUtilProvider) {
    this.userServiceUtilProvider = userServiceUtilProvider;
  }

  public static MembersInjector<ChannelNumberDialogFragment> create(
      Provider<UserServiceUtil> userServiceUtilProvider) {
    return new ChannelNumberDialogFragment_MembersInjector(userServiceUtilProvider);
  }

  @Override
  public void injectMembers(ChannelNumberDialogFragment instance) {
    // Provider.get runs on every injection, so whether fragments share one UserServiceUtil depends
    // on the provider's scope.
    injectUserServiceUtil(instance, userServiceUtilProvider.get());
  }

  public static void injectUserServiceUtil(ChannelNumberDialogFragment instance,
      UserServiceUtil userServiceUtil) {
    instance.userServiceUtil = userServiceUtil;
  }
}
