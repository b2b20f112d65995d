/*
 * Builds every release-form file name from one directory, which is resolved and created at
 * construction. Every getter returns a fixed name, so later writes overwrite earlier files.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.renvarel.infoplatform.scnu.interaction.image.FileUtils;

/**
 * Files of the release form: per image slot (1..3) the original (camera output or a copy of the
 * picked picture) and its compressed version, and the recorded voice note.
 */
final class ImagePathProvider {

	private final String directory;

	ImagePathProvider(Context context, Activity activity) {
		// The names below are appended to this string with no separator added, so this value alone
		// decides where the files land.
		directory = FileUtils.getDirectory(context, "interaction");
		FileUtils.createDirectory(directory);
	}

	final String getVoicePath() {
		return directory + "release_voice.amr";
	}

	final File getImagePath(int slot) {
		return new File(directory + "release_image_" + slot + ".jpg");
	}

	final String getOriginalPath(int slot) {
		return getImagePath(slot).getAbsolutePath();
	}

	/**
	 * This is the same file as getImagePath, so a camera capture and an imported picture for one
	 * slot overwrite each other.
	 */
	final File getCaptureFile(int slot) {
		return getImagePath(slot);
	}

	final File getCompressedFile(int slot) {
		return new File(directory + "release_image_" + slot + "_compressed.jpg");
	}

	final String getCompressedPath(int slot) {
		return getCompressedFile(slot).getAbsolutePath();
	}

	/** Copies a picked picture into the slot; false when it can't be read or written. */
	final boolean importImage(String srcPath, int slot) {
		if (srcPath == null)
			return false;
		// FileOutputStream replaces any earlier file for the slot. Try-with-resources closes both
		// streams on success and on IOException.
		try (InputStream in = new FileInputStream(srcPath);
				OutputStream out = new FileOutputStream(getImagePath(slot))) {
			byte[] buffer = new byte[8192];
			// read returns -1 at end of stream, which ends the loop, and each chunk writes only
			// the n bytes actually read.
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
