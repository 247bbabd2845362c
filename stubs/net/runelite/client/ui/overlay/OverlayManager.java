// Stand-in for the host's overlay list: holds the overlays plug-ins add and draws them into a Graphics2D.
package net.runelite.client.ui.overlay;

import com.google.inject.Singleton;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

@Singleton
public class OverlayManager
{
	private final List<Overlay> overlays = new ArrayList<>();

	public void add(Overlay overlay)
	{
		overlays.add(overlay);
	}

	public void remove(Overlay overlay)
	{
		overlays.remove(overlay);
	}

	public List<Overlay> getOverlays()
	{
		return overlays;
	}

	public void render(Graphics2D graphics)
	{
		overlays.forEach(overlay -> overlay.render(graphics));
	}
}
