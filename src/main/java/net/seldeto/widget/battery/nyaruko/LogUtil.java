/*
 * Logging stubs: logD and logE take a tag and a message but output nothing.
 */
package net.seldeto.widget.battery.nyaruko;

public class LogUtil {

	// ログ出力は無効
	public static void logD(String className, String msg) {
	}

	// ログ出力は無効
	public static void logE(String className, String msg) {
	}
}
