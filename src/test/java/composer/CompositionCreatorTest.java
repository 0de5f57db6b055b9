package composer;

import static org.junit.jupiter.api.Assertions.*;

import composer.composition.Composition;
import composer.composition.ConfWriter;
import composer.note.Note;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import manager.CompositionManager;
import manager.LogManager;

import org.junit.jupiter.api.Test;

import tree.Outer;

public class CompositionCreatorTest {

	public static Outer shippedTree() throws Exception {
		try (var in = CompositionCreatorTest.class.getResourceAsStream("/parameter.txt")) {
			return Outer.read(in);
		}
	}

	@Test
	void composesAPieceWritesItAndLogsIt() throws Exception {
		Composition piece = CompositionCreator.create(shippedTree());

		// The two edge measures around at least one section.
		assertTrue(piece.size() >= 3);
		for (Composition edge : List.of(piece.get(0), piece.get(piece.size() - 1))) {
			assertEquals(1, edge.measureLength());
			assertFalse(SectionManager.isSection(edge));
		}
		for (int i = 1; i < piece.size() - 1; i++)
			assertTrue(SectionManager.isSection(piece.get(i)));

		for (Composition phrase : SectionManager.phraseList()) {
			assertNotNull(phrase.chord);
			for (Composition leaf : leaves(phrase))
				assertTrue(leaf.length.sixteenth());
		}

		List<Composition> holders = new ArrayList<>();
		List<Note> notes = new ArrayList<>();
		sounding(piece, holders, notes);
		assertFalse(notes.isEmpty());
		for (int i = 0; i < notes.size(); i++) {
			assertTrue(notes.get(i).velocity >= 1 && notes.get(i).velocity <= 127);
			assertNotEquals(-1, holders.get(i).instrumentNumber(notes.get(i).track));
		}
		assertEquals(notes.size(), Files.readAllLines(Path.of(ConfWriter.FILE_NAME)).size());

		CompositionManager.set(piece);
		LogCreator.create();
		List<String> log = LogManager.logList;
		assertTrue(log.contains("再生時間=" + CompositionManager.msLengthLabel + " 小節数=" + (piece.measureLength() - 2)));
		assertTrue(CompositionManager.msLengthLabel.matches("\\d+:\\d\\d"));
		String instruments = log.get(log.indexOf("【楽器】") + 1);
		assertTrue(instruments.matches("\\d+:.+\\(.+\\)"), instruments);
		assertTrue(log.contains("【コード】"));
		assertTrue(log.contains("【音符】"));
	}

	/**
	 * A melody that goes on from an earlier phrase gets no second begin note, so no voice ever
	 * sounds two notes at once.
	 */
	@Test
	void eachVoiceSoundsOneNoteAtATime() throws Exception {
		Outer tree = shippedTree();
		for (int n = 0; n < 30; n++) {
			List<Composition> holders = new ArrayList<>();
			List<Note> notes = new ArrayList<>();
			sounding(CompositionCreator.create(tree), holders, notes);

			Map<Integer, Long> endMap = new HashMap<>();
			for (int i = 0; i < notes.size(); i++) {
				long time = holders.get(i).tickTime();
				Long end = endMap.get(notes.get(i).id);
				assertTrue(end == null || end <= time, "id " + notes.get(i).id + " at " + time);
				endMap.put(notes.get(i).id, time + notes.get(i).length);
			}
		}
	}

	private static List<Composition> leaves(Composition composition) {
		List<Composition> ret = new ArrayList<>();
		if (composition.leaf())
			ret.add(composition);
		for (Composition child : composition.children())
			ret.addAll(leaves(child));
		return ret;
	}

	private static void sounding(Composition composition, List<Composition> holders, List<Note> notes) {
		for (Note note : composition.noteList) {
			if (ConfWriter.sounding(note)) {
				holders.add(composition);
				notes.add(note);
			}
		}
		for (Composition child : composition.children())
			sounding(child, holders, notes);
	}
}
