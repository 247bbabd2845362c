/*
 * Draws a red outline over each world point in the plugin's area-point list on every frame, above
 * the scene. Each point is converted to local scene coordinates and then to a canvas tile polygon.
 * A point outside the loaded scene, or one that has no polygon on the canvas, is skipped, so the
 * list may hold tiles that cannot be drawn at the moment.
 */
package app.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.duke.SquireDukeLanrovio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.util.List;

import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;
import net.unethicalite.client.Static;

public class DangerTileOverlay extends Overlay {
    private final SquireDukeLanrovio plugin;

    @Inject
    public DangerTileOverlay(SquireDukeLanrovio plugin) {
        super();
        this.plugin = plugin;
        setLayer(OverlayLayer.ABOVE_SCENE);
        setPosition(OverlayPosition.DYNAMIC);
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        renderTiles(plugin.getAreaPoints(), graphics, Color.RED);
        return null;
    }


    /**
     * This is public and takes its own list and color, so other callers can outline any set of
     * tiles; an empty list draws nothing.
     */
    public void renderTiles(List<WorldPoint> tiles, Graphics2D graphics, Color color) {
        for (WorldPoint point: tiles) {
            LocalPoint lp = LocalPoint.fromWorld(Static.getClient(), point);
            // A null local point means the world point is not in the loaded scene.
            if (lp == null) {
                continue;
            }
            Polygon p = Perspective.getCanvasTilePoly(Static.getClient(),lp);
            // A null polygon means the tile does not project onto the canvas.
            if (p == null) {
                continue;
            }
            OverlayUtil.renderPolygon(graphics,p,color);
        }
    }

}
