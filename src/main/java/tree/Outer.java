package tree;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * パラメータ木の節点です。値(文字列)と、名前で引ける子 inner を持ちます。
 */
public class Outer {

	public String value;
	public Map<String, Outer> inner = new LinkedHashMap<>();

	/**
	 * Reads "Path/To/Key=value" lines; lines starting with # and blank lines are skipped.
	 */
	public static Outer read(InputStream in) throws IOException {
		Outer root = new Outer();
		var reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		String line;
		while ((line = reader.readLine()) != null) {
			line = line.trim();
			int separator = line.indexOf('=');
			if (line.isEmpty() || line.startsWith("#") || separator < 0)
				continue;
			root.create(line.substring(0, separator).trim()).value = line.substring(separator + 1).trim();
		}
		return root;
	}

	/**
	 * Follows a "/"-separated path; null if a step is missing.
	 */
	public Outer get(String path) {
		Outer target = this;
		for (String name : path.split("/")) {
			target = target.inner.get(name);
			if (target == null)
				return null;
		}
		return target;
	}

	private Outer create(String path) {
		Outer target = this;
		for (String name : path.split("/"))
			target = target.inner.computeIfAbsent(name, key -> new Outer());
		return target;
	}

	/**
	 * Lays a copy of the other tree over this one: its values replace these, its children are
	 * merged in.
	 */
	void overlay(Outer other) {
		if (other.value != null)
			value = other.value;
		for (var entry : other.inner.entrySet())
			inner.computeIfAbsent(entry.getKey(), key -> new Outer()).overlay(entry.getValue());
	}

	public double dblValue() {
		return Double.parseDouble(value);
	}

	public int intValue() {
		return Integer.parseInt(value);
	}

	public boolean boolValue() {
		return Boolean.parseBoolean(value);
	}

	/**
	 * False for a missing node.
	 */
	public boolean boolValue(String path) {
		Outer target = get(path);
		return target != null && target.boolValue();
	}

	public String strValue() {
		return value;
	}
}
