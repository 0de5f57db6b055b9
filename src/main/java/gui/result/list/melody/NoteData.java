/*
 * Package-private holder for one root note's id and melody type while rows are collected.
 */
package gui.result.list.melody;

class NoteData {

    int id;
    String melodyType;

    NoteData(int id, String melodyType) {
        this.id = id;
        this.melodyType = melodyType;
    }

}
