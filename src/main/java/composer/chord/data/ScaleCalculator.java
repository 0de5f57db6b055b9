package composer.chord.data;

import composer.chord.Chord;

import java.util.ArrayList;
import java.util.List;

/**
 * 코드에 대한 스케일 계산기.
 * 대위선율 : 음이름을 리턴한다.
 * 역대위선율 : 기준음과의 인터벌을 리턴한다.
 */
public class ScaleCalculator {
    /**
     * 특정 범위 음을 NumberArray에서 추출해 가져온다.
     *
     * @param min            최소 범위
     * @param max            최대 범위
     * @param numberArrayKey symbol for choose scale
     * @param chord          기준 코드
     * @return 해당 범위의 chord의 로컬스케일에 해당하는 음들.
     */
    public static List<Integer> collect(int min, int max, String numberArrayKey, Chord chord) {
        return collect(min, max, NumberArray.numberArray(numberArrayKey, chord), chord.root);
    }

    /**
     * 음 사이의 인터벌을 NumberArray에서 추출해 가져온다.
     *
     * @param a              비교 시작음
     * @param b              비교 종료음
     * @param numberArrayKey symbol for choose scale
     * @param chord          기준 코드
     * @return a를 기준으로 한 숫자배열 arrayCompo안에서의 b까지 거리
     * 만약 a b가 같다면 0을 반환한다.
     */
    public static int interval(int a, int b, String numberArrayKey, Chord chord) {
        return interval(a, b, NumberArray.numberArray(numberArrayKey, chord), chord.root);
    }

    /**
     * 기준음을 기준으로 NumberArray의 parameter 인덱스 음으로 이동시킨다.
     *
     * @param src            기준음
     * @param dest           기준음으로부터 사용자가 원하는 심볼에 해당하는 어레이의 iter 요소.
     * @param numberArrayKey symbol for choose scale
     * @param chord          기준 코드
     * @return iter 요소만큼 이동한 음.
     */
    public static int destination(int src, int dest, String numberArrayKey, Chord chord) {
        return destination(src, dest, NumberArray.numberArray(numberArrayKey, chord), chord.root);
    }

    /**
     * note를 포함하는 scaleName 숫자 어레이의 유무를 반환한다.
     *
     * @param number         찾고자 하는 note
     * @param numberArrayKey symbol for choose scale
     * @param chord          기준 코드
     * @return 존재 유무.
     */
    public static boolean contains(int number, String numberArrayKey, Chord chord) {
        return contains(number, NumberArray.numberArray(numberArrayKey, chord), chord.root);
    }

    /**
     * start 이상 end 이하의 number들을 반복된 어레이로 생성
     */
    private static List<Integer> collect(int start, int end, int[] arrayCompo, int cofNum) {
        // ScaleArray 는 0차음~0차음+12의 계이름을 보유하므로
        // 이 두 값은 같은 값으로 취급한다.
        int startIndex = -1;

        if (arrayCompo.length == 0) return new ArrayList<Integer>(0);
        if (start > end) return new ArrayList<Integer>(0);

        // Raises start to the nearest scale tone at or above it and records its position in
        // arrayCompo.
        for (; ; start++) // 원하는 start지점이 코드범위에 포함되는지 확인함.
        {
            for (int i = 0; i < arrayCompo.length; i++)
                if (arrayCompo[i] % 12 == (start - cofNum + 12) % 12) {
                    startIndex = i;
                    break;
                }
            if (startIndex != -1) break; // 범위 아니면 인덱싱하고, 범위 찾았으면 그 시작 인덱스 획득
        }

        // start may now exceed end, hence the abs; the loop then adds nothing.
        List<Integer> list = new ArrayList<Integer>(Math.abs(end - start) + 1);
        // Example, natural major root 0: collect(1, 6) snaps start to 2 and returns 2, 4, 5.
        for (int i = start, index = startIndex; ; ) {        //검색 시작
            if (i >= start && i <= end)
                list.add(i);
            if (i >= end)
                break;
            //다음 음으로 이동
            if (index < arrayCompo.length - 1) {
                i += (arrayCompo[index + 1] - arrayCompo[index] + 12) % 12; // 현재 음에서부터 다음 배열원소 음까지의 거리만큼 이동한다.
                index++;
            } else {                //12음 이상 초과해 음이 커짐.
                // At the last entry the step wraps to the first. A one-entry array gives a gap of
                // 0, so it moves a full octave instead.
                if (arrayCompo.length == 1)
                    i += 12;
                else
                    i += (arrayCompo[0] - arrayCompo[arrayCompo.length - 1] + 12) % 12;
                index = 0;
            }
        }
        return list;
    }

    /**
     * a b 인터벌. 왕복 interval 구하기용
     */
    private static int interval(int a, int b, int[] arrayCompo, int cofNum) {
        int startIndex = -1;
        int intvl = 0;

        if (arrayCompo.length == 0) return 0;
        if (a == b) return 0;

        // Swapping makes the result non-negative and the same for either argument order.
        if (a > b) {
            int c = a;
            a = b;
            b = c;
        }

        for (; ; a++) // 원하는 start지점이 코드범위에 포함되는지 확인함.
        {
            for (int i = 0; i < arrayCompo.length; i++)
                if (arrayCompo[i] % 12 == (a - cofNum + 12) % 12) {
                    startIndex = i;
                    break;
                }
            if (startIndex != -1) break;
            // This is set, not added, so a non-scale a adds exactly one step however far it was
            // raised.
            intvl = 1; //시작음이 조성음이 아닌 경우 보정
        }

        int i = a;
        for (int index = startIndex; ; ) {        //검색 시작
            if (i <= b) intvl++;
            if (i >= b) break;
            if (index < arrayCompo.length - 1) {
                i += (arrayCompo[index + 1] - arrayCompo[index] + 12) % 12;
                index++;
            } else {
                if (arrayCompo.length == 1)
                    i += 12;
                else
                    i += (arrayCompo[0] - arrayCompo[arrayCompo.length - 1] + 12) % 12;
                index = 0;
            }
        }

        // If b is not a scale tone the walk stops past it, and that overshooting tone is counted
        // too.
        if (b != i) intvl++; //조성음이 아닌 경우 보정

        // Tones were counted including a itself, so one is removed to give steps. Example, natural
        // major root 0: interval(0, 7) counts 0, 2, 4, 5, 7 and returns 4.
        intvl--;
        return intvl;
    }

    /**
     * a기준 dest번째 떨어진 곳의 음이름 (대위선율)
     */
    private static int destination(int a, int intvl, int[] arrayCompo, int cofNum) {
        int startIndex = -1;

        if (arrayCompo.length == 0)
            return Integer.MIN_VALUE;

        int direction = (int) Math.signum(intvl);
        // With zero steps, the result is a moved to a scale tone.
        if (direction == 0) direction = 1;

        // a moves against the direction of travel, so a non-scale start is first snapped backward.
        // For example, upward from 1 in natural major root 0 starts at 0.
        for (; ; a -= direction) // 원하는 start지점이 코드범위에 포함되는지 확인함.
        {
            for (int i = 0; i < arrayCompo.length; i++)
                if (arrayCompo[i] % 12 == (a - cofNum + 12) % 12) {
                    startIndex = i;
                    break;
                }
            if (startIndex != -1) break;
        }

        int i = a;
        for (int index = startIndex, steps = 0; ; ) {        //검색 시작
            if (steps == Math.abs(intvl)) break;

            if (direction == 1) {
                if (index < arrayCompo.length - 1) {
                    i += (arrayCompo[index + 1] - arrayCompo[index] + 12) % 12;
                    index++;
                    steps++;
                } else {
                    if (arrayCompo.length == 1)
                        i += 12;
                    else
                        i += (arrayCompo[0] - arrayCompo[arrayCompo.length - 1] + 12) % 12;
                    index = 0;
                    steps++;
                }
            } else if (direction == -1) {
                if (index > 0) {
                    i -= (arrayCompo[index] - arrayCompo[index - 1] + 12) % 12;
                    index--;
                    steps++;
                } else {
                    if (arrayCompo.length == 1)
                        i -= 12;
                    else
                        i -= (arrayCompo[0] - arrayCompo[arrayCompo.length - 1] + 12) % 12;
                    index = arrayCompo.length - 1;
                    steps++;
                }
            }
        }

        // Example, natural major root 0: destination(0, 2) gives 4 and destination(0, -1) gives
        // -1.
        return i;
    }

    /**
     * 음이 범위에 포함되는지 체크. 역대위용
     *
     * @return 포함하면 true
     */
    private static boolean contains(int number, int[] arrayCompo, int cofNum) {
        for (int i : arrayCompo) {
            // Only pitch classes are compared, so the octave of number is ignored.
            if ((i + cofNum) % 12 == number % 12)
                return true;
        }
        return false;
    }
}
