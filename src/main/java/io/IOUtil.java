/*
 * Reads and writes whole text files as UTF-8, closing the stream in a finally block and rethrowing
 * IOException as RuntimeException.
 */
package io;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

public class IOUtil {
	public static StringBuilder readText(String path) {
		try {
			Reader reader = new InputStreamReader(new FileInputStream(path),
					"UTF-8");
			StringBuilder text = new StringBuilder();
			try {
				char[] buffer = new char[8192];
				int length;
				while ((length = reader.read(buffer)) != -1) {
					// Only length chars are appended, since the last read may fill just part of
					// the buffer.
					text.append(buffer, 0, length);
				}
			} finally {
				reader.close();
			}
			return text;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static void writeText(String path, StringBuilder text) {
		try {
			// FileOutputStream truncates any existing file, and the text is written as-is with no
			// line-ending changes.
			Writer writer = new OutputStreamWriter(new FileOutputStream(path),
					"UTF-8");
			try {
				writer.write(text.toString());
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
