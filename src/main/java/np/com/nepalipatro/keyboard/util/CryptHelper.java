/*
 * Encrypts text with AES in CBC mode without cipher padding, zero-filling the input to a 16-byte
 * boundary, and decrypts hex strings back to bytes, stripping trailing zero bytes. Callers pass
 * the IV and key to the constructor. encrypt returns raw ciphertext, which must be converted to
 * hex with bytesToHex before decrypt will accept it.
 */
package np.com.nepalipatro.keyboard.util;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptHelper {

	private final IvParameterSpec ivSpec;
	private final SecretKeySpec   keySpec;
	/**
	 * Created once in the constructor and re-initialised on every encrypt or decrypt call, so each
	 * call starts from the configured IV rather than from state left by an earlier call.
	 */
	private Cipher                cipher;

    public static byte[] iv = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    public static byte[] sk = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

	private static final char[] HEX_DIGITS =
        {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

	public final byte[] encrypt(String string) throws Exception {
		if (string == null || string.length() == 0)
			throw new Exception("Empty string");
		try {
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
			// NoPadding only accepts input that is a whole number of 16-byte blocks, which zeroPad
			// supplies.
			return cipher.doFinal(zeroPad(string).getBytes());
		} catch (Exception e) {
			throw new Exception("[encrypt] " + e.getMessage());
		}
	}

	public final byte[] decrypt(String string) throws Exception {
		if (string == null || string.length() == 0)
			throw new Exception("Empty string");
		try {
			cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
			byte decrypted[] = cipher.doFinal(hexToBytes(string));
			if (decrypted.length > 0) {
				int trim = 0;
                // Counts zero bytes from the end back to the first nonzero byte, which undoes
                // zeroPad. For example, 5 text bytes followed by 11 zeros give trim 11 and a
                // 5-byte result.
                for (int i = decrypted.length - 1; i >= 0; i--) {
                    if (decrypted[i] == 0) {
                        trim++;
                    } else break;
                }
                if (trim > 0) {
					byte[] newArray = new byte[decrypted.length - trim];
					System.arraycopy(decrypted, 0, newArray, 0, decrypted.length - trim);
					return newArray;
				}
			}
            return decrypted;
		} catch (Exception e) {
			throw new Exception("[decrypt] " + e.getMessage());
		}
	}

	public static String bytesToHex(byte[] buffer) {
		char[] chars = new char[buffer.length * 2];
		for (int i = 0; i < buffer.length; i++) {
			// The high nibble comes first. Byte -1 (0xff) gives (-1>>4)&0x0f = 15 and -1&0x0f =
			// 15, so "ff". The mask strips the sign-extended bits.
			chars[i * 2] = HEX_DIGITS[(buffer[i] >> 4) & 0x0f];
			chars[i * 2 + 1] = HEX_DIGITS[buffer[i] & 0x0f];
		}
		return new String(chars);
	}

	private static byte[] hexToBytes(String string) {
        if (string == null) return null;
        if (string.length() < 2) return null;
        else {
            int len = string.length();
			byte[] buffer = new byte[len / 2];
            for (int i = 0; i < len; i += 2) {
                buffer[i / 2] = (byte) ((Character.digit(string.charAt(i), 16) << 4) + Character.digit(string.charAt(i + 1), 16));
            }
			return buffer;
        }
	}

	private static String zeroPad(String string) {
		// Always appends between 1 and 16 zero chars. A 5-byte string gets padding 11 (16 total),
		// while a 16-byte string gets 16 more (32 total).
		int padding = 16 - (string.getBytes().length % 16);
		StringBuilder builder = new StringBuilder(string);
		for (int i = 0; i < padding; i++)
			builder.append((char) 0x00);
		return builder.toString();
	}

	public CryptHelper(byte[] initVector, byte[] secretKeyBytes) {
		ivSpec = new IvParameterSpec(initVector);
		keySpec = new SecretKeySpec(secretKeyBytes, "AES");
        try {
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException e) {
        } catch (NoSuchPaddingException e) {
        }
    }
}
