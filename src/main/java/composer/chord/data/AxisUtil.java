/*
 * Measures the distance between two notes as an Axis and replays it. examineAxis walks from the
 * start note toward the destination on the triad shaft, and narrows to scale and then to chromatic
 * whenever a step would overshoot. destination reapplies the counts through the Chord in that same
 * order.
 */
package composer.chord.data;

import composer.chord.Chord;

public class AxisUtil {
	//- (정확도, 크로매틱 이동거리) 의 우선순위로 축 인식
	public static Axis examineAxis(Chord chord, int startNote, int destination){
		Axis axis = new Axis();
		int currentNote = startNote;
		String currentShaft = ScaleType.TRIAD;
		int axisDir; //+1, or -1
				
		if(startNote == destination)
			return axis;
		
		axisDir = (int)Math.signum(destination - startNote);
		
			
		while(currentNote != destination){
			int nextNote;
			boolean isDetour;
			
			if(currentShaft.equals(ScaleType.CHROMATIC))
				nextNote = currentNote + axisDir;
			else
				nextNote = chord.destination(currentNote, axisDir, currentShaft);
			
			// An overshoot narrows the shaft without moving; once chromatic, each step moves one
			// semitone closer and cannot overshoot.
			isDetour = (axisDir == 1 && nextNote > destination) || (axisDir == -1 && nextNote < destination);
			
			if(isDetour == true){
				if(currentShaft.equals(ScaleType.TRIAD))
					currentShaft = ScaleType.SCALE;
				else if(currentShaft.equals(ScaleType.SCALE))
					currentShaft = ScaleType.CHROMATIC;
				//else chromatic. do nothing
			}
			else{
				currentNote = nextNote;
				axis.update(currentShaft, axisDir);
			}
		}
		
		return axis;
	}
	
	public static int destination(Chord chord, int currentNote, Axis axis){
		int destination = currentNote;
		// Zero counts are skipped, so no chord lookup runs for an unused shaft.
		if(axis.triad != 0)
			destination = chord.destination(destination, axis.triad, ScaleType.TRIAD);
		if(axis.scale != 0)
			destination = chord.destination(destination, axis.scale, ScaleType.SCALE);
		if(axis.chromatic != 0)
			destination += axis.chromatic;
		
		return destination;
	}
}
