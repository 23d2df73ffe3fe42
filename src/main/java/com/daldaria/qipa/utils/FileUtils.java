/*
 * Writes a bitmap as a PNG, named after the given name, into a fixed external directory, creating
 * the directory first.
 */
package com.daldaria.qipa.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 
 * @ClassName: FileUtils
 * @Description: 图片保存到 /sdcard/baifumei/Image/NAME.png，分享时从这个路径读取
 * 
 */
public class FileUtils {

	public static final String IMAGE_DIR = "/sdcard/baifumei/Image/";

	public static void saveBitmap(String name, Bitmap bitmap) {
		File dir = new File(IMAGE_DIR);
		dir.mkdirs();
		FileOutputStream out = null;
		try {
			// An existing file with the same name is overwritten. PNG is lossless, so the quality
			// value 100 has no effect.
			out = new FileOutputStream(new File(dir, name + ".png"));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (IOException e) {
			// Failures are only printed, so the caller gets no sign that the file was not written.
			e.printStackTrace();
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
