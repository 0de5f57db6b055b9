/*
 * Holds the current melody rows; MelodyListController replaces this list on each update.
 */
package gui.result.list.melody;

import gui.Component;

import java.util.List;

public class MelodyListComponent extends Component {

    public List<MelodyRowComponent> rowList;

}
