/*
 * Shows a consent screen for the user agreement and privacy policy, with tappable links inside the
 * body text, and reports the user's accept or reject through the LogBinding singleton before
 * finishing. onCreate fills the screen from AdConfigManager and RemoteConfig values, and
 * createSpannableString builds the linked text for both the main screen and the cancel dialog.
 * onClick dispatches on integer tags set on the three buttons. A remote agreement flag decides
 * whether the negative button is shown, and whether closing or declining finishes at once or first
 * opens a confirmation dialog. After an accept, an optional age-limit dialog is posted with a
 * delay on the main-thread handler, using the SDK context so it can still appear after this
 * activity has finished.
 */
package com.ralmevio;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import ui.SizedDialog;

import app.config2.RemoteConfig;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.libExtention.LogPanelHost;
import com.libExtention.Digest;
import com.libExtention.EventSender;
import com.libExtention.LogBinding;
import com.libExtention.LogEntry;
import com.libExtention.ViewIds;

import app.util3.LogUtils;
import app.util.MainThreadUtil;

import app.events.SdkCore;
import com.jalravia.EventTracker;

import app.config4.AdConfigManager;

import widget.TextLayoutUtils;

/**
 * A single onClick serves the close, negative and positive buttons and the age-tips image, which
 * is why the class is its own click listener.
 */
public class AgreementActivity extends FragmentActivity
        implements View.OnClickListener {
    private View rootView = null;
    private Button closeBtn;
    private Button nagativeBtn;
    private Button positiveBtn;
    private Dialog cancelDialog;
    private final String TAG = SecretDecoder.decryptBase64(new byte[]{}, 102);

    private ImageView ageAppropriateTips;
    /**
     * Holds the display mode read in onCreate; besides choosing the age image, it is passed to
     * resolveLabel when that image is tapped.
     */
    int flag = 0;

    /**
     * Read from the launching intent in onCreate (default 0) and passed to every RemoteConfig open
     * call made by the link spans.
     */
    int companyIndex = 0;

    /**
     * 18岁以下弹框延迟时间
     */
    private static final long DELAYED_SHOW_AGE_TIP = 1500;
    /**
     * Replaced by each showAgeDialog call; the confirm button's listener cancels whatever dialog
     * this field holds when it is clicked.
     */
    private Dialog mLimitDialog;

    /**
     * Records the rejection first, then notifies the optional callback, then finishes; used
     * wherever declining ends the flow without a confirmation dialog.
     */
    private void closeDialog() {
        LogBinding.getInstance(this).reject();
        if (LogBinding.getInstance(this).callback != null) {
            LogBinding.getInstance(this).callback.onReject();
        }
        this.finish();
    }

    //设置弹窗
    private Dialog createMyDialog(Context context,
                                         String title,
                                         String positiveText,
                                         String negativeText,
                                         View.OnClickListener positiveBfc,
                                         View.OnClickListener negativeBfc,
                                         View.OnClickListener closeBfc) {
        // Built at 330 wide with wrap-content height; the body text comes from
        // createSpannableString(1), the dialog variant of the linked text.
        Dialog dialog = new SizedDialog(context, 330, ViewGroup.LayoutParams.WRAP_CONTENT, EventSender.cancelDialogLayout, LogEntry.cancelDialogStyle);

        dialog.setContentView(EventSender.cancelDialogLayout);
        TextView tv_contentTitle = dialog.findViewById(ViewIds.dialogContent);
        Button positiveButton = dialog.findViewById(ViewIds.dialogPositiveButton);
        Button negativeButton = dialog.findViewById(ViewIds.dialogNegativeButton);
        AppCompatImageView tv_close = dialog.findViewById(ViewIds.dialogCloseButton);
        // Without LinkMovementMethod the ClickableSpans would be drawn but taps on them would not
        // reach onClick.
        tv_contentTitle.setMovementMethod(LinkMovementMethod.getInstance());
        tv_contentTitle.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
        // A null listener leaves that control without a click handler set here; showCancelDialog
        // passes all three.
        if (positiveBfc != null) {
            positiveButton.setOnClickListener(positiveBfc);
        }
        if (negativeBfc != null) {
            negativeButton.setOnClickListener(negativeBfc);
        }
        if (closeBfc != null) {
            tv_close.setOnClickListener(closeBfc);
        }
        return dialog;
    }

    /**
     * The parameter shadows the field flag: 1 selects the dialog text and offsets, any other value
     * the main-screen ones. The ...EndIndex values are lengths, not end positions; each span ends
     * at start + length, and both the first and second links use agreementContentEndIndex as their
     * length. Flag 1 gives spans 2–6, 7–11 and 12–18; flag 0 gives 7–13, 14–20 and 21–29. These
     * offsets are hard-coded and must match the string resources, or the links cover the wrong
     * characters.
     */
    private SpannableStringBuilder createSpannableString(int flag) {
        String versionText = AdConfigManager.getInstance().getVersionText();
        String agreementContent = "";
        int agreementContentStartIndex = 0, personalInfoContentStartIndex = 0, childAdContentStartIndex = 0, agreementContentEndIndex = 0, childAdContentEndIndex = 0;

        // An empty version text selects the resource variant with two links; a non-empty one
        // selects the variant that also has the child-ad link.
        agreementContent = TextUtils.isEmpty(versionText) ? getResources().getString(Digest.agreementText) : getResources().getString(Digest.agreementTextWithVersion);

        if (flag == 1) {
            agreementContent = TextUtils.isEmpty(versionText) ? getResources().getString(Digest.dialogAgreementText) : getResources().getString(Digest.dialogAgreementTextWithVersion);

            agreementContentStartIndex = 2;
            agreementContentEndIndex = 4;
            personalInfoContentStartIndex = 7;
            childAdContentStartIndex = 12;
            childAdContentEndIndex = 6;
        } else {
            agreementContentStartIndex = 7;
            agreementContentEndIndex = 6;
            personalInfoContentStartIndex = 14;
            childAdContentStartIndex = 24 -3;
            childAdContentEndIndex = 8;

        }

        // SpannableStringBuilder.setSpan throws IndexOutOfBoundsException if a start + length
        // offset runs past the chosen string, so shortening a resource string can crash here.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(agreementContent);

        // These foreground colors apply only when the text is not drawn through the ClickableSpans
        // below; those spans set their own color in updateDrawState.
        if (TextUtils.isEmpty(versionText)) {

            //设置第一个以及第二个链接的颜色
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 95))), agreementContentStartIndex, agreementContentStartIndex + agreementContentEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 39))), personalInfoContentStartIndex, personalInfoContentStartIndex + agreementContentEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        } else {


            //设置第一个、第二个以及第三个链接的颜色
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 151))), agreementContentStartIndex, agreementContentStartIndex + agreementContentEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 175))), personalInfoContentStartIndex, personalInfoContentStartIndex + agreementContentEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 44))), childAdContentStartIndex, childAdContentStartIndex + childAdContentEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Covers the same range as the first color span. A flags value of 0 is passed;
        // updateDrawState sets the link color and removes the default underline.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                EventTracker.trackEventWithDeviceInfo(StringDecoder.decode(new byte[]{}, 144));

                // companyIndex is read when the link is tapped, not when the span is built.
                RemoteConfig.getInstance().openUserAgreement(AgreementActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //设置文本的颜色
                ds.setColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 199)));
                //去掉下划线
                ds.setUnderlineText(false);
            }

        }, agreementContentStartIndex, agreementContentStartIndex + agreementContentEndIndex, 0);


        // Second link, over the personal-information range; unlike the first, it opens the page
        // before sending its event.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {


                RemoteConfig.getInstance().openPrivacyPolicy(AgreementActivity.this, companyIndex);
                EventTracker.trackEventWithDeviceInfo(SecretDecoder.decryptBase64(new byte[]{}, 138));

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //设置文本的颜色
                ds.setColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 56)));
                //去掉下划线
                ds.setUnderlineText(false);
            }
        }, personalInfoContentStartIndex, personalInfoContentStartIndex + agreementContentEndIndex, 0);

        // Adds the third link only when a version text exists, matching the resource variant
        // chosen at the top.
        if (!TextUtils.isEmpty(versionText)) {

            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {

                    RemoteConfig.getInstance().openChildPrivacyRules(AgreementActivity.this, companyIndex);
                    EventTracker.trackEventWithDeviceInfo(StringDecoder.decode(new byte[]{}, 125));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 112)));
                    //去掉下划线
                    ds.setUnderlineText(false);

                }


            }, childAdContentStartIndex, childAdContentStartIndex + childAdContentEndIndex, 0);
        }


        return spannable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is left unchanged only on Android 8.x (API 26–27) when the app targets API
        // 28 or higher; in every other case the orientation comes from getAdLevel.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P)) {
            LogUtils.d(StringDecoder.decode(new byte[]{}, 87), SecretDecoder.decryptBase64(new byte[]{}, 234));
        } else {
            setRequestedOrientation(AdConfigManager.getInstance().getAdLevel());
        }
        // Applied before super.onCreate and setContentView, so the window is configured before any
        // content is attached.
        AdConfigManager.getInstance().applyFullscreen(this);
        super.onCreate(savedInstanceState);
        setContentView(EventSender.activityLayout);

        rootView = findViewById(ViewIds.rootLayout);

        //设置宽度
        this.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置居中
        this.getWindow().setGravity(Gravity.CENTER);
        TextView tv_truth = findViewById(ViewIds.truthText);
        TextView tv_privacy = findViewById(ViewIds.privacyText);
        TextView tv_childAD = findViewById(ViewIds.childAdText);
        // All three notices start hidden and are shown only by a matching key, so a view stays
        // gone unless some key turns it on.
        tv_truth.setVisibility(View.GONE);
        tv_privacy.setVisibility(View.GONE);
        tv_childAD.setVisibility(View.GONE);
        // Each key is checked against three substrings, so one key can reveal several notices. A
        // null or empty list falls back to showing only the privacy notice. The loop fetches
        // getKeyList again on each pass.
        String[] keyLists = AdConfigManager.getInstance().getKeyList();
        if (keyLists != null && keyLists.length > 0) {
            for (int i = 0; i < AdConfigManager.getInstance().getKeyList().length; i++) {
                String keyList = AdConfigManager.getInstance().getKeyList()[i];
                if (keyList.contains(SecretDecoder.decryptBase64(new byte[]{}, 150))) {
                    tv_privacy.setVisibility(View.VISIBLE);
                    tv_privacy.setText(getResources().getString(Digest.privacyLabel) + getResources().getString(Digest.privacyDescription));
                }

                if (keyList.contains(SecretDecoder.decryptBase64(new byte[]{}, 11))) {


                    tv_truth.setVisibility(View.VISIBLE);
                    tv_truth.setText(getResources().getString(Digest.truthLabel) + getResources().getString(Digest.truthDescription));
                }

                if (keyList.contains(StringDecoder.decode(new byte[]{}, 217))) {


                    tv_childAD.setVisibility(View.VISIBLE);
                    tv_childAD.setText(getResources().getString(Digest.childAdLabel) + getResources().getString(Digest.childAdDescription));
                }
            }
        } else {

            tv_privacy.setVisibility(View.VISIBLE);
            tv_privacy.setText(getResources().getString(Digest.privacyLabel) + getResources().getString(Digest.privacyDescription));
        }
        // Set before the spans are built at 280, though the spans read it only when clicked.
        companyIndex = getIntent().getIntExtra(SecretDecoder.decryptBase64(new byte[]{}, 225), 0);

        TextView tv_contentTitle = findViewById(ViewIds.contentTitle);
        //设置超链接
        tv_contentTitle.setMovementMethod(LinkMovementMethod.getInstance());
        tv_contentTitle.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);

        closeBtn = findViewById(ViewIds.closeButton);
        // The tags drive onClick: 1 is close, 2 is positive, 3 is negative. The age image has no
        // tag, so its click falls through to the id check.
        closeBtn.setTag(1);
        nagativeBtn = findViewById(ViewIds.negativeButton);
        nagativeBtn.setTag(3);
        positiveBtn = findViewById(ViewIds.positiveButton);
        positiveBtn.setTag(2);
        ageAppropriateTips = findViewById(ViewIds.ageTipsImage);
        LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 40) + AdConfigManager.getInstance().loadDisplayMode());
        // Modes 1–3 pick one of three age-rating images; any other value hides the image.
        flag = AdConfigManager.getInstance().loadDisplayMode();
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(LogPanelHost.ageTipsLevelOne));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(LogPanelHost.ageTipsLevelTwo));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(LogPanelHost.ageTipsLevelThree));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        // The negative button shows only for flags 4, 5 and 6; a remote -1 counts as 6 here.
        int agreementFlag = getAgreementFlag();
        if (agreementFlag == 4 || agreementFlag == 5 || agreementFlag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }

        AdConfigManager.getInstance().hideSystemUi(this);
        EventTracker.trackEventWithDeviceInfo(SecretDecoder.decryptBase64(new byte[]{}, 153));
    }

    /**
     * Maps the remote value -1 to 6. With 6 the negative button is visible, both close and
     * negative open the cancel dialog, and declining in that dialog rejects.
     */
    private int getAgreementFlag() {
        int agreementFlag = RemoteConfig.getInstance().getAgreementFlag();
        if (agreementFlag == -1) {
            agreementFlag = 6;
        }
        return agreementFlag;
    }

    /**
     * Swallowing back means the screen can be left only through its buttons.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }


    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // Unboxes the Integer tag; each tag is set in onCreate as an int literal.
            final int type = (int) v.getTag();
            switch (type) {
                // Close opens the confirmation dialog for flags 2, 3, 5 and 6, and rejects at once
                // otherwise. For example, flag 1 goes straight to closeDialog.
                case 1:
                    EventTracker.trackEventWithDeviceInfo(StringDecoder.decode(new byte[]{}, 202));

                    int agreementFlag = getAgreementFlag();
                    if (agreementFlag != 2 && agreementFlag != 3 && agreementFlag != 5 && agreementFlag != 6) {
                        closeDialog();
                    } else {
                        showCancelDialog(agreementFlag);
                    }
                    break;
                // Accept records consent, notifies the callback, and may schedule the age dialog
                // before finishing. The Runnable runs 1500 ms later, after finish, so it uses the
                // SDK context rather than this activity.
                case 2://接受
                    EventTracker.trackEventWithDeviceInfo(StringDecoder.decode(new byte[]{}, 94));
                    LogBinding.getInstance(this).accept();
                    if (LogBinding.getInstance(this).callback != null) {
                        LogBinding.getInstance(this).callback.onAccept();
                    }

                    if (enableEighteenAgeLimit()) {
                        MainThreadUtil.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showAgeDialog(SdkCore.getInstance().getContext());
                            }
                        }, DELAYED_SHOW_AGE_TIP);
                    }


                    finish();
                    break;
                // Negative opens the dialog only for flags 5 and 6. Since the button is visible
                // only for 4–6, flag 4 rejects directly.
                case 3:
                    EventTracker.trackEventWithDeviceInfo(StringDecoder.decode(new byte[]{}, 24));
                    int agreementFlag2 = getAgreementFlag();
                    if (agreementFlag2 != 5 && agreementFlag2 != 6) {
                        closeDialog();
                    } else {
                        showCancelDialog(agreementFlag2);
                    }
                    break;
            }

        } else if (v.getId() == ViewIds.ageTipsImage) {
            // The image's text depends on the display mode; nothing is shown if resolveLabel
            // returns an empty string or null.
            String childAgreement = AdConfigManager.getInstance().resolveLabel(AgreementActivity.this, flag);
            if (!TextUtils.isEmpty(childAgreement)) {
                AdConfigManager.getInstance().showPrivacyDialog(AgreementActivity.this, childAgreement);
            }
        }

    }

    /**
     * While the dialog is up, the main content is made invisible. Its positive button repeats the
     * accept path from onClick. Its negative button rejects for flags 3 and 6, and otherwise
     * returns to the consent screen. Its close button always returns. For example, flag 5 followed
     * by negative brings the screen back, while flag 6 followed by negative finishes with a
     * reject.
     */
    private void showCancelDialog(int agreementFlag) {
        EventTracker.trackEventWithDeviceInfo(StringDecoder.decode(new byte[]{}, 138));
        cancelDialog = createMyDialog(AgreementActivity.this, "", getString(Digest.cancelDialogPositive), getString(Digest.cancelDialogNegative), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEventWithDeviceInfo(SecretDecoder.decryptBase64(new byte[]{}, 165));
                cancelDialog.cancel();
                LogBinding.getInstance(AgreementActivity.this).accept();
                if (LogBinding.getInstance(AgreementActivity.this).callback != null) {
                    LogBinding.getInstance(AgreementActivity.this).callback.onAccept();
                }
                if (enableEighteenAgeLimit()) {
                    MainThreadUtil.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showAgeDialog(SdkCore.getInstance().getContext());
                        }
                    }, DELAYED_SHOW_AGE_TIP);
                }

                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEventWithDeviceInfo(SecretDecoder.decryptBase64(new byte[]{}, 228));
                if (agreementFlag == 3 || agreementFlag == 6) {
                    closeDialog();
                } else {
                    cancelDialog.cancel();
                    //重新显示
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.trackEventWithDeviceInfo(StringDecoder.decode(new byte[]{}, 124));
                        cancelDialog.cancel();
                        //重新显示
                        rootView.setVisibility(View.VISIBLE);
                    }
                }
        );
        // Back presses and outside taps are ignored, so one of the three dialog controls must be
        // used.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
//        点击不同意后隐藏掉合规页面
        rootView.setVisibility(View.INVISIBLE);

    }


    /**
     * Returns false for an empty or null remote value; otherwise it compares the lower-cased value
     * with a fixed token.
     */
    private boolean enableEighteenAgeLimit() {
        String show_age_popup = AdConfigManager.getInstance().getRemoteString(StringDecoder.decode(new byte[]{}, 192));
        if (TextUtils.isEmpty(show_age_popup)) return false;

        return show_age_popup.toLowerCase().equals(SecretDecoder.decryptBase64(new byte[]{}, 47));
    }

    /**
     * Returns without showing anything for a null context, which can happen because this runs
     * after the delay on the shared context.
     */
    private void showAgeDialog(Context context) {
        if (context == null) {
            return;
        }
        mLimitDialog = new Dialog(context, LogEntry.ageLimitDialogStyle);
        View contentView = LayoutInflater.from(context).inflate(EventSender.ageLimitDialogLayout, null);
        TextView button = contentView.findViewById(ViewIds.ageLimitConfirm);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLimitDialog.cancel();
            }
        });
        mLimitDialog.setContentView(contentView);

        // Not cancelable, so only the confirm button closes it.
        mLimitDialog.setCancelable(false);
        mLimitDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mLimitDialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // The width is fixed at 300 dp converted to pixels; the height follows the content.
        layoutParams.width = TextLayoutUtils.dpToPx(context, 300);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        mLimitDialog.show();
    }


}
