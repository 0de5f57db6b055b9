/*
 * Pairs a section list row rectangle with the composition node it shows.
 */
package gui.result.list.section;

import composer.composition.Composition;

import rectangle.Rectangle;

public class SectionRowComponent {

    public Composition composition;
    public Rectangle row;

}
