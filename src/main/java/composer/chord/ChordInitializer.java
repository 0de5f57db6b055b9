/*
 * Gives a composition node its starting chord. A node with no source gets a random diatonic chord.
 * Otherwise it clones the source's chord and either keeps it unchanged, keeping the source link
 * for ChordDivider's repetition, or moves it to a new key or mode, recomputes the root and drops
 * the link. Key, mode and seventh choices are draws weighted by ParamManager values.
 */
package composer.chord;

import composer.ParamManager;
import composer.SectionManager;
import composer.composition.Composition;

import java.util.ArrayList;
import java.util.List;

import utility.SelectorUtil;

public class ChordInitializer{
	private static java.util.Random rand=new java.util.Random();

	public static void initialize(Composition parent){
		if(parent.source==null){
			parent.chord=initialChord();
			return;
		}

		parent.chord=parent.source().chord.clone();
		parent.chord.source=parent.source();

		//repeat the chord in the same phrase
		if(!SectionManager.isEndSection(parent) && ( //not a phrase at the end of section
			(!SectionManager.sameSourceSection(parent) && //not the same section
			SectionManager.sameSourceSectionType(parent)) ||
			(SectionManager.sameSourceSection(parent) && //same section
			Math.random()<ParamManager.dblValue("Chord/Repetition/Prob")))
			){

			// The early return leaves chord.source set, which is what lets ChordDivider.repeat
			// copy the source's division.
			return;
		}

		//arrange key and mode
		if(!SectionManager.sameSourceSectionType(parent)){
			// A key change always brings a mode change; only when the key draw fails is a separate
			// mode-only draw made.
			if(Math.random()<ParamManager.dblValue("Chord/ChangeKey/Length/SectionChange")){
				parent.chord.key=key(parent.chord.key);
				parent.chord.mode=mode(parent.chord.mode,true);
			}else if(Math.random()<ParamManager.dblValue("Chord/ChangeMode/Length/SectionChange")){
				parent.chord.mode=mode(parent.chord.mode,true);
			}

		}else if(SectionManager.sameSourceSection(parent)){
			if(Math.random()<ParamManager.dblValue("Chord/ChangeKey/Length/PhraseChange")){
				parent.chord.key=key(parent.chord.key);
				parent.chord.mode=mode(parent.chord.mode,false);
			}else if(Math.random()<ParamManager.dblValue("Chord/ChangeMode/Length/PhraseChange")){
				parent.chord.mode=mode(parent.chord.mode,false);
			}
		}

		parent.chord.root=Util.root(parent.chord.mode,parent.chord.key);

		// Clearing source stops ChordDivider from copying the source's division onto an altered
		// chord.
		parent.chord.source=null;
	}

	private static Chord initialChord(){
		Chord chord=new Chord();

		chord.scale="naturalmajor";
		chord.mode=initialMode();
		chord.key=initialKey();
		chord.root=Util.root(chord.mode,chord.key);
		chord.seventh=Math.random()<ParamManager.dblValue("Chord/Seventh/Diatonic");

		return chord;
	}

	//mode : true=change tonic
	private static int mode(int old_mode,boolean tonic) {
		// When the tonic changes, mode 0 goes to 3 and mode 5 to 1 without a draw. Any other case
		// makes a weighted pick over seven degrees and falls back to 0 on a negative index.
		if(tonic){
			if(old_mode==0) return 3;
			if(old_mode==5) return 1;
		}

		List<Double> probabilities=new ArrayList<Double>(7);
		for(int i=0;i<7;i++) probabilities.add(
			ParamManager.dblValue("Chord/Diatonic/"+i));

		int mode=SelectorUtil.selectIndex(probabilities);
		if(mode<0) return 0;
		return mode;
	}

	//for initialize
	private static int initialMode(){
		List<Double>probabilities=new ArrayList<Double>(7);
		for(int i=0;i<7;i++) probabilities.add(
			ParamManager.dblValue("Chord/Diatonic/"+i));

		double major=probabilities.get(0)+
					 probabilities.get(3)+
					 probabilities.get(4);
		double minor=probabilities.get(1)+
					 probabilities.get(2)+
					 probabilities.get(5);

		int mode=0;
		// Mode 0 comes from the degree 0, 3 and 4 weights and mode 5 from the degree 1, 2 and 5
		// weights. For example, 0.6 against 0.2 gives mode 0 with probability 0.75; if both
		// weights are near zero, the mode is 0.
		if(major+minor>0.001) mode=(Math.random()<major/(major+minor)) ? 0:5;
		return mode;
	}

	//lydian -> cyclic 4
	private static int key(int old_key){
		double cycle_p5=ParamManager.dblValue("Chord/ChangeKey/Type/RelatedKey");
		double other=ParamManager.dblValue("Chord/ChangeKey/Type/RandomKey");

		// With related weight p and random weight q, the key moves up 5 with probability p/(p+q),
		// or always when both are near zero; for example, key 7 becomes 0. Otherwise any of the 12
		// keys is picked uniformly.
		if(Math.abs(cycle_p5+other)<0.001 ||
		   Math.random()<cycle_p5/(cycle_p5+other)) return (old_key+5+12)%12;

		return rand.nextInt(12);
	}

	private static int initialKey(){
		double[] probabilities=new double[12];
		for(int i=0;i<12;i++) probabilities[i]=ParamManager.dblValue("Chord/Key/"+i);
		return SelectorUtil.selectIndex(probabilities);
	}
}
