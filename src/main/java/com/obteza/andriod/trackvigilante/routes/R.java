package com.obteza.andriod.trackvigilante.routes;

public final class R {
  private R() {}

  public static final class drawable {
    public static int baseline_arrow_drop_down_24 = 0x7f08007e;

    public static int baseline_arrow_drop_up_24 = 0x7f08007f;

    public static int baseline_arrow_right_128 = 0x7f080080;

    public static int baseline_camera_alt = 0x7f080081;

    public static int baseline_route_42 = 0x7f080088;

    public static int baseline_videocam = 0x7f08008b;

    private drawable() {
    }
  }

  public static final class id {
    public static int btn_confirm = 0x7f0a0072;

    public static int constraintLayout = 0x7f0a00b6;

    public static int elasticView = 0x7f0a00ed;

    public static int et_observations = 0x7f0a00f8;

    public static int fab_menu = 0x7f0a012d;

    public static int iv_arrow = 0x7f0a0173;

    public static int iv_drop_down = 0x7f0a017f;

    public static int iv_photo = 0x7f0a0183;

    public static int iv_route_arrow = 0x7f0a0185;

    public static int iv_video = 0x7f0a0187;

    public static int l_clients = 0x7f0a018a;

    public static int l_controls = 0x7f0a018b;

    public static int l_finish = 0x7f0a018c;

    public static int l_image_preview = 0x7f0a018d;

    public static int l_item_container = 0x7f0a018e;

    public static int l_route_data = 0x7f0a0190;

    public static int l_video_preview = 0x7f0a0191;

    public static int ll_sub_item = 0x7f0a01a4;

    public static int qml_menu = 0x7f0a022c;

    public static int rv_clients = 0x7f0a023e;

    public static int rv_route_points = 0x7f0a0242;

    public static int rv_routes = 0x7f0a0243;

    public static int stc_end_route = 0x7f0a0289;

    public static int stc_start_route = 0x7f0a028d;

    public static int title = 0x7f0a02b8;

    public static int tv_add_photo = 0x7f0a02c8;

    public static int tv_add_video = 0x7f0a02c9;

    public static int tv_client_name = 0x7f0a02cf;

    public static int tv_clients_label = 0x7f0a02d0;

    public static int tv_delete_image = 0x7f0a02d4;

    public static int tv_delete_video = 0x7f0a02d5;

    public static int tv_point_content = 0x7f0a02db;

    public static int tv_point_status = 0x7f0a02dc;

    public static int tv_points = 0x7f0a02dd;

    public static int tv_route_desc = 0x7f0a02e4;

    public static int tv_route_name = 0x7f0a02e5;

    public static int tv_route_order = 0x7f0a02e6;

    public static int tv_route_point_content = 0x7f0a02e7;

    public static int tv_route_serie_label = 0x7f0a02e8;

    public static int tv_saved_client = 0x7f0a02eb;

    public static int tv_serie_label = 0x7f0a02ee;

    public static int v_line = 0x7f0a02fc;

    public static int view_pager = 0x7f0a0302;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_inspection_point = 0x7f0d001c;

    public static int activity_route_points = 0x7f0d0026;

    public static int activity_routes = 0x7f0d0027;

    public static int client_item_view = 0x7f0d002b;

    public static int fragment_route = 0x7f0d0050;

    public static int route_item_view = 0x7f0d009f;

    public static int route_point_item_view = 0x7f0d00a0;

    private layout() {
    }
  }

  public static final class string {
    public static int text_loading_routes = 0x7f12017e;

    public static int text_loading_routes_empty = 0x7f12017f;

    public static int title_activity_inspection_point = 0x7f120181;

    public static int title_activity_route_points = 0x7f120188;

    public static int title_activity_routes = 0x7f120189;

    public static int title_menu_routes = 0x7f12018c;

    private string() {
    }
  }
}
