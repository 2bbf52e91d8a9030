/*
 * Streams each zip entry from the ZipInputStream straight to a file under targetDir, checking its
 * canonical path first. Files written before a failure stay on disk, and existing files with the
 * same names are overwritten.
 */
package com.telnonix.english.cet6.providers.downloads;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks downloaded question-bank packages.
 */
public final class ZipPackageTool {
	private ZipPackageTool() {
	}

	/**
	 * Extracts every entry of the zip file into targetDir, keeping the entries' folders (a package
	 * "2019061.zip" holds "2019061/..."). An entry whose path would leave targetDir stops the
	 * extraction with an IOException.
	 */
	public static void unzip(String zipFilePath, String targetDir) throws IOException {
		File target = new File(targetDir);
		// The trailing separator matters: with targetDir /data/pkg, an entry resolving to
		// /data/pkg2/x would otherwise pass the prefix test; ../x resolves to /data/x and is
		// refused.
		String base = target.getCanonicalPath() + File.separator;
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipFilePath));
		try {
			ZipEntry entry;
			byte[] buffer = new byte[8192];
			while ((entry = in.getNextEntry()) != null) {
				File file = new File(target, entry.getName());
				if (!file.getCanonicalPath().startsWith(base)) {
					throw new IOException("zip entry outside " + targetDir + ": " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					int n;
					// read returns -1 at the end of the current entry, not of the whole archive,
					// so each file gets only its own bytes.
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
				}
			}
		} finally {
			in.close();
		}
	}
}
