package gg.normetro.duke;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import app.duke.tasks.TimedGraphicsObject;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.GraphicsObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;

import org.junit.jupiter.api.Test;

class TrackingAndOverlaysTest extends StandInHost
{
	@Test
	void gameAndSpamMessagesCountPhasesAndOtherChatDoesNot() throws Exception
	{
		SquireDukeLanrovio plugin = start();
		eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "a message"));
		eventBus.post(new ChatMessage(ChatMessageType.SPAM, "a message"));
		eventBus.post(new ChatMessage(ChatMessageType.PUBLICCHAT, "a message"));

		assertEquals(2, plugin.getTracker().getPhaseOneCount());
		assertEquals(2, plugin.getTracker().getPhaseTwoCount());
	}

	@Test
	void dangerGraphicsBecomeTilesTwoTicksOldStoppingAtTheFirstNotDue() throws Exception
	{
		SquireDukeLanrovio plugin = start();
		WorldPoint first = START.dx(1);
		WorldPoint second = START.dx(2);
		WorldPoint third = START.dx(3);
		plugin.getDangerGraphics().add(graphicAt(first, 1));
		plugin.getDangerGraphics().add(graphicAt(second, 2));
		plugin.getDangerGraphics().add(graphicAt(third, 1));

		client.tickCount = 1;
		tick();
		assertEquals(List.of(), plugin.getAreaPoints());
		tick();
		assertEquals(List.of(first), plugin.getAreaPoints());
		tick();
		assertEquals(List.of(first, second, third), plugin.getAreaPoints());
	}

	private TimedGraphicsObject graphicAt(WorldPoint point, int tick)
	{
		return new TimedGraphicsObject(tick, new GraphicsObject(1447, LocalPoint.fromWorld(client, point)));
	}

	@Test
	void overlaysDrawEachDangerTileOnThePlaneAndTheInfoBoxLines() throws Exception
	{
		SquireDukeLanrovio plugin = start();
		plugin.getAreaPoints().addAll(List.of(START.dx(1), START.dy(1), new WorldPoint(3200, 3200, 1)));
		plugin.setDead(true);
		Graphics2D graphics = mock(Graphics2D.class);

		overlayManager.render(graphics);

		verify(graphics, times(2)).draw(any(Polygon.class));
		verify(graphics).drawString(eq("Kills: 0"), anyInt(), anyInt());
		verify(graphics).drawString(eq("Banking: yes"), anyInt(), anyInt());
	}
}
