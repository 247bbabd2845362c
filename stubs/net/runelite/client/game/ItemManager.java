// Stand-in for the host's item data service: the plug-in only injects it.
package net.runelite.client.game;

public class ItemManager
{
}
