package cz.garrolix.androidtv;

import cz.garrolix.androidtv.main.menu.MenuSection;
import cz.garrolix.androidtv.util.KeyCode;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "ec.com.gomax.tv";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "atvGomax";
  public static final String FLAVOR_platform = "atv";
  public static final String FLAVOR_customization = "gomax";
  public static final int VERSION_CODE = 10607;
  public static final String VERSION_NAME = "1.106.45-androidtv";
  public static final String ROUTER_URL = "https://router.tvprovider.example/";
  public static final String API_URL = "https://api.tvprovider.example/";
  public static final MenuSection.Type INITIAL_MENU_SECTION = MenuSection.Type.HOME;
  public static final boolean LOG = Boolean.parseBoolean("false");
  public static final KeyCode.Type KEYCODE_TYPE = KeyCode.Type.STANDARD;
  public static final int CHANNEL_LIMIT = -1;
  public static final boolean ENABLE_HBO_OD = Boolean.parseBoolean("false");
  public static final String ACCOUNT_TYPE = "ec.com.gomax";
  public static final String CUSTOMIZATION_ID = "gomax";
  public static final String CI_ID = "j-1281";
  public static final String APP_ID = null;
  public static final String API_UNIT = "default";
  public static final String AUTOMATIC_LOGIN_EMAIL = null;
  public static final String AUTOMATIC_LOGIN_PASSWORD = null;
  public static final String OVERRIDDEN_API_UNIT = null;
  public static final String OVERRIDDEN_API_URL = null;
  public static final boolean USE_AUTOMATIC_LOGIN = Boolean.parseBoolean("false");
  public static final boolean ASSUME_DRM = Boolean.parseBoolean("false");
  public static final boolean DISABLE_FW_UPDATE_CHECK = Boolean.parseBoolean("false");
  public static final boolean DISABLE_RECOMMENDATIONS = Boolean.parseBoolean("false");
  public static final boolean DISABLE_ATV_RECOMMENDATIONS = Boolean.parseBoolean("false");
  public static final boolean DISABLE_CONTINUE_WATCHING_AUTOPLAY = Boolean.parseBoolean("false");
  public static final boolean ENABLE_TEST_MODE_IN_RELEASE_BUILD = Boolean.parseBoolean("false");
  public static final int MIN_SUPPORTED_SDK_VERSION_DIALOG = 23;
}
