/*
 * Holds an ad slot's visibility, size and strategy values: the visibility and strategy values come
 * from a BaseAd and its AdStrategyConfig at construction, and width and height are set later
 * through setters. isValid combines the visible flag with the sizes under one of two rules chosen
 * by priority. The size getters clamp negative values to zero, but isValid reads the raw fields,
 * so it depends on whether a getter has run.
 */
package com.vivo.ad.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

public class AdPosition {
	private boolean visible;
	private double width = 0;
	private double height = 0;
	private String description;
	private double rating;
	private int priority;// 1: 宽和高都必须大于0，否则宽或高大于0即可

	public AdPosition(BaseAd baseAd) {
		if (baseAd != null) {
			// With a null baseAd every field keeps its default, so visible is false and isValid
			// returns false.
			visible = baseAd.isDirect();
			AdStrategyConfig adStrategyConfig = baseAd.getStrategy();
			if (adStrategyConfig != null) {
				description = String.valueOf(adStrategyConfig.getMaxDistance());

				// When neither speed is -1, the description built from max distance is replaced by
				// the min and max speed joined by a decoded separator.
				if (adStrategyConfig.getMinSpeed() != -1 && adStrategyConfig.getMaxSpeed() != -1) {
					description = adStrategyConfig.getMinSpeed() + StringDecoder.decode(new byte[]{}, 42) + adStrategyConfig.getMaxSpeed();
				}

				rating = adStrategyConfig.getMoveThreshold();
				priority = adStrategyConfig.getMode();
			}
		}
	}

	public String getDescription() {
		return description;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public double getRating() {
		return rating;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	/**
	 * @return the width
	 */
	public double getWidth() {
		// The clamp is written back to the field, so after the first read the stored width is zero
		// too.
		if (width < 0) {
			width = 0;
		}
		return width;
	}

	/**
	 * @return the height
	 */
	public double getHeight() {
		if (height < 0) {
			height = 0;
		}
		return height;
	}

	public boolean isValid() {
		// Priority 1 needs both sides positive, and any other value accepts one positive side:
		// width 100 with height 0 is valid only when priority is not 1.
		if (priority == 1) {// 宽和高都必须大于0
			return visible && width > 0 && height > 0;
		}
		return visible && (width > 0 || height > 0);
	}

	@Override
	public String toString() {
		return StringDecoder.decode(new byte[]{}, 224) + visible +
				SecretDecoder.decode(new byte[]{}, 12) + width +
				StringDecoder.decode(new byte[]{}, 47) + height +
				SecretDecoder.decode(new byte[]{}, 214) + description +
				StringDecoder.decode(new byte[]{}, 110) + rating +
				SecretDecoder.decode(new byte[]{}, 163) + priority +
				"}";
	}
}
