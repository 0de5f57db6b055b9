/*
 * Rebuilds and highlights the melody list in the result panel. update gathers one row per distinct
 * root-note id found anywhere in the composition tree, removes the old rows' click actions, and
 * hands the new row rectangles to the scroll widget. emphasis and reset recolour rows in place and
 * pass the chosen id, or a reset, on to EmphasisMelodyManager, so they act on whatever rows the
 * last update made.
 */
package gui.result.list.melody;

import composer.composition.Composition;
import composer.note.Note;

import gui.widget.scroll.ScrollComponent;
import gui.widget.scroll.ScrollController;

import java.util.ArrayList;
import java.util.List;

import manager.ActionManager;
import manager.ComponentManager;
import manager.EmphasisMelodyManager;

import rectangle.Rectangle;

import setting.ColorSetting;

public class MelodyListController {

    public static void update(MelodyListComponent component, Composition composition) {
        // The old click actions are removed while the old rows are still in the component; once
        // rowList is replaced below, those rectangles are no longer held here and their actions
        // could not be removed.
        ActionManager.remove(extractRowList(component));
        component.rowList.clear();

        component.rowList = collect(composition);

        var rowList = extractRowList(component);

        var scroll = (ScrollComponent) ComponentManager.get("Result/MelodyList");
        ScrollController.reset(scroll, rowList);
        ScrollController.update(scroll);
    }

    /**
     * Every row is cleared first, then only rows whose id matches get the emphasis colour in
     * drawing 0 and bold text in drawing 1. With no match all rows end plain, yet the manager
     * still receives the id.
     */
    public static void emphasis(MelodyListComponent component, int id) {
        for (MelodyRowComponent melodyRowComponent : component.rowList) {
            melodyRowComponent.row.drawing[0].color = null;
            melodyRowComponent.row.drawing[1].bold = 0;
            if (melodyRowComponent.id == id) {
                melodyRowComponent.row.drawing[0].color = ColorSetting.RESULT_LIST_EMPHASIS;
                melodyRowComponent.row.drawing[1].bold = 1;
            }
        }

        EmphasisMelodyManager.update(id);
    }

    /**
     * Clears every row's highlight without choosing a new one and resets the manager's emphasised
     * melody.
     */
    public static void reset(MelodyListComponent component) {
        for (MelodyRowComponent melodyRowComponent : component.rowList) {
            melodyRowComponent.row.drawing[0].color = null;
            melodyRowComponent.row.drawing[1].bold = 0;
        }

        EmphasisMelodyManager.reset();
    }

    /**
     * Maps rows to their rectangles in list order; used both for removing click actions and for
     * filling the scroll.
     */
    private static List<Rectangle> extractRowList(MelodyListComponent component) {
        List<Rectangle> rectangleList = new ArrayList<>(component.rowList.size());

        for (MelodyRowComponent rowComponent : component.rowList) {
            rectangleList.add(rowComponent.row);
        }

        return rectangleList;
    }

    /**
     * Builds one row of height 20 per collected id, in the depth-first order collectID found them.
     * Every row is indented by the depth of the composition passed in, not of the section holding
     * the note, so all rows share one indent; depth 2 gives padding 30.
     */
    private static List<MelodyRowComponent> collect(Composition composition) {
        List<NoteData> noteDataList = new ArrayList<>();
        collectID(composition, noteDataList);

        List<MelodyRowComponent> componentList = new ArrayList<>(noteDataList.size());

        for (NoteData noteData : noteDataList) {
            var row = new Rectangle();

            row.layout.absHeight = 20;
            row.layout.topAlignment = true;

            row.createDrawing(2);
            row.drawing[1].text = "ID=" + noteData.id + "（" + noteData.melodyType + "）";
            row.drawing[1].color = ColorSetting.FONT_WHITE;
            row.drawing[1].paddingLeft = composition.depth() * 15;

            var component = new MelodyRowComponent();
            component.row = row;
            component.id = noteData.id;

            // Each row gets its own click action holding its id; the next update removes these
            // again.
            ActionManager.putClickAction(row, new MelodyChangeAction(noteData.id));

            componentList.add(component);
        }

        return componentList;
    }

    /**
     * Walks the tree depth-first, a node's notes before its children, adding only root notes whose
     * id is not yet listed, so the first occurrence of an id decides its melody type.
     */
    private static void collectID(Composition composition, List<NoteData> noteDataList) {
        for (Note note : composition.noteList) {
            if (note.root && !existID(noteDataList, note.id)) {
                noteDataList.add(new NoteData(note.id, note.melodyType));
            }
        }

        for (Composition childComposition : composition.children()) {
            collectID(childComposition, noteDataList);
        }
    }

    /**
     * Linear scan, so collecting is quadratic in the number of distinct ids.
     */
    private static boolean existID(List<NoteData> noteDataList, int id) {
        for (NoteData data : noteDataList) {
            if (data.id == id) {
                return true;
            }
        }

        return false;
    }

}
