// Stand-in for the host's overlay: something the host draws over the game each frame.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

public abstract class Overlay
{
	private OverlayLayer layer;
	private OverlayPosition position;

	public abstract Dimension render(Graphics2D graphics);

	protected void setLayer(OverlayLayer layer)
	{
		this.layer = layer;
	}

	protected void setPosition(OverlayPosition position)
	{
		this.position = position;
	}
}
