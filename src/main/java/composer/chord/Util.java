package composer.chord;

import composer.chord.data.ScaleArray;

public class Util{
	//from mode and key
	public static int root(int mode,int key){
		return root("naturalmajor",mode,key);
	}

	public static int root(String scale,int mode,int key){
		// Key must be non-negative, or the remainder can be negative.
		return (ScaleArray.array(scale)[mode]+key)%12;
	}

	//from mode and root
	public static int key(int mode,int root){
		return key("naturalmajor",mode,root);
	}

	public static int key(String scale,int mode,int root){
		int[] scale_array=ScaleArray.array(scale,mode);
		// Mode 0 maps to index 0; otherwise the index is length minus mode.
		return (scale_array[(scale_array.length-mode)%scale_array.length]+root)%12;
	}

	//from key and note is mode in naturalmajor(C=0)
	//-1 = non diatonic
	public static int mode(int key,int note){
		return mode("naturalmajor",key,note);
	}

	public static int mode(String scale,int key,int note){
		int[] scale_array=ScaleArray.array(scale);

		for(int i=0;i<scale_array.length;i++){
			// Returns the first matching degree; note must be 0 to 11 to match at all.
			if((scale_array[i]+key+12)%12==note) return i;
		}
		return -1;
	}
}
