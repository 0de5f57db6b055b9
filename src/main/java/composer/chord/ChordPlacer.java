/*
 * Static edits that reshape one Chord in place for ChordDivider. They can make it the dominant of
 * a following chord, shift its degree, switch its scale, move its root a tritone, or set sus or
 * seventh. Each method overwrites fields directly, and several recompute key or root through Util
 * so the two stay consistent.
 */
package composer.chord;

import composer.ParamManager;

public class ChordPlacer{
	private static java.util.Random rand=new java.util.Random();

	public static void dominantMotion(Chord chord,Chord pre_tmd_chord){
		int[] mode_key=dominantMotion(pre_tmd_chord);
		chord.mode=mode_key[0];
		chord.key=mode_key[1];
		chord.root=mode_key[2];
		// sus is cleared, but seventh is only ever set to true here, so a seventh already present
		// stays.
		chord.sus=false;

		if((chord.mode==4 && Math.random()<
			ParamManager.dblValue("Chord/Seventh/Dominant")) ||
		   (chord.mode!=4 && Math.random()<
			ParamManager.dblValue("Chord/Seventh/SecondaryDominant")))
			chord.seventh=true;
	}

	//mode,key,root
	private static int[] dominantMotion(Chord pre_tmd_chord){
		int key=pre_tmd_chord.key;
		// The new root lies 5 semitones below the target, for example 0 becomes 7. An ordinary
		// target keeps its key and steps the mode back three degrees, so 0 becomes 4 and 1 becomes
		// 5. A mode 6 target instead chooses mode 6 or 4 and derives the key from the new root.
		int root=(pre_tmd_chord.root-5+12)%12;
		int mode;

		if(pre_tmd_chord.mode==6){
			double key_m6=ParamManager.dblValue("Chord/Mode3To6/Mode6");
			double key_m4=ParamManager.dblValue("Chord/Mode3To6/Mode4");

			mode=(Math.abs(key_m6+key_m4)<0.001 ||
			   Math.random()<key_m6/(key_m6+key_m4)) ? 6:4;

			key=Util.key(mode,root);

		}else{
			mode=(pre_tmd_chord.mode-3+7)%7;
		}

		return new int[]{mode,key,root};
	}

	public static void substitute(Chord chord,Chord next_chord){
		if(chord.mode==4) return; //for DOMINANT
		// The mode moves up two degrees within the same key, for example 5 becomes 0, and the root
		// follows from the new mode.
		chord.mode=(chord.mode+2)%7; //for non DOMINANT

		chord.root=Util.root(chord.mode,chord.key);
	}

	public static void sus(Chord chord){
		if(chord.mode!=4) return;
		chord.sus=true;
	}

	public static void seventh(Chord chord){
		chord.seventh=true;
	}

	public static void melodicMinorScale(Chord chord){
		chord.scale="melodicminor";
		chord.mode=6;
		chord.key=Util.key(chord.scale,chord.mode,chord.root);
	}

	public static void wholetoneScale(Chord chord){
		chord.scale="wholetone";
		chord.mode=0;
		chord.key=chord.root;
	}

	public static void combinationDiminishScale(Chord chord){
		chord.scale="combination_diminish";
		chord.mode=0;
		chord.key=chord.root;
	}

	public static void dominantSubstitute(Chord chord){
		// The root moves by six semitones, for example 7 becomes 1, and the key is recomputed so
		// the same mode sits on the new root.
		chord.root=(chord.root+6+12)%12;
		chord.key=Util.key(chord.mode,chord.root);
	}

	public static void transToDominant(Chord chord){
		if(!chord.scale.equals("naturalmajor")) return;

		chord.mode=4;
		chord.key=Util.key(4,chord.root);
	}

	//only for DIATONIC
	public static void passingDiminish(Chord chord){
		chord.root=(chord.root+6+12)%12;
		chord.key=Util.key(chord.mode,chord.root);
	}
}
