/*
 * Pairs a graphics object with the client tick passed in at creation, so entries in a list can be
 * compared against the current tick.
 */
package app.duke.tasks;

import net.runelite.api.GraphicsObject;

public class TimedGraphicsObject {
    private GraphicsObject graphicsObject;
    /**
     * onGraphicsObjectCreated fills this with the client tick count at the moment the graphic
     * appeared.
     */
    private int createdTick;

    public GraphicsObject getGraphicsObject() {
        return graphicsObject;
    }

    public int getCreatedTick() {
        return createdTick;
    }

    public TimedGraphicsObject(int createdTick, GraphicsObject graphicsObject) {
        this.createdTick = createdTick;
        this.graphicsObject = graphicsObject;
    }
}
