/*
 * Click action carrying the composition node of the section row it is attached to, set when that
 * row is built.
 */
package gui.result.list.section;

import composer.composition.Composition;

import gui.Action;

public class SectionViewChangeAction extends Action {

    public Composition current;

    public SectionViewChangeAction(Composition current) {
        super(null);
        this.current = current;
    }

}
