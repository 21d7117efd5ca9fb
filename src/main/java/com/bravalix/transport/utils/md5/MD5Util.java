/*
 * Produces lowercase hex MD5 digests of either a plain string or a map that sortMap flattens into
 * a key-sorted query string with a fixed suffix. Both hash paths return an empty string on empty
 * input or when MD5 is unavailable.
 */
package com.bravalix.transport.utils.md5;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MD5Util {

    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes differently
            // when that charset differs.
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff turns a signed byte into 0 to 255, so byte -1 gives "ff"
                // rather than "ffffffff". The padding below turns 0x0a's "a" into "0a", so the
                // result is always 32 characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String md5(Map<String, String> map) {

        String string = sortMap(map);

        if (TextUtils.isEmpty(string)) {
            return "";
        }

        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sorts entries by key ignoring case, joins them as key=value with & between, then appends the
     * suffix. For example, {b=2, A=1} gives "A=1&b=2&YOUR_SIGN_SECRET", and an empty map gives
     * "&YOUR_SIGN_SECRET".
     */
    public static String sortMap(Map<String, String> oriMap) {

        StringBuffer stringBuffer = new StringBuffer();

        //按照key忽略大小写排序
        List<Map.Entry<String, String>> entryArrayList = new ArrayList<>(oriMap.entrySet());
        Collections.sort(entryArrayList, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {

                // Collections.sort is stable, so keys that are equal ignoring case keep the map's
                // iteration order.
                return o1.getKey().compareToIgnoreCase(o2.getKey());
            }
        });

        String value = "";
        for (int i = 0; i < entryArrayList.size(); i++) {
            value = entryArrayList.get(i).getValue();
            //最后一个不加
            if (i == entryArrayList.size() - 1) {
                stringBuffer.append(entryArrayList.get(i).getKey() + "=" + value);
            } else {
                stringBuffer.append(entryArrayList.get(i).getKey() + "=" + value + "&");
            }
        }

        stringBuffer.append("&YOUR_SIGN_SECRET");

        return stringBuffer.toString();
    }
}
