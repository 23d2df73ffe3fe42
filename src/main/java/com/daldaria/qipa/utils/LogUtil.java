/*
 * Appends text to a log file at a fixed path on external storage, opening and closing the writer
 * chain on every call.
 */
package com.daldaria.qipa.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 
 * @ClassName: LogUtil
 * Description: 将日志写入本地sd卡中
 * 
 */
public class LogUtil {
	/**
	 * 
	 * @param str 日志内容
	 */

	public static void appendLog(String str){
		// The path is hard-coded, so writing succeeds only where /sdcard exists and is writable by
		// the app.
		File logFile = new File("/sdcard/log.txt");
		FileWriter fileWriter = null;
		BufferedWriter bufWriter = null;
		PrintWriter printWriter = null;

		try {
			// Each call appends str to log.txt.
			fileWriter = new FileWriter(logFile, true);
			bufWriter = new BufferedWriter(fileWriter);
			printWriter = new PrintWriter(bufWriter);
			// print adds no line break, so entries run together unless str ends with one.
			printWriter.print(str);   
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing printWriter first flushes and closes the whole chain down to the file.
				if (printWriter != null)
					printWriter.close();
				if (bufWriter != null)
					bufWriter.close();
				if (fileWriter != null)
					fileWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


}
