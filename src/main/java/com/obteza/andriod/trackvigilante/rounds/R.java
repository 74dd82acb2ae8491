package com.obteza.andriod.trackvigilante.rounds;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static int btn_confirm = 0x7f0a0072;
    public static int constraintLayout = 0x7f0a00b6;
    public static int elasticView = 0x7f0a00ed;
    public static int et_observations = 0x7f0a00f8;
    public static int fab_menu = 0x7f0a012d;
    public static int iv_drop_down = 0x7f0a017f;
    public static int iv_photo = 0x7f0a0183;
    public static int iv_route_arrow = 0x7f0a0185;
    public static int iv_video = 0x7f0a0187;
    public static int l_controls = 0x7f0a018b;
    public static int l_finish = 0x7f0a018c;
    public static int l_image_preview = 0x7f0a018d;
    public static int l_item_container = 0x7f0a018e;
    public static int l_round_data = 0x7f0a018f;
    public static int l_video_preview = 0x7f0a0191;
    public static int ll_sub_item = 0x7f0a01a4;
    public static int qml_menu = 0x7f0a022c;
    public static int rv_round_points = 0x7f0a0240;
    public static int rv_rounds = 0x7f0a0241;
    public static int stc_end_round = 0x7f0a0288;
    public static int stc_start_round = 0x7f0a028c;
    public static int title = 0x7f0a02b8;
    public static int tv_add_photo = 0x7f0a02c8;
    public static int tv_add_video = 0x7f0a02c9;
    public static int tv_delete_image = 0x7f0a02d4;
    public static int tv_delete_video = 0x7f0a02d5;
    public static int tv_point_content = 0x7f0a02db;
    public static int tv_point_status = 0x7f0a02dc;
    public static int tv_points = 0x7f0a02dd;
    public static int tv_round_desc = 0x7f0a02df;
    public static int tv_round_name = 0x7f0a02e0;
    public static int tv_round_order = 0x7f0a02e1;
    public static int tv_round_point_content = 0x7f0a02e2;
    public static int tv_round_serie_label = 0x7f0a02e3;
    public static int tv_saved = 0x7f0a02ea;
    public static int tv_serie_label = 0x7f0a02ee;
    public static int v_line = 0x7f0a02fc;
    public static int view_pager = 0x7f0a0302;
  }

  public static final class layout {
    private layout() {}

    public static int activity_round_inspection_point = 0x7f0d0023;
    public static int activity_round_points = 0x7f0d0024;
    public static int activity_rounds = 0x7f0d0025;
    public static int fragment_round = 0x7f0d004f;
    public static int round_item_view = 0x7f0d009d;
    public static int round_point_item_view = 0x7f0d009e;
  }

  public static final class string {
    private string() {}

    public static int text_loading_rounds = 0x7f12017c;
    public static int text_loading_rounds_empty = 0x7f12017d;
    public static int title_activity_inspection_point = 0x7f120181;
    public static int title_activity_round_points = 0x7f120186;
    public static int title_activity_rounds = 0x7f120187;
    public static int title_menu_rounds = 0x7f12018b;
  }
}
