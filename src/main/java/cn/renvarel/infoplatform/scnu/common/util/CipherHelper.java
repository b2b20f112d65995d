/*
 * Encrypts and decrypts text with an RC4-style stream cipher keyed by the application's data key.
 * encrypt and encryptPadded output the XOR codes as a bracketed, comma-separated integer list.
 * decrypt and decryptCodes parse that list back into characters and apply the same keystream
 * again, since XOR with an identical keystream undoes itself. The static encrypt(key, content)
 * outputs hex instead. The key must be non-empty, since every routine indexes it modulo its
 * length.
 */
package cn.renvarel.infoplatform.scnu.common.util;

import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;

import java.util.Arrays;
import java.util.Random;

/**
 * 自定义的加解密算法实现 RC4
 */
public final class CipherHelper {
	String key = "";

	public CipherHelper() {
		// Read once at construction, so an instance keeps whatever key the application held then.
		key = MyApplication.getInstance().dataKey;
	}

	/**
	 * 加密本地保存的文本，保留完整的字符（可含中文）
	 */
	public String encrypt(String content) {
		return encryptToCodes(key, content);
	}

	/**
	 * 解密 encrypt 的结果，空串返回空串
	 */
	public String decrypt(String content) {
		StringBuilder codes = new StringBuilder();
		// Strips brackets and spaces before splitting, so "[12, 345]" gives 12 and 345; an empty
		// string gives no codes and decrypts to an empty string.
		for (String code : content.replaceAll("[\\[\\] ]", "").split(",")) {
			if (code.length() > 0) {
				codes.append((char) Integer.parseInt(code));
			}
		}
		return decrypt(key, codes.toString());
	}
	/**
	 * 这里使用自定义的RC4加解密算法
	 */
	public static String encrypt(String key, String content) {
		char s[] = new char[256];
		char k[] = new char[256];
		char temp;
		int i, j = 0, t;
		int y = 0;

		// Key scheduling repeats the key across 256 slots and shuffles the identity permutation
		// with it; every routine must repeat these exact steps for outputs to match.
		for (i = 0; i < 256; i++) {
			k[i] = key.charAt(i % (key.length()));
			s[i] = (char) i;
		}
		for (i = 0; i < 256; i++) {
			j = (j + s[i] + k[i]) & 0xFF;
			temp = s[i];
			s[i] = s[j];
			s[j] = temp;
		}
		int size = content.length();
		int z = 0;
		String outStr = "";
		// Each step advances z, mixes y, swaps two entries and takes s[t] as the next keystream
		// value, which is always in 0..255.
		for (int m = 0; m < size; m++) {
			z++;
			z &= 0xFF;
			temp = s[z];
			y = (y + temp) & 0xFF;
			t = (s[y] + temp) & 0xFF;
			s[z] = s[y];
			s[y] = temp;
			try {
				byte[] result = new byte[1];
				// Only the low eight bits of the XOR are kept, so each character becomes exactly
				// two hex digits.
				result[0] = (byte) (s[t] ^ content.charAt(m));
				outStr = outStr + toHex(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return outStr;
	}

	/**
	 * Reverses encryptToCodes once the codes have been turned back into characters: the same key
	 * schedule regenerates the keystream, and each character is XORed with it again.
	 */
	private static String decrypt(String key, String content) {
		char[] result;

		char s[] = new char[256];
		char k[] = new char[256];
		char temp;
		int i, j = 0, t;
		int y = 0;

		for (i = 0; i < 256; i++) {
			k[i] = key.charAt(i % (key.length()));
			s[i] = (char) i;
		}
		for (i = 0; i < 256; i++) {
			j = (j + s[i] + k[i]) & 0xFF;
			temp = s[i];
			s[i] = s[j];
			s[j] = temp;
		}
		int size = content.length();
		int z = 0;
		StringBuilder builder = new StringBuilder();
		String outStr = "";
		for (int m = 0; m < size; m++) {
			z++;
			z &= 0xFF;
			temp = s[z];
			y = (y + temp) & 0xFF;
			t = (s[y] + temp) & 0xFF;
			s[z] = s[y];
			s[y] = temp;
			try {
				char tempChar = (char) (s[t] ^ content.charAt(m));
				result = new char[1];
				result[0] = tempChar;
				String test = new String(result);
				outStr = outStr + test;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return outStr;
	}

	private static String toHex(byte[] buf) {
		if (buf == null)
			return null;
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			// Pads values below 0x10, so 0x0a prints as "0a" rather than "a".
			if (((int) buf[i] & 0xff) < 0x10)
				result.append("0");
			result.append(Long.toString((int) buf[i] & 0xff, 16));
		}
		return result.toString();
	}

	private static String encryptToCodes(String k, String content) {
		int[] result = new int[content.length()];

		char s[] = new char[256];
		char key[] = new char[256];
		char temp;
		int i, j = 0, t;
		int y = 0;
		for (i = 0; i < 256; i++) {
			key[i] = k.charAt(i % (k.length()));
			s[i] = (char) i;
		}
		for (i = 0; i < 256; i++) {
			j = (j + s[i] + key[i]) & 0xFF;
			temp = s[i];
			s[i] = s[j];
			s[j] = temp;
		}

		int size = content.length();
		int z = 0;
		for (int m = 0; m < size; m++) {
			z++;
			z &= 0xFF;
			temp = s[z];
			y = (y + temp) & 0xFF;
			t = (s[y] + temp) & 0xFF;
			s[z] = s[y];
			s[y] = temp;
			try {
				// The keystream changes only the low eight bits, so characters above 255, such as
				// Chinese text, keep their high bits through the round trip.
				result[m] = (int) (content.charAt(m) ^ s[t]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Arrays.toString gives the "[a, b, c]" form that decrypt and decryptCodes parse; empty
		// content gives "[]".
		return Arrays.toString(result);
	}

	/**
	 * 构建字符串mix和密码加密
	 * @param content 原始密码
	 * @return
	 */
	public String encryptPadded(String content) {
		// 密码不足24位时补随机小写字母，最后一位记录补齐的个数
		int spaceLength = 24 - content.length();
		// For a 20-character input the shortfall is 4; if randomInt is 3, three random letters and
		// then 'd' are appended, and decryptCodes later reads 'd' minus 0x60 as 4 and drops four
		// characters. Input of 24 or more characters gets a single 'a', which decodes to 1 and
		// removes only itself.
		String randomStrForPassword = "";
		if (spaceLength > 0) {
			Random random = new Random();
			// 生成随机数大小
			int randomInt = random.nextInt(spaceLength) + 1;
			for (int i = 0; i < randomInt; i++) {
				int randomChar = random.nextInt(26) + 97;
				randomStrForPassword = randomStrForPassword
						+ (char) randomChar;
			}
			randomStrForPassword = randomStrForPassword
					+ ((char) (randomInt + 97));
		} else {
			randomStrForPassword = randomStrForPassword + 'a';
		}
		content = content + randomStrForPassword;
		return encryptToCodes(key, content);
	}
	
	/**
	 * 将密码解密
	 * @param content 加密之后的密码
	 * @return
	 */
	public String decryptCodes(String content) {
		if (content.length() != 0) {
			try {
				String[] tempArray = content.split(",");
				StringBuilder contents = new StringBuilder();
				for (int i = 0; i < tempArray.length; i++) {
					// The first item still carries "[" and the last carries "]" from
					// Arrays.toString, so each is trimmed and shortened by one character before
					// parsing.
					if (i == 0) {
						contents.append((char) ((Integer.valueOf(tempArray[i]
								.trim().substring(1, tempArray[i].trim()
								.length()))) + 0));
					} else if (i == (tempArray.length - 1)) {
						contents.append((char) ((Integer.valueOf(tempArray[i]
								.trim().substring(0, tempArray[i].trim()
								.length() - 1))) + 0));
					} else {
						contents.append((char) ((Integer.valueOf(tempArray[i]
								.trim())) + 0));
					}
				}
				content = contents.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If parsing threw, the exception is only printed and the unparsed string is decrypted
			// as it is.
			content = decrypt(key, content);
			
			String len = content.substring(content.length() - 1,
					content.length());
			char b = len.toCharArray()[0];
			// The marker letter minus 0x60 is the number of trailing characters to drop, the
			// marker included.
			int realPasswordLen = b - 0x60;
			content = content.substring(0, content.length() - realPasswordLen);
		}
		return content;
	}

}
