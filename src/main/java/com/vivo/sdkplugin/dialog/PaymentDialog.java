/*
 * Drives a payment consent flow inside a host activity. showDialog picks a ProtocolDialog or a
 * PayDialog from a type in the params map and keeps it in currentDialog. Outcomes are reported to
 * PluginAuthenticator as verifyOk after a successful payment or as notifyFailed with a code. The
 * shown dialog's cancel listener calls finishPayment, which dismisses the dialog and finishes the
 * activity. onAttach clears the dialog's clicked flag and can end the flow early, and an unknown
 * type ends it at once with code 107.
 */
package com.vivo.sdkplugin.dialog;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.sdkplugin.pay.PayCallback;
import com.vivo.unionsdk.account.PluginAuthenticator;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.client.loader.SdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.ui.UiDelegate;
import com.vivo.unionsdk.utils.Helpers;
import app.util3.LogUtils;

import java.util.Map;

public class PaymentDialog extends UiDelegate {
    /**
     * This stays null until showDialog matches a type, which is why finishPayment and onAttach
     * check for null.
     */
    private BaseDialog currentDialog;

    public PaymentDialog(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    @Override
    public int getDialogType() {
        return 1;
    }

    @Override
    public void onAttach() {
        super.onAttach();
        LogUtils.d(StringDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 67));
        if (currentDialog != null) {
            // Lets the protocol dialog's link button respond again after the delegate is
            // re-attached.
            currentDialog.resetClicked();
        }

        String type = params.get(SecretDecoder.decode(new byte[]{}, 19));
        // When the type in params equals this value, the flow ends with failure code 102 instead
        // of continuing.
        if (TextUtils.equals(type, StringDecoder.decode(new byte[]{}, 7))) {
            finishPayment();
            PluginAuthenticator.getInstance().notifyFailed(102);
        }
    }

    /**
     * Sends the event with the single type string as a one-element array.
     */
    public static void trackEvent(Context context, String event, String type) {
        ReportUtils.reportEvent(context, event, new String[]{type});
    }

    @Override
    public void showDialog() {
        super.showDialog();

        String type = params.get(StringDecoder.decode(new byte[]{}, 133));
        LogUtils.d(StringDecoder.decode(new byte[]{}, 156), SecretDecoder.decode(new byte[]{}, 255) + type);
        // the type code is matched by its hash first, then by value
        String typeCode = String.valueOf(type);
        int hash = typeCode.hashCode();
        if (hash == 49 && typeCode.equals(SecretDecoder.decode(new byte[]{}, 184))) {
            ReportUtils.reportEvent(activity, StringDecoder.decode(new byte[]{}, 179), new String[0]);
            currentDialog = new ProtocolDialog(activity);
        } else if (hash == 50 && typeCode.equals(StringDecoder.decode(new byte[]{}, 39))) {
            ReportUtils.reportEvent(activity, StringDecoder.decode(new byte[]{}, 159), new String[0]);
            currentDialog = new PayDialog(activity);
        } else {
            finishPayment();
            PluginAuthenticator.getInstance().notifyFailed(107);
        }

        if (currentDialog != null) {
            // Cancel, whether from a button or a back press, dismisses the dialog and finishes the
            // activity; dismiss alone does not run this listener.
            currentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finishPayment();
                }
            });
            currentDialog.show();
        }
    }

    private void finishPayment() {
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        // The activity is finished even when no dialog was created, as on the unknown-type path.
        activity.finish();
    }

    @Override
    public boolean handleBack() {
        LogUtils.d(StringDecoder.decode(new byte[]{}, 43), SecretDecoder.decode(new byte[]{}, 246));
        // Logs, then leaves the decision to the base delegate.
        return super.handleBack();
    }

    public static class ProtocolDialog extends BaseDialog {

        public ProtocolDialog(Context context) {
            super(context);
            setupViews();
        }

        public void setupViews() {
            setTitleText(StringDecoder.decode(new byte[]{}, 210));
            setContentText(SecretDecoder.decode(new byte[]{}, 73));
            setRightButtonText(StringDecoder.decode(new byte[]{}, 161)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores repeat taps until onAttach calls resetClicked, so the link opens
                    // once per attach.
                    if (clicked) {
                        return;
                    }

                    clicked = true;
                    trackEvent(getContext(), StringDecoder.decode(new byte[]{}, 130), SecretDecoder.decode(new byte[]{}, 174));
                    // The cast assumes the dialog was built with an Activity, as showDialog does;
                    // the dialog stays open while the browser shows.
                    Helpers.openByBrowser((Activity) getDialogContext(), StringDecoder.decode(new byte[]{}, 81));
                }
            });

            setLeftButtonText(SecretDecoder.decode(new byte[]{}, 152)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackEvent(getContext(), StringDecoder.decode(new byte[]{}, 85), SecretDecoder.decode(new byte[]{}, 32));
                    PluginAuthenticator.getInstance().notifyFailed(101);
                    // Code 101 is reported before cancel runs finishPayment through the listener.
                    cancel();
                }
            });
            LogUtils.d(SecretDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 167));
        }

        @Override
        public void onBackPressed() {
            // Dialog.onBackPressed cancels the dialog, which finishes the activity, before code
            // 101 is reported.
            super.onBackPressed();
            trackEvent(getContext(), StringDecoder.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 36));
            PluginAuthenticator.getInstance().notifyFailed(101);
        }
    }

    public static class PayDialog extends BaseDialog {
        public PayDialog(Context context) {
            super(context);
            setupViews();
        }

        public void setupViews() {
            setTitleText(StringDecoder.decode(new byte[]{}, 155));
            setContentText(SecretDecoder.decode(new byte[]{}, 53));
            setRightButtonText(SecretDecoder.decode(new byte[]{}, 54)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackEvent(getContext(), StringDecoder.decode(new byte[]{}, 45), SecretDecoder.decode(new byte[]{}, 231));
                    // Uses dismiss rather than cancel, so the activity stays alive while pay info
                    // is fetched and paid for.
                    dismiss();

                    PayRequest request = new PayRequest();
                    // The request carries the params PluginAuthenticator already holds.
                    request.setParams(PluginAuthenticator.getInstance().getParams());

                    PayCallback payCallback = new PayCallback() {
                        @Override
                        public void onPayInfo(VivoPayInfo payInfo) {
                            // Null pay info ends the flow with code 105.
                            if (payInfo != null) {
                                Activity activity = (Activity) getDialogContext();
                                VivoPayCallback callback = new VivoPayCallback() {
                                    @Override
                                    public void onVivoPayResult(int code, OrderResultInfo info) {
                                        // Code 0 counts as success; any other result code is
                                        // passed to notifyFailed unchanged.
                                        if (code == 0) {
                                            PluginAuthenticator.getInstance().verifyOk();
                                        } else {
                                            PluginAuthenticator.getInstance().notifyFailed(code);
                                        }
                                        // Cancels the already dismissed dialog so that its
                                        // listener still finishes the activity.
                                        cancel();
                                    }
                                };

                                LogUtils.d(SecretDecoder.decode(new byte[]{}, 146), SecretDecoder.decode(new byte[]{}, 167));
                                SdkManager.getInstance().getProxyClient().payV2(activity, payInfo, callback);
                            } else {
                                PluginAuthenticator.getInstance().notifyFailed(105);
                                cancel();
                            }
                        }
                    };
                    // Registers the request and callback under the host package name; the rest of
                    // the payment continues in onPayInfo.
                    UnionSdkManager.getInstance().setPluginCommandCallBack(request, payCallback, getContext().getPackageName());
                }
            });

            setLeftButtonText(SecretDecoder.decode(new byte[]{}, 183)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackEvent(getContext(), StringDecoder.decode(new byte[]{}, 128), SecretDecoder.decode(new byte[]{}, 239));
                    // Unlike the protocol dialog, cancel runs first here, so finishing is
                    // requested before code 106 is reported.
                    cancel();
                    PluginAuthenticator.getInstance().notifyFailed(106);
                }
            });
            LogUtils.d(SecretDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 42));
        }

        @Override
        public void onBackPressed() {
            // As in ProtocolDialog, the default back press cancels the dialog and finishes the
            // activity; the failure code here is 106.
            super.onBackPressed();
            trackEvent(getContext(), StringDecoder.decode(new byte[]{}, 59), StringDecoder.decode(new byte[]{}, 91));
            PluginAuthenticator.getInstance().notifyFailed(106);
        }
    }
}
