/*
 * Recursively splits a composition node's chord across its two children and builds cadences
 * backwards from the chord that follows. The second child becomes the dominant of the next chord,
 * and only the first child is divided again, so each level places a new dominant in front of the
 * previous one. At a section end the second half instead takes the chord that opens the section,
 * with a dominant before it. Random draws weighted by ParamManager values decide leaves,
 * repetition and dominant decorations. arrangeDominant may then subdivide and colour the dominant
 * half, and it removes that subdivision again when no child chord differs.
 */
package composer.chord;

import composer.ParamManager;
import composer.SectionManager;
import composer.composition.Composition;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChordDivider{
	private static Random rand=new Random();

	public static void divide(Composition parent){
		parent.measureLength();

		// A node that is a single beat long is not split.
		if(parent.length().beat()) return;

		//repeat the same chord
		if(repeat(parent)) return;

		// Each child gets its own clone, so later edits to one child leave the parent and the
		// sibling unchanged.
		parent.get(0).chord=parent.chord.clone();
		parent.get(1).chord=parent.chord.clone();

		int division1=parent.get(0).measureLength();
		int division2=parent.get(1).measureLength();
		// Both leaf decisions are drawn here, before any chord is changed.
		boolean leaf1=leaf(parent.get(0),division1);
		boolean leaf2=leaf(parent.get(1),division2);

		//for end of section
		if(SectionManager.isEndSection(parent) &&
			(SectionManager.isFinalSection(parent) ||
			Math.random()<ParamManager.dblValue("Chord/TonicEnd"))){

			// The second half returns to the chord of the section's first phrase. The first half
			// keeps the parent chord in its first part and places a naturalmajor dominant of that
			// return chord in its second part. This assumes the first child has two children.
			parent.get(1).chord=startPhraseInSection(parent).chord.clone();
			parent.get(0).get(0).chord=parent.chord().clone();
			parent.get(0).get(1).chord=new Chord();
			parent.get(0).get(1).chord.scale="naturalmajor";

			ChordPlacer.dominantMotion(parent.get(0).get(1).chord,parent.get(1).chord);
			return;
		}

		//TMD->DMT
		ChordPlacer.dominantMotion(parent.get(1).chord,parent.nextChordComposition().chord);

		//for detail arrangement
		arrangeDominant(parent.get(1),0,leaf2 ? 0:2);

		// Only the first child recurses here; the second child's subtree belongs to
		// arrangeDominant.
		if(!leaf1) divide(parent.get(0));
	}

	public static Composition startPhraseInSection(Composition parent){
		Composition phrase=SectionManager.section(parent);
		while(!SectionManager.isPhrase(phrase)) phrase=phrase.get(0);
		return phrase;
	}

	/**
	 * The source's division is reused only when the chord still links to a source and the meter
	 * numerators match. Source and destination must also each keep one key and mode across the
	 * step to their next chord. ChordInitializer drops the link whenever it alters the chord, so
	 * only unchanged copies repeat.
	 */
	private static boolean repeat(Composition parent){
		if(parent.chord.source==null) return false;

		if(parent.source==null || parent.source().meter.numer!=
								  parent.meter.numer) return false;

		Chord source1=parent.chord.source.chord;
		Chord source2=parent.chord.source.nextChordComposition().chord;
		Chord dest1=parent.chord;
		Chord dest2=parent.nextChordComposition().chord;

		if( source1.key!=source2.key ||
			source1.mode!=source2.mode) return false;

		if(dest1.key!=dest2.key || dest1.mode!=dest2.mode) return false;

		copy(parent.source(),parent);
		return true;
	}


	/**
	 * Stops at a null chord; below, the two may differ in shape, so only the children both have
	 * are copied.
	 */
	private static void copy(Composition source,Composition dest){
		if(source.chord==null) return;

		dest.chord=source.chord.clone();

		for(int i=0;i<Math.min(source.size(),dest.size());i++){
			copy(source.get(i),dest.get(i));
		}
	}

	private static void arrangeDominant(Composition parent,int division_index,int end){
		int index=parent.index();
		boolean diatonic=parent.chord.scale.equals("naturalmajor");

		//An element of return
		if(division_index>0 && index==0){
			judgeCall(parent,new String[]{"DoubleDominant",
			diatonic && parent.chord.mode==4 ? "Sus":null});

		}else{
		//Return
			//subdominant or tonic
			if(diatonic && !parent.chord.sus &&
			  (division_index==0 || (index==1 &&
			   !parent.parent().get(0).chord.sus &&
			   parent.parent().get(0).chord.root==parent.parent().chord.root))){

				judgeCall(parent,"Substitute");

				// These tests read the chord after any substitution. For example, mode 2 becomes
				// (2+2)%7 = 4, skips this list and reaches the DVT branch below.
				if(parent.chord.mode==0 || parent.chord.mode==1 ||
				   parent.chord.mode==2 || parent.chord.mode==5 ||
				   parent.chord.mode==6){
					judgeCall(parent,"TransToDominant");
				}

				//DVT
				if(parent.chord.mode==4){
					judgeCall(parent,new String[]{
						"MelodicMinorScale",
						"WholetoneScale",
						"CombinationDiminishScale",
						"DominantSubstitute",
						enablePassing(parent) ? "PassingDiminish":null});
				}
			}
		}

		//for division
		if(division_index==end || leaf(parent,parent.measureLength())) return;

		//new source chord
		parent.get(0).chord=parent.chord.clone(); 
		parent.get(1).chord=parent.chord.clone();

		arrangeDominant(parent.get(0),division_index+1,end);
		arrangeDominant(parent.get(1),division_index+1,end);

		//return to the parent chord
		if(!existNewChord(parent,parent.chord,0)) clearAll(parent,0);
	}

	/**
	 * A division length above 2 always splits. Length 1 with meter numerator 1, or length 0 on a
	 * single beat, always stops. Any other length uses a probability looked up by its length type.
	 */
	private static boolean leaf(Composition parent,int division_length){
		if(division_length>2) return false;

		if(division_length==1 && parent.meter.numer==1) return true;
		if(division_length==0 && parent.length.beat()) return true;

		return Math.random()<ParamManager.dblValue(
			   "Chord/Leaf/"+parent.length().lengthType());
	}

	private static void judgeCall(Composition parent,String name){
		judgeCall(parent,new String[]{name});
	}

	/**
	 * Each non-null name passes or fails its own probability draw. One passing name is then chosen
	 * uniformly, so at most one arrangement is applied; with two passing names, each has a chance
	 * of 1/2.
	 */
	private static void judgeCall(Composition parent,String[] names){
		List<String> select_names=new ArrayList<String>();

		for(String name:names){
			if(name==null) continue;
			if(!(Math.random()<ParamManager.dblValue("Chord/DominantArrange/"+
												   name))) continue;
			select_names.add(name);
		}

		if(select_names.size()==0) return;

		call(parent,select_names.get(rand.nextInt(select_names.size())));
	}

	private static void call(Composition parent,String name){
		if(name.equals("DoubleDominant")) 
			ChordPlacer.dominantMotion(parent.chord,parent.parent().get(1).chord);
		if(name.equals("Sus")) ChordPlacer.sus(parent.chord);
		if(name.equals("TransToDominant")) ChordPlacer.transToDominant(parent.chord);
		if(name.equals("MelodicMinorScale")) ChordPlacer.melodicMinorScale(parent.chord);
		if(name.equals("WholetoneScale")) ChordPlacer.wholetoneScale(parent.chord);
		if(name.equals("CombinationDiminishScale")) 
			ChordPlacer.combinationDiminishScale(parent.chord);
		if(name.equals("DominantSubstitute")) ChordPlacer.dominantSubstitute(parent.chord);
		if(name.equals("PassingDiminish")) ChordPlacer.passingDiminish(parent.chord);

		if(name.equals("Substitute")) 
			ChordPlacer.substitute(parent.chord,parent.nextChordComposition().chord);
	}

	private static void clearAll(Composition parent,int depth){
		if(depth>0) parent.chord=null;
		for(Composition child:parent.children()) clearAll(child,depth+1);
	}

	private static boolean existNewChord(Composition parent,Chord chord,int depth){
		if(depth>0 && parent.chord!=null && !sameChord(parent.chord,chord))
			return true;

		for(Composition child:parent.children()){
			if(existNewChord(child,chord,depth+1)) return true;
		}

		return false;
	}

	/**
	 * Only scale, mode, key, root, sus and seventh count; sixth, ninth, eleventh and thirteenth
	 * are ignored.
	 */
	private static boolean sameChord(Chord chord1,Chord chord2){
		return chord1.scale.equals(chord2.scale) &&
			   chord1.mode==chord2.mode &&
			   chord1.key==chord2.key &&
			   chord1.root==chord2.root &&
			   chord1.sus==chord2.sus &&
			   chord1.seventh==chord2.seventh;
	}

	// for PassingDiminish
	private static boolean enablePassing(Composition parent){
		// The root step from the previous chord to the next is normalised by +12 then %12. For
		// example, 0 to 2 gives 2 and 2 to 0 gives 10, so passing is allowed for a whole-tone step
		// either way or for an unchanged root.
		int root_dist=parent.nextChordComposition().chord.root -
					   parent.justBeforeChord().root;

		root_dist=(root_dist+12)%12;

		return root_dist==2 || root_dist==10 || root_dist==0;
	}

	private static void print(Composition parent,int depth){
		String head="     ";
		for(int i=0;i<depth;i++) head+="  ";

		// Only nodes that have a chord are printed, but children are visited either way.
		if(parent.chord!=null)
		System.out.println(head+
						   " chord="+(parent.chord==null ? "null":parent.chord.print())+
						   " time="+parent.tickTime()+
						   " length="+parent.tickLength());

		for(Composition child:parent.children()) print(child,depth+1);
	}
}
