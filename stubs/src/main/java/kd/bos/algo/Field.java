/*
 * Stand-in for the host platform's class of this name, not the platform's own code: a data set
 * column.
 */
package kd.bos.algo;

public class Field {
    private final String name;

    Field(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
