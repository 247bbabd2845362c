/*
 * Holds one dropped item's name, drop time, drop tick, world location, item value and alch value.
 */
package app.duke.tasks;

import java.time.Instant;

import lombok.Data;
import net.runelite.api.coords.WorldPoint;

@Data
public class LootTarget {
    private String itemName;

    private Instant dropTime;

    private int dropTick;
    private WorldPoint location;
    private int itemValue;
    private int alchValue;

    public void setItemName(String name) {
        this.itemName = name;
    }

    public void setItemValue(int value) {
        this.itemValue = value;
    }

    public void setAlchValue(int value) {
        this.alchValue = value;
    }

    /**
     * Lists every field in declaration order, read through its getter, in the form
     * LootTarget(name=value, ...).
     */
    @Override
    public String toString() {
        return "LootTarget(itemName=" + getItemName() + ", dropTime=" + getDropTime() + ", dropTick=" + getDropTick()
                + ", location=" + getLocation() + ", itemValue=" + getItemValue() + ", alchValue=" + getAlchValue()
                + ")";
    }
}
