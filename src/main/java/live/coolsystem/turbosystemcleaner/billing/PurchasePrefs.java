/*
 * Stores the premium flag as "yes" or "no" under is_b in the private preferences file ss_pref.
 * isPurchased passes the stored text through decrypt, which returns its input unchanged on any
 * exception, then compares it with "yes". A missing value reads as false.
 */
package live.coolsystem.turbosystemcleaner.billing;

import android.content.Context;
import android.content.SharedPreferences;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PurchasePrefs {

    private final SecretKeySpec secretKey;
    SharedPreferences prefs;

    public PurchasePrefs(Context context) {
        prefs = context.getSharedPreferences("ss_pref", Context.MODE_PRIVATE);
        secretKey = new SecretKeySpec("android_id".getBytes(), "AES");
    }

    private String decrypt(String strToDecrypt) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(hexToBytes(strToDecrypt)), "UTF-8");
        } catch (Exception e) {
            return strToDecrypt;
        }
    }


    private final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Reads two hex digits per byte, high digit first, so "0A1F" gives 10 and 31. An odd length
     * throws once i + 1 passes the end, so "yes" throws at index 3, which decrypt catches.
     */
    public static byte[] hexToBytes(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    void setPurchased(boolean purchased) {
        String data = String.valueOf(purchased ? "yes" : "no");
        prefs.edit().putString("is_b",data).apply();
    }

    public boolean isPurchased() {
        String data = prefs.getString("is_b", null);
        if (data == null) {
            return false;
        }
        String isPurchased = decrypt(data);
        return isPurchased.equals("yes");
    }

}
