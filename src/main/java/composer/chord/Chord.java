/*
 * Holds one chord's structure as plain public fields: a scale name, a mode, a key and a root with
 * C as 0, a sus flag and extension flags. Scale, interval and axis questions go to static helpers
 * in the data package, which receive the chord itself. clone and copyTo copy the structural fields
 * but not source, so a copy starts unlinked from any composition it came from.
 */
package composer.chord;

import composer.chord.data.Axis;
import composer.chord.data.AxisUtil;
import composer.chord.data.ChordLabel;
import composer.chord.data.ScaleCalculator;
import composer.composition.Composition;

import java.util.List;

public class Chord{
	//chord_structure
	public String scale;
	/**
	 * key and root are pitch classes with C as 0; the other classes keep them in 0 to 11 with
	 * arithmetic such as (x+12)%12.
	 */
	public int mode,key,root;//C=0
	public boolean sus;
	public boolean sixth,seventh,ninth,eleventh,thirteenth;
	//for editor
	public Composition source;

	public Chord(){}

	public Chord(String key_scale,int key_mode,int key_key,int key_root){
		scale=key_scale;
		mode=key_mode;
		key=key_key;
		root=key_root;
	}

	/**
	 * Every structural field is copied except source; ChordInitializer sets source again itself
	 * after cloning.
	 */
	public Chord clone(){
		Chord new_chord=new Chord();

		new_chord.scale=scale;
		new_chord.mode=mode;
		new_chord.key=key;
		new_chord.root=root;
		new_chord.sus=sus;

		new_chord.sixth=sixth;
		new_chord.seventh=seventh;
		new_chord.ninth=ninth;
		new_chord.eleventh=eleventh;
		new_chord.thirteenth=thirteenth;

		return new_chord;
	}

	public void copyTo(Chord new_chord){
		new_chord.scale=scale;
		new_chord.mode=mode;
		new_chord.key=key;
		new_chord.root=root;
		new_chord.sus=sus;

		new_chord.sixth=sixth;
		new_chord.seventh=seventh;
		new_chord.ninth=ninth;
		new_chord.eleventh=eleventh;
		new_chord.thirteenth=thirteenth;
	}
	/**
	 * Copies the argument's fields into this chord, the opposite direction from copyTo.
	 */
	public void copyFrom(Chord new_chord){
		new_chord.copyTo(this);
	}

	//////////////
	public List<Integer> collect(int from,int to,String key_scale){
		return ScaleCalculator.collect(from,to,key_scale,this);
	}

	public int interval(int from,int to,String key_scale){
		int dest=ScaleCalculator.interval(from,to,key_scale,this);
		// The helper's value is negated when from lies above to, so a downward span such as 7 to 0
		// comes back with the opposite sign.
		return (from>to) ? -dest:dest;
	}

	public int destination(int from,int amount,String key_scale){
		return ScaleCalculator.destination(from,amount,key_scale,this);
	}

	///////////
	public boolean contains(int target,String key_scale){
		return ScaleCalculator.contains(target,key_scale,this);
	}


	public Axis examineAxis(int from,int to){
		return AxisUtil.examineAxis(this,from,to);
	}
	public int destination(int from,Axis to){
		return AxisUtil.destination(this,from,to);
	}

	public String print(){
		// Only root, mode, key, scale and sus are shown; the extension flags are left out.
		return "(root:"+root+" mode:"+mode+" key:"+key+
			   " scale:"+scale+" sus:"+sus+")";
	}

	//for editor
	public String chordLabel(){
		return ChordLabel.chordName(this);
	}
	public String keyLabel(){
		// key is used directly as an array index, so it must lie within the range of keyName.
		return ChordLabel.keyName[key];
	}

	public String noteLabel(int note){
		return ChordLabel.noteLabel(this,note);
	}


}
