/*
 * Turns an Android layout resource id plus its inflated root view into the matching data-binding
 * object. getDataBinder looks the resource id up in the static layoutIds table to get a local id
 * from 1 to 74, reads the root view's tag, and hands off to one of two group methods by the local
 * id's block of 50. The group method compares the tag with the one string expected for that layout
 * and either builds the binding or throws. layoutIds is filled once in the static initializer, so
 * it is complete before any lookup. collectDependencies names one further mapper, from the base
 * adapters library.
 */
package com.pelmezo.recording2text;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.databinding.WaveFragmentBindingImpl;
import com.pelmezo.recording2text.databinding.PlayerPanelBindingImpl;
import com.pelmezo.recording2text.databinding.AudioPlayerBindingImpl;
import com.pelmezo.recording2text.databinding.AudioFadeBindingImpl;
import com.pelmezo.recording2text.databinding.BuyActivityBinding2;
import com.pelmezo.recording2text.databinding.BuyCardBinding;
import com.pelmezo.recording2text.databinding.BuyPriceBinding;
import com.pelmezo.recording2text.databinding.AudioToolsBinding;
import com.pelmezo.recording2text.databinding.RecorderToolsBinding;
import com.pelmezo.recording2text.databinding.VoiceToolsBinding;
import com.pelmezo.recording2text.databinding.SelectRecordEffectBinding;
import com.pelmezo.recording2text.databinding.BuyActivityBinding3;
import com.pelmezo.recording2text.databinding.FileSearchBinding;
import com.pelmezo.recording2text.databinding.PagerBindingImpl;
import com.pelmezo.recording2text.databinding.PayBindingImpl;
import com.pelmezo.recording2text.databinding.FolderSearchBindingImpl;
import com.pelmezo.recording2text.databinding.ImportMultipleBindingImpl;
import com.pelmezo.recording2text.databinding.MainActivityBinding;
import com.pelmezo.recording2text.databinding.PayFragmentBindingImpl;
import com.pelmezo.recording2text.databinding.RecordReviewBinding;
import com.pelmezo.recording2text.databinding.PrompterSetBinding;
import com.pelmezo.recording2text.databinding.PromptItemBinding;
import com.pelmezo.recording2text.databinding.RecordAndTranslatingBindingImpl;
import com.pelmezo.recording2text.databinding.WaveViewBindingImpl;
import com.pelmezo.recording2text.databinding.RecorderBinding2;
import com.pelmezo.recording2text.databinding.RecorderPromptBinding2;
import com.pelmezo.recording2text.databinding.ActivityStringEditBinding;
import com.pelmezo.recording2text.databinding.ActivitySimultaneousInterpretationBinding;
import com.pelmezo.recording2text.databinding.TranslateBinding2;
import com.pelmezo.recording2text.databinding.ClipEditorBinding;
import com.pelmezo.recording2text.databinding.FramePlayBinding;
import com.pelmezo.recording2text.databinding.DialogChoosePpPinyinBinding;
import com.pelmezo.recording2text.databinding.DialogFileOperateSelectBinding;
import com.pelmezo.recording2text.databinding.ActivityDocumentImportBinding;
import com.pelmezo.recording2text.databinding.DialogFrameFlagBinding;
import com.pelmezo.recording2text.databinding.DialogBinding;
import com.pelmezo.recording2text.databinding.SettingsBinding;
import com.pelmezo.recording2text.databinding.RecorderBinding3;
import com.pelmezo.recording2text.databinding.VipActivityBinding;
import com.pelmezo.recording2text.databinding.SpeedDialogBinding;
import com.pelmezo.recording2text.databinding.VipPayBinding;
import com.pelmezo.recording2text.databinding.WaveBinding;
import com.pelmezo.recording2text.databinding.ShareSelectBindingImpl;
import com.pelmezo.recording2text.databinding.ShareSelectBindingImpl2;
import com.pelmezo.recording2text.databinding.TitleBarBindingImpl;
import com.pelmezo.recording2text.databinding.FrameFlagDialogBindingImpl;
import com.pelmezo.recording2text.databinding.FragmentPlayerBindingImpl;
import com.pelmezo.recording2text.databinding.BannerScrollBindingImpl;
import com.pelmezo.recording2text.databinding.ItemListBindingImpl;
import com.pelmezo.recording2text.databinding.ToolsBinding;
import com.pelmezo.recording2text.databinding.UserFragmentBinding;
import com.pelmezo.recording2text.databinding.FileFragmentBindingImpl;
import com.pelmezo.recording2text.databinding.ConstraintLottieBindingImpl;
import com.pelmezo.recording2text.databinding.LottieBindingImpl;
import com.pelmezo.recording2text.databinding.LottieOverlayBindingImpl;
import com.pelmezo.recording2text.databinding.BuyDialogBindingImpl2;
import com.pelmezo.recording2text.databinding.BuyDialogBindingImpl;
import com.pelmezo.recording2text.databinding.ItemHeaderBinding2;
import com.pelmezo.recording2text.databinding.SimpleLayoutBindingImpl;
import com.pelmezo.recording2text.databinding.ImportMultipleItemBindingImpl;
import com.pelmezo.recording2text.databinding.SoundEffectItemBindingImpl;
import com.pelmezo.recording2text.databinding.TranslateMenuBindingImpl;
import com.pelmezo.recording2text.databinding.TranslateMenuBinding2;
import com.pelmezo.recording2text.databinding.ItemDetailBindingImpl;
import com.pelmezo.recording2text.databinding.LottieLoadingBindingImpl;
import com.pelmezo.recording2text.databinding.StatsTableBindingImpl;
import com.pelmezo.recording2text.databinding.RecyclerPanelBindingImpl;
import com.pelmezo.recording2text.databinding.RecyclerListBindingImpl;
import com.pelmezo.recording2text.databinding.ActivityRecordAndTranslatingBinding;
import com.pelmezo.recording2text.databinding.PayVipDetailBinding;
import com.pelmezo.recording2text.databinding.MainDialogBinding2;
import com.pelmezo.recording2text.databinding.ItemRecordDetailBinding;
import com.pelmezo.recording2text.databinding.ToolsFragmentBindingImpl;
import com.pelmezo.recording2text.databinding.UserFragmentBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements androidx DataBinderMapper for this package's layouts. All lookup state is static and
 * only read after class initialization, so every instance behaves the same. The two getDataBinder
 * overloads are the entry points. The private group methods are called only from the single-view
 * overload, which decides the group before calling.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids are dense and consecutive from 1 to 74, one per registered layout. They start at 1
   * because SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as "not
   * ours". Their order sets the group split: ids 1 to 50 go to createFirstGroupBinding and ids 51
   * to 74 go to createSecondGroupBinding. Inserting a constant in the middle shifts every later id
   * and can move a layout across the 50 boundary. Its case would then have to move to the other
   * group method.
   */
  private static final int LAYOUT_ACTIVITYAUDIOCHANGEVOICE = 1;

  private static final int LAYOUT_ACTIVITYAUDIOCOMPRESSION = 2;

  private static final int LAYOUT_ACTIVITYAUDIOEDITOR = 3;

  private static final int LAYOUT_ACTIVITYAUDIOFADEINOUT = 4;

  private static final int LAYOUT_ACTIVITYAUDIOREVIEW = 5;

  private static final int LAYOUT_ACTIVITYAUDIOSPEEDTONECHANGE = 6;

  private static final int LAYOUT_ACTIVITYAUDIOSPLIT = 7;

  private static final int LAYOUT_ACTIVITYAUDIOSTEREOSURROUND = 8;

  private static final int LAYOUT_ACTIVITYAUDIOVOLUME = 9;

  private static final int LAYOUT_ACTIVITYDOCUMENTIMPORT = 10;

  private static final int LAYOUT_ACTIVITYFILESEARCH = 11;

  private static final int LAYOUT_ACTIVITYFOLDERSEARCH = 12;

  private static final int LAYOUT_ACTIVITYGOOGLEPAY = 13;

  private static final int LAYOUT_ACTIVITYGUIDE = 14;

  private static final int LAYOUT_ACTIVITYIMPORTMULTIPLE = 15;

  /**
   * Local id 16, so (16 - 1) / 50 = 0 and activity_main is handled by the first group.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 16;

  private static final int LAYOUT_ACTIVITYPAYLOCAL = 17;

  private static final int LAYOUT_ACTIVITYPAYLOCALB = 18;

  private static final int LAYOUT_ACTIVITYPAYLOCALC = 19;

  private static final int LAYOUT_ACTIVITYPOLYPHONIC = 20;

  private static final int LAYOUT_ACTIVITYPROMPTERSET = 21;

  private static final int LAYOUT_ACTIVITYRECORDANDTRANSLATING = 22;

  private static final int LAYOUT_ACTIVITYRECORDANDTRANSLATINGAB = 23;

  private static final int LAYOUT_ACTIVITYRECORDER = 24;

  private static final int LAYOUT_ACTIVITYRECORDERPROMPT = 25;

  private static final int LAYOUT_ACTIVITYSET = 26;

  private static final int LAYOUT_ACTIVITYSIMULTANEOUSINTERPRETATION = 27;

  private static final int LAYOUT_ACTIVITYSTRINGEDIT = 28;

  private static final int LAYOUT_ACTIVITYTRANSLATE = 29;

  private static final int LAYOUT_ACTIVITYVIPREMINDERPAY = 30;

  private static final int LAYOUT_ACTIVITYVOICECHANGERRECORDER = 31;

  private static final int LAYOUT_DIALOGCHOOSEPPPINYIN = 32;

  private static final int LAYOUT_DIALOGFILEOPERATESELECT = 33;

  private static final int LAYOUT_DIALOGFRAMEFLAG = 34;

  private static final int LAYOUT_DIALOGFULLSCREENCONTENT = 35;

  private static final int LAYOUT_DIALOGGOOGLEFILEOPERATESELECT = 36;

  private static final int LAYOUT_DIALOGGOOGLESHARESELECT = 37;

  private static final int LAYOUT_DIALOGOVERTIMEPAY = 38;

  private static final int LAYOUT_DIALOGPLAYERSET = 39;

  private static final int LAYOUT_DIALOGSELECTRECORDEFFECT = 40;

  private static final int LAYOUT_DIALOGSHARESELECTDEFAULT = 41;

  private static final int LAYOUT_DIALOGSHARETODEFAULT = 42;

  private static final int LAYOUT_DIALOGTHREEBUTTON = 43;

  private static final int LAYOUT_DIALOGTRYLISTENSHORT = 44;

  private static final int LAYOUT_DIALOGVIPREMINDERA = 45;

  private static final int LAYOUT_DIALOGVIPREMINDERB = 46;

  private static final int LAYOUT_FRAGMENTFILE = 47;

  private static final int LAYOUT_FRAGMENTGUIDE1 = 48;

  private static final int LAYOUT_FRAGMENTGUIDE2 = 49;

  /**
   * Id 50 is the last id of the first group: (50 - 1) / 50 = 0. Its case must stay in
   * createFirstGroupBinding.
   */
  private static final int LAYOUT_FRAGMENTGUIDE3 = 50;

  /**
   * Id 51 is the first id of the second group: (51 - 1) / 50 = 1. This is why its case opens
   * createSecondGroupBinding rather than closing the first.
   */
  private static final int LAYOUT_FRAGMENTGUIDE4 = 51;

  private static final int LAYOUT_FRAGMENTLOCALPAYUSERCOMMENT = 52;

  private static final int LAYOUT_FRAGMENTLOCALPAYVIPDETAIL = 53;

  private static final int LAYOUT_FRAGMENTLOCALPAYBUSERCOMMENT = 54;

  private static final int LAYOUT_FRAGMENTLOCALPAYBVIPDETAIL = 55;

  private static final int LAYOUT_FRAGMENTMAIN = 56;

  private static final int LAYOUT_FRAGMENTTOOLS = 57;

  private static final int LAYOUT_FRAGMENTUSERCENTER = 58;

  private static final int LAYOUT_ITEMDEFAULTSOUNDEFFECT = 59;

  private static final int LAYOUT_ITEMDIALOGFILEFLAG = 60;

  private static final int LAYOUT_ITEMMULTIPLESELECT = 61;

  private static final int LAYOUT_ITEMSELECTRECORDEFFECT = 62;

  private static final int LAYOUT_ITEMSELECTRECORDEFFECTFOOTER = 63;

  private static final int LAYOUT_ITEMTRANSLATELEFT = 64;

  private static final int LAYOUT_ITEMTRANSLATERIGHT = 65;

  private static final int LAYOUT_ITEMUSERCENTER = 66;

  private static final int LAYOUT_PAYPAGEFOREVER = 67;

  private static final int LAYOUT_PAYPAGEMONTH = 68;

  private static final int LAYOUT_PAYPAGEYEAR = 69;

  private static final int LAYOUT_TOOLSAUDIO = 70;

  private static final int LAYOUT_TOOLSRECORDTOOLS = 71;

  private static final int LAYOUT_TOOLSTOAUDIO = 72;

  private static final int LAYOUT_TOOLSTOTEXT = 73;

  /**
   * Highest local id. It matches both the 74 initial capacity of layoutIds and the last case in
   * createSecondGroupBinding. A new layout would take id 75 and still land in group 1, because (75
   * - 1) / 50 = 1.
   */
  private static final int LAYOUT_USERICONS = 74;

  /**
   * Maps R.layout resource ids (keys) to the local ids above (values). A SparseIntArray keeps int
   * keys unboxed and looks them up by binary search. The initial capacity of 74 equals the number
   * of put calls below, so filling the table needs no regrowth.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(74);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // Each put pairs one resource with one local id. If two puts used the same key, the later
    // value would replace the earlier one, and the first layout would become unreachable.
    layoutIds.put(R.layout.activity_audio_change_voice, LAYOUT_ACTIVITYAUDIOCHANGEVOICE);
    layoutIds.put(R.layout.activity_audio_compression, LAYOUT_ACTIVITYAUDIOCOMPRESSION);
    layoutIds.put(R.layout.activity_audio_editor, LAYOUT_ACTIVITYAUDIOEDITOR);
    layoutIds.put(R.layout.activity_audio_fadeinout, LAYOUT_ACTIVITYAUDIOFADEINOUT);
    layoutIds.put(R.layout.activity_audio_review, LAYOUT_ACTIVITYAUDIOREVIEW);
    layoutIds.put(R.layout.activity_audio_speedtonechange, LAYOUT_ACTIVITYAUDIOSPEEDTONECHANGE);
    layoutIds.put(R.layout.activity_audio_split, LAYOUT_ACTIVITYAUDIOSPLIT);
    layoutIds.put(R.layout.activity_audio_stereo_surround, LAYOUT_ACTIVITYAUDIOSTEREOSURROUND);
    layoutIds.put(R.layout.activity_audio_volume, LAYOUT_ACTIVITYAUDIOVOLUME);
    layoutIds.put(R.layout.activity_document_import, LAYOUT_ACTIVITYDOCUMENTIMPORT);
    layoutIds.put(R.layout.activity_file_search, LAYOUT_ACTIVITYFILESEARCH);
    layoutIds.put(R.layout.activity_folder_search, LAYOUT_ACTIVITYFOLDERSEARCH);
    layoutIds.put(R.layout.activity_google_pay, LAYOUT_ACTIVITYGOOGLEPAY);
    layoutIds.put(R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    layoutIds.put(R.layout.activity_import_multiple, LAYOUT_ACTIVITYIMPORTMULTIPLE);
    layoutIds.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIds.put(R.layout.activity_pay_local, LAYOUT_ACTIVITYPAYLOCAL);
    layoutIds.put(R.layout.activity_pay_local_b, LAYOUT_ACTIVITYPAYLOCALB);
    layoutIds.put(R.layout.activity_pay_local_c, LAYOUT_ACTIVITYPAYLOCALC);
    layoutIds.put(R.layout.activity_polyphonic, LAYOUT_ACTIVITYPOLYPHONIC);
    layoutIds.put(R.layout.activity_prompter_set, LAYOUT_ACTIVITYPROMPTERSET);
    layoutIds.put(R.layout.activity_record_and_translating, LAYOUT_ACTIVITYRECORDANDTRANSLATING);
    layoutIds.put(R.layout.activity_record_and_translating_ab, LAYOUT_ACTIVITYRECORDANDTRANSLATINGAB);
    layoutIds.put(R.layout.activity_recorder, LAYOUT_ACTIVITYRECORDER);
    layoutIds.put(R.layout.activity_recorder_prompt, LAYOUT_ACTIVITYRECORDERPROMPT);
    layoutIds.put(R.layout.activity_set, LAYOUT_ACTIVITYSET);
    layoutIds.put(R.layout.activity_simultaneous_interpretation, LAYOUT_ACTIVITYSIMULTANEOUSINTERPRETATION);
    layoutIds.put(R.layout.activity_string_edit, LAYOUT_ACTIVITYSTRINGEDIT);
    layoutIds.put(R.layout.activity_translate, LAYOUT_ACTIVITYTRANSLATE);
    layoutIds.put(R.layout.activity_vip_reminder_pay, LAYOUT_ACTIVITYVIPREMINDERPAY);
    layoutIds.put(R.layout.activity_voice_changer_recorder, LAYOUT_ACTIVITYVOICECHANGERRECORDER);
    layoutIds.put(R.layout.dialog_choose_pp_pinyin, LAYOUT_DIALOGCHOOSEPPPINYIN);
    layoutIds.put(R.layout.dialog_file_operate_select, LAYOUT_DIALOGFILEOPERATESELECT);
    layoutIds.put(R.layout.dialog_frame_flag, LAYOUT_DIALOGFRAMEFLAG);
    layoutIds.put(R.layout.dialog_full_screen_content, LAYOUT_DIALOGFULLSCREENCONTENT);
    layoutIds.put(R.layout.dialog_google_file_operate_select, LAYOUT_DIALOGGOOGLEFILEOPERATESELECT);
    layoutIds.put(R.layout.dialog_google_share_select, LAYOUT_DIALOGGOOGLESHARESELECT);
    layoutIds.put(R.layout.dialog_over_time_pay, LAYOUT_DIALOGOVERTIMEPAY);
    layoutIds.put(R.layout.dialog_player_set, LAYOUT_DIALOGPLAYERSET);
    layoutIds.put(R.layout.dialog_select_record_effect, LAYOUT_DIALOGSELECTRECORDEFFECT);
    layoutIds.put(R.layout.dialog_share_select_default, LAYOUT_DIALOGSHARESELECTDEFAULT);
    layoutIds.put(R.layout.dialog_share_to_default, LAYOUT_DIALOGSHARETODEFAULT);
    layoutIds.put(R.layout.dialog_three_button, LAYOUT_DIALOGTHREEBUTTON);
    layoutIds.put(R.layout.dialog_try_listen_short, LAYOUT_DIALOGTRYLISTENSHORT);
    layoutIds.put(R.layout.dialog_vip_reminder_a, LAYOUT_DIALOGVIPREMINDERA);
    layoutIds.put(R.layout.dialog_vip_reminder_b, LAYOUT_DIALOGVIPREMINDERB);
    layoutIds.put(R.layout.fragment_file, LAYOUT_FRAGMENTFILE);
    layoutIds.put(R.layout.fragment_guide_1, LAYOUT_FRAGMENTGUIDE1);
    layoutIds.put(R.layout.fragment_guide_2, LAYOUT_FRAGMENTGUIDE2);
    layoutIds.put(R.layout.fragment_guide_3, LAYOUT_FRAGMENTGUIDE3);
    layoutIds.put(R.layout.fragment_guide_4, LAYOUT_FRAGMENTGUIDE4);
    layoutIds.put(R.layout.fragment_local_pay_user_comment, LAYOUT_FRAGMENTLOCALPAYUSERCOMMENT);
    layoutIds.put(R.layout.fragment_local_pay_vip_detail, LAYOUT_FRAGMENTLOCALPAYVIPDETAIL);
    layoutIds.put(R.layout.fragment_local_payb_user_comment, LAYOUT_FRAGMENTLOCALPAYBUSERCOMMENT);
    layoutIds.put(R.layout.fragment_local_payb_vip_detail, LAYOUT_FRAGMENTLOCALPAYBVIPDETAIL);
    layoutIds.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    layoutIds.put(R.layout.fragment_tools, LAYOUT_FRAGMENTTOOLS);
    layoutIds.put(R.layout.fragment_usercenter, LAYOUT_FRAGMENTUSERCENTER);
    layoutIds.put(R.layout.item_default_sound_effect, LAYOUT_ITEMDEFAULTSOUNDEFFECT);
    layoutIds.put(R.layout.item_dialog_file_flag, LAYOUT_ITEMDIALOGFILEFLAG);
    layoutIds.put(R.layout.item_multiple_select, LAYOUT_ITEMMULTIPLESELECT);
    layoutIds.put(R.layout.item_select_record_effect, LAYOUT_ITEMSELECTRECORDEFFECT);
    layoutIds.put(R.layout.item_select_record_effect_footer, LAYOUT_ITEMSELECTRECORDEFFECTFOOTER);
    layoutIds.put(R.layout.item_translate_left, LAYOUT_ITEMTRANSLATELEFT);
    layoutIds.put(R.layout.item_translate_right, LAYOUT_ITEMTRANSLATERIGHT);
    layoutIds.put(R.layout.item_usercenter, LAYOUT_ITEMUSERCENTER);
    layoutIds.put(R.layout.pay_page_forever, LAYOUT_PAYPAGEFOREVER);
    layoutIds.put(R.layout.pay_page_month, LAYOUT_PAYPAGEMONTH);
    layoutIds.put(R.layout.pay_page_year, LAYOUT_PAYPAGEYEAR);
    layoutIds.put(R.layout.tools_audio, LAYOUT_TOOLSAUDIO);
    layoutIds.put(R.layout.tools_record_tools, LAYOUT_TOOLSRECORDTOOLS);
    layoutIds.put(R.layout.tools_to_audio, LAYOUT_TOOLSTOAUDIO);
    layoutIds.put(R.layout.tools_to_text, LAYOUT_TOOLSTOTEXT);
    layoutIds.put(R.layout.user_icons, LAYOUT_USERICONS);
  }

  /**
   * Builds the binding for local ids 1 to 50. The caller has already confirmed the id is
   * registered and that the tag is non-null. Each case accepts exactly one tag string and creates
   * one binding class from the component and the root view. Any other tag for that layout raises
   * IllegalArgumentException, so a view inflated from a different layout file cannot be bound by
   * mistake.
   */
  private final ViewDataBinding createFirstGroupBinding(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Switches on the local id rather than the raw resource id, so the case labels are
    // compile-time constants that do not depend on resource numbering.
    switch(localizedLayoutId) {
      // Every case follows this pattern: one tag literal, one constructor, otherwise a throw. The
      // case's braces scope its block, and the branch either returns or throws, so control never
      // falls through into the next case.
      case  LAYOUT_ACTIVITYAUDIOCHANGEVOICE: {
        // The literal is the receiver of equals, so the comparison works for a tag of any type. A
        // tag that is not a String, such as an Integer, compares unequal and goes to the throw
        // below instead of failing with a ClassCastException.
        if ("layout/activity_audio_change_voice_0".equals(tag)) {
          return new WaveFragmentBindingImpl(component, view);
        }
        // The message includes the received tag through string concatenation, so a wrong layout
        // variant shows up in the exception text. For example, a view tagged
        // "layout/activity_main_0" arriving under this case would print that string.
        throw new IllegalArgumentException("The tag for activity_audio_change_voice is invalid. Received: " + tag);
      }
      // The activity_audio_compression layout is bound through PlayerPanelBindingImpl. The binding
      // class chosen per case is fixed here and is not derived from the layout name.
      case  LAYOUT_ACTIVITYAUDIOCOMPRESSION: {
        if ("layout/activity_audio_compression_0".equals(tag)) {
          return new PlayerPanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_compression is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUDIOEDITOR: {
        if ("layout/activity_audio_editor_0".equals(tag)) {
          return new AudioPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_editor is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUDIOFADEINOUT: {
        if ("layout/activity_audio_fadeinout_0".equals(tag)) {
          return new AudioFadeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_fadeinout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUDIOREVIEW: {
        if ("layout/activity_audio_review_0".equals(tag)) {
          return new RecordReviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_review is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUDIOSPEEDTONECHANGE: {
        if ("layout/activity_audio_speedtonechange_0".equals(tag)) {
          return new WaveViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_speedtonechange is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUDIOSPLIT: {
        if ("layout/activity_audio_split_0".equals(tag)) {
          return new ClipEditorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_split is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUDIOSTEREOSURROUND: {
        if ("layout/activity_audio_stereo_surround_0".equals(tag)) {
          return new FramePlayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_stereo_surround is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUDIOVOLUME: {
        if ("layout/activity_audio_volume_0".equals(tag)) {
          return new WaveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_volume is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOCUMENTIMPORT: {
        if ("layout/activity_document_import_0".equals(tag)) {
          return new ActivityDocumentImportBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_document_import is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFILESEARCH: {
        if ("layout/activity_file_search_0".equals(tag)) {
          return new FileSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_file_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFOLDERSEARCH: {
        if ("layout/activity_folder_search_0".equals(tag)) {
          return new FolderSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_folder_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGOOGLEPAY: {
        if ("layout/activity_google_pay_0".equals(tag)) {
          return new PayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_google_pay is invalid. Received: " + tag);
      }
      // activity_guide maps to PagerBindingImpl. The four fragment_guide layouts at ids 48 to 51
      // each have their own binding class, split across both groups.
      case  LAYOUT_ACTIVITYGUIDE: {
        if ("layout/activity_guide_0".equals(tag)) {
          return new PagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIMPORTMULTIPLE: {
        if ("layout/activity_import_multiple_0".equals(tag)) {
          return new ImportMultipleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_import_multiple is invalid. Received: " + tag);
      }
      // activity_main, local id 16, creates MainActivityBinding only when the tag is exactly
      // "layout/activity_main_0".
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new MainActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      // The three pay_local layouts use distinct tags and distinct binding classes:
      // BuyActivityBinding3, PayFragmentBindingImpl and VipActivityBinding. A view from one of
      // them cannot satisfy another's check.
      case  LAYOUT_ACTIVITYPAYLOCAL: {
        if ("layout/activity_pay_local_0".equals(tag)) {
          return new BuyActivityBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_local is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAYLOCALB: {
        if ("layout/activity_pay_local_b_0".equals(tag)) {
          return new PayFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_local_b is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAYLOCALC: {
        if ("layout/activity_pay_local_c_0".equals(tag)) {
          return new VipActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_local_c is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPOLYPHONIC: {
        if ("layout/activity_polyphonic_0".equals(tag)) {
          return new PromptItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_polyphonic is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROMPTERSET: {
        if ("layout/activity_prompter_set_0".equals(tag)) {
          return new PrompterSetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_prompter_set is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECORDANDTRANSLATING: {
        if ("layout/activity_record_and_translating_0".equals(tag)) {
          return new ActivityRecordAndTranslatingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_record_and_translating is invalid. Received: " + tag);
      }
      // The "_ab" layout has its own resource id, local id 23 and tag. It builds
      // RecordAndTranslatingBindingImpl, separate from the ActivityRecordAndTranslatingBinding
      // created for id 22 above.
      case  LAYOUT_ACTIVITYRECORDANDTRANSLATINGAB: {
        if ("layout/activity_record_and_translating_ab_0".equals(tag)) {
          return new RecordAndTranslatingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_record_and_translating_ab is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECORDER: {
        if ("layout/activity_recorder_0".equals(tag)) {
          return new RecorderBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recorder is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECORDERPROMPT: {
        if ("layout/activity_recorder_prompt_0".equals(tag)) {
          return new RecorderPromptBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recorder_prompt is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSET: {
        if ("layout/activity_set_0".equals(tag)) {
          return new ItemRecordDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_set is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIMULTANEOUSINTERPRETATION: {
        if ("layout/activity_simultaneous_interpretation_0".equals(tag)) {
          return new ActivitySimultaneousInterpretationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_simultaneous_interpretation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTRINGEDIT: {
        if ("layout/activity_string_edit_0".equals(tag)) {
          return new ActivityStringEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_string_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRANSLATE: {
        if ("layout/activity_translate_0".equals(tag)) {
          return new TranslateBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_translate is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIPREMINDERPAY: {
        if ("layout/activity_vip_reminder_pay_0".equals(tag)) {
          return new PayVipDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vip_reminder_pay is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVOICECHANGERRECORDER: {
        if ("layout/activity_voice_changer_recorder_0".equals(tag)) {
          return new RecorderBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_voice_changer_recorder is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHOOSEPPPINYIN: {
        if ("layout/dialog_choose_pp_pinyin_0".equals(tag)) {
          return new DialogChoosePpPinyinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_choose_pp_pinyin is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFILEOPERATESELECT: {
        if ("layout/dialog_file_operate_select_0".equals(tag)) {
          return new DialogFileOperateSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_file_operate_select is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAMEFLAG: {
        if ("layout/dialog_frame_flag_0".equals(tag)) {
          return new DialogFrameFlagBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_frame_flag is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFULLSCREENCONTENT: {
        if ("layout/dialog_full_screen_content_0".equals(tag)) {
          return new DialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_full_screen_content is invalid. Received: " + tag);
      }
      // The layouts named with google in them get their own cases and binding classes,
      // MainDialogBinding2 and SettingsBinding, next to the plain file-operate dialog at id 33.
      case  LAYOUT_DIALOGGOOGLEFILEOPERATESELECT: {
        if ("layout/dialog_google_file_operate_select_0".equals(tag)) {
          return new MainDialogBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_google_file_operate_select is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGOOGLESHARESELECT: {
        if ("layout/dialog_google_share_select_0".equals(tag)) {
          return new SettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_google_share_select is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGOVERTIMEPAY: {
        if ("layout/dialog_over_time_pay_0".equals(tag)) {
          return new VipPayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_over_time_pay is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPLAYERSET: {
        if ("layout/dialog_player_set_0".equals(tag)) {
          return new SpeedDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_player_set is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSELECTRECORDEFFECT: {
        if ("layout/dialog_select_record_effect_0".equals(tag)) {
          return new SelectRecordEffectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_record_effect is invalid. Received: " + tag);
      }
      // The two share dialogs, ids 41 and 42, use two different binding classes:
      // ShareSelectBindingImpl2 here and ShareSelectBindingImpl in the next case.
      case  LAYOUT_DIALOGSHARESELECTDEFAULT: {
        if ("layout/dialog_share_select_default_0".equals(tag)) {
          return new ShareSelectBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share_select_default is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSHARETODEFAULT: {
        if ("layout/dialog_share_to_default_0".equals(tag)) {
          return new ShareSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share_to_default is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTHREEBUTTON: {
        if ("layout/dialog_three_button_0".equals(tag)) {
          return new TitleBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_three_button is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTRYLISTENSHORT: {
        if ("layout/dialog_try_listen_short_0".equals(tag)) {
          return new ItemHeaderBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_try_listen_short is invalid. Received: " + tag);
      }
      // Reminder dialogs a and b, ids 45 and 46, create BuyDialogBindingImpl and
      // BuyDialogBindingImpl2 respectively.
      case  LAYOUT_DIALOGVIPREMINDERA: {
        if ("layout/dialog_vip_reminder_a_0".equals(tag)) {
          return new BuyDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_vip_reminder_a is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGVIPREMINDERB: {
        if ("layout/dialog_vip_reminder_b_0".equals(tag)) {
          return new BuyDialogBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_vip_reminder_b is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFILE: {
        if ("layout/fragment_file_0".equals(tag)) {
          return new FileFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_file is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGUIDE1: {
        if ("layout/fragment_guide_1_0".equals(tag)) {
          return new ConstraintLottieBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide_1 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGUIDE2: {
        if ("layout/fragment_guide_2_0".equals(tag)) {
          return new LottieLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide_2 is invalid. Received: " + tag);
      }
      // Id 50 is the final case of this group. Its neighbour fragment_guide_4, id 51, is handled
      // in createSecondGroupBinding.
      case  LAYOUT_FRAGMENTGUIDE3: {
        if ("layout/fragment_guide_3_0".equals(tag)) {
          return new LottieBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide_3 is invalid. Received: " + tag);
      }
    }
    // getDataBinder only routes ids 1 to 50 here, and each of them has a case above. This null is
    // therefore returned only for an id this method has no case for.
    return null;
  }

  /**
   * Builds the binding for local ids 51 to 74. It is reached when (localizedLayoutId - 1) / 50
   * equals 1, for example (74 - 1) / 50 = 1. The tag check and throw rules are the same as in the
   * first group.
   */
  private final ViewDataBinding createSecondGroupBinding(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Id 51 is the first id of this group, as (51 - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTGUIDE4: {
        if ("layout/fragment_guide_4_0".equals(tag)) {
          return new LottieOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide_4 is invalid. Received: " + tag);
      }
      // The two local pay variants and their "payb" counterparts at ids 52 to 55 each have
      // separate tags and binding classes: RecyclerListBindingImpl, StatsTableBindingImpl,
      // RecyclerPanelBindingImpl and ItemListBindingImpl.
      case  LAYOUT_FRAGMENTLOCALPAYUSERCOMMENT: {
        if ("layout/fragment_local_pay_user_comment_0".equals(tag)) {
          return new RecyclerListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_local_pay_user_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOCALPAYVIPDETAIL: {
        if ("layout/fragment_local_pay_vip_detail_0".equals(tag)) {
          return new StatsTableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_local_pay_vip_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOCALPAYBUSERCOMMENT: {
        if ("layout/fragment_local_payb_user_comment_0".equals(tag)) {
          return new RecyclerPanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_local_payb_user_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOCALPAYBVIPDETAIL: {
        if ("layout/fragment_local_payb_vip_detail_0".equals(tag)) {
          return new ItemListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_local_payb_vip_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAIN: {
        if ("layout/fragment_main_0".equals(tag)) {
          return new BannerScrollBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOOLS: {
        if ("layout/fragment_tools_0".equals(tag)) {
          return new ToolsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tools is invalid. Received: " + tag);
      }
      // fragment_usercenter builds UserFragmentBinding, while user_icons at id 74 builds
      // UserFragmentBindingImpl. The two similarly named classes belong to different layouts.
      case  LAYOUT_FRAGMENTUSERCENTER: {
        if ("layout/fragment_usercenter_0".equals(tag)) {
          return new UserFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_usercenter is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDEFAULTSOUNDEFFECT: {
        if ("layout/item_default_sound_effect_0".equals(tag)) {
          return new FragmentPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_default_sound_effect is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDIALOGFILEFLAG: {
        if ("layout/item_dialog_file_flag_0".equals(tag)) {
          return new FrameFlagDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dialog_file_flag is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMULTIPLESELECT: {
        if ("layout/item_multiple_select_0".equals(tag)) {
          return new ImportMultipleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_multiple_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTRECORDEFFECT: {
        if ("layout/item_select_record_effect_0".equals(tag)) {
          return new SoundEffectItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_record_effect is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTRECORDEFFECTFOOTER: {
        if ("layout/item_select_record_effect_footer_0".equals(tag)) {
          return new SimpleLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_record_effect_footer is invalid. Received: " + tag);
      }
      // The left and right translate item layouts, ids 64 and 65, use TranslateMenuBindingImpl and
      // TranslateMenuBinding2.
      case  LAYOUT_ITEMTRANSLATELEFT: {
        if ("layout/item_translate_left_0".equals(tag)) {
          return new TranslateMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_translate_left is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTRANSLATERIGHT: {
        if ("layout/item_translate_right_0".equals(tag)) {
          return new TranslateMenuBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_translate_right is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERCENTER: {
        if ("layout/item_usercenter_0".equals(tag)) {
          return new ItemDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_usercenter is invalid. Received: " + tag);
      }
      // The three pay_page layouts at ids 67 to 69 create BuyActivityBinding2, BuyCardBinding and
      // BuyPriceBinding, one each.
      case  LAYOUT_PAYPAGEFOREVER: {
        if ("layout/pay_page_forever_0".equals(tag)) {
          return new BuyActivityBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for pay_page_forever is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYPAGEMONTH: {
        if ("layout/pay_page_month_0".equals(tag)) {
          return new BuyCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pay_page_month is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYPAGEYEAR: {
        if ("layout/pay_page_year_0".equals(tag)) {
          return new BuyPriceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pay_page_year is invalid. Received: " + tag);
      }
      // The four tools layouts at ids 70 to 73 each map to their own tools binding class.
      case  LAYOUT_TOOLSAUDIO: {
        if ("layout/tools_audio_0".equals(tag)) {
          return new AudioToolsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tools_audio is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLSRECORDTOOLS: {
        if ("layout/tools_record_tools_0".equals(tag)) {
          return new RecorderToolsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tools_record_tools is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLSTOAUDIO: {
        if ("layout/tools_to_audio_0".equals(tag)) {
          return new VoiceToolsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tools_to_audio is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLSTOTEXT: {
        if ("layout/tools_to_text_0".equals(tag)) {
          return new ToolsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tools_to_text is invalid. Received: " + tag);
      }
      // Id 74 is the last registered id and the last case. A layout added with id 75 would also be
      // routed here and would need its own case in this switch.
      case  LAYOUT_USERICONS: {
        if ("layout/user_icons_0".equals(tag)) {
          return new UserFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_icons is invalid. Received: " + tag);
      }
    }
    // This null is returned for ids 75 to 100, which also compute to group 1. layoutIds currently
    // holds no such id.
    return null;
  }

  /**
   * Returns the other mappers the framework should consult for layouts not listed here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for its single entry.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new base adapters mapper instance is created on each call. The fully qualified name keeps
    // it apart from this class, which has the same simple name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The list is a fresh ArrayList, so a caller that changes it does not affect later calls.
    return result;
  }

  /**
   * Single-root entry point, and the only caller of the two group methods.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered resource id yields 0, SparseIntArray's default for a missing key. This is
    // why local ids begin at 1.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only registered layouts proceed. For any other id the method skips the tag read and returns
    // null.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be registered, so unrelated views are
      // not inspected.
      final Object tag = view.getTag();
      // A registered layout whose root view carries no tag fails here with RuntimeException,
      // before either group method runs. As a result, the group methods can assume a non-null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are dispatched in groups of 50
      switch ((localizedLayoutId - 1) / 50) {
        // Group 0 covers local ids 1 to 50. For example, id 16 (activity_main) gives (16 - 1) / 50
        // = 0, and id 50 gives 49 / 50 = 0.
        case 0: {
          return createFirstGroupBinding(component, view, localizedLayoutId, tag);
        }
        // Group 1 covers local ids 51 and up. For example, id 51 gives 50 / 50 = 1, and id 74
        // gives 73 / 50 = 1.
        case 1: {
          return createSecondGroupBinding(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unregistered layout ids, and after the switch when the group number matches
    // neither case. In both situations this mapper provides no binding.
    return null;
  }

  /**
   * Multi-root overload. A null or empty array returns null at once. Otherwise only the first
   * view's tag is inspected.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The null check comes first, so views[0] below is only read when the array has at least one
    // element.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup as the single-view overload. An unregistered id gives 0 and skips the
    // tag check.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a registered layout, only the first root view's tag is read. The other views in the
      // array are not examined.
      final Object tag = views[0].getTag();
      // A registered layout whose first view has no tag throws RuntimeException, as in the
      // single-view overload.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that passes the tag check, and every unregistered layout, ends here returning
    // null. None of the layouts in layoutIds produces a binding through this overload.
    return null;
  }
}
