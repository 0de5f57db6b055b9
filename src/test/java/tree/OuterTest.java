/*
 * Checks that text with one path=value per line parses into an Outer tree, where a node's later
 * path segments are reached through inner. It also checks how MelodyParamTreeBuilder lays one
 * melody type's settings over Melody/Default.
 */
package tree;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class OuterTest {

	/**
	 * Encodes as UTF-8, so the Japanese comment line is read as it would be from a file.
	 */
	static Outer read(String text) throws IOException {
		return Outer.read(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	void readsPathsCommentsAndNodesWithValueAndChildren() throws IOException {
		// The "#" line is a comment, the blank line is skipped and the spaces around "=" are
		// trimmed. The node at .../40 holds both a value and a child Text.
		Outer tree = read("# 楽器\nInstrument/General/Group5/40=true\nInstrument/General/Group5/40/Text=Violin\n\nTempo/Min = 90\n");

		assertTrue(tree.boolValue("Instrument/General/Group5/40"));
		assertEquals("Violin", tree.get("Instrument/General/Group5/40").inner.get("Text").strValue());
		assertEquals(90, tree.get("Tempo/Min").intValue());
		// A boolean asked for under a missing path reads as false.
		assertFalse(tree.boolValue("Instrument/General/Group5/41"));
		assertNull(tree.get("Tempo/Max"));
		assertNull(tree.get("#"));
	}

	@Test
	void melodyTreeLaysTheTypeOverTheDefault() throws IOException {
		Outer main = read("Melody/Default/Leaf/Prob=0.5\nMelody/Default/Rest/Prob=0.1\nMelody/Base/Leaf/Prob=0.9\n");

		Outer base = MelodyParamTreeBuilder.build(main, "Base");
		Outer other = MelodyParamTreeBuilder.build(main, "MainMelody");

		// Base overrides Leaf/Prob with 0.9 and takes Rest/Prob 0.1 from Default. MainMelody has
		// no entries of its own, so it gets every default value.
		assertEquals(0.9, base.get("Leaf/Prob").dblValue());
		assertEquals(0.1, base.get("Rest/Prob").dblValue());
		assertEquals(0.5, other.get("Leaf/Prob").dblValue());
		// The copy is new: the main tree keeps its default.
		assertEquals(0.5, main.get("Melody/Default/Leaf/Prob").dblValue());
	}
}
