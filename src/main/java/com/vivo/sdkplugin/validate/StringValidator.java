/*
 * Static checks that match a whole string against a decoded regular expression. isPatternValid
 * first rejects null strings, empty strings and strings lacking a decoded substring.
 */
package com.vivo.sdkplugin.validate;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringValidator {

	public static boolean isPatternValid(String str) {
		if (TextUtils.isEmpty(str) || !str.contains(StringDecoder.decode(new byte[]{},134))) {
			return false;
		}

		Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{},104));
		Matcher m = pattern.matcher(str);
		return m.matches();
	}

	public static boolean isFormatValid(String str) {
		// Unlike isPatternValid, this method has no empty check, so Pattern.matcher throws
		// NullPointerException when str is null.
		Pattern pattern = Pattern.compile(SecretDecoder.decryptBase64(new byte[]{},62));
		Matcher m = pattern.matcher(str);
		return m.matches();
	}
}
