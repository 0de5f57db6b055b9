package composer.chord.data;

/**
 * 각 scale type의 배열형태 추출기.
 * 변동없는 값 보유.
 * NumberArray에서 사용됨.
 */
public class ScaleArray {
    /**
     * Each row is one mode, 0 to 6, holding ascending semitone offsets 0 to 11 from the mode root.
     * NumberArray picks degrees by position, so the order must not change.
     */
    private static final int[][] naturalMajor = {		//자연장음계 계이름을 숫자로 변환 이오니안부터 7까지.	//민감한 부분(원소배치순서)
            {	0,	2,	4,	5,	7,	9,	11	},
            {	0,	2,	3,	5,	7,	9,	10	},
            {	0,	1,	3,	5,	7,	8,	10	},
            {	0,	2,	4,	6,	7,	9,	11	},
            {	0,	2,	4,	5,	7,	9,	10	},
            {	0,	2,	3,	5,	7,	8,	10	},
            {	0,	1,	3,	5,	6,	8,	10	}
    };
    private static final int[][] melodicMinor = {		//멜로딕마이너 계이름을 숫자로 변환 1번부터 7번 모드까지.	//민감한 부분(원소배치순서)
            {	0,	2,	3,	5,	7,	9,	11	},
            {	0,	1,	3,	5,	7,	9,	10	},
            {	0,	2,	4,	6,	8,	9,	11	},
            {	0,	2,	4,	6,	7,	9,	10	},
            {	0,	2,	4,	5,	7,	8,	10	},
            {	0,	2,	3,	5,	6,	8,	10	},
            {	0,	1,	3,	4,	6,	8,	10	}
    };
    /**
     * These ignore mode, and hold eight, eight and six notes rather than seven.
     */
    private static final int[] diminish = {0, 2, 3, 5, 6, 8, 9, 11};
    private static final int[] combinationDiminish = {0, 1, 3, 4, 6, 7, 9, 10};
    private static final int[] wholetone = {0, 2, 4, 6, 8, 10};


    /**
     * 해당 cmp의 array를 반환한다. 찾을 수 없는 조건에는 null이 반환된다.(string이 존재하지 않는다거나...)
     *
     * @param name 스케일 이름
     * @param mode 이오니안 ~ 로크리안 모드.
     * @return 해당 Array
     */
    public static int[] array(String name, int mode) {
        // mode is read only for the two seven-row tables and must lie in 0 to 6; unknown names
        // return null.
        if(name.equals(ScaleType.NATURAL_MAJOR))
            return naturalMajor[mode]; // 이오니안~로크리안
        if(name.equals(ScaleType.MELODIC_MINOR))
            return melodicMinor[mode];
        if(name.equals(ScaleType.DIMINISH))
            return diminish;
        if(name.equals(ScaleType.COMBINATION_DIMINISH))
            return combinationDiminish;
        if(name.equals(ScaleType.WHOLETONE))
            return wholetone;

        return null;
    }

    /**
     * 해당 cmp의 array를 반환한다. 찾을 수 없는 조건에는 null이 반환된다.(string이 존재하지 않는다거나...)
     *
     * @param name 스케일 이름
     * @return 노말, 이오니안 기준의 해당 Array
     */
    public static int[] array(String name) {
        return array(name, 0);
    }
}
