/*
 * Pairs a melody list row rectangle with the note id it stands for.
 */
package gui.result.list.melody;

import rectangle.Rectangle;

public class MelodyRowComponent {

    public int id;
    public Rectangle row;

}
