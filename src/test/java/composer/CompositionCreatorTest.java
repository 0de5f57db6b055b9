/*
 * Runs CompositionCreator end to end on the tree read from the bundled parameter.txt. It checks
 * the piece's structure, the sounding notes and the file written for them, the log lines, that no
 * id overlaps itself in time, meter reselection, and part addition. Each check reads
 * SectionManager's static phrase list right after its own create call, since that list reflects
 * the latest composition.
 */
package composer;

import static org.junit.jupiter.api.Assertions.*;

import composer.composition.Composition;
import composer.composition.ConfWriter;
import composer.note.MelodyType;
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
		// A fresh tree is read on every call, so a test can change its values without affecting
		// the others.
		try (var in = CompositionCreatorTest.class.getResourceAsStream("/parameter.txt")) {
			return Outer.read(in);
		}
	}

	/**
	 * Composes once with the tree, so its parameters are in force, and returns a new cantus id with
	 * its melody tree.
	 */
	public static int newMelody(Outer tree) {
		CompositionCreator.create(tree);
		int id = IDManager.nextID();
		IDManager.put(id, null, null);
		ParamManager.createMelodyTree(id, MelodyType.MAIN_MELODY);
		return id;
	}

	@Test
	void composesAPieceWritesItAndLogsIt() throws Exception {
		Composition piece = CompositionCreator.create(shippedTree());

		// The two edge measures around at least one section.
		assertTrue(piece.size() >= 3);
		// The first and last children are the edge measures: one measure long and not sections;
		// every child in between must be a section.
		for (Composition edge : List.of(piece.get(0), piece.get(piece.size() - 1))) {
			assertEquals(1, edge.measureLength());
			assertFalse(SectionManager.isSection(edge));
		}
		for (int i = 1; i < piece.size() - 1; i++)
			assertTrue(SectionManager.isSection(piece.get(i)));

		for (Composition phrase : SectionManager.phraseList()) {
			assertNotNull(phrase.chord);
			for (Composition node : nodes(phrase))
				assertTrue(!node.leaf() || node.length.sixteenth());
		}

		List<Composition> holders = new ArrayList<>();
		List<Note> notes = new ArrayList<>();
		// holders and notes stay parallel: holders.get(i) is the composition node that carries
		// notes.get(i).
		sounding(piece, holders, notes);
		assertFalse(notes.isEmpty());
		for (int i = 0; i < notes.size(); i++) {
			assertTrue(notes.get(i).velocity >= 1 && notes.get(i).velocity <= 127);
			assertNotEquals(-1, holders.get(i).instrumentNumber(notes.get(i).track));
		}
		// The written file must hold exactly one line per sounding note.
		assertEquals(notes.size(), Files.readAllLines(Path.of(ConfWriter.FILE_NAME)).size());

		CompositionManager.set(piece);
		LogCreator.create();
		List<String> log = LogManager.logList;
		// The measure count excludes the two edge measures, hence the minus 2.
		assertTrue(log.contains("再生時間=" + CompositionManager.msLengthLabel + " 小節数=" + (piece.measureLength() - 2)));
		assertTrue(CompositionManager.msLengthLabel.matches("\\d+:\\d\\d"));
		// The line right after the instrument heading must look like a number, a colon, a name and
		// a parenthesised part.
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
		// Thirty runs, because each composition is random and an overlap might not show in a
		// single run.
		for (int n = 0; n < 30; n++) {
			List<Composition> holders = new ArrayList<>();
			List<Note> notes = new ArrayList<>();
			sounding(CompositionCreator.create(tree), holders, notes);

			Map<Integer, Long> endMap = new HashMap<>();
			for (int i = 0; i < notes.size(); i++) {
				long time = holders.get(i).tickTime();
				Long end = endMap.get(notes.get(i).id);
				// endMap holds, per note id, the end tick of its latest note; each later note of
				// that id must start at or after it.
				assertTrue(end == null || end <= time, "id " + notes.get(i).id + " at " + time);
				endMap.put(notes.get(i).id, time + notes.get(i).length);
			}
		}
	}

	/**
	 * A second half that picks its meter anew no longer follows the source's meter.
	 */
	@Test
	void aReselectedMeterLeavesTheSourcesMeter() throws Exception {
		Outer tree = shippedTree();
		// A probability of 1 makes every phrase reselect its meter, so every second child with a
		// meter must have no source.
		tree.get("Meter/PhraseChangeMeterProb").value = "1";
		CompositionCreator.create(tree);
		for (Composition phrase : SectionManager.phraseList()) {
			for (Composition node : nodes(phrase)) {
				if (!node.leaf() && node.get(1).meter != null)
					assertNull(node.get(1).meter.source);
			}
		}
	}

	/**
	 * Inside a section, a phrase adds a new part only of a type that the phrase before it lacks.
	 */
	@Test
	void aPhraseAddsPartsOfTheTypesThePhraseBeforeLacks() throws Exception {
		Outer tree = shippedTree();
		for (Outer section : tree.get("Section").inner.values()) {
			// Every section adds a part and weighs every melody type equally, so the type rule is
			// exercised often.
			section.get("AddPartProb").value = "1";
			for (Outer weight : section.get("MelodyType").inner.values())
				weight.value = "1";
		}
		tree.get("Melody/Default/Cantus/SkipProb").value = "1";
		int checked = 0;
		for (int n = 0; n < 5; n++) {
			CompositionCreator.create(tree);
			for (Composition phrase : SectionManager.phraseList()) {
				if (phrase.source == null || !SectionManager.sameSourceSection(phrase))
					continue;
				Composition before = phrase.previous();
				// Descends to the last leaf of the previous node to reach the phrase that sounds
				// just before this one.
				while (!before.leaf())
					before = before.get(before.size() - 1);
				before = SectionManager.phrase(before);
				if (before == null)
					continue;
				for (Note note : phrase.noteList) {
					// Skips non-root notes, notes linked to others and notes already in the
					// source, leaving only parts this phrase newly adds.
					if (!note.root || note.upperID != null || note.lowerID != null || note.originID != null
							|| phrase.source().containNote(note.id))
						continue;
					checked++;
					for (Note old : before.noteList)
						assertNotEquals(note.melodyType, old.melodyType);
				}
			}
		}
		// Ensures at least one new part was checked, so the test cannot pass without testing
		// anything.
		assertTrue(checked > 0);
	}

	/**
	 * Preorder list of the node and all its descendants.
	 */
	private static List<Composition> nodes(Composition composition) {
		List<Composition> ret = new ArrayList<>(List.of(composition));
		for (Composition child : composition.children())
			ret.addAll(nodes(child));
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
