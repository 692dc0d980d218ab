/*
 * Encrypts text with an RSA public key given as Base64 X.509 bytes, returning Base64 ciphertext or
 * null on any failure.
 */
package com.mivedex.util.utility;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtility {
    public static String encrypt(String rawText, String publicKey)  {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT));
            PublicKey key = keyFactory.generatePublic(keySpec);

// get an RSA cipher object
            final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

// encrypt the plain text using the public key
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 padding caps input at the key size in bytes minus 11, so a 2048-bit key
            // accepts up to 245 UTF-8 bytes.
            byte[] cipherText = cipher.doFinal(rawText.getBytes("UTF-8"));
            // DEFAULT flags wrap the Base64 output with line breaks.
            final String enStr = Base64.encodeToString(cipherText, Base64.DEFAULT);
            return enStr;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
