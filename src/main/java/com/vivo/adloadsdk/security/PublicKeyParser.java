/*
 * Turns Base64 public key text into a PublicKey. The text is decoded with Android's DEFAULT flags
 * and read as an X.509 key spec by a KeyFactory whose algorithm name comes from SecretDecoder.
 */
package com.vivo.adloadsdk.security;

import app.crypto.SecretDecoder;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * 公钥字符串转换
 */
public class PublicKeyParser {
    public static PublicKey parsePublicKey(String publicKeyStr) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] publicKeyBytes = android.util.Base64.decode(publicKeyStr, android.util.Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
        // Key bytes that cannot be parsed raise InvalidKeySpecException, and an unknown algorithm
        // name raises NoSuchAlgorithmException; both reach the caller.
        return KeyFactory.getInstance(SecretDecoder.decryptBase64(new byte[]{}, 185)).generatePublic(keySpec);
    }
}
