package com.obteza.android.trackvigilante.common;

@SuppressWarnings("ALL")
public final class R {
  private R() { }

  public static final class color {
    private color() { }

    public static int amarillo = 2131099675;

    public static int azul = 2131099678;

    public static int azulChat = 2131099679;

    public static int azulClaro = 2131099680;

    public static int black = 2131099685;

    public static int blanco = 2131099686;

    public static int cam_face_background_color = 2131099697;

    public static int cam_face_ring_color = 2131099698;

    public static int dark_gray = 2131099714;

    public static int gray_color = 2131099769;

    public static int gris = 2131099770;

    public static int gris3 = 2131099771;

    public static int grisClaro = 2131099772;

    public static int grisOscuro = 2131099773;

    public static int grisSombra = 2131099774;

    public static int primary_app_tint = 2131100432;

    public static int purple_200 = 2131100441;

    public static int purple_500 = 2131100442;

    public static int purple_700 = 2131100443;

    public static int rojo = 2131100446;

    public static int teal_200 = 2131100457;

    public static int teal_700 = 2131100458;

    public static int track_vigilante_disabled_color = 2131100461;

    public static int track_vigilante_primary_color = 2131100462;

    public static int track_vigilante_secondary_color = 2131100463;

    public static int verde = 2131100464;

    public static int white = 2131100465;
  }

  public static final class dimen {
    private dimen() { }

    public static int activity_horizontal_margin = 2131165265;

    public static int activity_vertical_margin = 2131165266;

    public static int appbar_padding = 2131165267;

    public static int appbar_padding_top = 2131165268;
  }

  public static final class drawable {
    private drawable() { }

    public static int alertas_rapidas = 2131230839;

    public static int baseline_arrow_drop_down_24 = 2131230846;

    public static int baseline_arrow_drop_up_24 = 2131230847;

    public static int baseline_arrow_right_128 = 2131230848;

    public static int baseline_camera_alt = 2131230849;

    public static int baseline_double_arrow_24 = 2131230851;

    public static int baseline_go_back_arrow_24 = 2131230854;

    public static int baseline_photo_camera_24 = 2131230855;

    public static int baseline_video_camera_back_24 = 2131230858;

    public static int baseline_videocam = 2131230859;

    public static int bg_round = 2131230860;

    public static int border = 2131230862;

    public static int border_claro = 2131230864;

    public static int button_primary = 2131230878;

    public static int button_primary_text = 2131230879;

    public static int button_secondary = 2131230880;

    public static int button_secondary_text = 2131230881;

    public static int complete_state_selector = 2131230905;

    public static int fab_open_x = 2131230994;

    public static int fondo_btn = 2131230996;

    public static int ic_cam_pause = 2131231009;

    public static int ic_cam_record = 2131231010;

    public static int ic_cam_recording = 2131231011;

    public static int ic_cam_resume = 2131231012;

    public static int ic_cam_shutter = 2131231013;

    public static int ic_preview_pause = 2131231025;

    public static int ic_preview_play = 2131231026;

    public static int ic_track_marker = 2131231029;

    public static int idle_state_selector = 2131231031;

    public static int informes = 2131231033;

    public static int instrucciones = 2131231034;

    public static int llamada = 2131231036;

    public static int logo_icon = 2131231038;

    public static int mensajes = 2131231061;
  }

  public static final class font {
    private font() { }

    public static int museo700_regular = 2131296256;

    public static int roboto = 2131296258;
  }

  public static final class id {
    private id() { }

    public static int btn_alertas = 2131361900;

    public static int btn_capture_again = 2131361901;

    public static int btn_confirm_capture = 2131361907;

    public static int btn_confirm_video = 2131361908;

    public static int btn_edit_black = 2131361910;

    public static int btn_edit_delete = 2131361911;

    public static int btn_edit_red = 2131361912;

    public static int btn_edit_save = 2131361913;

    public static int btn_edit_white = 2131361914;

    public static int btn_fhd = 2131361918;

    public static int btn_hd = 2131361920;

    public static int btn_informes = 2131361922;

    public static int btn_instrucciones = 2131361923;

    public static int btn_mensajes = 2131361925;

    public static int btn_play_pause = 2131361926;

    public static int btn_record_again = 2131361927;

    public static int btn_sd = 2131361931;

    public static int btn_take_picture = 2131361932;

    public static int btn_telefono = 2131361933;

    public static int btn_video_confirm = 2131361936;

    public static int btn_video_delete = 2131361937;

    public static int fragment_container = 2131362115;

    public static int iv_cam_pause = 2131362164;

    public static int iv_cam_record = 2131362165;

    public static int iv_cam_shutter = 2131362166;

    public static int iv_capture_preview = 2131362167;

    public static int iv_edit_undo = 2131362176;

    public static int iv_image_edit = 2131362177;

    public static int iv_logo = 2131362178;

    public static int ll_buttons = 2131362207;

    public static int ll_paint_buttons = 2131362209;

    public static int menu = 2131362247;

    public static int overlay = 2131362324;

    public static int previewView = 2131362345;

    public static int rl_media_controls = 2131362362;

    public static int seekbar_progress_video = 2131362393;

    public static int sombra = 2131362416;

    public static int toggle_button_group = 2131362492;

    public static int tv_all_duration = 2131362506;

    public static int tv_cam_timer = 2131362509;

    public static int tv_cam_title = 2131362510;

    public static int tv_count = 2131362515;

    public static int tv_info = 2131362518;

    public static int tv_instruction = 2131362519;

    public static int tv_run_duration = 2131362537;

    public static int tv_selfie_title = 2131362541;

    public static int vv_preview_signer = 2131362571;

    public static int vv_video_preview = 2131362572;
  }

  public static final class layout {
    private layout() { }

    public static int activity_video_capture = 2131558440;

    public static int app_view_loader = 2131558442;

    public static int fragment_image_capture = 2131558472;

    public static int fragment_image_editor_dialog = 2131558473;

    public static int fragment_image_preview = 2131558474;

    public static int fragment_quick_alert_dialog = 2131558476;

    public static int fragment_quick_video_preview_dialog = 2131558477;

    public static int fragment_video_capture = 2131558481;

    public static int fragment_video_preview = 2131558482;

    public static int quick_menu_layout = 2131558555;
  }

  public static final class raw {
    private raw() { }

    public static int alert_128 = 2131820544;

    public static int cam_start = 2131820545;

    public static int cam_stop = 2131820546;
  }

  public static final class string {
    private string() { }

    public static int alertas_2 = 2131886121;

    public static int informes_2 = 2131886285;

    public static int instrucciones_2 = 2131886290;

    public static int mensajes_2 = 2131886355;

    public static int telefono = 2131886454;
  }

  public static final class style {
    private style() { }

    public static int BaseButton = 2131951903;

    public static int SecondaryButton = 2131951990;

    public static int Theme_TrackVigilante = 2131952281;

    public static int Theme_TrackVigilante_AppBarOverlay = 2131952282;

    public static int Theme_TrackVigilante_ItemSubTitle = 2131952283;

    public static int Theme_TrackVigilante_ItemTitle = 2131952284;

    public static int Theme_TrackVigilante_NoActionBar = 2131952285;

    public static int Theme_TrackVigilante_PopupOverlay = 2131952286;
  }
}
