/*
 * Shared helpers for root-note code. They add notes to composition.noteList and pick their pitch,
 * find notes by origin or by their upper and lower IDs, and classify notes as inner or counter
 * voices. They also reorder or remove integer values in candidate lists and test section
 * boundaries through SectionManager.
 */
package composer.note.root;

import composer.SectionManager;
import composer.composition.Composition;
import composer.note.Note;
import composer.note.NoteHolder;
import composer.note.NumberSelector;
import composer.note.VelocityDecider;

import java.util.ArrayList;
import java.util.List;

class Util {
    /**
     * 音符の音高を選択し、noteListへ追加します。
     * @param composition
     * @param note
     * @return
     */
    protected static boolean writeNumber(Composition composition, Note note){
        // The note is appended before pitch selection and taken out again if NumberSelector
        // reports failure. A false return therefore leaves the note out of the list and without a
        // velocity.
        addNoteList(composition, note);
        if(!NumberSelector.number(holder(composition, note))){
            composition.noteList.remove(note);
            return false;
        }
        note.velocity = VelocityDecider.rootVelocity(composition, note);
        return true;
    }

    /**
     * noteListへ該当する音符を追加します。
     * @param composition
     * @param note
     */
    protected static void addNoteList(Composition composition, Note note){
        composition.noteList.add(note);
    }

    /**
     * NoteHolderのインスタンスを生成して返します。
     * @param composition
     * @param note
     * @return
     */
    private static NoteHolder holder(Composition composition, Note note){
        // The note fills the middle slot of each triple, with its upper and lower neighbour IDs on
        // either side. The source composition comes from the note itself.
        NoteHolder holder = new NoteHolder();
        holder.setID(note.upperID, note.id, note.lowerID);
        holder.setComposition(null, composition, null);
        holder.setSourceComposition(null, note.source, null);
        holder.setChord();
        holder.setNote();
        holder.setFlowType("ROOT");
        return holder;
    }

    /**
     * 渡されたcompositionのnoteListからユニゾン音符を抽出します。
     * @param composition
     * @param originID
     * @return
     */
    protected static List<Note> unisonNoteList(Composition composition, Integer originID){
        List<Note> result = new ArrayList<>();
        for(Note n:composition.noteList){
            // Notes without an originID never match, and a null originID argument yields an empty
            // list.
            if(n.originID != null && n.originID.equals(originID)){
                result.add(n);
            }
        }
        return result;
    }

    /**
     * 同じ上瓣音符IDと下瓣音符IDを持つ内声を検索します。
     * @param composition
     * @param upperID
     * @param lowerID
     * @return
     */
    protected static Note searchInnerNote(Composition composition, int upperID, int lowerID){
        for(Note n:composition.noteList){
            // Returns the first note in list order that matches both IDs, or null if none does.
            if(n.upperID != null && n.upperID == upperID && n.lowerID != null && n.lowerID == lowerID){
                return n;
            }
        }
        return null;
    }

    /**
     * 渡された音符が内声か否かを判定します。
     * @param note
     * @return
     */
    protected static boolean isInnerNote(Note note){
        return (note.upperID != null && note.lowerID != null);
    }

    /**
     * 渡された音符が対位声部か否かを判定します。
     * 対位声部である場合、upperIDとlowerIDの少なくとも片方は非nullです。
     * @param note
     * @return
     */
    protected static boolean isCounterNote(Note note){
        // Every note that passes isInnerNote also passes isCounterNote.
        return (note.upperID != null || note.lowerID != null);
    }

    /**
     * 渡されたList<Integer>において、numberに一致する要素をリストの先頭へ配置します。
     * 一致する要素が複数個あった場合は、それらを含む塊の順序は元の配列と等しくなります。
     * @param list
     * @param number
     */
    protected static void moveToFront(List<Integer> list, int number){
        List<Integer> indexList = new ArrayList<>();
        for(int i=0;i<list.size();++i){
            if(list.get(i) == number){
                indexList.add(i);
            }
        }
        // Matches are moved from last to first. For example, [5,3,5,7] with 5 gives indices [0,2]:
        // moving index 2 yields [5,5,3,7], then the first match now sits at index 1 and moves to
        // the front.
        for(int i=indexList.size()-1;i>=0;--i){
            // Each earlier insertion at the front moved this match one place back.
            int n = indexList.get(i) + (indexList.size() - 1 - i);
            int move = list.get(n);
            list.remove(n);
            list.add(0, move);
        }
        return;
    }

    /**
     * 渡されたList<Integer>において、numberに一致する要素をリストの末尾へ配置します。
     * 一致する要素が複数個あった場合は、それらを含む塊の順序は元の配列と等しくなります。
     * @param list
     * @param number
     */
    protected static void moveToBack(List<Integer> list, int number){
        // Walking down from the end means each appended match lies above the current index, so it
        // is not visited again.
        for(int i=list.size()-1;i>=0;--i){
            if(list.get(i) == number){
                int move = list.get(i);
                list.remove(i);
                list.add(move);
            }
        }
        return;
    }

    /**
     * リストからnumberに一致する要素を削除します。
     * @param list
     * @param number
     */
    protected static void removeElement(List<Integer> list, int number){
        // Walking backwards keeps the indices of unvisited elements valid after each removal.
        // Because remove receives an int, it removes by index, not by value.
        for(int i=list.size()-1;i>=0;--i){
            if(list.get(i) == number){
                list.remove(i);
            }
        }
    }

    /**
     * パラグラフ内における連続した要素を意味するsectionが同じか否か判定します。
     * @param composition
     * @return
     */
    protected static boolean insideSection(Composition composition){
        return SectionManager.sameSourceSection(composition);
    }

    /**
     * セクションの変更があったとき用の判定メソッドです。
     * 同じverseやchorusの繰り返しと区別する目的です。
     * @param composition
     * @return
     */
    protected static boolean changeSection(Composition composition){
        // For one outcome of the two SectionManager checks, at most one of insideSection,
        // changeSection and repeatSection is true.
        return (!insideSection(composition) && !SectionManager.sameSourceSectionType(composition));
    }

    /**
     * セクションの繰り返しがあったとき用の判定メソッドです。
     * 同じverse同士を繰り返す場合等にtrueを返します。
     * @param composition
     * @return
     */
    protected static boolean repeatSection(Composition composition){
        return (!insideSection(composition) && SectionManager.sameSourceSectionType(composition));
    }
}
