/*
 * Encrypts strings with AES in CBC mode with PKCS5 padding and returns Base64 text, and decrypts
 * that text back, using one static cipher built once from fixed key and IV strings.
 */
package com.spark.huabang.utils;

import cn.hutool.crypto.Mode;
import cn.hutool.crypto.Padding;
import cn.hutool.crypto.symmetric.AES;

public class AesCbcUtil {
    private static final String KEY = "YOUR_AES_KEY_16B";

    private static final String IV = "YOUR_AES_IV_16B_";

    /**
     * The bytes come from getBytes() in the platform default charset, so each string must encode
     * to a valid AES key length and to the 16-byte block size needed for the IV.
     */
    private static final AES aes = new AES(Mode.CBC, Padding.PKCS5Padding,
            KEY.getBytes(), IV.getBytes());

    public static String encrypt(String plainText) {
        return aes.encryptBase64(plainText);
    }

    public static String decrypt(String cipherText) {
        return aes.decryptStr(cipherText);
    }

    /**
     * Round-trips a sample string through encrypt and decrypt and prints both results.
     */
    public static void main(String[] args) {
        String plainText = "123456";
        String cipherText = encrypt(plainText);
        System.out.println("加密结果: " + cipherText);
        System.out.println("解密结果: " + decrypt(cipherText));
    }
}
