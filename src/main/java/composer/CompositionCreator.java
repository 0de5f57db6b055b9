/*
 * Builds a whole composition from a parameter tree. It first resets the shared static managers,
 * then lays out sections and phrases, and initializes each phrase's meter, tempo, velocity, chord
 * and notes. Next it adds an opening and a closing measure, splits every phrase in two
 * recursively, and runs the tempo, velocity, chord and note dividers before writing the
 * configuration. The edge measures copy values from the first and last phrase, so the initializers
 * must run before them.
 */
package composer;

import composer.chord.ChordDivider;
import composer.chord.ChordInitializer;
import composer.composition.Composition;
import composer.composition.ConfWriter;
import composer.instrument.InstrumentManagerSetter;
import composer.length.Length;
import composer.length.LengthDivider;
import composer.meter.Meter;
import composer.meter.MeterDivider;
import composer.meter.MeterInitializer;
import composer.note.NoteListDivider;
import composer.note.NoteListInitializer;
import composer.tempo.Tempo;
import composer.tempo.TempoDivider;
import composer.tempo.TempoInitializer;
import composer.velocity.Velocity;
import composer.velocity.VelocityDivider;
import composer.velocity.VelocityInitializer;

import java.util.List;

import manager.LogManager;

import tree.Outer;

/**
 * 
 * 楽曲作成用クラスです。
 */
public class CompositionCreator {
	/**
	 * The phrase list is read only after SectionCreator.create has filled it. Each stage runs over
	 * every phrase before the next stage starts, so a divider never sees a phrase that is still
	 * waiting for an earlier step.
	 */
	public static Composition create(Outer outer) {
		prepare(outer);
		Composition composition = new Composition();

		SectionCreator.create(composition);

		List<Composition> phraseList = SectionManager.phraseList();
		for (Composition phrase : phraseList) {
			MeterInitializer.initialize(phrase);
			TempoInitializer.initialize(phrase);
			VelocityInitializer.initialize(phrase);
			ChordInitializer.initialize(phrase);
			NoteListInitializer.initialize(phrase);
		}

		// The edge measures are built after initialization because edgeMeasure reads a phrase's
		// meter, tempo, velocity and chord. They are divided inside edgeMeasure and never join the
		// phrase list, so the loops below leave them alone.
		composition.add(0, edgeMeasure(composition, true));
		composition.add(edgeMeasure(composition, false));

		for (Composition phrase : phraseList) {
			divideComposition(phrase);
		}

		for (Composition phrase : phraseList) {
			TempoDivider.divide(phrase);
			VelocityDivider.divide(phrase);
			ChordDivider.divide(phrase);
		}

		for (Composition phrase : phraseList) {
			NoteListDivider.execute(phrase);
		}

		ConfWriter.write(composition);

		return composition;
	}

	/**
	 * Clears the static state of every manager so that a second run starts from ID zero with no
	 * leftover sections, phrases, instruments or melody trees.
	 */
	private static void prepare(Outer outer) {
		ParamManager.setMainTree(outer);
		ParamManager.resetMelodyTree();

		LogManager.reset();

		IDManager.reset();

		InstrumentManager.reset();
		InstrumentManagerSetter.setInstrumentManager();

		SectionManager.reset();
	}

	/**
	 * Follows first-child links (or last-child links when top is false) down to a leaf, then
	 * climbs to that leaf's phrase and copies its numerator, tempo, velocity and a cloned chord
	 * into a new one-measure node. For the opening measure the chord mode moves back 3 modulo 7;
	 * for example, mode 1 becomes (1-3+7)%7 = 5.
	 */
	private static Composition edgeMeasure(Composition composition, boolean top) {
		Composition measure = new Composition();

		Composition phrase = composition;
		if (top) {
			while (!phrase.leaf()) {
				phrase = phrase.get(0);
			}
			phrase = SectionManager.phrase(phrase);
		} else {
			while (!phrase.leaf()) {
				phrase = phrase.get(phrase.size() - 1);
			}
			phrase = SectionManager.phrase(phrase);
		}

		measure.meter = new Meter();
		measure.meter.numer = phrase.meter.numer;

		measure.length = new Length();
		measure.length.setMeasureLength(1, measure.meter.numer);

		measure.tempo = new Tempo();
		measure.tempo.bpm = phrase.tempo.bpm;

		measure.velocity = new Velocity();
		measure.velocity.value = phrase.velocity.value;

		measure.chord = phrase.chord.clone();
		if (top)
			measure.chord.mode = (measure.chord.mode - 3 + 7) % 7;

		divideComposition(measure);

		return measure;
	}

	/**
	 * Adds two empty children, lets MeterDivider and LengthDivider fill them, and recurses into
	 * both until the length's tickDepth reaches 2.
	 */
	private static void divideComposition(Composition composition) {
		if (composition.length.tickDepth == 2)
			return;

		for (int i = 0; i < 2; ++i)
			composition.add(new Composition());

		MeterDivider.divide(composition);
		LengthDivider.divide(composition);

		for (Composition c : composition.children()) {
			divideComposition(c);
		}
	}
}
