/*
 * Wraps the Java security RSA primitives for strings carried in Base64: public-key encryption
 * paired with private-key decryption, and SHA1withRSA signing paired with verification. Each
 * method decodes its Base64 key into a key spec, builds a key through an RSA KeyFactory, runs one
 * Cipher or Signature operation, and turns the resulting bytes into Base64 or text. The methods
 * keep no static state, so they can be called in any order.
 */
package com.renmeza.mylibrary;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public class RSAUtils {


    /**
     * Expects data as Base64 ciphertext and key as a Base64 PKCS#8 private key, the counterpart of
     * the public key given to Pub_Encrypt. The decrypted bytes are read as UTF-8; if decoding,
     * decrypting or the string conversion throws in the final block, the method returns null.
     */
    public static String Pri_Decrypt(String data, String key) {
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT));
        KeyFactory kf = null;
        try {
            kf = KeyFactory.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        PrivateKey privateKey = null;
        try {
            privateKey = kf.generatePrivate(spec);
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        try {
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        String decryptedStr = null;
        try {
            byte[] b_sign = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
            decryptedStr = new String(b_sign, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decryptedStr;
    }

    /**
     * Expects key as a Base64 X.509 public key. With PKCS#1 padding one block holds at most the
     * key length in bytes minus 11, so a 2048-bit key accepts up to 256 - 11 = 245 bytes of text;
     * longer input makes doFinal throw, which the final block catches, leaving null as the result.
     */
    public static String Pub_Encrypt(String text, String key) {
        X509EncodedKeySpec pub_spec = new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT));

        KeyFactory kf = null;
        try {
            kf = KeyFactory.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        PublicKey pub_key = null;
        try {
            pub_key = kf.generatePublic(pub_spec);
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        try {
            cipher.init(Cipher.ENCRYPT_MODE, pub_key);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        String encryptedStr = null;
        try {
            // getBytes uses the platform default charset, which on Android is UTF-8, so this
            // matches the UTF-8 decoding in Pri_Decrypt.
            byte[] b_sign = cipher.doFinal(text.getBytes());
            // Base64.DEFAULT breaks the output into 76-character lines and ends it with a newline;
            // Base64.decode with DEFAULT accepts that form back.
            encryptedStr = Base64.encodeToString(b_sign, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedStr;
    }

    /**
     * Signs the default-charset bytes of content with a SHA-1 digest and the Base64 PKCS#8 private
     * key, returning the Base64 signature, or null if any step throws.
     */
    public static String sign(String content, String privateKey) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            Signature signature = Signature.getInstance("SHA1withRSA");
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey priKey = keyFactory.generatePrivate(keySpec);
            signature.initSign(priKey);
            signature.update(content.getBytes());
            byte[] b_sign = signature.sign();
            return Base64.encodeToString(b_sign, Base64.DEFAULT);//Base64编码签名数据
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


    }

    /**
     * Checks a Base64 signature made by sign against srcData with a Base64 X.509 public key; note
     * the argument order is key, data, signature. Any exception, such as a malformed key or bad
     * Base64, yields false, the same result as a signature that does not match.
     */
    public static boolean verify(String pubKey, String srcData, String sign) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            Signature signature = Signature.getInstance("SHA1withRSA");

            byte[] encodedKey = Base64.decode(pubKey, Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(encodedKey);
            PublicKey pubKey2 = keyFactory.generatePublic(keySpec);

            signature.initVerify(pubKey2);
            signature.update(srcData.getBytes());
            byte[] bobsign = Base64.decode(sign, Base64.DEFAULT);
            return signature.verify(bobsign);//用公钥校验Base64解码后的签名
        } catch (Exception e) {
            return false;
        }
    }
}
