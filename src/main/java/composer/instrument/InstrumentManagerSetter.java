package composer.instrument;

import composer.InstrumentManager;
import composer.ParamManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import setting.ComposerVisualSetting;

/**
 * Builds the list of instruments for each melody type.
 */
public class InstrumentManagerSetter {
	
	private static Random random = new Random();

	/**
	 * For each melody type, the list comes from that type's own selection, else the general
	 * selection, else the random list.
	 */
	public static void setInstrumentManager() {
		/* look up user-selected general instruments, i.e., instruments not specifically associated with a melody type
		 */
		List<Integer> selectedInstruments = userGeneralInstrument();
		// Built once, so every type falling back to it shares the same groups, each shuffled
		// separately.
		List<Integer> randomInstruments = randomInstrumentList();
		/* for each melody type: collect user-selected instruments or other instruments
		 */
		for (String melodyType : ComposerVisualSetting.melodyTypeArray()) {
			InstrumentManager.put(melodyType, collectMelodyInstrument(melodyType, selectedInstruments, randomInstruments));
		}
		
	}
	
	///////////////////////////////////////////////////////////
	
	private static List<Integer> userGeneralInstrument() {
		// Capacity 128 covers every program number checked below.
		List<Integer> selectedInstruments = new ArrayList<>(128);
		/* for each instrument in MIDI orchestra */
		for (int instrument=0; instrument<128; instrument++) {
			/* check user-selected instruments */
			if (!ParamManager.isGeneralSelectedInstrument(instrument)) continue;
			/* add user-selected instruments */
			selectedInstruments.add(instrument);
		}
		return selectedInstruments;
	}

	/**
	 * up to three groups of instruments, exclude sound effects and drums
	 * @return a list of at most 8*3=24 instruments
	 */
	private static List<Integer> randomInstrumentList() {
		List<Integer> selectedInstruments = new ArrayList<Integer>();
		// Groups 0 to 13 remain, 14 candidates, so the trimming loop below can always reach 1 to
		// 3.
		List<Integer> groups = new ArrayList<Integer>();
		/* for each group of 8 instruments */
		for (int group = 0; group < 16; group++) {
			/* exclude sound effect and drum groups */
			if (group != 14 && group != 15) {
				groups.add(group);
			}
		}
		/* set limit how many groups to select */
		int maxGroups = random.nextInt(3) + 1;
		/* randomly select a number of groups */
		while (groups.size() != maxGroups) {
			// Drops random groups until maxGroups remain.
			groups.remove(random.nextInt(groups.size()));
		}
		/* if only the bass group is selected, randomly add another group */
		if (groups.size() == 1 && groups.get(0) == 4) {
			// Group 4 is left out, so the added group is never bass again.
			int[] minorGroups = {0, 1, 2, 3, 5, 6, 7, 8, 9, 10, 11, 12, 13};
			groups.add(minorGroups[random.nextInt(minorGroups.length)]);
		}
		/* convert groups to individual instruments */
		for (int group : groups) {
			/* assume all groups have size 8 */
			for (int k = 0; k < 8; k++) {
				// Group g covers 8g to 8g+7, e.g. group 5 gives 40 to 47.
				int instrument = 8 * group + k;
				/* exclude bad instruments */
				if (instrument == 47 ||
					instrument == 86 ||
					instrument == 97) {
					// A group holding 47, 86 or 97 contributes only 7, so the list has 7 to 24
					// entries.
					continue;
				}
				selectedInstruments.add(instrument);
			}
		}
		return selectedInstruments;
	}

	///////////////////////////////////////////////////////////

	private static List<Integer> collectMelodyInstrument(String melodyType,
			List<Integer> selectedInstruments, List<Integer> randomInstruments) {
		/* find MIDI Orchestra instruments set active for the melody type */
		List<Integer> instruments = new ArrayList<>();
		// A fresh list, so the shuffle below never reorders the shared selected or random lists.
		for (int i=0; i<128; i++) {
			if (!ParamManager.isSelectedInstrument(i, melodyType)) continue;
			instruments.add(i);
		}
		if (instruments.size() == 0) {
			/* use general user-selected instruments */
			instruments.addAll(selectedInstruments);
			if (instruments.size() > 0) {
				// Exact match on "Base"; the random fallback gets no low-note filter.
				if (melodyType.equals("Base")) {
					List<Integer> baseInstruments = baseInstrument();
					/* keep only the selected instruments that can play low notes */
					for (int i=instruments.size()-1; i>=0; i--) {
						if (!baseInstruments.contains(instruments.get(i))) {
							instruments.remove(i);
						}
					}
					/* none left, fall back to all general user-selected instruments */
					if (instruments.size() == 0) {
						// Keeps the full general selection rather than leave the type with none.
						instruments.addAll(selectedInstruments);
					}
				}
			} else {
				/* use random-generated instruments */
				instruments.addAll(randomInstruments);
			}
		}
		/* shuffle */
		Collections.shuffle(instruments);
		InstrumentManager.put(melodyType, instruments);
		return instruments;
	}

	/**
	 * get instruments with a min note below a specified integer MIDI number
	 */
	private static List<Integer> baseInstrument() {
		// Strictly below 48: bass (min 28) and guitars (min 40) pass, program 41 (min 48) does
		// not.
		int max = 48;
		List<Integer> instruments = new ArrayList<Integer>();
		for (int i=0; i<128; i++) {
			/* find the instrument group */
			int group = i/8;
			/* exclude sound effects and drums */
			if (group == 14 || group == 15) {
				continue;
			}
			if (InstrumentRange.range[i][0] < max) {
				instruments.add(i);
			}
		}
		return instruments;
	}
	
}
