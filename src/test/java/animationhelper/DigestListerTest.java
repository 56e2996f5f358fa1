/*
 * Runs DigestLister.main three times over a temporary tree and checks the listing, list and
 * version files it leaves behind.
 */
package animationhelper;

import static org.junit.Assert.assertEquals;

import io.IOUtil;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DigestListerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String write(String path, String text) {
		File file = new File(folder.getRoot(), path);
		// Creates intermediate folders such as tree/sub before the file is written.
		file.getParentFile().mkdirs();
		IOUtil.writeText(file.getPath(), new StringBuilder(text));
		return file.getPath();
	}

	private String read(String path) {
		return IOUtil.readText(path).toString();
	}

	@Test
	public void listsAndBumpsVersionOnlyOnChange() {
		write("tree/a.txt", "a");
		write("tree/sub/b.txt", "abc");
		write("tree/skip/c.txt", "c");
		write("tree/noext", "d");
		String list = write("list.txt", "4\r\n"), listing = list + ".out",
				version = list + ".ver";
		String[] args = {"MD5", folder.getRoot() + "/tree", listing, list,
				version, "skip"};
		// The expected listing leaves out skip/c.txt and the extensionless noext, uses
		// forward-slash relative paths and CRLF endings, and ends each line with the file's byte
		// length.
		String expected = "a.txt=000000000cc175b9c0f1b6a831c399e269772661,1\r\n"
				+ "sub/b.txt=00000000900150983cd24fb0d6963f7d28e17f72,3\r\n";
		DigestLister.main(args);
		assertEquals(expected, read(listing));
		// The version goes from the 4 in the list file to 5, and 5 is also prepended to the list.
		assertEquals("5", read(version));
		assertEquals("5\r\n" + expected, read(list));

		// A rerun with no changes keeps version 5, while changing b.txt to "abd" moves it to 6.
		DigestLister.main(args);
		assertEquals("5", read(version));

		write("tree/sub/b.txt", "abd");
		DigestLister.main(args);
		assertEquals("6", read(version));
	}
}
