/*
 * Builds request signatures and MD5 hex digests. getSignature sorts the parameters by name, joins
 * them as name=value with no separators, appends the key, drops spaces and returns lower-case MD5
 * hex. The encrypt methods hash with the platform default charset and build upper-case hex through
 * byteToString and byteToArrayString, lowering it on request.
 */
package com.library.common.utils.encryption;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 签名工具
 * 
 */
public class SignatureUtils {
	
	 
	
	public static String getSignature(LinkedHashMap<String, Object> params, String key) {
		String result = null;
		//生成的签名
		//先将参数以其参数名的字典序升序进行排序
		TreeMap<String, Object> map = new TreeMap<String, Object>(params);
		Set<Map.Entry<String, Object>> es = map.entrySet();
		// 遍历排序后的字典，将所有参数按"key=value"格式拼接在一起
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> entry : es) {
			sb.append(entry.getKey()).append("=").append(entry.getValue());
		}
		// Spaces are removed from values and key alike, so "a b" and "ab" sign the same.
		String beforeSign = sb.append(key).toString().replaceAll(" ", "");
		MessageDigest md;
		byte[] md5Byte;
		try {
			md = MessageDigest.getInstance("MD5");
			md5Byte = md.digest(beforeSign.getBytes("UTF-8"));
		} catch (Exception e) {
			// Any failure here, including the UTF-8 encoding step, gives null instead of a digest.
			return result;
		}
		sb = new StringBuilder();
		for (int i = 0; i < md5Byte.length; i++) {
			String hex = Integer.toHexString(0xFF & md5Byte[i]);
			// toHexString drops the leading zero, so 0x0A gives "a" and is padded to "0a" to keep
			// two digits per byte.
			if (hex.length() == 1) {
				sb.append("0");
			}
			sb.append(hex);
		}
		result = sb.toString();
		return result;
	}
	
	//以下为 MD5加密算法
	
	 final private static String[] strDigits = { "0", "1", "2", "3", "4", "5","6", "7", "8", "9", "A", "B", "C", "D", "E","F"};

	 private static String byteToArrayString(byte bByte) {
	        int iRet = bByte;
			// Java bytes are signed; -1 becomes 255, which splits into 15 and 15 for "FF".
			if (iRet < 0) {
				iRet += 256;
			}
			int iD1 = iRet / 16;	//取整
			int iD2 = iRet % 16;	//取余
			return strDigits[iD1] + strDigits[iD2];
		}
	 
	 private static String byteToString(byte[] bByte) {
		 StringBuffer sBuffer = new StringBuffer();		 	
		 for (int i = 0; i < bByte.length; i++) {
			 sBuffer.append(SignatureUtils.byteToArrayString(bByte[i]));
	  		}
		 	return sBuffer.toString();
		}
    /**
	 * MD5加密算法
	 * @param sourse 加密的字符串
	 */
    public static String encrypt(String sourse) {   
      
		String s = sourse;
		try {
			s = byteToString(MessageDigest.getInstance("MD5").digest(sourse.getBytes()));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return s;
    }
    /**
	 * MD5加密算法
	 * @param sourse 加密的字符串
	 * @param isLowerCase 是否小写
	 */
    public static String encrypt(String sourse,boolean isLowerCase) {  
    	String s = sourse;
		try {
			s = byteToString(MessageDigest.getInstance("MD5").digest(sourse.getBytes()));
			// Lower-casing only changes the hex letters A to F.
			if(isLowerCase){
				s = s.toLowerCase();
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return s;
    }
}
