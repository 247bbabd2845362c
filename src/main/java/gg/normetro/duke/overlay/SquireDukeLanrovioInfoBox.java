package gg.normetro.duke.overlay;

import com.google.inject.Inject;

import gg.normetro.duke.SquireDukeLanrovio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayPosition;

/**
 * A small box with the kill count and whether the plug-in is on its way to bank.
 */
public class SquireDukeLanrovioInfoBox extends Overlay
{
	private static final Dimension SIZE = new Dimension(120, 40);

	private final SquireDukeLanrovio plugin;

	@Inject
	public SquireDukeLanrovioInfoBox(SquireDukeLanrovio plugin)
	{
		this.plugin = plugin;
		setPosition(OverlayPosition.TOP_LEFT);
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		graphics.setColor(new Color(0, 0, 0, 150));
		graphics.fillRect(0, 0, SIZE.width, SIZE.height);
		graphics.setColor(Color.WHITE);
		graphics.drawString("Kills: " + plugin.getTickCount(), 5, 15);
		graphics.drawString("Banking: " + (plugin.isDead() ? "yes" : "no"), 5, 32);
		return SIZE;
	}
}
