/*
 * Turns queued graphics objects into danger tiles once they have aged a fixed number of game
 * ticks. Each run reads the client's tick count and walks the plugin's danger-graphics list from
 * the front. Each entry that is due is moved into the plugin's area-point list, which the overlay
 * draws. The walk stops at the first entry that is not yet due, so it relies on the list being
 * kept in creation order. The method returns false on every path.
 */
package app.duke.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeLanrovio;
import gg.normetro.duke.SquireDukeLanrovioConfig;

import java.util.List;

import javax.inject.Inject;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@TaskDesc(name = "Danger Tile Handler", priority = Integer.MAX_VALUE)
public class DangerTileTask extends Task {
    private final SquireDukeLanrovio plugin;
    private final SquireDukeLanrovioConfig config;
    /**
     * A graphic created on tick 100 becomes a danger tile from tick 102 onward.
     */
    private final int delayTicks = 2;

    @Inject
    DangerTileTask(SquireDukeLanrovio plugin, SquireDukeLanrovioConfig config) {
        this.plugin = plugin;
        this.config = config;
    }

    @Override
    public boolean run() {
        int currentTick = Static.getClient().getTickCount();
        List<TimedGraphicsObject> dangerousGraphicsList = plugin.getDangerGraphics();
        // The index is not advanced, because removing entry i shifts the next entry into slot i.
        for (int i = 0; i < dangerousGraphicsList.size(); ) {
            TimedGraphicsObject obj = dangerousGraphicsList.get(i);
            if (currentTick >= obj.getCreatedTick() + delayTicks) {
                // Graphics that have existed for the delay become danger tiles
                dangerousGraphicsList.remove(i);
                // Converting the graphic's local location to a world point makes it match the
                // overlay's world-point list.
                WorldPoint point = WorldPoint.fromLocal(Static.getClient(),obj.getGraphicsObject().getLocation());
                plugin.getAreaPoints().add(point);
            } else {
                // Stop at the first entry that is not yet due
                break;
            }
        }

        return false;
    }
}
