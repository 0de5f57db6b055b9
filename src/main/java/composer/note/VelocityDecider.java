/*
 * Computes note velocities from ParamManager coefficients and clamps them into the configured
 * MinVelocity–MaxVelocity range. rootVelocity sets a starting level from the note's links, and
 * leafVelocity later scales that level by the phrase velocity.
 */
package composer.note;

import composer.ParamManager;
import composer.composition.Composition;

import java.util.Random;

public class VelocityDecider {

	private static Random random = new Random();

	/**
	 * Unison copies take a fraction of the origin note's velocity. Standalone lines get 120 times
	 * their part coefficient; for example, 0.8 gives 96. Notes between two lines take a fraction
	 * of the quieter neighbour, and notes with one neighbour take a fraction of that neighbour.
	 */
	public static int rootVelocity(Composition phrase, Note note) {
		int v = 0;
		if(note.originID != null) {
			double c = ParamManager.dblValue("Velocity/UnisonCoefficient");
			v = (int)(c * phrase.note(note.originID).velocity);
		}
		else if(note.upperID == null && note.lowerID == null) {
			double coefficient = ParamManager.dblValue("Velocity/PartCoefficient/"+note.melodyType);
			v = (int)(120 * coefficient);
		}else if(note.upperID != null && note.lowerID != null) {
			double c = ParamManager.dblValue("Velocity/InnerCoefficient");
			var n1 = phrase.note(note.upperID);
			var n2 = phrase.note(note.lowerID);
			v = (int)(c * Math.min(n1.velocity, n2.velocity));
		}else {
			double c = ParamManager.dblValue("Velocity/CounterCoefficient");
			int lateral = 0;
			if(note.upperID != null) {
				var n = phrase.note(note.upperID);
				lateral = n.velocity;
			}else {
				var n = phrase.note(note.lowerID);
				lateral = n.velocity;
			}
			v = (int)(c * lateral);
		}
		return clip(v);
	}

	/**
	 * Treats the note velocity as a share of 127: velocity 100 in a phrase of velocity 90 gives
	 * (int)(100/127*90) = 70.
	 */
	public static int leafVelocity(Composition phrase, Note note) {
		int phraseVelocity = phrase.velocity();
		return clip((int)((double)note.velocity/127 * phraseVelocity));
	}
	
	private static int clip(int source) {
		
		int min = ParamManager.intValue("Velocity/MinVelocity");
		int max = ParamManager.intValue("Velocity/MaxVelocity");
		// Swapping lets reversed minimum and maximum settings still form a valid range.
		if(min > max) {
			int temp = min;
			min = max;
			max = temp;
		}

		if(source < min)
			source = min;
		else if(source > max)
			source = max;
		return source;
	}

}
