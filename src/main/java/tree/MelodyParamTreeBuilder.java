package tree;

/**
 * 旋律ごとのパラメータ木を作るクラスです。
 */
public class MelodyParamTreeBuilder {

	/**
	 * A new tree copied from Melody/Default, with Melody/confPath laid over it where present.
	 */
	public static Outer build(Outer mainTree, String confPath) {
		Outer tree = new Outer();
		tree.overlay(mainTree.get("Melody/Default"));

		Outer melody = mainTree.get("Melody/" + confPath);
		if (melody != null)
			tree.overlay(melody);

		return tree;
	}
}
