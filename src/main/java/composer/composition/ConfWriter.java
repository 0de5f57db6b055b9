package composer.composition;

import composer.note.Note;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 
 * 完成した楽曲を composition.conf に書き出すクラスです。
 */
public class ConfWriter {

	public static final String FILE_NAME = "composition.conf";

	// A sounding note, the node that holds it and the node's start
	private record Line(long time, Composition holder, Note note) {
	}

	/**
	 * One line per sounding note, in time order.
	 */
	public static void write(Composition composition) {
		List<Line> lineList = new ArrayList<>();
		collect(composition, lineList);
		lineList.sort(Comparator.comparingLong(Line::time));

		try (var writer = new PrintWriter(Files.newBufferedWriter(Path.of(FILE_NAME), StandardCharsets.UTF_8))) {
			for (Line line : lineList) {
				Note note = line.note();
				writer.println("time=" + line.time() + " length=" + note.length + " bpm=" + bpm(line.holder())
						+ " track=" + note.track + " instrument=" + line.holder().instrumentNumber(note.track)
						+ " number=" + note.number + " velocity=" + note.velocity);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * A leaf note that is not a rest and has a length and a pitch from 1 to 127.
	 */
	public static boolean sounding(Note note) {
		return note.leaf && !note.rest && note.valid();
	}

	/**
	 * The tempo of the nearest node, this one first, going up; 0 if none.
	 */
	public static int bpm(Composition composition) {
		for (Composition target = composition; target != null; target = target.parent()) {
			if (target.tempo != null)
				return target.tempo.bpm;
		}
		return 0;
	}

	private static void collect(Composition composition, List<Line> lineList) {
		for (Note note : composition.noteList) {
			if (sounding(note))
				lineList.add(new Line(composition.tickTime(), composition, note));
		}
		for (Composition child : composition.children())
			collect(child, lineList);
	}
}
