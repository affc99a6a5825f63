/*
 * Fills three fields of an already constructed MainFragment, using Dagger's MembersInjector
 * contract: a menu icons adapter, a screenshot helper and a preference helper. The providers are
 * stored once, when the injector is built. Each injectMembers call pulls one value from every
 * provider and hands it to a static setter that writes the matching field directly. The static
 * setters can also be called on their own, for example to put test doubles into a fragment.
 */
package cz.garrolix.androidtv.main.menu;

import cz.garrolix.android.common.ui.FragmentScreenshotUtil;
import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<MenuIconsAdapter> menuIconsAdapterProvider;

  private final Provider<FragmentScreenshotUtil> fragmentScreenshotUtilProvider;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  public MainFragment_MembersInjector(Provider<MenuIconsAdapter> menuIconsAdapterProvider,
      Provider<FragmentScreenshotUtil> fragmentScreenshotUtilProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider) {
    this.menuIconsAdapterProvider = menuIconsAdapterProvider;
    this.fragmentScreenshotUtilProvider = fragmentScreenshotUtilProvider;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
  }

  public static MembersInjector<MainFragment> create(
      Provider<MenuIconsAdapter> menuIconsAdapterProvider,
      Provider<FragmentScreenshotUtil> fragmentScreenshotUtilProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider) {
    return new MainFragment_MembersInjector(menuIconsAdapterProvider, fragmentScreenshotUtilProvider, preferenceUtil2Provider);
  }

  /**
   * Fields are set in the order adapter, screenshot helper, preferences. If a provider throws, the
   * fields before it are already set and those after it are not.
   */
  @Override
  public void injectMembers(MainFragment instance) {
    injectMenuIconsAdapter(instance, menuIconsAdapterProvider.get());
    injectFragmentScreenshotUtil(instance, fragmentScreenshotUtilProvider.get());
    injectPreferenceUtil2(instance, preferenceUtil2Provider.get());
  }

  public static void injectMenuIconsAdapter(MainFragment instance, MenuIconsAdapter menuIconsAdapter) {
    // Direct assignment needs the field in MainFragment to be non-private and non-final. It
    // overwrites any value the field held before, including one from an earlier injection.
    instance.menuIconsAdapter = menuIconsAdapter;
  }

  public static void injectFragmentScreenshotUtil(MainFragment instance,
      FragmentScreenshotUtil fragmentScreenshotUtil) {
    instance.fragmentScreenshotUtil = fragmentScreenshotUtil;
  }

  public static void injectPreferenceUtil2(MainFragment instance,
      PreferenceUtil2 preferenceUtil2) {
    instance.preferenceUtil2 = preferenceUtil2;
  }
}
