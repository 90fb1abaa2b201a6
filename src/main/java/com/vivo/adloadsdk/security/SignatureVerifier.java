/*
 * Checks a detached Base64 signature over raw file bytes against a built-in public key.
 * readFileBytes loads a whole file into memory so that its bytes can be passed to verifySignature.
 */
package com.vivo.adloadsdk.security;

import app.crypto.StringDecoder;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

/**
 * 文档校验工具类
 */
public class SignatureVerifier {

    //文档验签方法
    public static boolean verifySignature(byte[] fileBytes, String signature) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException {
        // The key text comes from StringDecoder and is parsed again on every call, so nothing is
        // cached between verifications.
        PublicKey publicKey = PublicKeyParser.parsePublicKey(StringDecoder.decryptString(new byte[]{}, 34));
        Signature signatureVerifier = Signature.getInstance(StringDecoder.decryptString(new byte[]{}, 188));
        signatureVerifier.initVerify(publicKey);
        signatureVerifier.update(fileBytes);
        // Returns false when the signature does not match. Signature text that is not valid Base64
        // makes Base64.decode throw IllegalArgumentException.
        return signatureVerifier.verify(android.util.Base64.decode(signature.getBytes(), Base64.DEFAULT));
    }

    //获取文档内容 Byte 字节数据
    public static byte[] readFileBytes(File file) throws IOException {
        // Both streams are closed by try-with-resources even when a read fails, and any
        // IOException is passed on to the caller.
        try (InputStream inputStream = new FileInputStream(file);
             ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[1024];
            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, n);
            }
            return baos.toByteArray();
        }
    }

}
