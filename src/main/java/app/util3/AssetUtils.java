/*
 * Answers whether a bundled asset exists and reads it as UTF-8 text. readAsset calls assetExists
 * first, so a missing asset gives an empty string rather than an exception. assetExists splits the
 * path at its last delimiter, lists the parent folder through the AssetManager and compares entry
 * names exactly.
 */
package app.util3;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import app.base.SingletonBase;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetUtils extends SingletonBase {

	public static boolean assetExists(String path,Context context){
		if(TextUtils.isEmpty(path)){
			return false;
		}
		final AssetManager assets = context.getAssets();
		try {
			String parentPath = "";
			String filename = "";

			// Only a delimiter after index 0 splits the path. With one at index 0, or none, the
			// parent stays empty, so the asset root is listed and the whole path is compared as
			// the name.
			if(path.lastIndexOf(StringDecoder.decodeString(new byte[] {-104}, 183)) > 0){
				parentPath = path.substring(0,path.lastIndexOf(SecretDecoder.decryptBase64(new byte[] {}, 130)));
				filename = path.substring(
						path.lastIndexOf(SecretDecoder.decryptBase64(new byte[] {}, 42)) + 1,
						path.length());
			}else{
				filename = path;
			}

			// A null or empty listing, or an IOException, falls through to false.
			final String[] paths = assets.list(parentPath);
			if(paths != null && paths.length > 0){
				for (String pathname : paths) {
					if (pathname.equals(filename)) {
						return true;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static String readAsset(String path,Context context){
		if(assetExists(path,context)){
			try {
				final AssetManager assets = context.getAssets();
				final InputStream results = assets.open(path);
				// The buffer is sized by available() and filled with a single read. Any
				// IOException gives an empty string, the same result as a missing asset.
				final int size = results.available();
				final byte[] buffer = new byte[size];
				results.read(buffer);
				results.close();

				return new String(buffer,StandardCharsets.UTF_8);
			} catch (IOException e) {
				e.printStackTrace();
				return "";
			}
		}
		return "";
	}
}
