/*
 * Unpacks a zip archive into a target folder. The archive path is fromDir and zipName joined as
 * plain strings, so fromDir needs a trailing separator. Directory entries become folders; file
 * entries get their parent folders first, and both streams are closed even when a copy fails.
 */
package com.service.downloadservice;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;

public class FileManager {

	/**
	 * The context is accepted but not kept.
	 */
	public FileManager(Context context) {
	}

	/** Unzips fromDir + zipName into toDir, keeping the zip's folders. */
	public void extractZipFilesFromDir(String zipName, String fromDir, String toDir) throws IOException {
		InputStream in = new FileInputStream(fromDir + zipName);
		ZipInputStream zip = new ZipInputStream(in);
		try {
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				File file = new File(toDir, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
				} else {
					file.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(file);
					try {
						// ZipInputStream reports end of stream at the end of the current entry, so
						// the copy writes only this entry's bytes.
						IOUtils.copy(zip, out);
					} finally {
						out.close();
					}
				}
			}
		} finally {
			zip.close();
		}
	}
}
