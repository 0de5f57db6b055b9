/*
 * Click action carrying the melody id of the list row it is attached to.
 */
package gui.result.list.melody;

import gui.Action;

public class MelodyChangeAction extends Action {

    public int id;

    public MelodyChangeAction(int id) {
        super(null);
        this.id = id;
    }

}
