// Stand-in for the game client's event: one game tick has passed.
package net.runelite.api.events;

public class GameTick
{
}
