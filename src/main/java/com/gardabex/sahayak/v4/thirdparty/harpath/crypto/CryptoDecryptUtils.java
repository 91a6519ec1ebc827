package com.gardabex.sahayak.v4.thirdparty.harpath.crypto;

import android.util.Base64;
import android.util.Log;

import com.gardabex.sahayak.v4.thirdparty.harpath.models.EncryptResponseModel;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts road-report replies: the counterpart of CryptoEncryptUtils. As in CryptoJS, the key and
 * IV are derived from the passphrase and the salt; the salt is "s", or the 8 bytes after a
 * "Salted__" header when "ct" is in OpenSSL form.
 */
public class CryptoDecryptUtils {

    private static final String SALTED_STR = "Salted__";

    /**
     * Takes the envelope JSON {"ct", "iv", "s"} and returns the decrypted JSON text, or "" when the
     * envelope is missing, malformed or does not decrypt with the passphrase.
     */
    public static String cryptoJsAesDecrypt(String envelopeJson) {
        try {
            EncryptResponseModel envelope = new Gson().fromJson(envelopeJson, EncryptResponseModel.class);
            if (envelope == null || envelope.getCt() == null) {
                return "";
            }
            byte[] cipherText = Base64.decode(envelope.getCt(), Base64.DEFAULT);
            byte[] salt;
            byte[] header = SALTED_STR.getBytes(StandardCharsets.US_ASCII);
            if (cipherText.length >= header.length + CryptoEncryptUtils.SALT_SIZE
                    && Arrays.equals(Arrays.copyOf(cipherText, header.length), header)) {
                salt = Arrays.copyOfRange(cipherText, header.length, header.length + CryptoEncryptUtils.SALT_SIZE);
                cipherText = Arrays.copyOfRange(cipherText, header.length + CryptoEncryptUtils.SALT_SIZE, cipherText.length);
            } else if (envelope.getS() != null) {
                salt = CryptoEncryptUtils.fromHex(envelope.getS());
            } else {
                return "";
            }
            byte[][] keyAndIv = CryptoEncryptUtils.evpBytesToKey(CryptoEncryptUtils.passphrase(), salt);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyAndIv[0], "AES"),
                    new IvParameterSpec(keyAndIv[1]));
            return new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e(" Decrypt Exception", "" + e.getMessage());
            return "";
        }
    }
}
