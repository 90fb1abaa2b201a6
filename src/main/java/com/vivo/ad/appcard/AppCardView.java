/*
 * Builds an app card in code as a vertically centered column: a 60dp rounded icon, a single-line
 * title, a description of up to two lines, an action label that starts hidden, and a row with a
 * star rating, a download count and a size, split by thin divider views. All three constructors
 * chain to the one that calls initViews, so every child exists before any setter runs. The
 * description and the action label share one spot in the column: showDesc and showButtonText each
 * show one and hide the other. The setters only push values into the child views, and colors, a
 * typeface and some texts come from strings decoded at run time.
 */
package com.vivo.ad.appcard;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.ad.dialog.RoundedImageView;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceHelper;
import com.vivo.mobilead.util.TextComposer;

import java.io.File;

public class AppCardView extends LinearLayout {

	private RoundedImageView icon;
	private TextView titleView;
	private LinearLayout.LayoutParams titleParams;
	private TextView descView;
	private LinearLayout.LayoutParams descParams;
	private LinearLayout scoreLayout;
	private StarRatingView ratingBar;
	private TextView downloadCountView;
	private TextView appSizeView;
	private TextView actionButton;
	private LinearLayout.LayoutParams buttonParams;
	private LinearLayout.LayoutParams scoreLayoutParams;

	public AppCardView(Context context) {
		this(context, null);
	}

	public AppCardView(Context context, AttributeSet attrs) {

		this(context, attrs, 0);
	}

	public AppCardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	/**
	 * Creates and styles every child, then adds them in order: icon, title, description, action
	 * label, score row. That order fixes their top-to-bottom placement, so the action label sits
	 * directly under the description it swaps with.
	 */
	private void initViews(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		icon = new RoundedImageView(context, DensityUtils.dip2px(context, 16.0f));
		LinearLayout.LayoutParams iconParams = new LayoutParams(DensityUtils.dip2px(context, 60.0f), DensityUtils.dip2px(context, 60.0f));
		icon.setLayoutParams(iconParams);
		titleView = new TextView(context);
		titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titleParams.topMargin = DensityUtils.dip2px(context, 17.0f);
		titleView.setLayoutParams(titleParams);
		titleView.setMaxWidth(DensityUtils.dip2px(context, 181.0f));
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setSingleLine();

		titleView.setIncludeFontPadding(false);
		// The style argument 0 is Typeface.NORMAL, so only the decoded family name changes the
		// face.
		titleView.setTypeface(Typeface.create(SecretDecoder.decode(new byte[]{}, 183), 0));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
		titleView.setTextColor(Color.parseColor(LogBinding.decode(new byte[]{}, 211)));
		descView = new TextView(context);
		descParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		descParams.topMargin = DensityUtils.dip2px(context, 10.0f);
		descView.setLayoutParams(descParams);
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is the pixel value dip2px returns
		// rather than a second dp conversion; the download count and size views use the same
		// pattern.
		descView.setTextSize(0, DensityUtils.dip2px(context, 15.0f));
		descView.setMaxLines(2);
		descView.setMaxWidth(DensityUtils.dip2px(context, 260.0f));
		descView.setAlpha(0.7f);
		descView.setGravity(Gravity.CENTER);
		descView.setIncludeFontPadding(false);

		descView.setTextColor(Color.parseColor(LogBinding.decode(new byte[]{}, 109)));
		scoreLayout = new LinearLayout(context);
		scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
		scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
		scoreLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		scoreLayoutParams.topMargin = DensityUtils.dip2px(context, 10.0f);
		scoreLayout.setLayoutParams(scoreLayoutParams);
		ratingBar = new StarRatingView(context);
		View verticalLine1 = new View(context);
		View verticalLine2 = new View(context);
		// One LayoutParams object is shared by both dividers, so changing its size or margins
		// changes both.
		LinearLayout.LayoutParams verticalLineParams = new LayoutParams(DensityUtils.dip2px(context, 1.0f), DensityUtils.dip2px(context, 8.0f));
		verticalLineParams.leftMargin = DensityUtils.dip2px(context, 8.0f);
		verticalLineParams.rightMargin = DensityUtils.dip2px(context, 8.0f);
		verticalLine1.setLayoutParams(verticalLineParams);
		verticalLine1.setBackgroundColor(Color.parseColor(SecretDecoder.decode(new byte[]{}, 169)));
		verticalLine2.setLayoutParams(verticalLineParams);
		verticalLine2.setBackgroundColor(Color.parseColor(LogBinding.decode(new byte[]{}, 219)));

		downloadCountView = new TextView(context);
		downloadCountView.setTextSize(0, DensityUtils.dip2px(context, 15.0f));
		downloadCountView.setTextColor(Color.parseColor(SecretDecoder.decode(new byte[]{}, 128)));
		// If the drawable can't be loaded, the download count shows plain text with no trailing
		// icon.
		Drawable drawable = ResourceHelper.loadDrawable(context, LogBinding.decode(new byte[]{}, 180));
		if (drawable != null) {
			// setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
			// icon would have zero size and not appear.
			drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()), DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
			downloadCountView.setCompoundDrawables(null, null, drawable, null);
			downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 4.0f));
		}
		appSizeView = new TextView(context);
		appSizeView.setTextSize(0, DensityUtils.dip2px(context, 15.0f));
		appSizeView.setTextColor(Color.parseColor(SecretDecoder.decode(new byte[]{}, 142)));

		scoreLayout.addView(ratingBar);
		scoreLayout.addView(verticalLine1);
		scoreLayout.addView(downloadCountView);
		scoreLayout.addView(verticalLine2);
		scoreLayout.addView(appSizeView);

		buttonParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 200.0f), DensityUtils.dip2px(context, 41.0f));
		buttonParams.topMargin = DensityUtils.dip2px(context, 20.0f);

		// The score row is added last, so hiding it with INVISIBLE still keeps its space at the
		// bottom of the card.
		addView(icon);
		addView(titleView);
		addView(descView);
		addButton();
		addView(scoreLayout);
	}

	/**
	 * Builds the action label with its own wrap-content params, one line with end ellipsis and
	 * 10dp side padding. It starts GONE so the description shows first until showButtonText is
	 * called.
	 */
	private void addButton() {
		actionButton = new TextView(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.topMargin = DensityUtils.dip2px(getContext(), 10.0f);
		actionButton.setLayoutParams(params);
		actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
		actionButton.setLines(1);
		actionButton.setEllipsize(TextUtils.TruncateAt.END);
		actionButton.setTypeface(Typeface.DEFAULT_BOLD);
		actionButton.setPadding(DensityUtils.dip2px(getContext(), 10.0f), 0, DensityUtils.dip2px(getContext(), 10.0f), 0);
		actionButton.setVisibility(GONE);
		addView(actionButton, params);
	}

	/**
	 * The null checks only guard the fields; after any constructor both views already exist.
	 */
	public void showDesc() {
		if (actionButton != null) {
			actionButton.setVisibility(View.GONE);
		}
		if (descView != null) {
			descView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Unlike showDesc there are no null checks, which relies on the constructor having built both
	 * views.
	 */
	public void showButtonText(SpannableStringBuilder text) {
		actionButton.setText(text);
		actionButton.setVisibility(View.VISIBLE);
		descView.setVisibility(GONE);
	}

	/**
	 * Passes the raw bytes and target file to the icon view, which decides how the image is stored
	 * and shown.
	 */
	public void saveIcon(byte[] data, File iconFile) {
		icon.setImageData(data, iconFile);
	}


	/**
	 * INVISIBLE rather than GONE keeps the row's height, so the card's layout does not shift.
	 */
	public void hideScoreLayout() {
		scoreLayout.setVisibility(INVISIBLE);
	}

	/**
	 * The description text is built by TextComposer from four decoded pieces; setDesc replaces it
	 * with caller text.
	 */
	public void setDefaultDesc() {
		descView.setText(TextComposer.compose(
				SecretDecoder.decode(new byte[]{}, 145),
				SecretDecoder.decode(new byte[]{}, 86),
				SecretDecoder.decode(new byte[]{}, 13),
				SecretDecoder.decode(new byte[]{}, 197)));
	}

	public TextView getDescView() {
		return descView;
	}

	public TextView getTvTitle() {
		return titleView;
	}

	/**
	 * Integer division drops the remainder before the decoded suffix is added, e.g. 5,242,880
	 * gives 5120 and 1,500 gives 1. Any exception is caught, and the earlier text stays.
	 */
	public void setAppSize(long appSize) {
		try {
			appSizeView.setText(appSize / 1024L + LogBinding.decode(new byte[]{}, 249));
		} catch (Exception e) {
		}
	}

	public void setDesc(String desc) {
		descView.setText(desc);
	}

	public void setDownloadCount(String downloadCount) {
		downloadCountView.setText(downloadCount);
	}

	public void setIcon(Bitmap bitmap) {
		icon.setImageBitmap(bitmap);
	}

	/**
	 * A null listener, or a missing icon, leaves any existing click handler on the icon unchanged.
	 * Otherwise the wrapper passes each view and AdClickInfo straight to the caller's listener.
	 */
	public void setIconClick(final AdWidgetClickListener listener) {
		if (listener != null && icon != null) {
			icon.setOnADWidgetClickListener(new AdWidgetClickListener() {
				@Override
				public void onClick(View v, AdClickInfo clickInfo) {
					listener.onClick(v, clickInfo);
				}
			});
		}
	}

	/**
	 * false gives INVISIBLE, not GONE, matching hideScoreLayout so the row keeps its space either
	 * way.
	 */
	public void setLlScoreState(boolean visible) {
		scoreLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * The value goes unchanged to the rating view, which handles its range and how stars are
	 * drawn.
	 */
	public void setScore(float score) {
		ratingBar.setRating(score);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
}
