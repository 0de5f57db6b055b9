/*
 * Holds the current section rows; SectionListController replaces this list on each update.
 */
package gui.result.list.section;

import gui.Component;

import java.util.List;

public class SectionListComponent extends Component {

    public List<SectionRowComponent> rowList;

}
