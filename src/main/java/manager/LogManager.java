/*
 * Collects log lines in one static list that add appends to and reset empties.
 */
package manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 実行結果ログを保持するクラスです。
 */
public class LogManager {

	public static List<String> logList = new ArrayList<>();

	public static void add(String log) {
		logList.add(log);
	}

	public static void reset() {
		logList.clear();
	}
}
