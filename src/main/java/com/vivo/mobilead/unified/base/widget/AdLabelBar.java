/*
 * Renders a single horizontal strip of ad details: a title, a description and an extra text,
 * followed by three underlined action labels, with thin coloured separators between neighbouring
 * items. The constructor builds every child view once and wires each action label to open an
 * AdInfoDialog on its own tab. A caller then calls bind, which records the ad and its source, and
 * either hides the strip or applies a dark or normal colour set and fills in the text. The layout
 * methods and useSingleLine only change em and width limits. They can be called before or after
 * bind.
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

public class AdLabelBar extends LinearLayout {

   /**
    * Chooses which decoded prefix bindData puts in front of the extra text. Only bindData reads
    * it, so it may be set after the child views are built.
    */
   private boolean compact;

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
   private View fifthSeparator;
   /**
    * One LayoutParams instance is shared by all five separators. Changing its margins, as
    * applyPlainStyle does, changes the spacing of every separator at once.
    */
   private LayoutParams separatorParams;
   /**
    * Set by bind before validation, and handed to every AdInfoDialog that an action click opens.
    */
   private AdData adItem;
   private String adSource;

   public AdLabelBar(Context context) {
      this(context, null);
   }

   public AdLabelBar(Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public AdLabelBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.setOrientation(HORIZONTAL);
      this.setGravity(Gravity.CENTER);
      initViews(context);
   }

   public AdLabelBar(Context context, boolean isVideo) {
      this(context);
      // This runs after this(context) has already built the views. That order is fine because
      // compact only affects text chosen later in bindData.
      compact = isVideo;
   }

   /**
    * Finds the hosting activity from the view's context and builds a new dialog for the current ad
    * and source each time. It then opens the requested tab, which is 0, 1 or 2 depending on which
    * action label was clicked.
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
      // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so every child gets 9 dp text whatever the screen
      // density.
      int textSize = 9;
      this.titleView.setTextSize(1, (float)textSize);
      this.descView.setTextSize(1, (float)textSize);
      this.extraView.setTextSize(1, (float)textSize);
      this.firstActionView.setTextSize(1, (float)textSize);
      this.secondActionView.setTextSize(1, (float)textSize);
      this.thirdActionView.setTextSize(1, (float)textSize);
      // Flag 8 is Paint.UNDERLINE_TEXT_FLAG. OR-ing it in underlines the action labels and keeps
      // their existing paint flags.
      this.firstActionView.setPaintFlags(this.firstActionView.getPaintFlags() | 8);
      this.secondActionView.setPaintFlags(this.secondActionView.getPaintFlags() | 8);
      this.thirdActionView.setPaintFlags(this.thirdActionView.getPaintFlags() | 8);
      // The action labels get decoded text here, once. Nothing in bind or the style methods
      // changes their wording.
      this.firstActionView.setText(LogBinding.decode(new byte[] {}, 9));
      this.secondActionView.setText(SecretDecoder.decryptBase64(new byte[] {}, 219));
      this.thirdActionView.setText(LogBinding.decode(new byte[] {}, 78));
      this.firstSeparator = new View(context);
      this.secondSeparator = new View(context);
      this.thirdSeparator = new View(context);
      this.fourthSeparator = new View(context);
      this.fifthSeparator = new View(context);
      // The params start as WRAP_CONTENT. The width and height are then overwritten to make a
      // fixed 1 dp by 10 dp bar with 5 dp on each side.
      this.separatorParams = new LayoutParams(-2, -2);
      this.separatorParams.height = DensityUtils.dip2px(context, 10.0F);
      this.separatorParams.width = DensityUtils.dip2px(context, 1.0F);
      this.separatorParams.leftMargin = DensityUtils.dip2px(context, 5.0F);
      this.separatorParams.rightMargin = DensityUtils.dip2px(context, 5.0F);
      // The order of the adds sets the order on screen: title, description, extra, then the
      // second, first and third action labels, with a separator before each item after the title.
      this.addView(this.titleView);
      this.addView(this.firstSeparator, this.separatorParams);
      this.addView(this.descView);
      this.addView(this.secondSeparator, this.separatorParams);
      this.addView(this.extraView);
      this.addView(this.thirdSeparator, this.separatorParams);
      this.addView(this.secondActionView);
      this.addView(this.fourthSeparator, this.separatorParams);
      this.addView(this.firstActionView);
      this.addView(this.fifthSeparator, this.separatorParams);
      this.addView(this.thirdActionView);
      // Listeners are attached once, at construction. bind never re-wires them, so a click always
      // uses whatever adItem and adSource were stored last.
      bindListeners();
   }

   /**
    * Fills the title from the app name and the description from getCoverUrl. The extra view gets a
    * decoded prefix picked by compact, followed by getExtra. A null ad or null app info leaves the
    * existing text untouched.
    */
   private void bindData(AdData adItem, String adSource) {
      if (adItem != null && adItem.getAppInfo() != null) {
         AdItem appInfo;
         // Any exception while reading the app info or setting the text is swallowed. The views
         // may therefore keep earlier or partly updated text.
         try {
            appInfo = adItem.getAppInfo();
            this.titleView.setText(appInfo.getName());
            this.descView.setText(appInfo.getCoverUrl());
            TextView extraTextView = this.extraView;
            StringBuilder builder = new StringBuilder();
            String prefix;
            if (this.compact) {
               prefix = LogBinding.decode(new byte[] {}, 90);
            } else {
               prefix = SecretDecoder.decryptBase64(new byte[] {}, 111);
            }

            // If getExtra returns null, StringBuilder appends the four characters null after the
            // prefix.
            extraTextView.setText(builder.append(prefix).append(appInfo.getExtra()).toString());
         } catch (Exception ignored) {
            // binding failures are silently ignored
         }
      }

   }

   /**
    * Static entry point used by the anonymous click listeners. It forwards to the private
    * showDialog with the tab index they pass.
    */
   public static void triggerAction(AdLabelBar adLabelBar, int tab) {
      adLabelBar.showDialog(tab);
   }

   /**
    * Tab mapping: the first action label opens tab 1, the second opens tab 0 and the third opens
    * tab 2. Because the second label sits leftmost on screen, the visible order from left to right
    * is tab 0, 1, 2.
    */
   private void bindListeners() {
      this.firstActionView.setOnClickListener(new OnClickListener() {
         public void onClick(View view) {
            AdLabelBar.triggerAction(AdLabelBar.this, 1);
         }
      });
      this.secondActionView.setOnClickListener(new OnClickListener() {
         public void onClick(View view) {
            AdLabelBar.triggerAction(AdLabelBar.this, 0);
         }
      });
      this.thirdActionView.setOnClickListener(new OnClickListener() {
         public void onClick(View view) {
            AdLabelBar.triggerAction(AdLabelBar.this, 2);
         }
      });
   }

   /**
    * This does nothing, not even binding text, when the ad or its app info is null.
    * Color.parseColor throws IllegalArgumentException for an unparseable string, and these calls
    * sit outside bindData's try, so such a failure reaches bind's caller.
    */
   private void applyNormalStyle(AdData adItem, String adSource) {
      if (adItem != null && adItem.getAppInfo() != null) {
         this.titleView.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 192)));
         this.descView.setTextColor(Color.parseColor(LogBinding.decode(new byte[] {}, 209)));
         this.extraView.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 72)));
         this.firstActionView.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 35)));
         this.secondActionView.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 0)));
         this.thirdActionView.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 36)));
         this.firstSeparator.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 103)));
         this.secondSeparator.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 180)));
         this.thirdSeparator.setBackgroundColor(Color.parseColor(LogBinding.decode(new byte[] {}, 254)));
         this.fourthSeparator.setBackgroundColor(Color.parseColor(LogBinding.decode(new byte[] {}, 193)));
         this.fifthSeparator.setBackgroundColor(Color.parseColor(LogBinding.decode(new byte[] {}, 239)));
         this.bindData(adItem, adSource);
      }

   }

   /**
    * Unlike the normal style, this has no null check of its own. It applies all the colours first
    * and relies on bindData to skip the text when the app info is null.
    */
   private void applyDarkStyle(AdData adItem, String adSource) {
      this.titleView.setTextColor(Color.parseColor(LogBinding.decode(new byte[] {}, 162)));
      this.descView.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 153)));
      this.extraView.setTextColor(Color.parseColor(LogBinding.decode(new byte[] {}, 242)));
      this.firstActionView.setTextColor(Color.parseColor(LogBinding.decode(new byte[] {}, 97)));
      this.secondActionView.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 164)));
      this.thirdActionView.setTextColor(Color.parseColor(LogBinding.decode(new byte[] {}, 75)));
      this.firstSeparator.setBackgroundColor(Color.parseColor(LogBinding.decode(new byte[] {}, 213)));
      this.secondSeparator.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 231)));
      this.thirdSeparator.setBackgroundColor(Color.parseColor(LogBinding.decode(new byte[] {}, 109)));
      this.fourthSeparator.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 207)));
      this.fifthSeparator.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 133)));
      this.bindData(adItem, adSource);
   }

   /**
    * Forces the title, description and extra text onto one ellipsized line, capped at 5, 9 and 5
    * ems respectively.
    */
   public void useSingleLine() {
      this.titleView.setSingleLine();
      this.titleView.setMaxEms(5);
      this.titleView.setEllipsize(TextUtils.TruncateAt.END);
      this.descView.setSingleLine();
      this.descView.setMaxEms(9);
      this.descView.setEllipsize(TextUtils.TruncateAt.END);
      this.extraView.setMaxEms(5);
      this.extraView.setEllipsize(TextUtils.TruncateAt.END);
      this.extraView.setSingleLine();
   }

   /**
    * The ad and source are stored before AdValidator runs, so clicks use the new values even when
    * the ad is rejected. A rejected ad sets GONE, and nothing in this class makes the strip
    * visible again.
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

   /**
    * For the tightest width: caps the title at 4 ems and the description at 6. The extra view gets
    * a pixel cap of 27 dp as well as a 9 em cap, and whichever is narrower limits it.
    */
   public void applyNarrowLayout() {
      this.descView.setMaxEms(6);
      this.titleView.setMaxEms(4);
      this.extraView.setMaxWidth(DensityUtils.dip2px(this.getContext(), 27.0F));
      this.extraView.setMaxEms(9);
      this.extraView.setEllipsize(TextUtils.TruncateAt.END);
      this.extraView.setSingleLine();
   }

   /**
    * Allows a longer title (15 ems) and description (12 ems). The extra view keeps the same 27 dp
    * and 9 em caps as the narrow layout.
    */
   public void applyWideLayout() {
      this.descView.setMaxEms(12);
      this.titleView.setMaxEms(15);
      this.extraView.setMaxWidth(DensityUtils.dip2px(this.getContext(), 27.0F));
      this.extraView.setMaxEms(9);
      this.extraView.setEllipsize(TextUtils.TruncateAt.END);
      this.extraView.setSingleLine();
   }

   /**
    * Public, and it skips AdValidator and the null check in applyNormalStyle. It tightens the
    * shared separator margins to 4 dp, recolours everything and binds text directly.
    */
   public void applyPlainStyle(AdData adItem, String adSource) {
      this.separatorParams.leftMargin = DensityUtils.dip2px(this.getContext(), 4.0F);
      this.separatorParams.rightMargin = DensityUtils.dip2px(this.getContext(), 4.0F);
      this.titleView.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 113)));
      this.descView.setTextColor(Color.parseColor(LogBinding.decode(new byte[] {}, 184)));
      this.extraView.setTextColor(Color.parseColor(LogBinding.decode(new byte[] {}, 75)));
      this.firstActionView.setTextColor(Color.parseColor(LogBinding.decode(new byte[] {}, 98)));
      this.secondActionView.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 160)));
      this.thirdActionView.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 244)));
      this.firstSeparator.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 238)));
      this.secondSeparator.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 140)));
      this.thirdSeparator.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 32)));
      this.fourthSeparator.setBackgroundColor(Color.parseColor(LogBinding.decode(new byte[] {}, 99)));
      this.fifthSeparator.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 243)));
      this.bindData(adItem, adSource);
   }

   /**
    * Like the narrow layout, but the description gets 8 ems and the extra view widens to 52 dp,
    * with no em cap set here.
    */
   public void applyMediumLayout() {
      this.descView.setMaxEms(8);
      this.titleView.setMaxEms(4);
      this.extraView.setMaxWidth(DensityUtils.dip2px(this.getContext(), 52.0F));
      this.extraView.setEllipsize(TextUtils.TruncateAt.END);
      this.extraView.setSingleLine();
   }

   /**
    * Gives most of the room to the title (12 ems), keeps the description at 6 ems and lets the
    * extra view reach 52 dp.
    */
   public void applyRoomyLayout() {
      this.descView.setMaxEms(6);
      this.titleView.setMaxEms(12);
      this.extraView.setMaxWidth(DensityUtils.dip2px(this.getContext(), 52.0F));
      this.extraView.setEllipsize(TextUtils.TruncateAt.END);
      this.extraView.setSingleLine();
   }
}
