/*
 * Shows the same ad details as the single-row label bar, stacked into two centred rows. The top
 * row holds the title, description and extra text. The bottom row holds three underlined action
 * labels, each of which opens an AdInfoDialog on its own tab. The constructor builds both rows and
 * their listeners once. A later bind call stores the ad and source, then either hides the view or
 * applies a dark or normal colour set and fills the text.
 */
package com.vivo.mobilead.unified.base.widget;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.dialog.AdInfoDialog;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;
import androidx.annotation.Nullable;
import app.util.ActivityFinder;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.DensityUtils;

public class AdLabelStack extends LinearLayout {
   private TextView titleView;
   private TextView descView;
   private TextView extraView;
   private View firstSeparator;
   private TextView firstActionView;
   private View secondSeparator;
   private TextView secondActionView;
   private View thirdSeparator;
   private View fourthSeparator;
   private TextView thirdActionView;
   /**
    * Written by bind, even for an ad that fails validation, and passed to every dialog opened from
    * an action label.
    */
   private AdData adItem;
   private String adSource;

   public AdLabelStack(Context context) {
      this(context, null);
   }

   public AdLabelStack(Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public AdLabelStack(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // Vertical orientation stacks the two row layouts built in initViews, one above the other.
      this.setOrientation(VERTICAL);
      this.setGravity(Gravity.CENTER);
      initViews(context);
   }

   /**
    * Builds a fresh dialog from the activity found through the context, using the stored ad and
    * source, and opens the tab chosen by the clicked label.
    */
   private void showDialog(int tab) {
      AdInfoDialog adInfoDialog = new AdInfoDialog(ActivityFinder.findActivity(this.getContext()), this.adItem, this.adSource);
      if (!adInfoDialog.isShowing()) {
         adInfoDialog.showTab(tab);
      }

   }

   private void initViews(Context context) {
      this.titleView = new TextView(context);
      this.descView = new TextView(context);
      this.extraView = new TextView(context);
      this.firstActionView = new TextView(context);
      this.secondActionView = new TextView(context);
      this.thirdActionView = new TextView(context);
      this.titleView.setIncludeFontPadding(false);
      this.descView.setIncludeFontPadding(false);
      this.extraView.setIncludeFontPadding(false);
      this.firstActionView.setIncludeFontPadding(false);
      this.secondActionView.setIncludeFontPadding(false);
      this.thirdActionView.setIncludeFontPadding(false);
      this.titleView.setMaxLines(1);
      this.titleView.setMaxEms(5);
      this.titleView.setEllipsize(TextUtils.TruncateAt.END);
      this.descView.setMaxLines(1);
      this.descView.setMaxEms(10);
      this.descView.setEllipsize(TextUtils.TruncateAt.END);
      // Size unit 1 is dp, so all text is 9 dp. Flag 8 below is Paint.UNDERLINE_TEXT_FLAG, which
      // underlines only the three action labels.
      int textSize = 9;
      this.titleView.setTextSize(1, (float)textSize);
      this.descView.setTextSize(1, (float)textSize);
      this.extraView.setTextSize(1, (float)textSize);
      this.firstActionView.setTextSize(1, (float)textSize);
      this.secondActionView.setTextSize(1, (float)textSize);
      this.thirdActionView.setTextSize(1, (float)textSize);
      this.firstActionView.setPaintFlags(this.firstActionView.getPaintFlags() | 8);
      this.secondActionView.setPaintFlags(this.secondActionView.getPaintFlags() | 8);
      this.thirdActionView.setPaintFlags(this.thirdActionView.getPaintFlags() | 8);
      // The action labels get decoded text once, here. Binding never changes it.
      this.firstActionView.setText(LogBinding.decode(new byte[] {}, 152));
      this.secondActionView.setText(LogBinding.decode(new byte[] {}, 25));
      this.thirdActionView.setText(SecretDecoder.decryptBase64(new byte[] {}, 78));
      this.firstSeparator = new View(context);
      this.secondSeparator = new View(context);
      this.thirdSeparator = new View(context);
      this.fourthSeparator = new View(context);
      // A single local params object, a 1 dp by 10 dp bar with 5 dp side margins, is reused for
      // all four separators across both rows.
      LayoutParams separatorParams = new LayoutParams(-2, -2);
      separatorParams.height = DensityUtils.dip2px(context, 10.0F);
      separatorParams.width = DensityUtils.dip2px(context, 1.0F);
      separatorParams.leftMargin = DensityUtils.dip2px(context, 5.0F);
      separatorParams.rightMargin = DensityUtils.dip2px(context, 5.0F);
      // Top row: title, separator, description, separator, extra text. It is added at full width
      // and wrapped height.
      LinearLayout rowLayout = new LinearLayout(context);
      rowLayout.setGravity(Gravity.CENTER);
      rowLayout.setOrientation(HORIZONTAL);
      rowLayout.addView(this.titleView);
      rowLayout.addView(this.firstSeparator, separatorParams);
      rowLayout.addView(this.descView);
      rowLayout.addView(this.secondSeparator, separatorParams);
      rowLayout.addView(this.extraView);
      this.addView(rowLayout, new LayoutParams(-1, -2));
      // Bottom row, left to right: second action (tab 0), first action (tab 1), third action (tab
      // 2), with separators between them.
      LinearLayout actionRowLayout = new LinearLayout(context);
      actionRowLayout.setGravity(Gravity.CENTER);
      actionRowLayout.setOrientation(HORIZONTAL);
      actionRowLayout.addView(this.secondActionView);
      actionRowLayout.addView(this.thirdSeparator, separatorParams);
      actionRowLayout.addView(this.firstActionView);
      actionRowLayout.addView(this.fourthSeparator, separatorParams);
      actionRowLayout.addView(this.thirdActionView);
      LayoutParams actionRowParams = new LayoutParams(-1, -2);
      // 5 dp gap between the text row and the action row.
      actionRowParams.topMargin = DensityUtils.dip2px(context, 5.0F);
      this.addView(actionRowLayout, actionRowParams);
      // The first label opens tab 1, the second opens tab 0 and the third opens tab 2. These are
      // attached once and read adItem and adSource at click time.
      this.firstActionView.setOnClickListener(new OnClickListener() {
         public void onClick(View view) {
            AdLabelStack.triggerAction(AdLabelStack.this, 1);
         }
      });
      this.secondActionView.setOnClickListener(new OnClickListener() {
         public void onClick(View view) {
            AdLabelStack.triggerAction(AdLabelStack.this, 0);
         }
      });
      this.thirdActionView.setOnClickListener(new OnClickListener() {
         public void onClick(View view) {
            AdLabelStack.triggerAction(AdLabelStack.this, 2);
         }
      });
   }

   /**
    * Unlike the bar variant, there is no try block here, so an exception from the app info or a
    * setter reaches bind's caller. A null ad or null app info leaves the text unchanged.
    */
   private void bindData(AdData adItem, String adSource) {
      if (adItem != null && adItem.getAppInfo() != null) {
         AdItem appInfo = adItem.getAppInfo();
         this.titleView.setText(appInfo.getName());
         this.descView.setText(appInfo.getCoverUrl());
         // String concatenation turns a null extra into the text null after the decoded prefix.
         this.extraView.setText(LogBinding.decode(new byte[] {}, 53) + appInfo.getExtra());
      }

   }

   /**
    * Static forwarder used by the click listeners to reach the private showDialog.
    */
   public static void triggerAction(AdLabelStack adLabelStack, int tab) {
      adLabelStack.showDialog(tab);
   }

   /**
    * There is no null check before recolouring. If the app info is missing, the colours still
    * change and only bindData skips the text. An unparseable colour string makes Color.parseColor
    * throw to the caller.
    */
   private void applyNormalStyle(AdData adItem, String adSource) {
      this.titleView.setTextColor(Color.parseColor(LogBinding.decode(new byte[] {}, 154)));
      this.descView.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 137)));
      this.extraView.setTextColor(Color.parseColor(LogBinding.decode(new byte[] {}, 15)));
      this.firstActionView.setTextColor(Color.parseColor(LogBinding.decode(new byte[] {}, 112)));
      this.secondActionView.setTextColor(Color.parseColor(LogBinding.decode(new byte[] {}, 235)));
      this.thirdActionView.setTextColor(Color.parseColor(LogBinding.decode(new byte[] {}, 152)));
      this.firstSeparator.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 10)));
      this.secondSeparator.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 180)));
      this.thirdSeparator.setBackgroundColor(Color.parseColor(LogBinding.decode(new byte[] {}, 73)));
      this.fourthSeparator.setBackgroundColor(Color.parseColor(LogBinding.decode(new byte[] {}, 133)));
      this.bindData(adItem, adSource);
   }

   /**
    * Same sequence as the normal style, with the dark colour set. It recolours all ten views, then
    * binds the text.
    */
   private void applyDarkStyle(AdData adItem, String adSource) {
      this.titleView.setTextColor(Color.parseColor(LogBinding.decode(new byte[] {}, 169)));
      this.descView.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 25)));
      this.extraView.setTextColor(Color.parseColor(LogBinding.decode(new byte[] {}, 18)));
      this.firstActionView.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 86)));
      this.secondActionView.setTextColor(Color.parseColor(LogBinding.decode(new byte[] {}, 96)));
      this.thirdActionView.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 56)));
      this.firstSeparator.setBackgroundColor(Color.parseColor(LogBinding.decode(new byte[] {}, 31)));
      this.secondSeparator.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 248)));
      this.thirdSeparator.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 5)));
      this.fourthSeparator.setBackgroundColor(Color.parseColor(LogBinding.decode(new byte[] {}, 109)));
      this.bindData(adItem, adSource);
   }

   /**
    * Any ad that AdValidator rejects hides the whole stack with GONE. This class never restores
    * visibility, even if a later bind passes validation.
    */
   public void bind(AdData adItem, boolean isDarkMode, String adSource) {
      this.adItem = adItem;
      this.adSource = adSource;
      if (AdValidator.isValid(adItem)) {
         if (isDarkMode) {
            this.applyDarkStyle(adItem, adSource);
         } else {
            this.applyNormalStyle(adItem, adSource);
         }
      } else {
         setVisibility(GONE);
      }

   }
}
