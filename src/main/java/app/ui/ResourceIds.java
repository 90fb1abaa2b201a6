/*
 * Collects view IDs from com.ixtemex.R as public static final ints, so code in this package can
 * refer to them without importing R. Each constant just copies its R.id value and adds no logic or
 * mapping. The Java name is the resource id in camelCase, or the id unchanged where it was already
 * a single word or camelCase.
 */
package app.ui;

import com.ixtemex.R;

/**
 * 包内源生界面资源 ID 集合。
 */
public final class ResourceIds {

    public static final int tabMine = R.id.tab_mine;

    public static final int tvKeepScreenOn = R.id.tv_keep_screen_on;

    public static final int tvVoiceUnlockHint = R.id.tv_voice_unlock_hint;

    public static final int ivKeyImage = R.id.iv_key_image;

    public static final int tvKeyCodeTitle = R.id.tv_key_code_title;

    public static final int ivStatusIcon = R.id.iv_status_icon;

    /**
     * rootLayout and tvScanFileComplete keep their resource names as written, because those ids
     * are already camelCase rather than snake_case.
     */
    public static final int rootLayout = R.id.rootLayout;

    public static final int tvScanFileComplete = R.id.tvScanFileComplete;

    public static final int btnAuthorize = R.id.btn_authorize;

    public static final int tvVoiceControlHint = R.id.tv_voice_control_hint;

    public static final int ivEditHelp = R.id.iv_edit_help;

    public static final int tvClose = R.id.tv_close;

    /**
     * album, scan and flash are single-word ids, so the constant name is identical to the resource
     * name.
     */
    public static final int album = R.id.album;

    public static final int tvScanFileFail = R.id.tvScanFileFail;

    public static final int ivBluetoothToggle = R.id.iv_bluetooth_toggle;

    public static final int btnCopyQrContent = R.id.btn_copy_qr_content;

    public static final int scan = R.id.scan;

    public static final int flash = R.id.flash;

    public static final int tabScan = R.id.tab_scan;

    public static final int ivDialTheme = R.id.iv_dial_theme;

    public static final int ivScreenProtector = R.id.iv_screen_protector;

    public static final int ivScreenTheme = R.id.iv_screen_theme;

    public static final int tabTools = R.id.tab_tools;

    public static final int qrcodePreview = R.id.qrcode_preview;

    public static final int tvCurrentModel = R.id.tv_current_model;

    public static final int tvBattery = R.id.tv_battery;

    public static final int scanline = R.id.scanline;

    public static final int btnResetAddress = R.id.btn_reset_address;

    public static final int btnSyncTime = R.id.btn_sync_time;

    public static final int tvBluetoothModelName = R.id.tv_bluetooth_model_name;

    public static final int tvRevocable = R.id.tv_revocable;

    public static final int btnChangeWallpaper = R.id.btn_change_wallpaper;

    public static final int btnExportConfig = R.id.btn_export_config;

    public static final int ivKeyHelp = R.id.iv_key_help;

    public static final int ivSave = R.id.iv_save;

    public static final int tvLossModeHint = R.id.tv_loss_mode_hint;

    public static final int tvPowerStatus = R.id.tv_power_status;

    public static final int btnEditBluetoothAddress = R.id.btn_edit_bluetooth_address;

    public static final int tvScanQrCode = R.id.tv_scan_qr_code;

    public static final int ivVoiceHelp = R.id.iv_voice_help;

    public static final int tvResetAddressHint = R.id.tv_reset_address_hint;

    public static final int tabs = R.id.tabs;

    /**
     * capture_view and qrcode_preview follow the usual rule: the underscores are dropped and the
     * next letter is capitalised.
     */
    public static final int captureView = R.id.capture_view;

    public static final int tvReleaseTime = R.id.tv_release_time;

}
