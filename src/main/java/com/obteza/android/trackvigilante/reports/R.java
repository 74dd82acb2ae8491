package com.obteza.android.trackvigilante.reports;

public final class R {
  private R() {}

  public static final class drawable {
    public static int baseline_check_24=0x7f080082;
    public static int baseline_edit_24=0x7f080084;
    public static int baseline_error_24=0x7f080085;
    public static int baseline_go_back_arrow_24=0x7f080086;
    public static int baseline_save_24=0x7f080089;
    public static int ic_report_x32=0x7f080133;
    public static int informes=0x7f080139;

    private drawable() {}
  }

  public static final class id {
    public static int app_bar=0x7f0a0056;
    public static int btn_component_send=0x7f0a006f;
    public static int btn_component_sign=0x7f0a0070;
    public static int btn_report_end=0x7f0a0088;
    public static int btn_report_start=0x7f0a0089;
    public static int btn_video_confirm=0x7f0a0090;
    public static int btn_video_delete=0x7f0a0091;
    public static int cb_component=0x7f0a009f;
    public static int constraintLayout=0x7f0a00b6;
    public static int elasticView=0x7f0a00ed;
    public static int iv_component=0x7f0a0178;
    public static int iv_component_check=0x7f0a0179;
    public static int iv_component_photo=0x7f0a017a;
    public static int iv_component_photo_image=0x7f0a017b;
    public static int iv_component_signature=0x7f0a017c;
    public static int iv_component_video=0x7f0a017d;
    public static int iv_component_video_image=0x7f0a017e;
    public static int iv_report_arrow=0x7f0a0184;
    public static int l_route_data=0x7f0a0190;
    public static int ll_buttons=0x7f0a019f;
    public static int ll_component=0x7f0a01a0;
    public static int ll_status=0x7f0a01a3;
    public static int pb_component_save=0x7f0a0220;
    public static int rg_component=0x7f0a0235;
    public static int rv_components=0x7f0a023f;
    public static int rv_routes=0x7f0a0243;
    public static int sp_component=0x7f0a0273;
    public static int sw_component=0x7f0a0294;
    public static int tabs=0x7f0a0296;
    public static int til_component=0x7f0a02b6;
    public static int title=0x7f0a02b8;
    public static int tv_component=0x7f0a02d1;
    public static int tv_component_label=0x7f0a02d2;
    public static int tv_points=0x7f0a02dd;
    public static int tv_report_details=0x7f0a02de;
    public static int tv_route_desc=0x7f0a02e4;
    public static int tv_route_name=0x7f0a02e5;
    public static int tv_saved_report=0x7f0a02ec;
    public static int v_component_state=0x7f0a02fb;
    public static int v_line=0x7f0a02fc;
    public static int view_pager=0x7f0a0302;
    public static int vv_video_preview=0x7f0a030c;

    private id() {}
  }

  public static final class layout {
    public static int activity_report_detail=0x7f0d0021;
    public static int activity_reports=0x7f0d0022;
    public static int component_item_view=0x7f0d002c;
    public static int fragment_components=0x7f0d0047;
    public static int fragment_report=0x7f0d004e;
    public static int fragment_video_preview_dialog=0x7f0d0053;
    public static int report_item_view=0x7f0d009c;

    private layout() {}
  }

  public static final class string {
    public static int text_loading_reports=0x7f12017a;
    public static int text_loading_reports_empty=0x7f12017b;
    public static int title_activity_report_detail=0x7f120182;
    public static int title_activity_report_detail_in_out=0x7f120183;
    public static int title_activity_reports=0x7f120184;
    public static int title_activity_reports_in_out=0x7f120185;
    public static int title_menu_reports=0x7f12018a;

    private string() {}
  }
}
