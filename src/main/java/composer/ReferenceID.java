/*
 * Pair of optional upper and lower IDs that IDManager links to an ID; either may be null.
 */
package composer;

/**
 * 
 * 参照IDに関する情報が入ったクラスです。
 */
class ReferenceID {
	Integer upperID;
	Integer lowerID;

	ReferenceID(Integer upperID, Integer lowerID) {
		this.upperID = upperID;
		this.lowerID = lowerID;
	}
}
