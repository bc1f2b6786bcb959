/*
 * Loads config.properties from the classpath on first use and hands every caller the same
 * Properties object, so a value set through it, as the tests set url, is seen everywhere.
 */
package com.dalvevio.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 配置读取类，config.properties 只读取一次
 * 
 */
public class ConfigUtil {
	private static Properties config = null;

	/**
	 * Loads config.properties from the classpath on the first call.
	 */
	public static synchronized Properties getConfig() {
		// The synchronized check-then-create means only one load happens; after an IOException the
		// partly filled object is kept and never reloaded.
		if (config == null) {
			config = new Properties();
			try {
				InputStream in = ConfigUtil.class.getResourceAsStream("/config.properties");
				config.load(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return config;
	}
}
