/*
 * Static helpers for building requests and for small UI and device tasks. The EncryptionParameters
 * variants serialize a map to JSON with GsonUtil and draw a random separator from
 * GlobalInformation.Parameters. They get a salt, timestamp and sign from SignUtil and join
 * everything into one string that starts with the separator length, a layout that
 * SignUtil.getParams splits back apart. The other methods mask phone numbers, read package info,
 * build a RecyclerView divider and format the current date.
 */
package com.library.network.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.library.R;
import com.library.common.utils.encryption.RSAUtils;
import com.lzy.okgo.model.HttpParams;

import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.AccessBridge2;

public class BaseMethod {

    public BaseMethod() {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
    }

    public static boolean isMobileNumber(String mobiles) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        Pattern p = Pattern.compile("", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    //获取加密参数
    public static LinkedHashMap<String, Object> EncryptionParameters2(Map<String, ?> maps, String key_id) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        LinkedHashMap<String, Object> uploadMap = new LinkedHashMap<>();
        // A new separator is picked on each call, so two calls with the same map produce different
        // strings; the leading length tells the reader how many characters to take as the
        // separator.
        String pre_fix = GlobalInformation.Parameters[new Random().nextInt(GlobalInformation.Parameters.length)];

        String dataJson = GsonUtil.toJson(maps);

        String salt = SignUtil.getRandomSalt();
        long ts = SignUtil.getTimestamp();
        String sign = SignUtil.getEncryptedSign(ts, salt, dataJson, key_id);
        // Layout example: with separator "ab" the value is "2", then the timestamp, then salt,
        // JSON and sign, each preceded by "ab". getParams removes the leading digit and splits the
        // rest on the separator, which gives timestamp, salt, JSON and sign back in that order.
        uploadMap.put("data", "" + pre_fix.length() + ts + pre_fix + salt + pre_fix + dataJson + pre_fix + sign);

        return uploadMap;
    }

    //获取非加密参数
    public static LinkedHashMap<String, Object> EncryptionParameters2(Map<String, ?> maps) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        //不加密参数
        LinkedHashMap<String, Object> uploadMap = new LinkedHashMap<>();
        // The JSON goes out unchanged under "data", with no separator, salt, timestamp or sign.
        String dataJson = GsonUtil.toJson(maps);
        uploadMap.put("data", dataJson);
        return uploadMap;
    }

    //获取加密参数
    public static String EncryptionParameters(Map<String, ?> maps, String key_id) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        String pre_fix = GlobalInformation.Parameters[new Random().nextInt(GlobalInformation.Parameters.length)];

        String dataJson = GsonUtil.toJson(maps);
        String salt = SignUtil.getRandomSalt();
        long ts = SignUtil.getTimestamp();
        String sign = SignUtil.getEncryptedSign(ts, salt, dataJson, key_id);

        // Same layout as the map-returning version, but returned as a bare string for callers that
        // place it themselves.
        return "" + pre_fix.length() + ts + pre_fix + salt + pre_fix + dataJson + pre_fix + sign;
    }

    //获取加密参数
    public static HttpParams EncryptionParameters1(Map<String, ?> maps, String key_id) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Same payload as EncryptionParameters2, but stored in an OkGo HttpParams under the key
        // "data".
        HttpParams uploadMap = new HttpParams();

        String pre_fix = GlobalInformation.Parameters[new Random().nextInt(GlobalInformation.Parameters.length)];
        String dataJson = GsonUtil.toJson(maps);

        String salt = SignUtil.getRandomSalt();
        long ts = SignUtil.getTimestamp();
        String sign = SignUtil.getEncryptedSign(ts, salt, dataJson, key_id);
        uploadMap.put("data", "" + pre_fix.length() + ts + pre_fix + salt + pre_fix + dataJson + pre_fix + sign);
        return uploadMap;
    }

    public static String getHeaders(Context mContext) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;

        //Terminal type,token,timestamp
        String timestamp = "" + SignUtil.getTimestamp();

        // The token and the re_timestamp value are passed to RSAUtils.publicKeyEncrypt together
        // with the pre_fix_ string resource, the token and the timestamp joined into one string. A
        // GeneralSecurityException yields an empty string in place of a header.
        try {
            String token = XorUtils.encrypt("");
            String re_timestamp = XorUtils.encrypt("");

            return RSAUtils.publicKeyEncrypt(re_timestamp, mContext.getResources().getString(R.string.pre_fix_) + token + timestamp, 1);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return "";
        }
    }

    //设置手机号
    public static String SetPhone(String phone) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (phone == null) {
            return "";
        }
        // Only 11-character input is masked: "13812345678" becomes "138****5678" because
        // characters 3 to 6 are replaced by four asterisks. Null becomes "" and input of any other
        // length is returned unchanged.
        if (phone.length() == 11) {
            StringBuilder masked = new StringBuilder(phone);
            masked.replace(3, 7, "****");
            masked.substring(7, 11);

            return masked.toString();
        }
        return phone;
    }

    /**
     * 包管理器 得到package包信息
     */
    public static PackageInfo getPackageInfo(Context mContext) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Stays null when the context is null or the lookup throws NameNotFoundException, so
        // callers must check for null.
        PackageInfo packageInfo = null;
        if (mContext != null) {
            PackageManager packageManager = mContext.getPackageManager();
            try {
                packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return packageInfo;
    }

    public static RecyclerView.ItemDecoration getRecyclerViewDivider(Context mContext, int drawableId){
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Dividers are drawn between the items of a vertical list, and the given drawable resource
        // replaces the default look.
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(mContext.getResources().getDrawable(drawableId));
        return dividerItemDecoration;
    }

    public static String getTodayDate(){
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return new  SimpleDateFormat("").format(new  Date(System.currentTimeMillis()));
    }
}
