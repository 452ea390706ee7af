package valtazo.urilauncher;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int appwidget_label=0x7f060006;
        public static final int appwidget_widget=0x7f060005;
        public static final int config_FileUri=0x7f060001;
        public static final int config_label=0x7f060000;
        public static final int config_mime=0x7f060003;
        public static final int ok_button=0x7f060004;
        public static final int pick_mime_button=0x7f060002;
    }
    public static final class layout {
        public static final int appwidget_configure=0x7f030000;
        public static final int appwidget_provider=0x7f030001;
        public static final int mime_listview=0x7f030002;
    }
    public static final class string {
        public static final int FileUri_hint=0x7f050005;
        public static final int FileUri_label=0x7f050004;
        public static final int app_name=0x7f050000;
        public static final int browse=0x7f050009;
        public static final int label_default=0x7f050002;
        public static final int label_hint=0x7f050003;
        public static final int label_label=0x7f050001;
        public static final int mime_hint=0x7f050007;
        public static final int mime_label=0x7f050006;
        public static final int mime_text_default=0x7f050008;
    }
    public static final class xml {
        public static final int appwidget_provider=0x7f040000;
    }
}
