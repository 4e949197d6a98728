package com.lorlano.app.imt.Utility;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the request text ("<service id>|<arg>|...") that the web service reads from the URL:
 * AES over its UTF-8 bytes, in Base64 (which may hold '+', '/' and line breaks).
 */
public class Cifrador {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final byte[] LLAVE = "imt-ws-cifrado16".getBytes(UTF8);

    public static String encriptar(String texto) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(LLAVE, "AES"));
            return Base64.encodeToString(cipher.doFinal(texto.getBytes(UTF8)), Base64.DEFAULT);
        } catch (Exception e) {
            throw new IllegalStateException("No se pudo cifrar la solicitud", e);
        }
    }
}
