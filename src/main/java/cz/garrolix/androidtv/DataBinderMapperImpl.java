/*
 * Maps Android layout resource ids and root-view tag strings to the binding classes for the app's
 * 117 data-bound layouts, and gives the data binding library each binding instance it asks for. A
 * layout id first becomes a dense internal number from 1 to 117 through INTERNAL_LAYOUT_ID_LOOKUP.
 * That number picks one of three switch methods, in blocks of 50, and the matching case checks the
 * root view's tag before it builds the binding. getLayoutId runs the other way, from tag string to
 * layout id, through a map that is built only when first needed. All tables are static, filled
 * once during class initialization and only read afterward.
 */
package cz.garrolix.androidtv;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.databinding.ActionStylistPairBindingImpl;
import cz.garrolix.androidtv.databinding.ActivityDetailBindingImpl;
import cz.garrolix.androidtv.databinding.ActivityDialogBindingImpl;
import cz.garrolix.androidtv.databinding.ActivityLoginBindingImpl;
import cz.garrolix.androidtv.databinding.ActivityMainBindingImpl;
import cz.garrolix.androidtv.databinding.AdControlBindingImpl;
import cz.garrolix.androidtv.databinding.CardCountdownOverlayBindingImpl;
import cz.garrolix.androidtv.databinding.CardInfoBindingImpl;
import cz.garrolix.androidtv.databinding.CardInfoExpandableDetailBindingImpl;
import cz.garrolix.androidtv.databinding.CardInfoWithDescriptionBindingImpl;
import cz.garrolix.androidtv.databinding.CardLabeledPosterBindingImpl;
import cz.garrolix.androidtv.databinding.CardPosterBindingImpl;
import cz.garrolix.androidtv.databinding.CardShadowOverlayBindingImpl;
import cz.garrolix.androidtv.databinding.ChannelCardViewBindingImpl;
import cz.garrolix.androidtv.databinding.ChannelListChannelViewBindingImpl;
import cz.garrolix.androidtv.databinding.ChannelListMiddleViewBindingImpl;
import cz.garrolix.androidtv.databinding.ChannelListProgramViewBindingImpl;
import cz.garrolix.androidtv.databinding.ChannelSortCardBindingImpl;
import cz.garrolix.androidtv.databinding.ChannelSortTitleBindingImpl;
import cz.garrolix.androidtv.databinding.EpgCalendarDayBindingImpl;
import cz.garrolix.androidtv.databinding.EpgCalendarGridBindingImpl;
import cz.garrolix.androidtv.databinding.EpgChannelBindingImpl;
import cz.garrolix.androidtv.databinding.EpgDayBindingImpl;
import cz.garrolix.androidtv.databinding.EpgDetailBindingImpl;
import cz.garrolix.androidtv.databinding.EpgSelectDayTileBindingImpl;
import cz.garrolix.androidtv.databinding.EpgTimelineBindingImpl;
import cz.garrolix.androidtv.databinding.EventDetailEpisodeBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentAccountInactiveDisabledBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentAutostopWarningDialogBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentBaseCardGridBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentCategorizedChannelsBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentChannelListBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentChannelNumberDialogBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentChannelSortBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentDetailContentBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentDetailEpisodesBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentDetailMoreInfoBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentDialogEpgSelectDayBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentDialogTrackSelectorBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentDialogWebViewBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentEpgBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentEpgCalendarBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentForgottenMethodsBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentForgottenMethodsInfoBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentGeneralQuestionDialogBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentHomeScreenBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentInfoBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentLoginApiUrlBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentLoginBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentLoginCredentialsBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentLoginDebugBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentLoginQrBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentLoginWebBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentLoginWelcomeBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentMainBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentMarketingMessagesBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentMessageDetailBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentPinDialogBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentPinRootBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentPinScreenBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentPlaybackBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentPlayerChannelListBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentProfileChannelPickerBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentProfileDeleteConfirmBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentProfileEditBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentProfileEditSidebarBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentProfileRootBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentProfileSelectBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentPvrBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentQrCodeDetailBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentSearchBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentSetPinDialogBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentSettingsBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentSettingsDetailBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentSimilarContentBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentTrackSelectorBindingImpl;
import cz.garrolix.androidtv.databinding.FragmentVodTabsBindingImpl;
import cz.garrolix.androidtv.databinding.HomeScreenChannelRowHeaderBindingImpl;
import cz.garrolix.androidtv.databinding.HomeScreenChannelViewBindingImpl;
import cz.garrolix.androidtv.databinding.HomeScreenPosterCardBindingImpl;
import cz.garrolix.androidtv.databinding.ItemChannelListBindingImpl;
import cz.garrolix.androidtv.databinding.ItemPinBindingImpl;
import cz.garrolix.androidtv.databinding.ItemTrackBindingImpl;
import cz.garrolix.androidtv.databinding.ItemTrackEmptyBindingImpl;
import cz.garrolix.androidtv.databinding.ItemTrackTitleBindingImpl;
import cz.garrolix.androidtv.databinding.LeanbackBaseFragmentOverlayBindingImpl;
import cz.garrolix.androidtv.databinding.LeanbackEmptyViewBindingImpl;
import cz.garrolix.androidtv.databinding.LocalEpgItemBindingImpl;
import cz.garrolix.androidtv.databinding.MenuIconBindingImpl;
import cz.garrolix.androidtv.databinding.MenuItemBindingImpl;
import cz.garrolix.androidtv.databinding.PlayerChannelListItemBindingImpl;
import cz.garrolix.androidtv.databinding.PlayerControlsBackgroundBindingImpl;
import cz.garrolix.androidtv.databinding.PlayerControlsBindingImpl;
import cz.garrolix.androidtv.databinding.PlayerFragmentOverlayBindingImpl;
import cz.garrolix.androidtv.databinding.PlayerLanguageButtonBindingImpl;
import cz.garrolix.androidtv.databinding.ProfileChannelItemBindingImpl;
import cz.garrolix.androidtv.databinding.ProfileItemBindingImpl;
import cz.garrolix.androidtv.databinding.ProfileOptionAvatarBindingImpl;
import cz.garrolix.androidtv.databinding.ProfileOptionCheckboxBindingImpl;
import cz.garrolix.androidtv.databinding.ProfileOptionTextBindingImpl;
import cz.garrolix.androidtv.databinding.PvrItemBindingImpl;
import cz.garrolix.androidtv.databinding.RectangleButtonBindingImpl;
import cz.garrolix.androidtv.databinding.RowChannelCategoryBindingImpl;
import cz.garrolix.androidtv.databinding.RowKeyboardKeyBindingImpl;
import cz.garrolix.androidtv.databinding.RowKeyboardPinKeyBindingImpl;
import cz.garrolix.androidtv.databinding.RowMarketingMessageBindingImpl;
import cz.garrolix.androidtv.databinding.RowPinInputBindingImpl;
import cz.garrolix.androidtv.databinding.RowSettingsCategoryBindingImpl;
import cz.garrolix.androidtv.databinding.RowSettingsItemBindingImpl;
import cz.garrolix.androidtv.databinding.RowSuggestionBindingImpl;
import cz.garrolix.androidtv.databinding.ViewEpgSelectDayBindingImpl;
import cz.garrolix.androidtv.databinding.ViewMessageButtonBindingImpl;
import cz.garrolix.androidtv.databinding.ViewOverlayMessageBindingImpl;
import cz.garrolix.androidtv.databinding.ViewProgressAndMessageBindingImpl;
import cz.garrolix.androidtv.databinding.VodCategoryGroupItemBindingImpl;
import cz.garrolix.androidtv.databinding.VodDatabaseLogoBindingImpl;
import cz.garrolix.androidtv.databinding.VodShowAllButtonBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data binding library calls this mapper. It uses getDataBinder to bind an inflated layout and
 * getLayoutId when it has only a tag. The constants, both lookup tables and the three switch
 * methods must stay in step. Each layout appears once in each of them, with the same internal
 * number everywhere, or its binding can no longer be created.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers run from 1 to 117 with no gaps, in alphabetical order of layout name.
   * No constant is 0, because SparseIntArray.get returns 0 for a missing key and getDataBinder
   * reads 0 as an unknown layout. The number alone decides which switch method must hold the case,
   * since the block is chosen as (number - 1) / 50.
   */
  private static final int LAYOUT_ACTIONSTYLISTPAIR = 1;

  /**
   * Each constant is one more than the one before it. Two equal values in the same switch method
   * would not compile, because case labels in one switch must be distinct.
   */
  private static final int LAYOUT_ACTIVITYDETAIL = 2;

  private static final int LAYOUT_ACTIVITYDIALOG = 3;

  private static final int LAYOUT_ACTIVITYLOGIN = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ADCONTROL = 6;

  private static final int LAYOUT_CARDCOUNTDOWNOVERLAY = 7;

  private static final int LAYOUT_CARDINFO = 8;

  private static final int LAYOUT_CARDINFOEXPANDABLEDETAIL = 9;

  private static final int LAYOUT_CARDINFOWITHDESCRIPTION = 10;

  private static final int LAYOUT_CARDLABELEDPOSTER = 11;

  private static final int LAYOUT_CARDPOSTER = 12;

  private static final int LAYOUT_CARDSHADOWOVERLAY = 13;

  private static final int LAYOUT_CHANNELCARDVIEW = 14;

  private static final int LAYOUT_CHANNELLISTCHANNELVIEW = 15;

  private static final int LAYOUT_CHANNELLISTMIDDLEVIEW = 16;

  private static final int LAYOUT_CHANNELLISTPROGRAMVIEW = 17;

  private static final int LAYOUT_CHANNELSORTCARD = 18;

  private static final int LAYOUT_CHANNELSORTTITLE = 19;

  private static final int LAYOUT_EPGCALENDARDAY = 20;

  private static final int LAYOUT_EPGCALENDARGRID = 21;

  private static final int LAYOUT_EPGCHANNEL = 22;

  private static final int LAYOUT_EPGDAY = 23;

  private static final int LAYOUT_EPGDETAIL = 24;

  private static final int LAYOUT_EPGSELECTDAYTILE = 25;

  private static final int LAYOUT_EPGTIMELINE = 26;

  private static final int LAYOUT_EVENTDETAILEPISODE = 27;

  private static final int LAYOUT_FRAGMENTACCOUNTINACTIVEDISABLED = 28;

  private static final int LAYOUT_FRAGMENTAUTOSTOPWARNINGDIALOG = 29;

  private static final int LAYOUT_FRAGMENTBASECARDGRID = 30;

  private static final int LAYOUT_FRAGMENTCATEGORIZEDCHANNELS = 31;

  private static final int LAYOUT_FRAGMENTCHANNELLIST = 32;

  private static final int LAYOUT_FRAGMENTCHANNELNUMBERDIALOG = 33;

  private static final int LAYOUT_FRAGMENTCHANNELSORT = 34;

  private static final int LAYOUT_FRAGMENTDETAILCONTENT = 35;

  private static final int LAYOUT_FRAGMENTDETAILEPISODES = 36;

  private static final int LAYOUT_FRAGMENTDETAILMOREINFO = 37;

  private static final int LAYOUT_FRAGMENTDIALOGEPGSELECTDAY = 38;

  private static final int LAYOUT_FRAGMENTDIALOGTRACKSELECTOR = 39;

  private static final int LAYOUT_FRAGMENTDIALOGWEBVIEW = 40;

  private static final int LAYOUT_FRAGMENTEPG = 41;

  private static final int LAYOUT_FRAGMENTEPGCALENDAR = 42;

  private static final int LAYOUT_FRAGMENTFORGOTTENMETHODS = 43;

  private static final int LAYOUT_FRAGMENTFORGOTTENMETHODSINFO = 44;

  private static final int LAYOUT_FRAGMENTGENERALQUESTIONDIALOG = 45;

  private static final int LAYOUT_FRAGMENTHOMESCREEN = 46;

  private static final int LAYOUT_FRAGMENTINFO = 47;

  /**
   * 48 is in the first block: (48 - 1) / 50 = 0, so internalGetViewDataBinding0 serves this
   * layout.
   */
  private static final int LAYOUT_FRAGMENTLOGIN = 48;

  private static final int LAYOUT_FRAGMENTLOGINAPIURL = 49;

  /**
   * 50 is the last number of the first block: (50 - 1) / 50 = 0, so its case sits at the end of
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_FRAGMENTLOGINCREDENTIALS = 50;

  /**
   * 51 opens the second block: (51 - 1) / 50 = 1, so its case must be in
   * internalGetViewDataBinding1 and not in the first method.
   */
  private static final int LAYOUT_FRAGMENTLOGINDEBUG = 51;

  private static final int LAYOUT_FRAGMENTLOGINQR = 52;

  private static final int LAYOUT_FRAGMENTLOGINWEB = 53;

  private static final int LAYOUT_FRAGMENTLOGINWELCOME = 54;

  private static final int LAYOUT_FRAGMENTMAIN = 55;

  private static final int LAYOUT_FRAGMENTMARKETINGMESSAGES = 56;

  private static final int LAYOUT_FRAGMENTMESSAGEDETAIL = 57;

  private static final int LAYOUT_FRAGMENTPINDIALOG = 58;

  private static final int LAYOUT_FRAGMENTPINROOT = 59;

  private static final int LAYOUT_FRAGMENTPINSCREEN = 60;

  private static final int LAYOUT_FRAGMENTPLAYBACK = 61;

  private static final int LAYOUT_FRAGMENTPLAYERCHANNELLIST = 62;

  private static final int LAYOUT_FRAGMENTPROFILECHANNELPICKER = 63;

  private static final int LAYOUT_FRAGMENTPROFILEDELETECONFIRM = 64;

  private static final int LAYOUT_FRAGMENTPROFILEEDIT = 65;

  private static final int LAYOUT_FRAGMENTPROFILEEDITSIDEBAR = 66;

  private static final int LAYOUT_FRAGMENTPROFILEROOT = 67;

  private static final int LAYOUT_FRAGMENTPROFILESELECT = 68;

  private static final int LAYOUT_FRAGMENTPVR = 69;

  private static final int LAYOUT_FRAGMENTQRCODEDETAIL = 70;

  private static final int LAYOUT_FRAGMENTSEARCH = 71;

  private static final int LAYOUT_FRAGMENTSETPINDIALOG = 72;

  private static final int LAYOUT_FRAGMENTSETTINGS = 73;

  private static final int LAYOUT_FRAGMENTSETTINGSDETAIL = 74;

  private static final int LAYOUT_FRAGMENTSIMILARCONTENT = 75;

  private static final int LAYOUT_FRAGMENTTRACKSELECTOR = 76;

  private static final int LAYOUT_FRAGMENTVODTABS = 77;

  /**
   * 78 is in the second block: (78 - 1) / 50 = 1.
   */
  private static final int LAYOUT_HOMESCREENCHANNELROWHEADER = 78;

  private static final int LAYOUT_HOMESCREENCHANNELVIEW = 79;

  private static final int LAYOUT_HOMESCREENPOSTERCARD = 80;

  private static final int LAYOUT_ITEMCHANNELLIST = 81;

  private static final int LAYOUT_ITEMPIN = 82;

  private static final int LAYOUT_ITEMTRACK = 83;

  private static final int LAYOUT_ITEMTRACKEMPTY = 84;

  private static final int LAYOUT_ITEMTRACKTITLE = 85;

  private static final int LAYOUT_LEANBACKBASEFRAGMENTOVERLAY = 86;

  private static final int LAYOUT_LEANBACKEMPTYVIEW = 87;

  private static final int LAYOUT_LOCALEPGITEM = 88;

  private static final int LAYOUT_MENUICON = 89;

  private static final int LAYOUT_MENUITEM = 90;

  private static final int LAYOUT_PLAYERCHANNELLISTITEM = 91;

  private static final int LAYOUT_PLAYERCONTROLS = 92;

  private static final int LAYOUT_PLAYERCONTROLSBACKGROUND = 93;

  private static final int LAYOUT_PLAYERFRAGMENTOVERLAY = 94;

  private static final int LAYOUT_PLAYERLANGUAGEBUTTON = 95;

  private static final int LAYOUT_PROFILECHANNELITEM = 96;

  private static final int LAYOUT_PROFILEITEM = 97;

  private static final int LAYOUT_PROFILEOPTIONAVATAR = 98;

  private static final int LAYOUT_PROFILEOPTIONCHECKBOX = 99;

  /**
   * 100 is the last number in the second block, since (100 - 1) / 50 = 1.
   */
  private static final int LAYOUT_PROFILEOPTIONTEXT = 100;

  /**
   * 101 starts the third block: (101 - 1) / 50 = 2 routes it to internalGetViewDataBinding2.
   */
  private static final int LAYOUT_PVRITEM = 101;

  private static final int LAYOUT_RECTANGLEBUTTON = 102;

  private static final int LAYOUT_ROWCHANNELCATEGORY = 103;

  private static final int LAYOUT_ROWKEYBOARDKEY = 104;

  private static final int LAYOUT_ROWKEYBOARDPINKEY = 105;

  private static final int LAYOUT_ROWMARKETINGMESSAGE = 106;

  private static final int LAYOUT_ROWPININPUT = 107;

  private static final int LAYOUT_ROWSETTINGSCATEGORY = 108;

  private static final int LAYOUT_ROWSETTINGSITEM = 109;

  private static final int LAYOUT_ROWSUGGESTION = 110;

  private static final int LAYOUT_VIEWEPGSELECTDAY = 111;

  private static final int LAYOUT_VIEWMESSAGEBUTTON = 112;

  private static final int LAYOUT_VIEWOVERLAYMESSAGE = 113;

  private static final int LAYOUT_VIEWPROGRESSANDMESSAGE = 114;

  private static final int LAYOUT_VODCATEGORYGROUPITEM = 115;

  private static final int LAYOUT_VODDATABASELOGO = 116;

  /**
   * 117 is the highest internal number. It also equals the initial capacity of both lookup tables,
   * which hold one entry per layout.
   */
  private static final int LAYOUT_VODSHOWALLBUTTON = 117;

  /**
   * Turns an R.layout resource id, an int set by the resource build, into the internal number
   * above. SparseIntArray keeps its int keys sorted and finds them by binary search without boxing
   * them to Integer. The capacity of 117 matches the number of puts below, so the arrays need not
   * grow. Looking up an id that was never put yields 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(117);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // The puts can go in any order because SparseIntArray sorts by key. What matters is that each
    // R.layout id is paired with the constant for the same layout. A swapped pair would send a
    // view to a case whose tag check then fails.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_stylist_pair, LAYOUT_ACTIONSTYLISTPAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail, LAYOUT_ACTIVITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dialog, LAYOUT_ACTIVITYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_control, LAYOUT_ADCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_countdown_overlay, LAYOUT_CARDCOUNTDOWNOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_info, LAYOUT_CARDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_info_expandable_detail, LAYOUT_CARDINFOEXPANDABLEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_info_with_description, LAYOUT_CARDINFOWITHDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_labeled_poster, LAYOUT_CARDLABELEDPOSTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_poster, LAYOUT_CARDPOSTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_shadow_overlay, LAYOUT_CARDSHADOWOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.channel_card_view, LAYOUT_CHANNELCARDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.channel_list_channel_view, LAYOUT_CHANNELLISTCHANNELVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.channel_list_middle_view, LAYOUT_CHANNELLISTMIDDLEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.channel_list_program_view, LAYOUT_CHANNELLISTPROGRAMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.channel_sort_card, LAYOUT_CHANNELSORTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.channel_sort_title, LAYOUT_CHANNELSORTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epg_calendar_day, LAYOUT_EPGCALENDARDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epg_calendar_grid, LAYOUT_EPGCALENDARGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epg_channel, LAYOUT_EPGCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epg_day, LAYOUT_EPGDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epg_detail, LAYOUT_EPGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epg_select_day_tile, LAYOUT_EPGSELECTDAYTILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epg_timeline, LAYOUT_EPGTIMELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_detail_episode, LAYOUT_EVENTDETAILEPISODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_inactive_disabled, LAYOUT_FRAGMENTACCOUNTINACTIVEDISABLED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_autostop_warning_dialog, LAYOUT_FRAGMENTAUTOSTOPWARNINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_base_card_grid, LAYOUT_FRAGMENTBASECARDGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_categorized_channels, LAYOUT_FRAGMENTCATEGORIZEDCHANNELS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_channel_list, LAYOUT_FRAGMENTCHANNELLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_channel_number_dialog, LAYOUT_FRAGMENTCHANNELNUMBERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_channel_sort, LAYOUT_FRAGMENTCHANNELSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_content, LAYOUT_FRAGMENTDETAILCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_episodes, LAYOUT_FRAGMENTDETAILEPISODES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_more_info, LAYOUT_FRAGMENTDETAILMOREINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_epg_select_day, LAYOUT_FRAGMENTDIALOGEPGSELECTDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_track_selector, LAYOUT_FRAGMENTDIALOGTRACKSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_web_view, LAYOUT_FRAGMENTDIALOGWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_epg, LAYOUT_FRAGMENTEPG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_epg_calendar, LAYOUT_FRAGMENTEPGCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forgotten_methods, LAYOUT_FRAGMENTFORGOTTENMETHODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forgotten_methods_info, LAYOUT_FRAGMENTFORGOTTENMETHODSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_general_question_dialog, LAYOUT_FRAGMENTGENERALQUESTIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_screen, LAYOUT_FRAGMENTHOMESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_info, LAYOUT_FRAGMENTINFO);
    // fragment_login maps to 48 here. The same layout appears as "layout/fragment_login_0" in
    // InnerLayoutIdLookup, so getLayoutId returns this same resource id for that tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_api_url, LAYOUT_FRAGMENTLOGINAPIURL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_credentials, LAYOUT_FRAGMENTLOGINCREDENTIALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_debug, LAYOUT_FRAGMENTLOGINDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_qr, LAYOUT_FRAGMENTLOGINQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_web, LAYOUT_FRAGMENTLOGINWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_welcome, LAYOUT_FRAGMENTLOGINWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_marketing_messages, LAYOUT_FRAGMENTMARKETINGMESSAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_detail, LAYOUT_FRAGMENTMESSAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pin_dialog, LAYOUT_FRAGMENTPINDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pin_root, LAYOUT_FRAGMENTPINROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pin_screen, LAYOUT_FRAGMENTPINSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_playback, LAYOUT_FRAGMENTPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player_channel_list, LAYOUT_FRAGMENTPLAYERCHANNELLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_channel_picker, LAYOUT_FRAGMENTPROFILECHANNELPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_delete_confirm, LAYOUT_FRAGMENTPROFILEDELETECONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_edit, LAYOUT_FRAGMENTPROFILEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_edit_sidebar, LAYOUT_FRAGMENTPROFILEEDITSIDEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_root, LAYOUT_FRAGMENTPROFILEROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_select, LAYOUT_FRAGMENTPROFILESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pvr, LAYOUT_FRAGMENTPVR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_qr_code_detail, LAYOUT_FRAGMENTQRCODEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_pin_dialog, LAYOUT_FRAGMENTSETPINDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_detail, LAYOUT_FRAGMENTSETTINGSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_similar_content, LAYOUT_FRAGMENTSIMILARCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_track_selector, LAYOUT_FRAGMENTTRACKSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vod_tabs, LAYOUT_FRAGMENTVODTABS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_screen_channel_row_header, LAYOUT_HOMESCREENCHANNELROWHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_screen_channel_view, LAYOUT_HOMESCREENCHANNELVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_screen_poster_card, LAYOUT_HOMESCREENPOSTERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel_list, LAYOUT_ITEMCHANNELLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pin, LAYOUT_ITEMPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_track, LAYOUT_ITEMTRACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_track_empty, LAYOUT_ITEMTRACKEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_track_title, LAYOUT_ITEMTRACKTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.leanback_base_fragment_overlay, LAYOUT_LEANBACKBASEFRAGMENTOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.leanback_empty_view, LAYOUT_LEANBACKEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_epg_item, LAYOUT_LOCALEPGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_icon, LAYOUT_MENUICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_item, LAYOUT_MENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_channel_list_item, LAYOUT_PLAYERCHANNELLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_controls, LAYOUT_PLAYERCONTROLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_controls_background, LAYOUT_PLAYERCONTROLSBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_fragment_overlay, LAYOUT_PLAYERFRAGMENTOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_language_button, LAYOUT_PLAYERLANGUAGEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_channel_item, LAYOUT_PROFILECHANNELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_item, LAYOUT_PROFILEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_option_avatar, LAYOUT_PROFILEOPTIONAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_option_checkbox, LAYOUT_PROFILEOPTIONCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_option_text, LAYOUT_PROFILEOPTIONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pvr_item, LAYOUT_PVRITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rectangle_button, LAYOUT_RECTANGLEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_channel_category, LAYOUT_ROWCHANNELCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_keyboard_key, LAYOUT_ROWKEYBOARDKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_keyboard_pin_key, LAYOUT_ROWKEYBOARDPINKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_marketing_message, LAYOUT_ROWMARKETINGMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_pin_input, LAYOUT_ROWPININPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_settings_category, LAYOUT_ROWSETTINGSCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_settings_item, LAYOUT_ROWSETTINGSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_suggestion, LAYOUT_ROWSUGGESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_epg_select_day, LAYOUT_VIEWEPGSELECTDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_message_button, LAYOUT_VIEWMESSAGEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_overlay_message, LAYOUT_VIEWOVERLAYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_progress_and_message, LAYOUT_VIEWPROGRESSANDMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vod_category_group_item, LAYOUT_VODCATEGORYGROUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vod_database_logo, LAYOUT_VODDATABASELOGO);
    // This is the last of the 117 puts. A layout left out of this table gets 0 from the lookup,
    // and getDataBinder then returns null for it even if a switch case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vod_show_all_button, LAYOUT_VODSHOWALLBUTTON);
  }

  /**
   * Builds the binding for internal numbers 1 to 50. getDataBinder passes the internal number, the
   * root view and that view's non-null tag. Each case compares the tag with the one string
   * expected for its layout, then either returns a new binding or throws. A number outside 1 to 50
   * matches no case and ends at the null return at the bottom.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Every case block ends in a return or a throw, so control never falls through from one
    // layout's case into the next.
    switch(internalId) {
      // Handles action_stylist_pair, number 1. The same pattern repeats for every case in all
      // three methods: exact tag check, then construct, otherwise throw.
      case  LAYOUT_ACTIONSTYLISTPAIR: {
        // The literal is the receiver of equals, so a tag that is not a String gives false rather
        // than an exception. So does a String that differs in any character, including the
        // trailing "_0". For example, a tag of "layout/action_stylist_pair" without the suffix
        // fails and reaches the throw.
        if ("layout/action_stylist_pair_0".equals(tag)) {
          // The binding gets the caller's DataBindingComponent and the tagged root view. Nothing
          // is cached here, so each call creates a new instance.
          return new ActionStylistPairBindingImpl(component, view);
        }
        // The message names the expected layout and appends the tag found, using string
        // concatenation and so the tag's toString. The tag is never null here, because
        // getDataBinder throws on a null tag before calling this method.
        throw new IllegalArgumentException("The tag for action_stylist_pair is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDETAIL: {
        if ("layout/activity_detail_0".equals(tag)) {
          return new ActivityDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDIALOG: {
        if ("layout/activity_dialog_0".equals(tag)) {
          return new ActivityDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ADCONTROL: {
        if ("layout/ad_control_0".equals(tag)) {
          return new AdControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ad_control is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDCOUNTDOWNOVERLAY: {
        if ("layout/card_countdown_overlay_0".equals(tag)) {
          return new CardCountdownOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_countdown_overlay is invalid. Received: " + tag);
      }
      // card_info (8) and card_info_expandable_detail (9) share a name prefix, but equals compares
      // whole strings. A tag for one layout never satisfies the other's case.
      case  LAYOUT_CARDINFO: {
        if ("layout/card_info_0".equals(tag)) {
          return new CardInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_info is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDINFOEXPANDABLEDETAIL: {
        if ("layout/card_info_expandable_detail_0".equals(tag)) {
          return new CardInfoExpandableDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_info_expandable_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDINFOWITHDESCRIPTION: {
        if ("layout/card_info_with_description_0".equals(tag)) {
          return new CardInfoWithDescriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_info_with_description is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDLABELEDPOSTER: {
        if ("layout/card_labeled_poster_0".equals(tag)) {
          return new CardLabeledPosterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_labeled_poster is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDPOSTER: {
        if ("layout/card_poster_0".equals(tag)) {
          return new CardPosterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_poster is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDSHADOWOVERLAY: {
        if ("layout/card_shadow_overlay_0".equals(tag)) {
          return new CardShadowOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_shadow_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_CHANNELCARDVIEW: {
        if ("layout/channel_card_view_0".equals(tag)) {
          return new ChannelCardViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for channel_card_view is invalid. Received: " + tag);
      }
      case  LAYOUT_CHANNELLISTCHANNELVIEW: {
        if ("layout/channel_list_channel_view_0".equals(tag)) {
          return new ChannelListChannelViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for channel_list_channel_view is invalid. Received: " + tag);
      }
      case  LAYOUT_CHANNELLISTMIDDLEVIEW: {
        if ("layout/channel_list_middle_view_0".equals(tag)) {
          return new ChannelListMiddleViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for channel_list_middle_view is invalid. Received: " + tag);
      }
      case  LAYOUT_CHANNELLISTPROGRAMVIEW: {
        if ("layout/channel_list_program_view_0".equals(tag)) {
          return new ChannelListProgramViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for channel_list_program_view is invalid. Received: " + tag);
      }
      case  LAYOUT_CHANNELSORTCARD: {
        if ("layout/channel_sort_card_0".equals(tag)) {
          return new ChannelSortCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for channel_sort_card is invalid. Received: " + tag);
      }
      case  LAYOUT_CHANNELSORTTITLE: {
        if ("layout/channel_sort_title_0".equals(tag)) {
          return new ChannelSortTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for channel_sort_title is invalid. Received: " + tag);
      }
      case  LAYOUT_EPGCALENDARDAY: {
        if ("layout/epg_calendar_day_0".equals(tag)) {
          return new EpgCalendarDayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for epg_calendar_day is invalid. Received: " + tag);
      }
      case  LAYOUT_EPGCALENDARGRID: {
        if ("layout/epg_calendar_grid_0".equals(tag)) {
          return new EpgCalendarGridBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for epg_calendar_grid is invalid. Received: " + tag);
      }
      case  LAYOUT_EPGCHANNEL: {
        if ("layout/epg_channel_0".equals(tag)) {
          return new EpgChannelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for epg_channel is invalid. Received: " + tag);
      }
      case  LAYOUT_EPGDAY: {
        if ("layout/epg_day_0".equals(tag)) {
          return new EpgDayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for epg_day is invalid. Received: " + tag);
      }
      case  LAYOUT_EPGDETAIL: {
        if ("layout/epg_detail_0".equals(tag)) {
          return new EpgDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for epg_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_EPGSELECTDAYTILE: {
        if ("layout/epg_select_day_tile_0".equals(tag)) {
          return new EpgSelectDayTileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for epg_select_day_tile is invalid. Received: " + tag);
      }
      case  LAYOUT_EPGTIMELINE: {
        if ("layout/epg_timeline_0".equals(tag)) {
          return new EpgTimelineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for epg_timeline is invalid. Received: " + tag);
      }
      case  LAYOUT_EVENTDETAILEPISODE: {
        if ("layout/event_detail_episode_0".equals(tag)) {
          return new EventDetailEpisodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for event_detail_episode is invalid. Received: " + tag);
      }
      // The cases follow the numeric order of the constants. That order makes it easy to see that
      // no number from 1 to 50 is missing from this method.
      case  LAYOUT_FRAGMENTACCOUNTINACTIVEDISABLED: {
        if ("layout/fragment_account_inactive_disabled_0".equals(tag)) {
          return new FragmentAccountInactiveDisabledBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_inactive_disabled is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTOSTOPWARNINGDIALOG: {
        if ("layout/fragment_autostop_warning_dialog_0".equals(tag)) {
          return new FragmentAutostopWarningDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_autostop_warning_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBASECARDGRID: {
        if ("layout/fragment_base_card_grid_0".equals(tag)) {
          return new FragmentBaseCardGridBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_base_card_grid is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCATEGORIZEDCHANNELS: {
        if ("layout/fragment_categorized_channels_0".equals(tag)) {
          return new FragmentCategorizedChannelsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_categorized_channels is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANNELLIST: {
        if ("layout/fragment_channel_list_0".equals(tag)) {
          return new FragmentChannelListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_channel_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANNELNUMBERDIALOG: {
        if ("layout/fragment_channel_number_dialog_0".equals(tag)) {
          return new FragmentChannelNumberDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_channel_number_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANNELSORT: {
        if ("layout/fragment_channel_sort_0".equals(tag)) {
          return new FragmentChannelSortBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_channel_sort is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDETAILCONTENT: {
        if ("layout/fragment_detail_content_0".equals(tag)) {
          return new FragmentDetailContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_detail_content is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDETAILEPISODES: {
        if ("layout/fragment_detail_episodes_0".equals(tag)) {
          return new FragmentDetailEpisodesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_detail_episodes is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDETAILMOREINFO: {
        if ("layout/fragment_detail_more_info_0".equals(tag)) {
          return new FragmentDetailMoreInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_detail_more_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDIALOGEPGSELECTDAY: {
        if ("layout/fragment_dialog_epg_select_day_0".equals(tag)) {
          return new FragmentDialogEpgSelectDayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog_epg_select_day is invalid. Received: " + tag);
      }
      // fragment_dialog_track_selector (39) here and fragment_track_selector (76) in
      // internalGetViewDataBinding1 have different tags and binding classes. Each view gets only
      // the binding for its own layout.
      case  LAYOUT_FRAGMENTDIALOGTRACKSELECTOR: {
        if ("layout/fragment_dialog_track_selector_0".equals(tag)) {
          return new FragmentDialogTrackSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog_track_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDIALOGWEBVIEW: {
        if ("layout/fragment_dialog_web_view_0".equals(tag)) {
          return new FragmentDialogWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEPG: {
        if ("layout/fragment_epg_0".equals(tag)) {
          return new FragmentEpgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_epg is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEPGCALENDAR: {
        if ("layout/fragment_epg_calendar_0".equals(tag)) {
          return new FragmentEpgCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_epg_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFORGOTTENMETHODS: {
        if ("layout/fragment_forgotten_methods_0".equals(tag)) {
          return new FragmentForgottenMethodsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_forgotten_methods is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFORGOTTENMETHODSINFO: {
        if ("layout/fragment_forgotten_methods_info_0".equals(tag)) {
          return new FragmentForgottenMethodsInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_forgotten_methods_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGENERALQUESTIONDIALOG: {
        if ("layout/fragment_general_question_dialog_0".equals(tag)) {
          return new FragmentGeneralQuestionDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_general_question_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOMESCREEN: {
        if ("layout/fragment_home_screen_0".equals(tag)) {
          return new FragmentHomeScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINFO: {
        if ("layout/fragment_info_0".equals(tag)) {
          return new FragmentInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_info is invalid. Received: " + tag);
      }
      // Worked example: inflating fragment_login gives internal number 48, and (48 - 1) / 50 = 0
      // chooses this method. A root tag of "layout/fragment_login_0" then yields a
      // FragmentLoginBindingImpl.
      case  LAYOUT_FRAGMENTLOGIN: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new FragmentLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINAPIURL: {
        if ("layout/fragment_login_api_url_0".equals(tag)) {
          return new FragmentLoginApiUrlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_api_url is invalid. Received: " + tag);
      }
      // Number 50 is the last case this method may hold. A case for 51 or above placed here would
      // never run, because getDataBinder sends those numbers to a different method.
      case  LAYOUT_FRAGMENTLOGINCREDENTIALS: {
        if ("layout/fragment_login_credentials_0".equals(tag)) {
          return new FragmentLoginCredentialsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_credentials is invalid. Received: " + tag);
      }
    }
    // Reached only for a number that has no case here. getDataBinder passes this null to the
    // library unchanged.
    return null;
  }

  /**
   * Works like internalGetViewDataBinding0, but for internal numbers 51 to 100. getDataBinder
   * calls it when (number - 1) / 50 equals 1.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Number 51 is the first id routed to this method: (51 - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTLOGINDEBUG: {
        if ("layout/fragment_login_debug_0".equals(tag)) {
          return new FragmentLoginDebugBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_debug is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINQR: {
        if ("layout/fragment_login_qr_0".equals(tag)) {
          return new FragmentLoginQrBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_qr is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINWEB: {
        if ("layout/fragment_login_web_0".equals(tag)) {
          return new FragmentLoginWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_web is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINWELCOME: {
        if ("layout/fragment_login_welcome_0".equals(tag)) {
          return new FragmentLoginWelcomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_welcome is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAIN: {
        if ("layout/fragment_main_0".equals(tag)) {
          return new FragmentMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMARKETINGMESSAGES: {
        if ("layout/fragment_marketing_messages_0".equals(tag)) {
          return new FragmentMarketingMessagesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_marketing_messages is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMESSAGEDETAIL: {
        if ("layout/fragment_message_detail_0".equals(tag)) {
          return new FragmentMessageDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPINDIALOG: {
        if ("layout/fragment_pin_dialog_0".equals(tag)) {
          return new FragmentPinDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pin_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPINROOT: {
        if ("layout/fragment_pin_root_0".equals(tag)) {
          return new FragmentPinRootBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pin_root is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPINSCREEN: {
        if ("layout/fragment_pin_screen_0".equals(tag)) {
          return new FragmentPinScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pin_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLAYBACK: {
        if ("layout/fragment_playback_0".equals(tag)) {
          return new FragmentPlaybackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_playback is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLAYERCHANNELLIST: {
        if ("layout/fragment_player_channel_list_0".equals(tag)) {
          return new FragmentPlayerChannelListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_player_channel_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILECHANNELPICKER: {
        if ("layout/fragment_profile_channel_picker_0".equals(tag)) {
          return new FragmentProfileChannelPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_channel_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEDELETECONFIRM: {
        if ("layout/fragment_profile_delete_confirm_0".equals(tag)) {
          return new FragmentProfileDeleteConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_delete_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEEDIT: {
        if ("layout/fragment_profile_edit_0".equals(tag)) {
          return new FragmentProfileEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEEDITSIDEBAR: {
        if ("layout/fragment_profile_edit_sidebar_0".equals(tag)) {
          return new FragmentProfileEditSidebarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_edit_sidebar is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEROOT: {
        if ("layout/fragment_profile_root_0".equals(tag)) {
          return new FragmentProfileRootBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_root is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILESELECT: {
        if ("layout/fragment_profile_select_0".equals(tag)) {
          return new FragmentProfileSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_select is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPVR: {
        if ("layout/fragment_pvr_0".equals(tag)) {
          return new FragmentPvrBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pvr is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQRCODEDETAIL: {
        if ("layout/fragment_qr_code_detail_0".equals(tag)) {
          return new FragmentQrCodeDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_qr_code_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCH: {
        if ("layout/fragment_search_0".equals(tag)) {
          return new FragmentSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETPINDIALOG: {
        if ("layout/fragment_set_pin_dialog_0".equals(tag)) {
          return new FragmentSetPinDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_set_pin_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTINGS: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new FragmentSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTINGSDETAIL: {
        if ("layout/fragment_settings_detail_0".equals(tag)) {
          return new FragmentSettingsDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIMILARCONTENT: {
        if ("layout/fragment_similar_content_0".equals(tag)) {
          return new FragmentSimilarContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_similar_content is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRACKSELECTOR: {
        if ("layout/fragment_track_selector_0".equals(tag)) {
          return new FragmentTrackSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_track_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVODTABS: {
        if ("layout/fragment_vod_tabs_0".equals(tag)) {
          return new FragmentVodTabsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vod_tabs is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMESCREENCHANNELROWHEADER: {
        if ("layout/home_screen_channel_row_header_0".equals(tag)) {
          return new HomeScreenChannelRowHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_screen_channel_row_header is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMESCREENCHANNELVIEW: {
        if ("layout/home_screen_channel_view_0".equals(tag)) {
          return new HomeScreenChannelViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_screen_channel_view is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMESCREENPOSTERCARD: {
        if ("layout/home_screen_poster_card_0".equals(tag)) {
          return new HomeScreenPosterCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_screen_poster_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHANNELLIST: {
        if ("layout/item_channel_list_0".equals(tag)) {
          return new ItemChannelListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_channel_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPIN: {
        if ("layout/item_pin_0".equals(tag)) {
          return new ItemPinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTRACK: {
        if ("layout/item_track_0".equals(tag)) {
          return new ItemTrackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_track is invalid. Received: " + tag);
      }
      // item_track_empty (84) has its own tag. A view tagged "layout/item_track_0" does not match
      // it and would end in IllegalArgumentException if it reached this case.
      case  LAYOUT_ITEMTRACKEMPTY: {
        if ("layout/item_track_empty_0".equals(tag)) {
          return new ItemTrackEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_track_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTRACKTITLE: {
        if ("layout/item_track_title_0".equals(tag)) {
          return new ItemTrackTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_track_title is invalid. Received: " + tag);
      }
      case  LAYOUT_LEANBACKBASEFRAGMENTOVERLAY: {
        if ("layout/leanback_base_fragment_overlay_0".equals(tag)) {
          return new LeanbackBaseFragmentOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for leanback_base_fragment_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_LEANBACKEMPTYVIEW: {
        if ("layout/leanback_empty_view_0".equals(tag)) {
          return new LeanbackEmptyViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for leanback_empty_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LOCALEPGITEM: {
        if ("layout/local_epg_item_0".equals(tag)) {
          return new LocalEpgItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for local_epg_item is invalid. Received: " + tag);
      }
      // menu_icon (89) and menu_item (90) are separate layouts, each with its own tag and binding
      // class. A view tagged for one is rejected by the other's case.
      case  LAYOUT_MENUICON: {
        if ("layout/menu_icon_0".equals(tag)) {
          return new MenuIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_icon is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUITEM: {
        if ("layout/menu_item_0".equals(tag)) {
          return new MenuItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PLAYERCHANNELLISTITEM: {
        if ("layout/player_channel_list_item_0".equals(tag)) {
          return new PlayerChannelListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for player_channel_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PLAYERCONTROLS: {
        if ("layout/player_controls_0".equals(tag)) {
          return new PlayerControlsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for player_controls is invalid. Received: " + tag);
      }
      case  LAYOUT_PLAYERCONTROLSBACKGROUND: {
        if ("layout/player_controls_background_0".equals(tag)) {
          return new PlayerControlsBackgroundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for player_controls_background is invalid. Received: " + tag);
      }
      case  LAYOUT_PLAYERFRAGMENTOVERLAY: {
        if ("layout/player_fragment_overlay_0".equals(tag)) {
          return new PlayerFragmentOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for player_fragment_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_PLAYERLANGUAGEBUTTON: {
        if ("layout/player_language_button_0".equals(tag)) {
          return new PlayerLanguageButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for player_language_button is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILECHANNELITEM: {
        if ("layout/profile_channel_item_0".equals(tag)) {
          return new ProfileChannelItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_channel_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEITEM: {
        if ("layout/profile_item_0".equals(tag)) {
          return new ProfileItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEOPTIONAVATAR: {
        if ("layout/profile_option_avatar_0".equals(tag)) {
          return new ProfileOptionAvatarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_option_avatar is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEOPTIONCHECKBOX: {
        if ("layout/profile_option_checkbox_0".equals(tag)) {
          return new ProfileOptionCheckboxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_option_checkbox is invalid. Received: " + tag);
      }
      // Number 100 is the upper bound of this method's block: (100 - 1) / 50 = 1.
      case  LAYOUT_PROFILEOPTIONTEXT: {
        if ("layout/profile_option_text_0".equals(tag)) {
          return new ProfileOptionTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_option_text is invalid. Received: " + tag);
      }
    }
    // Any number outside 51 to 100 lands here and yields null.
    return null;
  }

  /**
   * Works the same way for internal numbers 101 to 117. This block could hold numbers up to 150,
   * because (150 - 1) / 50 = 2. Number 151 would give 3 and need a fourth method plus a fourth
   * case in getDataBinder.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Number 101 comes here, since (101 - 1) / 50 = 2.
      case  LAYOUT_PVRITEM: {
        if ("layout/pvr_item_0".equals(tag)) {
          return new PvrItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pvr_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RECTANGLEBUTTON: {
        if ("layout/rectangle_button_0".equals(tag)) {
          return new RectangleButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rectangle_button is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWCHANNELCATEGORY: {
        if ("layout/row_channel_category_0".equals(tag)) {
          return new RowChannelCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_channel_category is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWKEYBOARDKEY: {
        if ("layout/row_keyboard_key_0".equals(tag)) {
          return new RowKeyboardKeyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_keyboard_key is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWKEYBOARDPINKEY: {
        if ("layout/row_keyboard_pin_key_0".equals(tag)) {
          return new RowKeyboardPinKeyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_keyboard_pin_key is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWMARKETINGMESSAGE: {
        if ("layout/row_marketing_message_0".equals(tag)) {
          return new RowMarketingMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_marketing_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWPININPUT: {
        if ("layout/row_pin_input_0".equals(tag)) {
          return new RowPinInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_pin_input is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWSETTINGSCATEGORY: {
        if ("layout/row_settings_category_0".equals(tag)) {
          return new RowSettingsCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_settings_category is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWSETTINGSITEM: {
        if ("layout/row_settings_item_0".equals(tag)) {
          return new RowSettingsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_settings_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWSUGGESTION: {
        if ("layout/row_suggestion_0".equals(tag)) {
          return new RowSuggestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_suggestion is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEPGSELECTDAY: {
        if ("layout/view_epg_select_day_0".equals(tag)) {
          return new ViewEpgSelectDayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_epg_select_day is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMESSAGEBUTTON: {
        if ("layout/view_message_button_0".equals(tag)) {
          return new ViewMessageButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_message_button is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWOVERLAYMESSAGE: {
        if ("layout/view_overlay_message_0".equals(tag)) {
          return new ViewOverlayMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_overlay_message is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROGRESSANDMESSAGE: {
        if ("layout/view_progress_and_message_0".equals(tag)) {
          return new ViewProgressAndMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_progress_and_message is invalid. Received: " + tag);
      }
      case  LAYOUT_VODCATEGORYGROUPITEM: {
        if ("layout/vod_category_group_item_0".equals(tag)) {
          return new VodCategoryGroupItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vod_category_group_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VODDATABASELOGO: {
        if ("layout/vod_database_logo_0".equals(tag)) {
          return new VodDatabaseLogoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vod_database_logo is invalid. Received: " + tag);
      }
      // Number 117, the highest internal number in use.
      case  LAYOUT_VODSHOWALLBUTTON: {
        if ("layout/vod_show_all_button_0".equals(tag)) {
          return new VodShowAllButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vod_show_all_button is invalid. Received: " + tag);
      }
    }
    // Returned for any number outside 101 to 117.
    return null;
  }

  /**
   * This is the entry point the library uses to bind one inflated root view. The resource id
   * becomes an internal number, and an unknown id returns null at once without reading the tag.
   * For a known id, the root view must carry a tag, and the number selects which of the three
   * switch methods builds the binding. A null result means this mapper does not handle the layout.
   * A tag mismatch comes out as IllegalArgumentException from the switch method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when layoutId was never put, which is why no constant uses 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive numbers are known layouts. For any other number the view is not touched, so a
    // view from an unknown layout needs no tag.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the chosen case checks exactly this value.
      final Object tag = view.getTag();
      if(tag == null) {
        // This RuntimeException fires before any case runs, so the switch methods never see a null
        // tag.
        throw new RuntimeException("view must have a tag");
      }
      // Integer division splits the 117 numbers into blocks of 50. Worked examples: 1 gives 0 / 50
      // = 0, 50 gives 49 / 50 = 0, 51 gives 50 / 50 = 1, 100 gives 99 / 50 = 1, 101 gives 100 / 50
      // = 2, and 117 gives 116 / 50 = 2. Every number from 1 to 117 therefore lands in case 0, 1
      // or 2.
      switch((localizedLayoutId - 1) / 50) {
        // Numbers 1 to 50.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Numbers 51 to 100.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Numbers 101 to 117.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when the layout id is unknown. For a known id, one of the cases above always returns
    // or throws first.
    return null;
  }

  /**
   * Variant for a binding that spans several root views. It returns null for a null or empty
   * array, and for a known layout it requires the first view to carry a tag. No case here builds a
   * binding, so the method returns null whenever it does not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before the lookup so that views[0] below is never read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view variant: 0 means the layout is unknown.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for an empty array, for an unknown layout, and for a known layout whose first view
    // has a tag.
    return null;
  }

  /**
   * Reverse lookup from a tag string, such as "layout/fragment_login_0", to its R.layout resource
   * id. It returns 0 for a null or unknown tag, in line with the forward table's rule that 0 means
   * unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered without touching InnerLayoutIdLookup, so that holder class is not
    // initialized for it.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that holder's static initializer. Under
    // the JVM's class-initialization rules, the 117-entry map is built only when a tag lookup is
    // first needed, and only once.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, because unboxing a null Integer throws
    // NullPointerException. For example, "layout/pvr_item_0" returns R.layout.pvr_item, while a
    // tag missing from the map returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name. Only id 0 is registered, and it gives "_all".
   * SparseArray.get returns null for any other id, and that null goes straight back to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Reading InnerBrLookup.sKeys initializes that holder class on first use.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists other mappers that the library also consults for layouts this one does not know. A new
   * list is built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The class name is fully qualified because it shares the simple name DataBinderMapperImpl
    // with this class, and an import would clash with it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding-variable name table. As a nested static class, it is initialized only when
   * convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 for exactly one entry.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only binding-variable id registered; convertBrIdToString returns "_all" for
      // it.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the tag-to-layout map. It is initialized the first time getLayoutId reads it, not
   * together with the outer class, so a process that only calls getDataBinder never builds it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the full tag strings, the same literals the switch cases compare against. Values
     * are R.layout ids, not internal numbers. The map is filled once in the static block and only
     * read afterward.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(117);

    static {
      // Each key must match the string tested in that layout's switch case exactly. Then a tag
      // that getLayoutId accepts is also accepted by getDataBinder for the id it returns.
      sKeys.put("layout/action_stylist_pair_0", R.layout.action_stylist_pair);
      sKeys.put("layout/activity_detail_0", R.layout.activity_detail);
      sKeys.put("layout/activity_dialog_0", R.layout.activity_dialog);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/ad_control_0", R.layout.ad_control);
      sKeys.put("layout/card_countdown_overlay_0", R.layout.card_countdown_overlay);
      sKeys.put("layout/card_info_0", R.layout.card_info);
      sKeys.put("layout/card_info_expandable_detail_0", R.layout.card_info_expandable_detail);
      sKeys.put("layout/card_info_with_description_0", R.layout.card_info_with_description);
      sKeys.put("layout/card_labeled_poster_0", R.layout.card_labeled_poster);
      sKeys.put("layout/card_poster_0", R.layout.card_poster);
      sKeys.put("layout/card_shadow_overlay_0", R.layout.card_shadow_overlay);
      sKeys.put("layout/channel_card_view_0", R.layout.channel_card_view);
      sKeys.put("layout/channel_list_channel_view_0", R.layout.channel_list_channel_view);
      sKeys.put("layout/channel_list_middle_view_0", R.layout.channel_list_middle_view);
      sKeys.put("layout/channel_list_program_view_0", R.layout.channel_list_program_view);
      sKeys.put("layout/channel_sort_card_0", R.layout.channel_sort_card);
      sKeys.put("layout/channel_sort_title_0", R.layout.channel_sort_title);
      sKeys.put("layout/epg_calendar_day_0", R.layout.epg_calendar_day);
      sKeys.put("layout/epg_calendar_grid_0", R.layout.epg_calendar_grid);
      sKeys.put("layout/epg_channel_0", R.layout.epg_channel);
      sKeys.put("layout/epg_day_0", R.layout.epg_day);
      sKeys.put("layout/epg_detail_0", R.layout.epg_detail);
      sKeys.put("layout/epg_select_day_tile_0", R.layout.epg_select_day_tile);
      sKeys.put("layout/epg_timeline_0", R.layout.epg_timeline);
      sKeys.put("layout/event_detail_episode_0", R.layout.event_detail_episode);
      sKeys.put("layout/fragment_account_inactive_disabled_0", R.layout.fragment_account_inactive_disabled);
      sKeys.put("layout/fragment_autostop_warning_dialog_0", R.layout.fragment_autostop_warning_dialog);
      sKeys.put("layout/fragment_base_card_grid_0", R.layout.fragment_base_card_grid);
      sKeys.put("layout/fragment_categorized_channels_0", R.layout.fragment_categorized_channels);
      sKeys.put("layout/fragment_channel_list_0", R.layout.fragment_channel_list);
      sKeys.put("layout/fragment_channel_number_dialog_0", R.layout.fragment_channel_number_dialog);
      sKeys.put("layout/fragment_channel_sort_0", R.layout.fragment_channel_sort);
      sKeys.put("layout/fragment_detail_content_0", R.layout.fragment_detail_content);
      sKeys.put("layout/fragment_detail_episodes_0", R.layout.fragment_detail_episodes);
      sKeys.put("layout/fragment_detail_more_info_0", R.layout.fragment_detail_more_info);
      sKeys.put("layout/fragment_dialog_epg_select_day_0", R.layout.fragment_dialog_epg_select_day);
      sKeys.put("layout/fragment_dialog_track_selector_0", R.layout.fragment_dialog_track_selector);
      sKeys.put("layout/fragment_dialog_web_view_0", R.layout.fragment_dialog_web_view);
      sKeys.put("layout/fragment_epg_0", R.layout.fragment_epg);
      sKeys.put("layout/fragment_epg_calendar_0", R.layout.fragment_epg_calendar);
      sKeys.put("layout/fragment_forgotten_methods_0", R.layout.fragment_forgotten_methods);
      sKeys.put("layout/fragment_forgotten_methods_info_0", R.layout.fragment_forgotten_methods_info);
      sKeys.put("layout/fragment_general_question_dialog_0", R.layout.fragment_general_question_dialog);
      sKeys.put("layout/fragment_home_screen_0", R.layout.fragment_home_screen);
      sKeys.put("layout/fragment_info_0", R.layout.fragment_info);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_login_api_url_0", R.layout.fragment_login_api_url);
      sKeys.put("layout/fragment_login_credentials_0", R.layout.fragment_login_credentials);
      sKeys.put("layout/fragment_login_debug_0", R.layout.fragment_login_debug);
      sKeys.put("layout/fragment_login_qr_0", R.layout.fragment_login_qr);
      sKeys.put("layout/fragment_login_web_0", R.layout.fragment_login_web);
      sKeys.put("layout/fragment_login_welcome_0", R.layout.fragment_login_welcome);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_marketing_messages_0", R.layout.fragment_marketing_messages);
      sKeys.put("layout/fragment_message_detail_0", R.layout.fragment_message_detail);
      sKeys.put("layout/fragment_pin_dialog_0", R.layout.fragment_pin_dialog);
      sKeys.put("layout/fragment_pin_root_0", R.layout.fragment_pin_root);
      sKeys.put("layout/fragment_pin_screen_0", R.layout.fragment_pin_screen);
      sKeys.put("layout/fragment_playback_0", R.layout.fragment_playback);
      sKeys.put("layout/fragment_player_channel_list_0", R.layout.fragment_player_channel_list);
      sKeys.put("layout/fragment_profile_channel_picker_0", R.layout.fragment_profile_channel_picker);
      sKeys.put("layout/fragment_profile_delete_confirm_0", R.layout.fragment_profile_delete_confirm);
      sKeys.put("layout/fragment_profile_edit_0", R.layout.fragment_profile_edit);
      sKeys.put("layout/fragment_profile_edit_sidebar_0", R.layout.fragment_profile_edit_sidebar);
      sKeys.put("layout/fragment_profile_root_0", R.layout.fragment_profile_root);
      sKeys.put("layout/fragment_profile_select_0", R.layout.fragment_profile_select);
      sKeys.put("layout/fragment_pvr_0", R.layout.fragment_pvr);
      sKeys.put("layout/fragment_qr_code_detail_0", R.layout.fragment_qr_code_detail);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/fragment_set_pin_dialog_0", R.layout.fragment_set_pin_dialog);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_settings_detail_0", R.layout.fragment_settings_detail);
      sKeys.put("layout/fragment_similar_content_0", R.layout.fragment_similar_content);
      sKeys.put("layout/fragment_track_selector_0", R.layout.fragment_track_selector);
      sKeys.put("layout/fragment_vod_tabs_0", R.layout.fragment_vod_tabs);
      sKeys.put("layout/home_screen_channel_row_header_0", R.layout.home_screen_channel_row_header);
      sKeys.put("layout/home_screen_channel_view_0", R.layout.home_screen_channel_view);
      sKeys.put("layout/home_screen_poster_card_0", R.layout.home_screen_poster_card);
      sKeys.put("layout/item_channel_list_0", R.layout.item_channel_list);
      sKeys.put("layout/item_pin_0", R.layout.item_pin);
      sKeys.put("layout/item_track_0", R.layout.item_track);
      sKeys.put("layout/item_track_empty_0", R.layout.item_track_empty);
      sKeys.put("layout/item_track_title_0", R.layout.item_track_title);
      sKeys.put("layout/leanback_base_fragment_overlay_0", R.layout.leanback_base_fragment_overlay);
      sKeys.put("layout/leanback_empty_view_0", R.layout.leanback_empty_view);
      sKeys.put("layout/local_epg_item_0", R.layout.local_epg_item);
      sKeys.put("layout/menu_icon_0", R.layout.menu_icon);
      sKeys.put("layout/menu_item_0", R.layout.menu_item);
      sKeys.put("layout/player_channel_list_item_0", R.layout.player_channel_list_item);
      sKeys.put("layout/player_controls_0", R.layout.player_controls);
      sKeys.put("layout/player_controls_background_0", R.layout.player_controls_background);
      sKeys.put("layout/player_fragment_overlay_0", R.layout.player_fragment_overlay);
      sKeys.put("layout/player_language_button_0", R.layout.player_language_button);
      sKeys.put("layout/profile_channel_item_0", R.layout.profile_channel_item);
      sKeys.put("layout/profile_item_0", R.layout.profile_item);
      sKeys.put("layout/profile_option_avatar_0", R.layout.profile_option_avatar);
      sKeys.put("layout/profile_option_checkbox_0", R.layout.profile_option_checkbox);
      sKeys.put("layout/profile_option_text_0", R.layout.profile_option_text);
      sKeys.put("layout/pvr_item_0", R.layout.pvr_item);
      sKeys.put("layout/rectangle_button_0", R.layout.rectangle_button);
      sKeys.put("layout/row_channel_category_0", R.layout.row_channel_category);
      sKeys.put("layout/row_keyboard_key_0", R.layout.row_keyboard_key);
      sKeys.put("layout/row_keyboard_pin_key_0", R.layout.row_keyboard_pin_key);
      sKeys.put("layout/row_marketing_message_0", R.layout.row_marketing_message);
      sKeys.put("layout/row_pin_input_0", R.layout.row_pin_input);
      sKeys.put("layout/row_settings_category_0", R.layout.row_settings_category);
      sKeys.put("layout/row_settings_item_0", R.layout.row_settings_item);
      sKeys.put("layout/row_suggestion_0", R.layout.row_suggestion);
      sKeys.put("layout/view_epg_select_day_0", R.layout.view_epg_select_day);
      sKeys.put("layout/view_message_button_0", R.layout.view_message_button);
      sKeys.put("layout/view_overlay_message_0", R.layout.view_overlay_message);
      sKeys.put("layout/view_progress_and_message_0", R.layout.view_progress_and_message);
      sKeys.put("layout/vod_category_group_item_0", R.layout.vod_category_group_item);
      sKeys.put("layout/vod_database_logo_0", R.layout.vod_database_logo);
      // This is the last of the 117 entries. A layout missing from this map still binds through
      // getDataBinder, but getLayoutId returns 0 for its tag.
      sKeys.put("layout/vod_show_all_button_0", R.layout.vod_show_all_button);
    }
  }
}
