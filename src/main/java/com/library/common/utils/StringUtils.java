/*
 * Static helpers for strings and Android views: a width-style length count, random alphanumeric
 * strings, non-overlapping substring counting that keeps its running total in a shared static
 * field, a character-range check, and null-tolerant readers that turn a TextView's text or a
 * View's tag into a String. The readers return "" whenever the view or its value is null.
 */
package com.library.common.utils;

import android.view.View;
import android.widget.TextView;

import java.util.Random;

/**
 * 字符串简单操作工具类
 * 
 */
public class StringUtils {
	
	
	/**
	 * Running total for countStr. It is shared by all callers and keeps its value between calls
	 * until a call passes needClear true.
	 */
	private static int counter = 0;
	
	/**
	 * 获取字符串长度
	 * 
	 * @param value
	 * @return
	 */
	public static int getTextLength(String value) {
		// Example: "a中" counts 1 for 'a' plus 2 for the char above 0xFF, giving 3.
		int valueLength = 0;
		/* 获取字段值的长度，大于0xFF的字符长度为2，否则为1 */
		for (int i = 0; i < value.length(); i++) {
			/* 获取一个字符 */
			char temp = value.charAt(i);
			/* 判断是否为大于0xFF的字符 */
			if (temp > 0xFF) {
				/* 大于0xFF的字符长度为2 */
				valueLength += 2;
			} else {
				/* 其他字符长度为1 */
				valueLength += 1;
			}
		}
		return valueLength;
	}
	/**
	 * 生成随机字符串
	 * 
	 * @param length
	 * @return
	 */
	public static String getRandomStr(int length) {
		StringBuilder sb = new StringBuilder();
		int TYPE = 0;
		Random rabType = new Random();
		Random rabAlp = new Random();

		// A length of zero or less skips the loop and returns "".
		for (int i = 0; i < length; i++) {
			// rabType.nextInt(3),返回0、1或2
			TYPE = rabType.nextInt(3);
			// Each position first picks digit, upper case or lower case with equal chance, then a
			// value within that group; for example TYPE 1 with nextInt 2 gives 67, which is 'C'.
			switch (TYPE) {
			// 代表0，即数字0到9
			case 0:
				// rabAlp.nextInt(10)将返回0到9的任意一数
				sb.append(rabAlp.nextInt(10));
				break;
			// 代表1，大写A到Z
			case 1:
				// +65,是因+65后得到A
				sb.append((char) (rabAlp.nextInt(26) + 65));
				break;
			// 代表2，小写a到z
			case 2:
				// +97,是因+97后得到a
				sb.append((char) (rabAlp.nextInt(26) + 97));
				break;
			default:
				break;
			}
		}
		return sb.toString();
	}
	/**
	 * 
	 * @param data
	 * @param str
	 * @param needClear boolean类型 true 是在方法里面清空 ，false是用在递归再调用这个方法 这样才能取得正确的长度
	 * @return
	 */
	public static int countStr(String data, String str,boolean needClear) {
		if(needClear){
			counter = 0;
		}
        // The search restarts after the end of each match, so matches never overlap: "aaa" with
        // "aa" counts 1.
        if (data.contains(str)) { 
            counter++; 
            String subasee = data.substring(data.indexOf(str)+str.length()); //重新给需要和data的循环截取
            // The returned value is not needed here because every level adds to the same static
            // counter.
            countStr(subasee, str,false); //再次循环
            
        }
        return counter;
    }
	
	/**
	 * 判断是否含有表情
	 * @param source
	 * @return
	 */
	public static boolean containsEmoji(String source) {
		int len = source.length();
		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);
			// Returns true as soon as one char falls outside the ranges isEmojiCharacter accepts,
			// such as a surrogate half from 0xD800 to 0xDFFF or a control char below 0x20 other
			// than NUL, tab, LF or CR.
			if (!isEmojiCharacter(codePoint)) {
				return true;
			}
		}
		return false;
	}
	 
	public static boolean isEmojiCharacter(char codePoint) {
		return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
				|| ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
				|| ((codePoint >= 0xE000) && (codePoint <= 0xFFFD));
	}
	
	public static String getTextStringTrim(TextView textView) {
		if (textView==null) {
			return "";
		}
		CharSequence charSequence = textView.getText();
		if (charSequence==null) {
			return "";
		}
		return charSequence.toString().trim();
	}
	
	public static String getTextString(TextView textView) {
		if (textView==null) {
			return "";
		}
		CharSequence charSequence = textView.getText();
		if (charSequence==null) {
			return "";
		}
		return charSequence.toString();
	}
	/**
	 * 获取view上绑定的tag值，这里针对的是那些没有初始的tag值，不添加的情况
	 */
	public static String getTextTag(View view) {
		if (view==null) {
			return "";
		}
		Object object = view.getTag();
		if (object==null) {
			return "";
		}
		return object.toString();
	}
}
