package com.zalritor.trackvigilante;

public final class R {
    private R() {}
    public static final class color {
        public static int amarillo = 0x7f06001b;
        public static int azul = 0x7f06001e;
        public static int azulChat = 0x7f06001f;
        public static int azulClaro = 0x7f060020;
        public static int black = 0x7f060025;
        public static int blanco = 0x7f060026;
        public static int gris = 0x7f06007a;
        public static int gris3 = 0x7f06007b;
        public static int grisClaro = 0x7f06007c;
        public static int grisOscuro = 0x7f06007d;
        public static int grisSombra = 0x7f06007e;
        public static int ic_launcher_background = 0x7f060081;
        public static int purple_200 = 0x7f060319;
        public static int purple_500 = 0x7f06031a;
        public static int purple_700 = 0x7f06031b;
        public static int rojo = 0x7f06031e;
        public static int teal_200 = 0x7f060329;
        public static int teal_700 = 0x7f06032a;
        public static int verde = 0x7f060330;
        public static int white = 0x7f060331;
        private color() {}
    }

    public static final class drawable {
        public static int alertas_rapidas = 0x7f080077;
        public static int alertas_rapidas_blanco = 0x7f080078;
        public static int background_agregar = 0x7f08007b;
        public static int background_flotante = 0x7f08007c;
        public static int background_info = 0x7f08007d;
        public static int blue_box_stroke_color = 0x7f08008d;
        public static int border = 0x7f08008e;
        public static int border_chat = 0x7f08008f;
        public static int border_linea_azul = 0x7f080091;
        public static int border_mensaje = 0x7f080092;
        public static int border_radius = 0x7f080093;
        public static int boton = 0x7f080094;
        public static int buscar = 0x7f08009d;
        public static int checar_salida = 0x7f0800a2;
        public static int check_horario = 0x7f0800a3;
        public static int check_turno = 0x7f0800a4;
        public static int clip_b = 0x7f0800a5;
        public static int configuracion = 0x7f0800ba;
        public static int entrada_salidas = 0x7f0800c0;
        public static int enviar_b = 0x7f0800c1;
        public static int es = 0x7f0800c2;
        public static int file = 0x7f080113;
        public static int fondo_mensaje = 0x7f080115;
        public static int gb = 0x7f080116;
        public static int home = 0x7f080119;
        public static int ic_camera_32 = 0x7f080126;
        public static int ic_username = 0x7f080136;
        public static int img = 0x7f080138;
        public static int lista = 0x7f08013b;
        public static int logo = 0x7f08013d;
        public static int logo_track_vigilante_white = 0x7f08013f;
        public static int msj = 0x7f080156;
        public static int rondines = 0x7f08018a;
        public static int rutas_menu_icon = 0x7f08018b;
        public static int terminar_turno = 0x7f08018d;
        public static int usuario_a = 0x7f080191;
        public static int x = 0x7f080192;
        public static int x_a = 0x7f080193;
        private drawable() {}
    }

    public static final class id {
        public static int adjuntar_archivo = 0x7f0a0048;
        public static int agregar_nuevo_usuario_text = 0x7f0a004b;
        public static int archivo_adjunto = 0x7f0a0058;
        public static int btn_agregar_usuario = 0x7f0a006b;
        public static int btn_alertas = 0x7f0a006c;
        public static int btn_checar_salida = 0x7f0a006e;
        public static int btn_configuracion = 0x7f0a0071;
        public static int btn_continue = 0x7f0a0075;
        public static int btn_en = 0x7f0a007b;
        public static int btn_entradas_salidas = 0x7f0a007c;
        public static int btn_es = 0x7f0a007d;
        public static int btn_flotante_msj = 0x7f0a007f;
        public static int btn_info = 0x7f0a0081;
        public static int btn_informes = 0x7f0a0082;
        public static int btn_instructions = 0x7f0a0084;
        public static int btn_mensajes = 0x7f0a0085;
        public static int btn_rondines = 0x7f0a008a;
        public static int btn_take_picture = 0x7f0a008c;
        public static int btn_ver_conversacion = 0x7f0a008e;
        public static int btn_ver_lista = 0x7f0a008f;
        public static int buscar_usuario = 0x7f0a0092;
        public static int caja_conversacion = 0x7f0a0095;
        public static int caja_lista_mensajes_recycler = 0x7f0a0096;
        public static int caja_lista_usuarios = 0x7f0a0097;
        public static int caja_recursos_multimedia = 0x7f0a0098;
        public static int caja_recycler_mensajes = 0x7f0a0099;
        public static int capa_sin_msj = 0x7f0a009d;
        public static int constraint_video = 0x7f0a00b7;
        public static int container = 0x7f0a00b8;
        public static int contenedor = 0x7f0a00b9;
        public static int cuerpo_mensaje = 0x7f0a00c2;
        public static int emisor = 0x7f0a00ef;
        public static int enviar_mensaje = 0x7f0a00f5;
        public static int et_buscar = 0x7f0a00f7;
        public static int fecha_hora = 0x7f0a012f;
        public static int gl_ecuador = 0x7f0a0149;
        public static int gl_top = 0x7f0a014a;
        public static int gl_top_1 = 0x7f0a014b;
        public static int gl_top_2 = 0x7f0a014c;
        public static int gl_top_3 = 0x7f0a014d;
        public static int imageView = 0x7f0a0164;
        public static int imagen_adjunta = 0x7f0a0165;
        public static int imagen_clip = 0x7f0a0166;
        public static int img_flotante = 0x7f0a0167;
        public static int img_tipo_archivo = 0x7f0a0168;
        public static int indicador_archivo = 0x7f0a016c;
        public static int iv_logo = 0x7f0a0182;
        public static int iv_shift_help = 0x7f0a0186;
        public static int lista_mensajes_recycler = 0x7f0a019d;
        public static int lista_mensajes_usuario_recycler = 0x7f0a019e;
        public static int ll_routes = 0x7f0a01a2;
        public static int login = 0x7f0a01a6;
        public static int main = 0x7f0a01aa;
        public static int mensaje_texto = 0x7f0a01c6;
        public static int mostrar_archivo = 0x7f0a01d1;
        public static int nombre_conversacion = 0x7f0a01f9;
        public static int password = 0x7f0a021c;
        public static int recycler_usuarios = 0x7f0a0230;
        public static int separador = 0x7f0a025d;
        public static int sin_msj = 0x7f0a0265;
        public static int stc_logout = 0x7f0a028a;
        public static int title = 0x7f0a02b8;
        public static int tv_android_id = 0x7f0a02cb;
        public static int tv_app_version = 0x7f0a02cc;
        public static int tv_name = 0x7f0a02d8;
        public static int tv_nombre = 0x7f0a02d9;
        public static int tv_nombre_usuario = 0x7f0a02da;
        public static int tv_round_desc = 0x7f0a02df;
        public static int tv_shift_instructions = 0x7f0a02ef;
        public static int tv_shift_time = 0x7f0a02f0;
        public static int tv_shift_title = 0x7f0a02f1;
        public static int tv_shift_username = 0x7f0a02f2;
        public static int tv_user_name = 0x7f0a02f3;
        public static int urlArchivo = 0x7f0a02f8;
        public static int username = 0x7f0a02fa;
        public static int ver_detalle_conversacion = 0x7f0a02fd;
        public static int video_adjunto = 0x7f0a02ff;
        public static int view_pager = 0x7f0a0302;
        public static int vistaPreviaImagen = 0x7f0a030a;
        private id() {}
    }

    public static final class layout {
        public static int activity_login = 0x7f0d001d;
        public static int activity_mensajes_principal = 0x7f0d001e;
        public static int activity_principal = 0x7f0d001f;
        public static int activity_profile = 0x7f0d0020;
        public static int activity_work_shift = 0x7f0d0029;
        public static int item1 = 0x7f0d0056;
        public static int item2 = 0x7f0d0057;
        public static int item_usuario_mensaje = 0x7f0d0058;
        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f100000;
        public static int ic_launcher_foreground = 0x7f100001;
        public static int ic_launcher_round = 0x7f100002;
        private mipmap() {}
    }

    public static final class raw {
        public static int service_account = 0x7f120004;
        private raw() {}
    }

    public static final class string {
        public static int ALERTAS = 0x7f130000;
        public static int ENTRADAS = 0x7f130001;
        public static int INFORMES = 0x7f130002;
        public static int INSTRUCCIONES = 0x7f130003;
        public static int MENSAJES = 0x7f130004;
        public static int RONDINES = 0x7f130005;
        public static int TERMINAR = 0x7f130006;
        public static int abrir_camara = 0x7f130023;
        public static int agregar_usuario = 0x7f130026;
        public static int alertas_2 = 0x7f130029;
        public static int app_name = 0x7f13002b;
        public static int buscar = 0x7f130035;
        public static int cargando_mensajes = 0x7f13003e;
        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f13004c;
        public static int contrasena = 0x7f130068;
        public static int conversacion_creada = 0x7f130069;
        public static int copiado_portapapeles = 0x7f13006a;
        public static int debes_comenzar = 0x7f13006b;
        public static int default_notification_channel_id = 0x7f13006e;
        public static int foto_salida = 0x7f1300bf;
        public static int gcm_defaultSenderId = 0x7f1300c0;
        public static int google_api_key = 0x7f1300c2;
        public static int google_app_id = 0x7f1300c3;
        public static int google_crash_reporting_api_key = 0x7f1300c4;
        public static int google_storage_bucket = 0x7f1300c5;
        public static int informes_2 = 0x7f1300cd;
        public static int instrucciones_2 = 0x7f1300d2;
        public static int login = 0x7f1300e9;
        public static int mensajes_2 = 0x7f130113;
        public static int project_id = 0x7f130160;
        public static int sin_mensajes = 0x7f130170;
        public static int telefono = 0x7f130176;
        public static int usuario = 0x7f13018f;
        public static int usuarios = 0x7f130190;
        public static int ya_existe_conversacion = 0x7f130194;
        private string() {}
    }

    public static final class style {
        public static int Theme_Seguridad = 0x7f140298;
        public static int border_radius = 0x7f14048a;
        private style() {}
    }

    public static final class xml {
        public static int file_paths = 0x7f160000;
        private xml() {}
    }
}
