/*
 * Rebuilds the section list from a composition tree and highlights one entry. collect walks the
 * tree depth-first and makes a row for the root and for every node SectionManager counts as a
 * section, each with a click action holding that node. update swaps the rows into the scroll
 * widget, removing old click actions first, and then highlights the composition it was given.
 */
package gui.result.list.section;

import composer.SectionManager;
import composer.composition.Composition;

import gui.widget.scroll.ScrollComponent;
import gui.widget.scroll.ScrollController;

import java.util.ArrayList;
import java.util.List;

import manager.ActionManager;
import manager.ComponentManager;

import rectangle.Rectangle;

import setting.ColorSetting;
import setting.ComposerVisualSetting;

public class SectionListController {

    public static void update(SectionListComponent component, Composition composition) {
        ActionManager.remove(extractRowList(component));
        component.rowList.clear();

        component.rowList = collect(composition);

        var rowList = extractRowList(component);

        var scroll = (ScrollComponent) ComponentManager.get("Result/SectionList");
        ScrollController.reset(scroll, rowList);
        ScrollController.update(scroll);

        // The composition passed in is the one collect started from, so if it got a row, that row
        // is the first one and is the one highlighted.
        emphasis(component, composition);
    }

    public static void emphasis(SectionListComponent component, Composition composition) {
        for (SectionRowComponent rowComponent : component.rowList) {
            rowComponent.row.drawing[0].color = null;
            rowComponent.row.drawing[1].bold = 0;
            // Compared by reference, so only the exact node object is emphasised.
            if (rowComponent.composition == composition) {
                rowComponent.row.drawing[0].color = ColorSetting.RESULT_LIST_EMPHASIS;
                rowComponent.row.drawing[1].bold = 1;
            }
        }
    }

    private static List<Rectangle> extractRowList(SectionListComponent component) {
        List<Rectangle> rectangleList = new ArrayList<>(component.rowList.size());

        for (SectionRowComponent rowComponent : component.rowList) {
            rectangleList.add(rowComponent.row);
        }

        return rectangleList;
    }

    private static List<SectionRowComponent> collect(Composition composition) {
        List<SectionRowComponent> componentList = new ArrayList<>();

        // Nodes that are neither the root nor a section get no row, but their children are still
        // visited below.
        if (composition.parent == null || SectionManager.isSection(composition)) {
            var row = new Rectangle();

            row.layout.absHeight = 20;
            row.layout.topAlignment = true;

            row.createDrawing(2);
            row.drawing[1].text = sectionName(composition);
            row.drawing[1].color = ColorSetting.FONT_WHITE;
            // Indent grows by 15 per tree level; depth 2 gives padding 30.
            row.drawing[1].paddingLeft = composition.depth() * 15;
            row.name = "楽曲生成：行";

            var component = new SectionRowComponent();
            component.row = row;
            component.composition = composition;

            ActionManager.putClickAction(row, new SectionViewChangeAction(composition));

            componentList.add(component);
        }

        for (Composition child : composition.children()) {
            componentList.addAll(collect(child));
        }

        return componentList;
    }

    /**
     * The root gets a fixed label; any other node shows its section type label and an inclusive
     * measure range, so a section starting at measure 4 with length 4 reads 4 to 7.
     */
    private static String sectionName(Composition composition) {
        if (composition.parent == null) {
            return "楽曲全体";
        }

        int startIndex = composition.measureIndex();
        int endIndex = startIndex + composition.measureLength() - 1;
        return ComposerVisualSetting.sectionTypeLabel(SectionManager.sectionType(composition))
                + "(" + startIndex + "～" + endIndex + "小節)";
    }

}
