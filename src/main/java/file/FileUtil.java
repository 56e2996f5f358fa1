/*
 * Path and file helpers: they resolve canonical paths, add a trailing separator, list a tree's
 * files recursively in sorted order, and compute hex digests of file contents. Each method
 * rethrows the exceptions it catches wrapped in RuntimeException.
 */
package file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

public class FileUtil {
	public static String getCanonicalPath(String path) {
		try {
			return new File(path).getCanonicalPath();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * A separator is appended only when missing, so on Unix "a/b" becomes "a/b/" and "a/b/" is
	 * returned unchanged.
	 */
	public static String ensurePath(String path) {
		return path.endsWith(File.separator) ? path : path + File.separator;
	}

	// Files under dir, in name order within each folder; folders that filter refuses are
	// skipped whole.
	public static ArrayList<File> listFiles(File dir, FileFilter filter) {
		ArrayList<File> list = new ArrayList<File>();
		// dir must be a readable directory, because listFiles returns null otherwise and the sort
		// would then throw NullPointerException.
		File[] files = dir.listFiles(filter);
		Arrays.sort(files);
		for (File file : files) {
			if (file.isDirectory()) {
				list.addAll(listFiles(file, filter));
			} else {
				list.add(file);
			}
		}
		return list;
	}

	// Lowercase hex digest of the file's bytes, read through baos
	public static String getDigest(String algorithm, File file,
			ByteArrayOutputStream baos) {
		try {
			// Resetting lets the caller reuse one buffer across calls, and the whole file is held
			// in memory before hashing.
			baos.reset();
			InputStream in = new FileInputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int length;
				while ((length = in.read(buffer)) != -1) {
					baos.write(buffer, 0, length);
				}
			} finally {
				in.close();
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance(algorithm).digest(
					baos.toByteArray())) {
				// Masking turns the signed byte into 0 to 255, so each byte gives exactly two
				// digits, for example -1 gives "ff".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
