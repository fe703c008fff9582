package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class PropertyTable extends Hashtable {
	/**
	 * Reads properties from the input stream, one entry per logical line, until the end of the stream.
	 * <p/>
	 * The key ends at the first unescaped '=', ':' or whitespace character. Whitespace and one separator before the
	 * value are skipped; the rest of the line is the value. If a line contains a key but no value, it is associated
	 * with the empty string. Escape sequences in key and value are converted.
	 *
	 * @param inStream
	 *            The input stream.
	 * @exception IOException
	 *                if an error occurs when reading from the input stream.
	 */
	public void load(InputStream inStream) throws IOException {
		char[] convtBuf = new char[1024];
		int limit;
		int keyLen;
		int valueStart;
		char c;
		boolean hasSep;
		boolean precedingBackslash;

		PropertiesLineReader lr = new PropertiesLineReader(inStream);

		while ((limit = lr.readLine()) >= 0) {
			c = 0;
			keyLen = 0;
			valueStart = limit;
			hasSep = false;

			precedingBackslash = false;
			while (keyLen < limit) {
				c = lr.lineBuffer[keyLen];
				// need check if escaped.
				if ((c == '=' || c == ':') && !precedingBackslash) {
					valueStart = keyLen + 1;
					hasSep = true;
					break;
				} else if ((c == ' ' || c == '\t' || c == '\f') && !precedingBackslash) {
					valueStart = keyLen + 1;
					break;
				}
				if (c == '\\') {
					precedingBackslash = !precedingBackslash;
				} else {
					precedingBackslash = false;
				}
				keyLen++;
			}
			while (valueStart < limit) {
				c = lr.lineBuffer[valueStart];
				if (c != ' ' && c != '\t' && c != '\f') {
					if (!hasSep && (c == '=' || c == ':')) {
						hasSep = true;
					} else {
						break;
					}
				}
				valueStart++;
			}
			String key = unescape(lr.lineBuffer, 0, keyLen, convtBuf);
			String value = unescape(lr.lineBuffer, valueStart, limit - valueStart, convtBuf);
			put(key, value);
		}
	}

	/*
	 * Converts escape sequences (\\uxxxx, \\t, \\r, \\n, \\f and escaped characters) in the given range.
	 */
	private String unescape(char[] in, int off, int len, char[] convtBuf) {
		if (convtBuf.length < len) {
			int newLen = len * 2;
			if (newLen < 0) {
				newLen = Integer.MAX_VALUE;
			}
			convtBuf = new char[newLen];
		}
		char aChar;
		char[] out = convtBuf;
		int outLen = 0;
		int end = off + len;
		while (off < end) {
			aChar = in[off++];
			if (aChar == '\\') {
				aChar = in[off++];
				if (aChar == 'u') {
					// Read the xxxx
					int value = 0;
					for (int i = 0; i < 4; i++) {
						aChar = in[off++];
						switch (aChar) {
							case '0':
							case '1':
							case '2':
							case '3':
							case '4':
							case '5':
							case '6':
							case '7':
							case '8':
							case '9'
							:
								value = (value << 4) + aChar - '0';
							break;
							case 'a':
							case 'b':
							case 'c':
							case 'd':
							case 'e':
							case 'f'
							:
								value = (value << 4) + 10 + aChar - 'a';
							break;
							case 'A':
							case 'B':
							case 'C':
							case 'D':
							case 'E':
							case 'F'
							:
								value = (value << 4) + 10 + aChar - 'A';
							break;
							default:
							throw new IllegalArgumentException("Malformed \\uxxxx encoding.");
						}
					}
					out[outLen++] = (char) value;
				} else {
					if (aChar == 't') {
						aChar = '\t';
					} else if (aChar == 'r') {
						aChar = '\r';
					} else if (aChar == 'n') {
						aChar = '\n';
					} else if (aChar == 'f') {
						aChar = '\f';
					}
					out[outLen++] = aChar;
				}
			} else {
				out[outLen++] = aChar;
			}
		}
		return new String(out, 0, outLen);
	}

	// ===
	// additional conversions

	public String getString(String key, String default_) {
		String result = (String) get(key);
		return (result != null ? result : default_);
	}

	public String getRequiredString(String key) {
		String result = (String) get(key);
		if (result != null)
			return result;
		else
			throw new RuntimeException("missing string property: " + key);
	}

	public boolean getBoolean(String key, boolean default_) {
		String result = (String) get(key);
		return (result != null ? result.toLowerCase().trim().equals("true") : default_);
	}

	public int getInt(String key, int default_) {
		String result = (String) get(key);
		return (result != null ? Integer.parseInt(result) : default_);
	}

	public int getRequiredInt(String key) {
		String result = (String) get(key);
		if (result != null)
			return Integer.parseInt(result);
		else
			throw new RuntimeException("missing int property: " + key);
	}
}
