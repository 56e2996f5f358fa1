/*
 * Builds a manifest of the files under a directory, one line per file giving its relative path, a
 * digest left-padded to 40 characters and its length, and writes it to the destination file. The
 * previous manifest is read from a list file whose first line is a version number. If the new text
 * equals the old body, the version is kept; otherwise it is incremented and the list file is
 * rewritten with the new version and text. The version file is written in both cases.
 */
package animationhelper;

import file.FileUtil;

import io.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

public class DigestLister {
	public void list(String algorithm, String dir, String destPath,
			String listPath, String verPath, String excludeDirs) {
		StringBuilder listText = IOUtil.readText(listPath);
		// The list file must use CRLF line endings, since the first CRLF marks where the version
		// line ends.
		int version,
				lineEnd = listText.indexOf("\r\n");

		// dir serves as a prefix both for building excluded directories and for stripping each
		// file's canonical path, so all of them must share its form.
		dir = FileUtil.ensurePath(FileUtil.getCanonicalPath(dir));

		final HashSet<File> excludeDirSet = new HashSet<File>();
		// excludeDirs holds pipe-separated names relative to dir.
		for (String excludeName : excludeDirs.split("\\|")) {
			excludeDirSet.add(new File(dir + excludeName));
		}

		// The first line of the list file holds the version number
		version = Integer.parseInt(listText.substring(0, lineEnd));
		listText.delete(0, lineEnd + 2);

		ArrayList<File> list = FileUtil.listFiles(new File(dir), new FileFilter() {

			@Override
			public boolean accept(File file) {
				if (file.isDirectory()) {
					for (File excludeDir : excludeDirSet) {
						if (excludeDir.equals(file)) {
							return false;
						}
					}
					return true;
				} else if (file.getName().indexOf('.') > 0) {
					return true;
				}
				return false;
			}
		});

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		StringBuilder text = new StringBuilder();
		for (File file : list) {
			String digest = FileUtil.getDigest(algorithm, file, baos).trim();
			// A 32-character digest, for example, gets 8 leading zeros.
			int extraZeroSize = 40 - digest.length();
			try {
				String path = file.getCanonicalPath().substring(dir.length())
						.replace('\\', '/');
				text.append(path).append('=');
				// Left-pad the digest with zeros to 40 characters
				while (extraZeroSize > 0) {
					text.append('0');
					--extraZeroSize;
				}

				text.append(digest).append(',').append(file.length())
						.append("\r\n");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		IOUtil.writeText(destPath, text);
		// The old body, with its version line already removed, decides whether the version
		// changes.
		if (text.toString().equals(listText.toString())) {
			IOUtil.writeText(verPath, new StringBuilder().append(version));
		} else {
			++version;
			StringBuilder versionText = new StringBuilder().append(version);
			IOUtil.writeText(verPath, versionText);
			// Only the list file gets the version line; destPath holds the body alone.
			text.insert(0, versionText.append("\r\n"));
			IOUtil.writeText(listPath, text);
		}
	}

	public static void main(String[] args) {
		if (args.length >= 6) {
			new DigestLister().list(args[0], args[1], args[2], args[3],
					args[4], args[5]);
		}
	}
}
